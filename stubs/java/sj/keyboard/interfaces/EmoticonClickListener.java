// Stand-in for sj.keyboard.interfaces.EmoticonClickListener of the emoticon keyboard library (not
// served): called with the tapped emoticon, its kind of action, and whether it was the delete key.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T t, int actionType, boolean isDelBtn);
}

// Stand-in for sj.keyboard.widget.FuncLayout of the emoticon keyboard library (not served): only
// its listener for a function panel opening (with its height) and closing.
package sj.keyboard.widget;

public class FuncLayout {

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}

// Stand-in for sj.keyboard.data.EmoticonEntity of the emoticon keyboard library (not served): an
// emoticon whose content is the text it puts into the input.
package sj.keyboard.data;

public class EmoticonEntity {

    private String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

// Stand-in for com.sj.emoji.EmojiBean of the emoticon keyboard library (not served): one emoji,
// its picture resource (0 when the font draws it) and its text.
package com.sj.emoji;

public class EmojiBean {

    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}

/*
 * Keeps emoji out of a text box. An input filter is appended to the box's filters and checks each
 * piece of inserted or replaced text one code point at a time. It removes every code point that
 * isEmoji accepts and shows a short toast when anything was removed.
 */
package com.renremex.catering.common.widget.EditView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * An input box that refuses emoji: typed or pasted emoji are dropped and the user is told so.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Existing filters, such as a length limit from the layout, are copied first so that
        // setFilters adds this one at the end instead of replacing them.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // The result buffer is only made at the first emoji and starts with the
                        // text before it. For a, emoji, b it starts as a, b is appended below, and
                        // ab is returned.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            if (kept == null) {
                // Null tells the view to take the source unchanged, so text with no emoji is never
                // copied.
                return null;
            }
            Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
            return kept;
        }
    }

    static boolean isEmoji(int cp) {
        return Character.isSupplementaryCodePoint(cp)
                || (cp >= 0x2600 && cp <= 0x27BF)      // symbols and dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)      // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)      // variation selectors
                || cp == 0x200D || cp == 0x20E3;       // joiner and keycap
    }
}

/*
 * Keeps one ordered table of QQ-style codes and their emoji and uses it three ways. replaceCodes
 * rewrites codes in message text. initEmoticonsEditText rewrites them in an input box, both as
 * text is inserted and after it changes. getCommonAdapter lists the emoji as panel cells followed
 * by a delete cell. delClick removes text before the cursor one code point at a time, so an emoji
 * is not split.
 */
package com.renremex.catering.common.widget.input.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renremex.catering.common.widget.input.Constants;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * The chat's emoticons. They are Unicode emoji drawn by the system font; the QQ-style codes such
 * as "[微笑]" that other clients put into texts are shown as the same emoji.
 */
public class QqUtils {

    /** QQ-style codes and the emoji each one stands for, in the order of the emoticon panel. */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        // The map's insertion order is both the panel order and the order in which codes are
        // tried.
        CODES.put("[微笑]", "\uD83D\uDE42");
        CODES.put("[大笑]", "\uD83D\uDE04");
        CODES.put("[呲牙]", "\uD83D\uDE01");
        CODES.put("[偷笑]", "\uD83E\uDD2D");
        CODES.put("[可爱]", "\uD83D\uDE0A");
        CODES.put("[色]", "\uD83D\uDE0D");
        CODES.put("[亲亲]", "\uD83D\uDE18");
        CODES.put("[得意]", "\uD83D\uDE0E");
        CODES.put("[调皮]", "\uD83D\uDE1C");
        CODES.put("[害羞]", "\uD83D\uDE33");
        CODES.put("[疑问]", "\uD83E\uDD14");
        CODES.put("[惊讶]", "\uD83D\uDE2E");
        CODES.put("[流汗]", "\uD83D\uDE05");
        CODES.put("[难过]", "\uD83D\uDE1E");
        CODES.put("[流泪]", "\uD83D\uDE22");
        CODES.put("[大哭]", "\uD83D\uDE2D");
        CODES.put("[发怒]", "\uD83D\uDE21");
        CODES.put("[睡]", "\uD83D\uDE34");
        CODES.put("[晕]", "\uD83D\uDE35");
        CODES.put("[再见]", "\uD83D\uDC4B");
        CODES.put("[强]", "\uD83D\uDC4D");
        CODES.put("[弱]", "\uD83D\uDC4E");
        CODES.put("[握手]", "\uD83E\uDD1D");
        CODES.put("[OK]", "\uD83D\uDC4C");
        CODES.put("[抱拳]", "\uD83D\uDE4F");
        CODES.put("[鼓掌]", "\uD83D\uDC4F");
        CODES.put("[玫瑰]", "\uD83C\uDF39");
        CODES.put("[爱心]", "\u2764\uFE0F");
        CODES.put("[咖啡]", "\u2615");
        CODES.put("[蛋糕]", "\uD83C\uDF82");
    }

    /** Turns the QQ-style codes in a text into their emoji; other text is kept. */
    static String replaceCodes(CharSequence text) {
        String result = text.toString();
        // Every code starts with '[', so text without one comes back as is; "好[微笑]" becomes "好"
        // followed by that code's emoji, while "[微笑" is left alone.
        if (result.indexOf('[') < 0) {
            return result;
        }
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            // String.replace swaps every occurrence of the code, not only the first.
            result = result.replace(e.getKey(), e.getValue());
        }
        return result;
    }

    /** Codes typed or pasted into the box turn into their emoji as they arrive. */
    public static void initEmoticonsEditText(EmoticonsEditText et) {
        InputFilter[] old = et.getFilters();
        // The new filter is appended after the box's existing filters, which stay in place.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted part is checked. A code pasted whole is replaced here, but a
                // code typed one character at a time never appears in a single insertion and is
                // left to the watcher.
                CharSequence part = source.subSequence(start, end);
                String replaced = replaceCodes(part);
                // Returning null keeps the inserted text unchanged; a returned String carries no
                // spans.
                return replaced.contentEquals(part) ? null : replaced;
            }
        };
        et.setFilters(filters);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.indexOf('[') < 0) {
                    return;
                }
                for (Map.Entry<String, String> e : CODES.entrySet()) {
                    // Each call replaces a single code, the first one in table order that is
                    // present.
                    int i = text.indexOf(e.getKey());
                    if (i >= 0) {
                        // The change calls this again for any further codes.
                        s.replace(i, i + e.getKey().length(), e.getValue());
                        return;
                    }
                }
            }
        });
    }

    /** Shows a message text with its emoticon codes as emoji. */
    public static void spannableEmoticonFilter(TextView textView, String content) {
        textView.setText(content == null ? "" : replaceCodes(content));
    }

    /** Deletes the character (a whole emoji included) before the cursor, or the selected text. */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            // With no selection the start is -1, so the cursor is taken to be at the end of the
            // text.
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        // Steps back one code point, so a surrogate pair counts as one: with one plain character
        // and then a two-char emoji before cursor 3, from is 1 and both emoji chars are deleted.
        int from = Character.offsetByCodePoints(text, start, -1);
        // A variation selector belongs to the emoji before it.
        if (from > 0 && text.charAt(from) == '\uFE0F') {
            // With a base character at 0, U+FE0F at 1 and the cursor at 2, from first becomes 1,
            // the check finds U+FE0F and moves back to 0, and both characters are deleted. A
            // U+FE0F at index 0 is deleted alone.
            from = Character.offsetByCodePoints(text, from, -1);
        }
        text.delete(from, start);
    }

    /** The emoticon panel's cells: every emoji, then the delete key. */
    public static BaseAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        List<EmojiBean> beans = new ArrayList<>();
        for (String emoji : CODES.values()) {
            beans.add(new EmojiBean(0, emoji));
        }
        return new EmoticonAdapter(Collections.unmodifiableList(beans), emoticonClickListener);
    }

    private static class EmoticonAdapter extends BaseAdapter {
        private final List<EmojiBean> mBeans;
        private final EmoticonClickListener mListener;

        EmoticonAdapter(List<EmojiBean> beans, EmoticonClickListener listener) {
            this.mBeans = beans;
            this.mListener = listener;
        }

        @Override
        public int getCount() {
            // One extra cell for the delete key, which is always last.
            return mBeans.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no bean, so its item is null.
            return position < mBeans.size() ? mBeans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                cell.setPadding(0, pad, 0, pad);
            }
            // A reused cell gets both its text and its click handler reset here, so a cell moved
            // to a new position never keeps its old ones.
            final boolean isDel = position == mBeans.size();
            cell.setText(isDel ? "\u232B" : mBeans.get(position).emoji);
            cell.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Every cell reports the text kind; the delete cell is marked by the last
                        // argument being true and its item being null.
                        mListener.onEmoticonClick(getItem(position), Constants.EMOTICON_CLICK_TEXT, isDel);
                    }
                }
            });
            return cell;
        }
    }
}

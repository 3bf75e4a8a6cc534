/*
 * Wraps each mail address, web address and phone number in the text in a clickable span that hands
 * the matched string to the listener. setText scans the three kinds in a fixed order and shares
 * one per-character array across the scans, so characters that one link took cannot become part of
 * a later link.
 */
package com.renremex.ui.widget.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view whose web addresses, phone numbers and mail addresses are tappable; a tap hands the
 * link to the {@link OnLinkClickListener}.
 */
public class QMUILinkTextView extends TextView {

    /**
     * An optional plus, a digit, five or more digits or hyphens, then a closing digit: "010-12345"
     * matches, while "12345" is too short to match.
     */
    private static final Pattern TEL = Pattern.compile("(\\+?\\d[\\d-]{5,}\\d)");

    private OnLinkClickListener mListener;

    public QMUILinkTextView(Context context) {
        this(context, null);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This movement method is what sends taps on the clickable spans to their onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        boolean[] taken = new boolean[text.length()];
        // Mail goes first so that its domain does not become a web link. Web goes before phone so
        // that digits inside an address do not become a phone link. The last argument is the kind
        // code: 0 web, 1 phone, 2 mail.
        addLinks(spannable, taken, Patterns.EMAIL_ADDRESS, 2);
        addLinks(spannable, taken, Patterns.WEB_URL, 0);
        addLinks(spannable, taken, TEL, 1);
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private void addLinks(SpannableString spannable, boolean[] taken, Pattern pattern, final int kind) {
        Matcher matcher = pattern.matcher(spannable.toString());
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            boolean free = true;
            // A match that overlaps any taken character is dropped whole, not trimmed.
            for (int i = start; i < end; i++) {
                if (taken[i]) {
                    free = false;
                    break;
                }
            }
            if (!free) {
                continue;
            }
            for (int i = start; i < end; i++) {
                taken[i] = true;
            }
            final String link = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so a listener set after setText still gets
                    // the click.
                    if (mListener == null) {
                        return;
                    }
                    if (kind == 0) {
                        mListener.onWebUrlLinkClick(link);
                    } else if (kind == 1) {
                        mListener.onTelLinkClick(link);
                    } else {
                        mListener.onMailLinkClick(link);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface OnLinkClickListener {
        void onTelLinkClick(String phoneNumber);

        void onMailLinkClick(String mailAddress);

        void onWebUrlLinkClick(String url);
    }
}

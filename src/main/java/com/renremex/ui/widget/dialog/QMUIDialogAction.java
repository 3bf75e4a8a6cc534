/*
 * Holds the fixed data for one dialog button and passes its click on to an optional listener,
 * together with the dialog and the button's index.
 */
package com.renremex.ui.widget.dialog;

/**
 * One button of a {@link QMUIDialog}: its text, optional icon, look (prop) and click listener.
 */
public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    /**
     * A destructive action, drawn in red.
     */
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final int mIconRes;
    private final CharSequence mText;
    /**
     * One of the ACTION_PROP_ constants; the value is stored as given, with no range check.
     */
    private final int mActionProp;
    private final ActionListener mListener;

    public QMUIDialogAction(int iconRes, CharSequence text, int actionProp, ActionListener listener) {
        this.mIconRes = iconRes;
        this.mText = text;
        this.mActionProp = actionProp;
        this.mListener = listener;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public CharSequence getText() {
        return mText;
    }

    public int getActionProp() {
        return mActionProp;
    }

    /**
     * Package-private; with a null listener the click does nothing, so a button can be built
     * without one.
     */
    void onClick(QMUIDialog dialog, int index) {
        if (mListener != null) {
            mListener.onClick(dialog, index);
        }
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}

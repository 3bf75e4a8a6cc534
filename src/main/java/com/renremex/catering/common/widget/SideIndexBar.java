/*
 * Draws a column of single-character labels spread evenly over the view's height and turns touches
 * on it into a chosen label. The touch's y position maps to an index. A new index updates the
 * highlight, the optional dialog text and the listener. Release clears the choice and hides the
 * dialog.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter column beside a contact list. Touching or sliding over a letter shows it large in
 * the text dialog and reports it to the OnLetterChangedListener; letting go hides the dialog.
 */
public class SideIndexBar extends View {

    public interface OnLetterChangedListener {
        void onChanged(String letter, int position);
    }

    private String[] mLetters = new String[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnLetterChangedListener mListener;
    /**
     * Index of the highlighted label, -1 when none is touched.
     */
    private int mChoose = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Each character of the text becomes one letter of the column, top to bottom. */
    public void setLetters(String letters) {
        // A 26-character string gives 26 labels; an empty one gives none, and the bar then draws
        // nothing and ignores touches.
        mLetters = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            mLetters[i] = String.valueOf(letters.charAt(i));
        }
        invalidate();
    }

    public void setTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2D8CF0") : Color.DKGRAY);
            // Each label is centred in its cell. With a height of 260 and 26 labels a cell is 10
            // high and label 0's centre is at 5. Subtracting half of ascent plus descent moves the
            // baseline so the glyphs sit on that centre.
            canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height is skipped here because the index below divides by it.
        if (mLetters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        // Touches above or below the bar still pick the first or last label; at y 135 of 260 with
        // 26 labels the index is 13.
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of label is reported, so sliding within one cell does not call the
                // listener again.
                if (index != mChoose) {
                    mChoose = index;
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onChanged(mLetters[index], index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

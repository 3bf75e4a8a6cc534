/*
 * Draws value out of maxValue as a ring when the padded area is nearly square, otherwise as a bar
 * filled from the left, with optional centred text from a generator. Each setter stores its field
 * and calls invalidate, so onDraw works out the shape, the fraction and the text afresh from the
 * current fields on every pass.
 */
package com.renremex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renremex.ui.util.QMUIDisplayHelper;

/**
 * A progress of value out of maxValue with a text in the middle. A square view draws a ring,
 * any other shape a bar.
 */
public class QMUIProgressBar extends View {

    /**
     * setProgress clamps against the maximum in force at the time of the call, and setMaxValue
     * leaves the stored value as it is.
     */
    private int mMaxValue = 100;
    private int mValue;
    private QMUIProgressBarTextGenerator mTextGenerator;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(QMUIDisplayHelper.COLOR_DIVIDER);
        mProgressPaint.setColor(QMUIDisplayHelper.COLOR_BLUE);
        mTextPaint.setColor(QMUIDisplayHelper.COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(QMUIDisplayHelper.dp2px(context, 14));
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * The value, kept within 0..maxValue.
     */
    public void setProgress(int value) {
        // With a maximum of 100, a value of 150 is stored as 100 and -5 is stored as 0.
        mValue = Math.max(0, Math.min(value, mMaxValue));
        invalidate();
    }

    public int getProgress() {
        return mValue;
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        mTextGenerator = textGenerator;
        invalidate();
    }

    /**
     * The text shown in the middle; none without a generator.
     */
    public String getText() {
        // Asked on every draw, so the text follows the value with no separate update.
        return mTextGenerator == null ? null : mTextGenerator.generateText(this, mValue, mMaxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A zero or negative maximum gives a fraction of 0 instead of dividing by it; 30 of 120
        // gives 0.25.
        float fraction = mMaxValue <= 0 ? 0 : (float) mValue / mMaxValue;
        // A ring is drawn when the sides differ by at most a tenth of the shorter side (integer
        // division): 100 by 108 draws a ring, 100 by 111 a bar.
        if (Math.abs(width - height) <= Math.min(width, height) / 10) {
            // The stroke is a tenth of the shorter side, at least 2 px, and the rect is inset by
            // half of it so the centred stroke stays inside the content area.
            float stroke = Math.max(2, Math.min(width, height) / 10f);
            float half = stroke / 2;
            mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                    getPaddingLeft() + width - half, getPaddingTop() + height - half);
            // The paints are shared by both shapes, so their style is set before each use.
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setStrokeWidth(stroke);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(stroke);
            canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
            // Starts at -90 degrees, the top, and sweeps clockwise by the fraction of a full turn:
            // 0.25 sweeps 90 degrees.
            canvas.drawArc(mRect, -90, 360 * fraction, false, mProgressPaint);
        } else {
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mProgressPaint.setStyle(Paint.Style.FILL);
            mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            canvas.drawRect(mRect, mBackgroundPaint);
            // Reuses the background rect with its right edge cut to the filled width: 200 px at
            // 0.25 fills 50 px.
            mRect.right = getPaddingLeft() + width * fraction;
            canvas.drawRect(mRect, mProgressPaint);
        }
        String text = getText();
        if (text != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically; the CENTER alignment handles the horizontal position.
            float baseline = getPaddingTop() + height / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, getPaddingLeft() + width / 2f, baseline, mTextPaint);
        }
    }

    /**
     * Supplies the centre text from the bar, its value and its maximum; a null return draws no
     * text.
     */
    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}

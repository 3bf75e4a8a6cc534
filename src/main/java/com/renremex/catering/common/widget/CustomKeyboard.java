/*
 * A numeric keypad view that inflates its own key layout and writes each key press into one bound
 * EditText. Every key shares one click handler, which maps the key's view id to a digit or a
 * delete action. The typed number lives in this class, not in the EditText, and is pushed to the
 * EditText in full after every change. bindEditText must be called before any key is pressed or
 * clearInput is called.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renremex.catering.callcenter3.R;

public class CustomKeyboard extends LinearLayout implements View.OnClickListener
{
    /**
     * Tappable areas for the ten digit keys and the delete key, looked up from the inflated layout
     * in initView.
     */
    private LinearLayout mLayout0, mLayout1, mLayout2, mLayout3, mLayout4,
        mLayout5, mLayout6, mLayout7, mLayout8, mLayout9,
        mLayoutDelete;

    private Context mContext = null;
    private EditText mEditText = null;

    /**
     * Holds the number built so far; the EditText only mirrors it, so any text edited straight
     * into the EditText is overwritten by the next key press.
     */
    private String inputNumber = "";

    public CustomKeyboard(Context context) {
        this(context, null);
    }

    public CustomKeyboard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initView();
    }

    /**
     * Must run before any key press or clearInput, since those methods call methods on mEditText
     * without a null check.
     */
    public void bindEditText(EditText editText)
    {
        this.mEditText = editText;
    }

    /**
     * Resets both the stored number and the shown text, so the next digit starts a new number.
     */
    public void clearInput()
    {
        inputNumber = "";
        mEditText.setText("");
    }

    private void initView()
    {
        // Passing true attaches the inflated keys to this LinearLayout, so findViewById below can
        // find them among its children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_custom_keyboard, this, true);

        mLayoutDelete = findViewById(R.id.layout_delete);
        mLayout0 = findViewById(R.id.layout_0);
        mLayout1 = findViewById(R.id.layout_1);
        mLayout2 = findViewById(R.id.layout_2);
        mLayout3 = findViewById(R.id.layout_3);
        mLayout4 = findViewById(R.id.layout_4);
        mLayout5 = findViewById(R.id.layout_5);
        mLayout6 = findViewById(R.id.layout_6);
        mLayout7 = findViewById(R.id.layout_7);
        mLayout8 = findViewById(R.id.layout_8);
        mLayout9 = findViewById(R.id.layout_9);

        // Every key sends its clicks to onClick, which tells them apart by view id.
        mLayoutDelete.setOnClickListener(this);
        mLayout0.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        mLayout6.setOnClickListener(this);
        mLayout7.setOnClickListener(this);
        mLayout8.setOnClickListener(this);
        mLayout9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Ids not listed here fall through and change nothing.
        switch (v.getId())
        {
            case R.id.layout_delete :
                backspaceNumber();
                break;
            case R.id.layout_0 :
                appendNumber("0");
                break;
            case R.id.layout_1 :
                appendNumber("1");
                break;
            case R.id.layout_2 :
                appendNumber("2");
                break;
            case R.id.layout_3 :
                appendNumber("3");
                break;
            case R.id.layout_4 :
                appendNumber("4");
                break;
            case R.id.layout_5 :
                appendNumber("5");
                break;
            case R.id.layout_6 :
                appendNumber("6");
                break;
            case R.id.layout_7 :
                appendNumber("7");
                break;
            case R.id.layout_8 :
                appendNumber("8");
                break;
            case R.id.layout_9 :
                appendNumber("9");
                break;
        }
    }

    /**
     * Appends one digit and rewrites the whole field; for example "12" plus "3" shows "123".
     */
    private void appendNumber(String number)
    {
        inputNumber += number;
        mEditText.setText(inputNumber);
    }

    /**
     * Drops the last digit, so "123" becomes "12".
     */
    private void backspaceNumber()
    {
        // On an empty number a delete press does nothing and leaves the EditText untouched.
        if (inputNumber.length() > 0)
        {
            inputNumber = inputNumber.substring(0, inputNumber.length() - 1);
            mEditText.setText(inputNumber);
        }
    }
}

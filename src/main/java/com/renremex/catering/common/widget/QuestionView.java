/*
 * Builds one survey question as a view tree in code and records the user's answer for later export
 * as JSON. show fixes the question's type, title and number and returns a vertical layout: a thin
 * divider line, the numbered title, then a star rating bar or a list of radio buttons, chosen by
 * the answer type. Listeners on those widgets write into selectedAnswer, which getSelectedAnswer
 * and getAnswer then read. show must therefore run before the answer getters return anything but
 * the empty default.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renremex.catering.common.constant.AnswerType;
import com.renremex.catering.utils.ScreenUtil;

import java.util.List;

import org.json.JSONObject;

public class QuestionView
{
    private Context mContext = null;
    private TextView tvQuestion     = null;

    private String mTitle = null;
    private int mType = 0;
    private int mIndex = 0;

    /**
     * Stays "" until the user acts; it then holds the star count as a string ("4") or the exact
     * text of the tapped radio button.
     */
    private String selectedAnswer = "";

    public QuestionView(Context context)
    {
        this.mContext = context;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public int getType() {
        return mType;
    }

    /**
     * Packs title, type, answer and question number into one object; put failures are printed and
     * the partly filled object is still returned.
     */
    public JSONObject getAnswer()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("question", mTitle);
            json.put("answerType", mType);
            json.put("answer", selectedAnswer);
            json.put("index", mIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each call overwrites type, title and index, so one instance should back one question at a
     * time.
     */
    public LinearLayout show(int type, String title, List<String> answers, int index)
    {
        this.mType = type;
        this.mTitle = title;
        this.mIndex = index;


        LinearLayout.LayoutParams params = null;

        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves a 10dp gap above each question so stacked questions stay apart.
        params.setMargins(0, ScreenUtil.dip2px(10), 0, 0);
        layout.setPadding(ScreenUtil.dip2px(2), 0, ScreenUtil.dip2px(2), 0);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor("#00000000"));
        layout.setOrientation(LinearLayout.VERTICAL);

        View view = new View(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(1.2f));
        view.setLayoutParams(params1);
        view.setBackgroundColor(Color.parseColor("#03A9F4"));

        layout.addView(view);

        tvQuestion = new TextView(mContext);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(ScreenUtil.dip2px(5), ScreenUtil.dip2px(10), ScreenUtil.dip2px(5), ScreenUtil.dip2px(10));
        tvQuestion.setLayoutParams(params1);
        tvQuestion.setTextSize(ScreenUtil.sp2px(5));
        tvQuestion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Shows the number before the title, for example index 3 and title "Taste" give "3.Taste".
        tvQuestion.setText(String.format("%d.%s", index, mTitle));
        layout.addView(tvQuestion);

        // Types other than EVALUATE and SINGLE_CHOICE get only the divider and title, with no
        // input widget, so selectedAnswer stays "".
        if (mType == AnswerType.EVALUATE)
        {
            RatingBar ratingBar = new RatingBar(mContext, null, android.R.attr.ratingBarStyle);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(ScreenUtil.dip2px(5), 0, 0, 0);
            // Uses the question number as the view id, so questions with distinct indexes get
            // distinct ids.
            ratingBar.setId(index);
            ratingBar.setLayoutParams(params);
            ratingBar.setIsIndicator(false);
            ratingBar.setNumStars(5);
            // A step of 1 keeps ratings whole, so the int cast below loses nothing; 4.0 is stored
            // as "4".
            ratingBar.setStepSize(1);
            ratingBar.setRating(0);

            // The rating is stored on every change, and the answers list is not used for this
            // type.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    selectedAnswer = String.valueOf((int)rating);
                }
            });

            layout.addView(ratingBar);
        }
        else if (mType == AnswerType.SINGLE_CHOICE)
        {
            RadioGroup group = new RadioGroup(mContext);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(ScreenUtil.dip2px(5), 0, 0, 0);
            group.setLayoutParams(params);
            // Shares the question number as its id, as the rating bar does.
            group.setId(index);
            group.setOrientation(LinearLayout.VERTICAL);

            // One radio button per entry in answers, in list order; an empty list yields an empty
            // group.
            for (int i = 0; i < answers.size(); i++)
            {
                RadioButton radio = new RadioButton(mContext);
                radio.setTextSize(ScreenUtil.sp2px(4));
                radio.setText(answers.get(i));

                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Stores the button's own text rather than its position in the list.
                        selectedAnswer = radio.getText().toString();
                    }
                });

                group.addView(radio);
            }

            layout.addView(group);
        }

        return layout;
    }
}

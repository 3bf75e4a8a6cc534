/*
 * Connects a ResetPasswordActivity to its inflated layout. bind looks up each required view by id
 * in the source, casts it to the type of the matching field and stores it on the target. For the
 * back icon, the title, the get-code button and the reset button it also installs a debouncing
 * click listener that forwards the click to the activity's onClick. unbind only sets the eight
 * fields back to null.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source)
    {
        // view is reused for each clickable id, so the View stored in the field is the same one
        // that receives the listener. The description strings name the field and method in the
        // error ButterKnife raises when the view cannot be found or cast.
        View view;
        view=finder.findRequiredView(source,R.id.iv_common_top_back,"field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack=finder.castView(view,R.id.iv_common_top_back,"field 'mIvCommonTopBack'");
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on the
        // back icon does not call onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view=finder.findRequiredView(source,R.id.tv_common_top_title,"field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle=finder.castView(view,R.id.tv_common_top_title,"field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The edit fields have no click method, so each one is found and cast in a single
        // expression without keeping the view.
        target.mEtPhone=finder.castView((View) finder.findRequiredView(source,R.id.et_phone,"field 'mEtPhone'"),R.id.et_phone,"field 'mEtPhone'");

        view=finder.findRequiredView(source,R.id.bt_get_code,"field 'mBtGetCode' and method 'onClick'");
        target.mBtGetCode=finder.castView(view,R.id.bt_get_code,"field 'mBtGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mEtSmsCode=finder.castView((View) finder.findRequiredView(source,R.id.et_sms_code,"field 'mEtSmsCode'"),R.id.et_sms_code,"field 'mEtSmsCode'");
        target.mEtPassword=finder.castView((View) finder.findRequiredView(source,R.id.et_password,"field 'mEtPassword'"),R.id.et_password,"field 'mEtPassword'");
        target.mEtAgainPassword=finder.castView((View) finder.findRequiredView(source,R.id.et_again_password,"field 'mEtAgainPassword'"),R.id.et_again_password,"field 'mEtAgainPassword'");
        view=finder.findRequiredView(source,R.id.bt_reset,"field 'mBtReset' and method 'onClick'");
        target.mBtReset=finder.castView(view,R.id.bt_reset,"field 'mBtReset'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing the fields lets the activity drop its view references once unbound. The click
     * listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target)
    {
        target.mIvCommonTopBack=null;
        target.mTvCommonTopTitle=null;
        target.mEtPhone=null;
        target.mBtGetCode=null;
        target.mEtSmsCode=null;
        target.mEtPassword=null;
        target.mEtAgainPassword=null;
        target.mBtReset=null;
    }
}

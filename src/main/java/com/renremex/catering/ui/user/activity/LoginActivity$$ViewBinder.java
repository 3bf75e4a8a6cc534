/*
 * Wires the login screen's five views into the target activity's fields and routes clicks on the
 * login button and the two text links to the activity's onClick. bind looks each view up by id in
 * source and casts it to the field's type. For clickable views, it attaches a listener to that
 * same view. unbind only clears the fields.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // own find and cast, before the variable is overwritten by the next lookup.
        View view;
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id, so the activity's layout must already be set when bind runs.
        view = finder.findRequiredView(source, R.id.login_edittext_username, "field 'mEtUsername'");
        target.mEtUsername = finder.castView(view, R.id.login_edittext_username, "field 'mEtUsername'");
        view = finder.findRequiredView(source, R.id.login_edittext_password, "field 'mEtPassword'");
        target.mEtPassword = finder.castView(view, R.id.login_edittext_password, "field 'mEtPassword'");
        view = finder.findRequiredView(source, R.id.login_button_login, "field 'mButtonLogin' and method 'onClick'");
        target.mButtonLogin = finder.castView(view, R.id.login_button_login, "field 'mButtonLogin'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, which helps keep a quick double tap on login from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_textview_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = finder.castView(view, R.id.login_textview_register, "field 'mTvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_textview_findpassword, "field 'mTvFindPassword' and method 'onClick'");
        target.mTvFindPassword = finder.castView(view, R.id.login_textview_findpassword, "field 'mTvFindPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners attached in bind stay on the views.
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mButtonLogin = null;
        target.mTvRegister = null;
        target.mTvFindPassword = null;
    }
}

/*
 * Connects TeamMemberInfoActivity's annotated fields and click handler to the views of its
 * inflated layout. bind looks up each required view in source and casts it into the matching
 * target field. For the back arrow, the title, the phone row and the three buttons, it also
 * installs a listener that forwards to target.onClick. unbind clears the same eleven fields so the
 * activity stops holding the view tree. bind has to run after the layout is set, because every
 * lookup is required.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;

/**
 * T is bounded to TeamMemberInfoActivity so bind can write its package-private fields and call its
 * onClick directly.
 */
public class TeamMemberInfoActivity$$ViewBinder<T extends TeamMemberInfoActivity>
        implements ButterKnife.ViewBinder<T> {

    public TeamMemberInfoActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so a renamed or removed view shows up at bind time rather than as a later null field.
        View view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field \'mIvCommonTopBack\' and method \'onClick\'");
        // castView reports the same field name if the view found is not an ImageView.
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field \'mIvCommonTopBack\'");
        // DebouncingOnClickListener drops a click that arrives while a previous one from any
        // debounced view is still pending, so a double tap cannot, for example, start two calls or
        // open two kick-out dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field \'mTvCommonTopTitle\' and method \'onClick\'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field \'mTvCommonTopTitle\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Display-only views get a field but no listener, so taps on them never reach onClick.
        target.mTvNameIcon = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_name_icon,
                "field 'mTvNameIcon'"), R.id.tv_name_icon, "field 'mTvNameIcon'");

        target.mImvIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.imv_icon,
                "field 'mImvIcon'"), R.id.imv_icon, "field 'mImvIcon'");
        target.mTvMemberName = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_member_name,
                "field 'mTvMemberName'"), R.id.tv_member_name, "field 'mTvMemberName'");
        target.mTel = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.tel,
                "field 'mTel'"), R.id.tel, "field 'mTel'");
        target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_phone,
                "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");

        // The whole phone row, not the mTel icon inside it, carries the listener that onClick
        // turns into a call.
        view = (View) finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onClick'");
        target.mRlPhone = (RelativeLayout) finder.castView(view, R.id.rl_phone, "field 'mRlPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.bt_add_friend, "field 'mBtAddFriend' and method 'onClick'");
        target.mBtAddFriend = (Button) finder.castView(view, R.id.bt_add_friend, "field 'mBtAddFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.bt_whisper, "field 'mBtWhisper' and method 'onClick'");
        target.mBtWhisper = (Button) finder.castView(view, R.id.bt_whisper, "field 'mBtWhisper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });

        // Every listener forwards to the same target method, which tells the views apart by id.
        view = (View) finder.findRequiredView(source, R.id.bt_kick_out, "field 'mBtKickOut' and method 'onClick'");
        target.mBtKickOut = (Button) finder.castView(view, R.id.bt_kick_out, "field 'mBtKickOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is reset here, and a field bound in bind but not cleared here
        // would keep its view referenced after unbind.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTvNameIcon  = null;
        target.mImvIcon  = null;
        target.mTvMemberName  = null;
        target.mTel  = null;
        target.mTvPhone  = null;
        target.mRlPhone  = null;
        target.mBtAddFriend = null;
        target.mBtWhisper = null;
        target.mBtKickOut = null;
    }
}

/*
 * Connects TeamMemberListActivity's back arrow, title and member grid to its layout. The first two
 * forward debounced taps to target.onClick, which closes the screen. The grid gets no listener
 * here because the activity sets its own item listener. unbind clears the three fields.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class TeamMemberListActivity$$ViewBinder<T extends TeamMemberListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required and fails with the quoted description if the id is missing from
		// the layout.
		view = (View) finder.findRequiredView(source,
				R.id.iv_common_top_back,
				"field 'mIvCommonTopBack' and method 'onClick'");
		target.mIvCommonTopBack = (ImageView) finder.castView(view,
				R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_common_top_title,
				"field 'mTvCommonTopTitle' and method 'onClick'");
		target.mTvCommonTopTitle = (TextView) finder.castView(view,
				R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mGvMember =
				(GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_member,
						"field 'mGvMember'"),
						R.id.gv_member, "field 'mGvMember'");
	}

	@Override
	public void unbind(T target) {
		target.mIvCommonTopBack = null;
		target.mTvCommonTopTitle = null;
		target.mGvMember = null;
	}
}

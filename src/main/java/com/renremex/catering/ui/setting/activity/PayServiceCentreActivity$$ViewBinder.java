/*
 * Connects PayServiceCentreActivity to its layout. bind finds the back icon and the two list views
 * by id, casts them onto the target's fields and routes debounced clicks on the back icon to
 * onViewClicked. unbind clears those three fields.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class PayServiceCentreActivity$$ViewBinder<T extends PayServiceCentreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string appears only in the error raised when the view is missing or of the wrong
        // type.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The lists get no listener here; the activity sets their adapters and the item click
        // handler.
        target.mLvService = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_service, "field 'mLvService'"), R.id.lv_service, "field 'mLvService'");
        target.mLvStore = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_store, "field 'mLvStore'"), R.id.lv_store, "field 'mLvStore'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mLvService = null;
        target.mLvStore = null;
    }
}

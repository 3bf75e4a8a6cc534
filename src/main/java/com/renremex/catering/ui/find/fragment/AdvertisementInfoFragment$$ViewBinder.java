/*
 * Connects an AdvertisementInfoFragment to its inflated layout. bind looks up each required view
 * in the source, casts it to the type of the target's field and stores it. For the back icon, the
 * title, the preview frame and the finish button, it also installs a click listener that forwards
 * to target.onViewClicked. unbind clears the stored view references but leaves the listeners in
 * place, and bind must run before any code reads those fields.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.ColorPickerView;

public class AdvertisementInfoFragment$$ViewBinder<T extends AdvertisementInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a looked-up view so that one lookup can serve both the field assignment and the
    // listener registration.
    View view;
    // findRequiredView fails with an error containing this description when the id is absent, so
    // every view looked up here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // just passed on, so a fast double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handler are looked up and cast in a single expression.
    target.mImvShow = finder.castView(finder.findRequiredView(source, R.id.imv_show, "field 'mImvShow'"), R.id.imv_show, "field 'mImvShow'");
    target.mTvAdvContent = finder.castView(finder.findRequiredView(source, R.id.tv_adv_content, "field 'mTvAdvContent'"), R.id.tv_adv_content, "field 'mTvAdvContent'");
    target.mTvChangeBg = finder.castView(finder.findRequiredView(source, R.id.tv_change_bg, "field 'mTvChangeBg'"), R.id.tv_change_bg, "field 'mTvChangeBg'");
    view = finder.findRequiredView(source, R.id.layout_show, "field 'mLayoutShow' and method 'onViewClicked'");
    target.mLayoutShow = finder.castView(view, R.id.layout_show, "field 'mLayoutShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutParentAdv = finder.castView(finder.findRequiredView(source, R.id.layout_parent_adv, "field 'mLayoutParentAdv'"), R.id.layout_parent_adv, "field 'mLayoutParentAdv'");
    target.mEtAdvertisementContent = finder.castView(finder.findRequiredView(source, R.id.et_advertisement_content, "field 'mEtAdvertisementContent'"), R.id.et_advertisement_content, "field 'mEtAdvertisementContent'");
    target.mSeekBarTextSize = finder.castView(finder.findRequiredView(source, R.id.seek_bar_text_size, "field 'mSeekBarTextSize'"), R.id.seek_bar_text_size, "field 'mSeekBarTextSize'");
    target.mSeekBarTextVerticalPadding = finder.castView(finder.findRequiredView(source, R.id.seek_bar_text_vertical_padding, "field 'mSeekBarTextVerticalPadding'"), R.id.seek_bar_text_vertical_padding, "field 'mSeekBarTextVerticalPadding'");
    target.mSeekBarTextHorizontalPadding = finder.castView(finder.findRequiredView(source, R.id.seek_bar_text_horizontal_padding, "field 'mSeekBarTextHorizontalPadding'"), R.id.seek_bar_text_horizontal_padding, "field 'mSeekBarTextHorizontalPadding'");
    target.mGvColor = finder.castView(finder.findRequiredView(source, R.id.gv_color, "field 'mGvColor'"), R.id.gv_color, "field 'mGvColor'");
    target.mGvFont = finder.castView(finder.findRequiredView(source, R.id.gv_font, "field 'mGvFont'"), R.id.gv_font, "field 'mGvFont'");
    // Cast to the project's ColorPickerView widget; if the layout has a view of another type under
    // this id, castView fails.
    target.mColorPickerView = finder.castView(finder.findRequiredView(source, R.id.color_pick_view, "field 'mColorPickerView'"), R.id.color_pick_view, "field 'mColorPickerView'");
    target.mLayoutAdd = finder.castView(finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'"), R.id.layout_add, "field 'mLayoutAdd'");
    // The finish button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_finish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the discarded view tree be collected while the fragment instance
    // lives on; any access after this sees null.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mImvShow = null;
    target.mTvAdvContent = null;
    target.mTvChangeBg = null;
    target.mLayoutShow = null;
    target.mLayoutParentAdv = null;
    target.mEtAdvertisementContent = null;
    target.mSeekBarTextSize = null;
    target.mSeekBarTextVerticalPadding = null;
    target.mSeekBarTextHorizontalPadding = null;
    target.mGvColor = null;
    target.mGvFont = null;
    target.mColorPickerView = null;
    target.mLayoutAdd = null;
  }
}

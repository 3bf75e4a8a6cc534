/*
 * Connects the chat screen's views to the activity's fields through Butter Knife. bind looks up
 * each required view by id in the source and casts it into the matching field of the target. For
 * five of those views it also installs a debounced click listener that forwards to the target's
 * onClick. unbind clears the same seven fields, so the activity stops holding the views.
 */
package com.renremex.catering.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.Button.StateButton;
import com.renremex.catering.common.widget.EditView.ContainsEmojiEditText;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;

public class NimCommonChatActivity$$ViewBinder<T extends NimCommonChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to the finder only appear in the error that Butter Knife raises
   * when a required id is absent from the inflated layout or has the wrong view type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'ivCommonTopBack' and method 'onClick'");
    target.ivCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'ivCommonTopBack'");
    // A debouncing listener ignores taps that arrive in quick succession, so the back action or a
    // send can't run twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'tvCommonTopTitle' and method 'onClick'");
    target.tvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'tvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the edit text are bound without listeners, because the activity installs its
    // own refresh, scroll and adapter callbacks on them.
    target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_history_message, "field 'pullToRefreshListView'"), R.id.lv_history_message, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.imv_input_way, "field 'imvInputWay' and method 'onClick'");
    target.imvInputWay = finder.castView(view, R.id.imv_input_way, "field 'imvInputWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputText = finder.castView((View) finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, R.id.tv_input_voice, "field 'tvInputVoice' and method 'onClick'");
    target.tvInputVoice = finder.castView(view, R.id.tv_input_voice, "field 'tvInputVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so views are not referenced by the target after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivCommonTopBack = null;
    target.tvCommonTopTitle = null;
    target.pullToRefreshListView = null;
    target.imvInputWay = null;
    target.etInputText = null;
    target.tvInputVoice = null;
    target.btSend = null;
  }
}

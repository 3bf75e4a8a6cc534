/*
 * Edits an advertisement preview: typed text is mirrored into a text view over an image, and seek
 * bars, a preset color grid, a color picker and a font grid restyle it. A background comes from
 * the recommended-background activity under request code 110, or as a file path through
 * setAdvertisementBg. Both paths resize the preview to a 4:1 strip and set isExistBg, which the
 * finish button checks before handing the content to the host's presenter. The two padding
 * listeners share paddingLeft and paddingTop. Views are bound in onCreateView before any init call
 * and unbound in onDestroyView.
 */
package com.renremex.catering.ui.find.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.renremex.catering.cache.SyncFont;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.widget.ColorPickerView;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementSelectBgActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 广告信息
 */
public class AdvertisementInfoFragment extends Fragment {
    /**
     * The generated binder fills these fields in onCreateView and clears them in onDestroyView, so
     * they hold views only between those two calls.
     */
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.imv_show)
    ImageView mImvShow;
    @Bind(R.id.tv_adv_content)
    TextView mTvAdvContent;
    @Bind(R.id.tv_change_bg)
    TextView mTvChangeBg;
    @Bind(R.id.layout_show)
    FrameLayout mLayoutShow;
    @Bind(R.id.layout_parent_adv)
    LinearLayout mLayoutParentAdv;
    @Bind(R.id.et_advertisement_content)
    EditText mEtAdvertisementContent;
    @Bind(R.id.seek_bar_text_size)
    SeekBar mSeekBarTextSize;
    @Bind(R.id.seek_bar_text_vertical_padding)
    SeekBar mSeekBarTextVerticalPadding;
    @Bind(R.id.seek_bar_text_horizontal_padding)
    SeekBar mSeekBarTextHorizontalPadding;
    @Bind(R.id.gv_color)
    GridView mGvColor;
    @Bind(R.id.gv_font)
    GridView mGvFont;
    @Bind(R.id.color_pick_view)
    ColorPickerView mColorPickerView;
    @Bind(R.id.layout_add)
    LinearLayout mLayoutAdd;

    /**
     * Baseline text size in sp; the size bar's progress is added to it.
     */
    private static final float DEFAULT_TEXT_SIZE = 14;

    /**
     * 所属的广告页面
     */
    private AdvertisementActivity mActivity;

    /**
     * 左边距
     */
    private int paddingLeft = 0;
    /**
     * 上边距
     */
    private int paddingTop = 0;

    /**
     * 是否存在广告图片
     */
    private boolean isExistBg = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned root
        // itself.
        View root = inflater.inflate(R.layout.fragment_advertisement_info, container, false);
            // Binding must come before the init calls below, since each of them touches bound
            // views.
            ButterKnife.bind(this, root);
            mTvCommonTopTitle.setText("广告添加");
            // The cast throws ClassCastException under any other host activity; the back, title
            // and finish handlers depend on this reference.
            mActivity = (AdvertisementActivity) getActivity();
            initChangedListener();
            initSeekBar();
            initColorPickerView();
            initFont();

        return root;
    }

    /**
     * 初始化广告图片高度
     */
    private void initAdvHeight() {
        // Matches the preview frame to the parent's current width with a 4:1 ratio, e.g. a parent
        // 800 px wide gives an 800×200 frame. getWidth returns 0 before the parent has been laid
        // out, so the result is only meaningful after layout.
        mLayoutShow.getLayoutParams().width = mLayoutParentAdv.getWidth();
        mLayoutShow.getLayoutParams().height = mLayoutParentAdv.getWidth() / 4;
    }

    private void initSeekBar() {
        // Applying the baseline first makes the preview match the bar's zero position before the
        // user moves it.
        mTvAdvContent.setTextSize(DEFAULT_TEXT_SIZE);
        mSeekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is added to the baseline: progress 6 gives 14 + 6 = 20 sp.
                float textSize = progress + DEFAULT_TEXT_SIZE;
                mTvAdvContent.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekBarTextVerticalPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This bar's progress sets the left padding, at 10 px per step.
                paddingLeft = progress * 10;
                // Clamps when the requested padding exceeds the image width: with a 300 px image,
                // progress 35 asks for 350 px and is cut to 270 px.
                if (mImvShow.getWidth() < paddingLeft) {
                    paddingLeft = mImvShow.getWidth() - 30;
                }

                // Both padding listeners write through the shared fields, so each keeps the
                // other's last value; right and bottom padding stay 0.
                mTvAdvContent.setPadding(paddingLeft, paddingTop, 0, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekBarTextHorizontalPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This bar's progress sets the top padding, at 5 px per step.
                paddingTop = progress * 5;
                // Same clamp against the image height: with a 160 px image, progress 40 asks for
                // 200 px and is cut to 130 px.
                if (mImvShow.getHeight() < paddingTop) {
                    paddingTop = mImvShow.getHeight() - 30;
                }
                mTvAdvContent.setPadding(paddingLeft, paddingTop, 0, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initColorPickerView() {
        mColorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                // Picker changes apply live; the preset grid below sets the same property, so
                // whichever was used last wins.
                mTvAdvContent.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });

        // Holds color resource ids, not ARGB values; they are resolved only when a cell is
        // clicked.
        final List<Integer> list = new ArrayList<>();
        list.add(R.color.adv_text_color_1);
        list.add(R.color.adv_text_color_2);
        list.add(R.color.adv_text_color_3);
        list.add(R.color.adv_text_color_4);
        list.add(R.color.adv_text_color_5);
        list.add(R.color.adv_text_color_6);
        list.add(R.color.adv_text_color_7);
        list.add(R.color.adv_text_color_8);
        list.add(R.color.adv_text_color_9);

        mGvColor.setAdapter(new CommonAdapter<Integer>(getActivity(), R.layout.item_adv_color, list) {
            @Override
            protected void convert(ViewHolder holder, Integer s, int position) {
                // Each cell shows its swatch by using the color resource as the cell's background.
                holder.setBackgroundRes(R.id.imv_color, s);
            }
        });

        mGvColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the id through the resources into the ARGB value that setTextColor
                // needs.
                int color = getResources().getColor(list.get(position));
                mTvAdvContent.setTextColor(color);
            }
        });


    }

    /**
     * 初始化自定义字体
     */
    private void initFont() {
        // Entries are font file paths, and the same list backs both the grid and its click
        // handler, so positions line up.
        final List<String> list = SyncFont.getInstance().getFontList();

        mGvFont.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_adv_font, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Loads the font file each time a cell is bound, so that every cell previews its
                // own typeface.
                Typeface typeface = Typeface.createFromFile(s);
                TextView textView = holder.getView(R.id.tv_font);
                textView.setTypeface(typeface);
            }
        });
        mGvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the tapped font again from its path instead of reusing the cell's
                // instance.
                Typeface typeface = Typeface.createFromFile(list.get(position));
                mTvAdvContent.setTypeface(typeface);
            }
        });
    }

    /**
     * 广告编辑文本动态改变
     */
    private void initChangedListener() {
        mEtAdvertisementContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text after every edit, so the preview always equals the field's
                // contents, including when the field is empty.
                mTvAdvContent.setText(s.toString());
            }
        });
    }

    @OnClick({R.id.tv_common_top_title, R.id.iv_common_top_back, R.id.layout_show, R.id.bt_finish})
    public void onViewClicked(View view) {
        // Every view registered by the binder arrives here, and the id selects the branch.
        int id = view.getId();
        switch (id) {
            case R.id.iv_common_top_back:
            // Both the back icon and the title leave the editor by asking the host to show the
            // advertisement list.
            case R.id.tv_common_top_title: {
                //关闭添加广告
                mActivity.enterAdvertisementListFragment();
                break;
            }
            case R.id.layout_show: {
                new QMUIDialog.MenuDialogBuilder(getActivity())
                        .addItem("选择推荐背景", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), AdvertisementSelectBgActivity.class);
                                // onActivityResult matches this request code 110 to load the
                                // chosen recommended background.
                                startActivityForResult(intent, 110);
                            }
                        })
                        .addItem("选择相册背景(建议650×160)", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Opens a single-image pick without the camera, started against
                                // the host activity with Extra.REQUEST_CODE_SINGLE; this
                                // fragment's onActivityResult does not handle that code.
                                ImageSelector.builder()
                                        .useCamera(false)
                                        .setSingle(true)
                                        .setViewImage(true)
                                        .start(getActivity(), Extra.REQUEST_CODE_SINGLE);
                            }
                        })
                        .show();

                break;
            }
            case R.id.bt_finish: {
                // Saving proceeds only after a background has been applied, because only
                // onActivityResult and setAdvertisementBg set isExistBg.
                if (isExistBg) {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setMessage("确认保存此广告吗？")
                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Passes the store id, the preview text and the preview frame
                                    // view itself to the presenter.
                                    mActivity.getPresenter().addAdvertisement(getActivity(), mActivity.getStoreId(), mTvAdvContent.getText().toString(), mLayoutShow);
                                }
                            }).show();
                } else {
                    mActivity.showFailDialog("请先添加背景");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result before the request code is checked, so the frame is resized even
        // for results that are otherwise ignored.
        initAdvHeight();

        if (requestCode == 110) {
            // Without data there is no resource id to load, so the background state is left
            // unchanged.
            if (data == null) {
                return;
            }
            isExistBg = true;
            mTvChangeBg.setVisibility(View.GONE);
            // Clears the frame's fill color so that only the loaded image shows; the prompt text
            // is hidden above.
            mLayoutShow.setBackgroundColor(getResources().getColor(com.google.zxing.R.color.transparent));
            // FIT_XY stretches the bundled image to fill the 4:1 frame.
            mImvShow.setScaleType(ImageView.ScaleType.FIT_XY);

            // Reads the chosen drawable resource id, which defaults to 0 when the extra is
            // missing.
            int resId = data.getIntExtra("DATA", 0);
            // The load is tied to the application context, so the request does not follow this
            // fragment's lifecycle.
            Glide.with(getContext().getApplicationContext())
                    .load(resId)
                    .into(mImvShow);
        }
    }

    public void setAdvertisementBg(String path) {
        // Sizes the frame first, so that the image is loaded into the 4:1 area.
        initAdvHeight();

        isExistBg = true;
        mTvChangeBg.setVisibility(View.GONE);
        mLayoutShow.setBackgroundColor(getResources().getColor(com.google.zxing.R.color.transparent));
        // Unlike the recommended-background path, scaling here comes from Glide's centerCrop,
        // which fills the view and trims the overflow.
        mImvShow.setScaleType(ImageView.ScaleType.MATRIX);

        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(getContext().getApplicationContext())
                .load(new File(path))
                .apply(options)
                .into(mImvShow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view goes away, because the fragment instance can
        // outlive its view.
        ButterKnife.unbind(this);
    }
}

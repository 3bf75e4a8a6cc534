package com.renremex.catering.common.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The thumbnail of an image or video message, drawn over the message bubble's background.
 */
public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the local file scaled to at most width x height; the extension is only a hint. */
    public void loadAsPath(String path, int width, int height, int maskId, String ext) {
        setBackgroundResource(maskId);
        setScaleType(ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        setBackgroundResource(maskId);
        setImageResource(resId);
    }
}

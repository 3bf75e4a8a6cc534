// Stand-in for the picker screen of the image picker library com.donkingliang.imageselector (not
// served). It shows the device's pictures (MediaStore) newest first; a tap picks a picture (single
// mode returns at once) or toggles it, up to the maximum; "确定" returns the picked paths under
// ImageSelector.SELECT_RESULT with RESULT_OK. With the camera on, "拍照" takes a new picture and
// returns it. With crop on, the single picture returned is its centred square, saved in the cache.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private boolean mSingle;
    private boolean mCrop;
    private int mMax;
    private Button mBtnConfirm;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSingle = intent.getBooleanExtra(ImageSelector.KEY_SINGLE, false);
        mCrop = intent.getBooleanExtra(ImageSelector.KEY_CROP, false);
        mMax = mSingle ? 1 : intent.getIntExtra(ImageSelector.KEY_MAX, 0);
        boolean camera = intent.getBooleanExtra(ImageSelector.KEY_CAMERA, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        if (camera) {
            Button shot = new Button(this);
            shot.setText("拍照");
            shot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(shot);
        }
        mBtnConfirm = new Button(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        mBtnConfirm.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        bar.addView(mBtnConfirm);
        root.addView(bar);

        loadImages();
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        final ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                if (mSingle) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                    return;
                }
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mMax <= 0 || mSelected.size() < mMax) {
                    mSelected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateConfirm();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateConfirm();
        setContentView(root);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    mImages.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void updateConfirm() {
        mBtnConfirm.setText(mMax > 0 ? "确定(" + mSelected.size() + "/" + mMax + ")" : "确定(" + mSelected.size() + ")");
        mBtnConfirm.setEnabled(!mSelected.isEmpty());
    }

    private void takePicture() {
        mCameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.isFile()) {
            ArrayList<String> one = new ArrayList<>();
            one.add(mCameraFile.getPath());
            finishWith(one);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        ArrayList<String> result = new ArrayList<>(paths);
        // In this stub the crop takes the centred square at once, with no screen for the user, and
        // only when exactly one path comes back; in the library the user sets the crop on a crop
        // screen.
        if (mCrop && result.size() == 1) {
            String cropped = cropSquare(result.get(0));
            if (cropped != null) {
                result.set(0, cropped);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelector.SELECT_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Saves the centred square of the picture in the cache and returns its path; null on failure. */
    private String cropSquare(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(ImageSelectorActivity.this);
                int size = parent.getWidth() / 4;
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = mImages.get(position);
            iv.setColorFilter(mSelected.contains(path) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into(iv);
            return iv;
        }
    }
}

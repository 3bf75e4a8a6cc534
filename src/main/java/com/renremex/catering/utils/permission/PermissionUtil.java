/*
 * Checks a list of permissions and shows the ones not yet granted in an AlertDialog built in code,
 * with their icons and names side by side. Its positive button passes those permissions to a
 * RequestFragment with no view. The fragment is attached to the activity, and its
 * onRequestPermissionsResult hands the answer back to onResult on the owning instance. onResult
 * reports each answer, checks again, and either finishes or builds the sheet anew. The cycle
 * repeats until all are granted or the user presses close, and the context must be an Activity.
 */
package com.renremex.catering.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission sheet. It lists the permissions that are not granted yet; "开启权限" asks for
 * them through Android's permission request, each answer is reported (onGuarantee / onDeny with
 * the permission's position in the list), and onFinish follows once all are granted. While some
 * are denied the sheet shows again with those; closing it reports onClose.
 * <p>
 * Usage: {@code PermissionUtil.create(activity).permissions(items).checkMutiPermission(callback)}.
 */
public class PermissionUtil {

    static final String FRAGMENT_TAG = "PermissionUtil.request";
    /**
     * Marks this sheet's own request, so the fragment ignores answers to any other request code.
     */
    static final int REQUEST_CODE = 0x50;

    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<>();
    private PermissionCallback mCallback;
    private AlertDialog mDialog;

    private PermissionUtil(Context context) {
        this.mContext = context;
    }

    public static PermissionUtil create(Context context) {
        return new PermissionUtil(context);
    }

    public PermissionUtil permissions(List<PermissionItem> items) {
        // A copy, so later changes to the caller's list don't shift the positions reported to the
        // callback; null becomes an empty list, which makes checkMutiPermission finish at once.
        this.mItems = items == null ? new ArrayList<PermissionItem>() : new ArrayList<>(items);
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        this.mCallback = callback;
        List<PermissionItem> missing = getMissing();
        if (missing.isEmpty()) {
            callback.onFinish();
        } else {
            showSheet(missing);
        }
    }

    private boolean isGranted(String permission) {
        // Below Android 6.0 permissions are granted at install, so every item counts as granted
        // and the sheet never shows.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private List<PermissionItem> getMissing() {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : mItems) {
            if (!isGranted(item.getPermission())) {
                missing.add(item);
            }
        }
        return missing;
    }

    /**
     * The sheet shown last; it is replaced each time showSheet runs.
     */
    AlertDialog getDialog() {
        return mDialog;
    }

    private void showSheet(final List<PermissionItem> missing) {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.HORIZONTAL);
        list.setGravity(Gravity.CENTER);
        // 16 dp turned into pixels with the screen density, e.g. 32 px at density 2.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        for (PermissionItem item : missing) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(mContext);
            if (item.getPermissionIconRes() != 0) {
                icon.setImageResource(item.getPermissionIconRes());
            }
            cell.addView(icon);
            TextView name = new TextView(mContext);
            name.setText(item.getPermissionName());
            name.setTextColor(Color.DKGRAY);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
            // Width 0 with weight 1 gives each permission an equal share of the row.
            list.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Not cancelable, so back and outside taps don't dismiss it, and it ends only through one
        // of its two buttons.
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle("开启权限")
                .setMessage("为了正常使用，需要您允许以下权限")
                .setView(list)
                .setCancelable(false)
                .setPositiveButton("开启权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(missing);
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onClose();
                    }
                })
                .create();
        mDialog.show();
    }

    private void request(List<PermissionItem> missing) {
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < missing.size(); i++) {
            permissions[i] = missing.get(i).getPermission();
        }
        // The fragment is found by tag and reused, so repeated requests don't add one each time;
        // commitNow attaches it before requestPermissions, which needs an attached fragment.
        FragmentManager fm = ((Activity) mContext).getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Set on every request because a reused fragment may still point to an earlier
        // PermissionUtil.
        fragment.owner = this;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Handles Android's answer: reports each permission, then finishes or shows the sheet again
     * with the ones still denied.
     */
    void onResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // The index in the full list given to permissions, not in the missing list; -1 if the
            // permission is not in it.
            int position = positionOf(permissions[i]);
            // A grantResults array shorter than permissions counts the unmatched permissions as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mCallback.onGuarantee(permissions[i], position);
            } else {
                mCallback.onDeny(permissions[i], position);
            }
        }
        // Checks the live grant state again, so with three permissions listed and one still
        // denied, the sheet comes back with that one alone.
        List<PermissionItem> missing = getMissing();
        if (missing.isEmpty()) {
            mCallback.onFinish();
        } else {
            showSheet(missing);
        }
    }

    private int positionOf(String permission) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getPermission().equals(permission)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A fragment without a view that receives the answer to the permission request for the
     * screen that opened the sheet.
     */
    public static class RequestFragment extends Fragment {

        PermissionUtil owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Answers with another request code, or arriving before an owner is set, are ignored.
            if (requestCode == REQUEST_CODE && owner != null) {
                owner.onResult(permissions, grantResults);
            }
        }
    }
}

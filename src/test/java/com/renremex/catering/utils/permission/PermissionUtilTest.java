/*
 * Drives PermissionUtil under Robolectric with a two-item list (microphone, camera).
 * checkMutiPermission either finishes at once or shows a sheet. The sheet's positive button asks
 * Android for the missing permissions through a fragment the util adds, and that fragment's result
 * is reported per permission; the sheet comes back until all are granted. The callback appends one
 * text line per event to events, so each test checks order and arguments by comparing that list.
 * Grants are set on the shadow application before sheet() runs, because the check happens inside
 * it.
 */
package com.renremex.catering.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private Activity activity;
    private ShadowApplication app;
    /**
     * In a line such as deny … 0, the 0 is the position passed to onDeny. Here that is
     * RECORD_AUDIO, which is first both in the item list and among the missing permissions.
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onClose() { events.add("close"); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onDeny(String permission, int position) { events.add("deny " + permission + " " + position); }
        @Override public void onGuarantee(String permission, int position) { events.add("grant " + permission + " " + position); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = shadowOf(activity.getApplication());
    }

    /**
     * The check starts before this returns, so the callback may already have fired. Tests must set
     * grants and denials before calling it.
     */
    private PermissionUtil sheet() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", 0));
        items.add(new PermissionItem(Manifest.permission.CAMERA, "相机", 0));
        PermissionUtil util = PermissionUtil.create(activity).permissions(items);
        util.checkMutiPermission(callback);
        return util;
    }

    /**
     * Plays the user's answer on the system screen by calling the fragment directly. The fragment
     * must still be attached under FRAGMENT_TAG, hence assertNotNull.
     */
    private void answer(String[] permissions, int[] results) {
        PermissionUtil.RequestFragment fragment = (PermissionUtil.RequestFragment)
                activity.getFragmentManager().findFragmentByTag(PermissionUtil.FRAGMENT_TAG);
        assertNotNull(fragment);
        fragment.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, permissions, results);
    }

    @Test
    public void allGrantedAlreadyFinishesWithoutSheet() {
        app.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PermissionUtil util = sheet();
        assertEquals(Arrays.asList("finish"), events);
        // Nothing is missing, so no dialog is built and getDialog() stays null.
        assertNull(util.getDialog());
    }

    @Test
    public void sheetAsksForMissingReportsEachAnswerAndFinishesOnceAllGranted() {
        app.grantPermissions(Manifest.permission.CAMERA);
        app.denyPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionUtil util = sheet();
        AlertDialog dialog = util.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted, so the fragment's request has
        // been started before the next started activity is read.
        ShadowLooper.idleMainLooper();
        // a fragment's request reaches Android as the system's permission request screen
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Only the missing RECORD_AUDIO is requested; CAMERA was already granted and is left out.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));

        // denied: reported, and the sheet comes back
        answer(new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("deny " + Manifest.permission.RECORD_AUDIO + " 0"), events);
        AlertDialog again = util.getDialog();
        // The second round shows a new dialog instance rather than reopening the first.
        assertTrue(again != dialog && again.isShowing());

        // granted on the second ask: reported, then finished
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The shadow state is changed to match the answer before it is delivered, so any later
        // check of the real permission state agrees with the GRANTED result.
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("deny " + Manifest.permission.RECORD_AUDIO + " 0",
                "grant " + Manifest.permission.RECORD_AUDIO + " 0", "finish"), events);
    }

    @Test
    public void closingTheSheetWithPermissionsDeniedReportsClose() {
        app.denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PermissionUtil util = sheet();
        util.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button reports only close, with no deny per permission and no finish.
        assertEquals(Arrays.asList("close"), events);
        assertFalse(util.getDialog().isShowing());
    }
}

/*
 * Checks that CheckVersion.checkUpdate shows an upgrade alert only when the backend's upgrade
 * entry is enabled and the installed code passed in is below newAppVersionCode. setUp starts
 * BackendStandIn and sets its checkTheUpgrade entry to enabled, code 5 and name 1.5.0. It then
 * builds a plain Activity to host the dialog. awaitAnswers lets the backend reply arrive before
 * the latest alert is read.
 */
package com.renremex.catering.update;

import static com.renremex.catering.ScreenKit.awaitAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.JsonObject;
import com.renremex.catering.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The upgrade check against the backend stand-in offers a download only for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        JsonObject upgrade = BackendStandIn.model().getAsJsonObject("checkTheUpgrade");
        upgrade.addProperty("upgradeEnable", 1);
        upgrade.getAsJsonObject("versionData").addProperty("newAppVersionCode", 5);
        upgrade.getAsJsonObject("versionData").addProperty("newAppVersionName", "1.5.0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        // Installed code 3 is below 5, so the dialog appears and its message names 1.5.0.
        new CheckVersion().checkUpdate(activity, 3);
        awaitAnswers();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("餐厅呼叫中心有更新啦", shadowOf(dialog).getTitle().toString());
        assertEquals(true, shadowOf(dialog).getMessage().toString().contains("1.5.0"));
    }

    @Test
    public void sameVersionOrUpgradeOffIsNotOffered() throws Exception {
        // Installed code 5 equals the offered code, so no dialog appears.
        new CheckVersion().checkUpdate(activity, 5);
        awaitAnswers();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With upgrades switched off, even the older code 3 gets no dialog.
        BackendStandIn.model().getAsJsonObject("checkTheUpgrade").addProperty("upgradeEnable", 0);
        new CheckVersion().checkUpdate(activity, 3);
        awaitAnswers();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

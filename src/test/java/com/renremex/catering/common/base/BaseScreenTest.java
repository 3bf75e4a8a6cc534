/*
 * Drives ModifySettingActivity through CommonActivity and AppActivityManager to check the base
 * classes together. start puts a settings bean in StationDataCache and passes the setting type and
 * store id as extras, then runs the activity up to resume. The first test enters a value that is
 * rejected and follows the tip from showing to closing, then checks that destroy detaches the
 * presenter and unregisters the screen. The second checks that finishing by class only affects
 * screens of that class.
 */
package com.renremex.catering.common.base;

import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.activity.setting.ModifySettingActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screen base classes as an app screen uses them: extras through handleIntent, the
 * presenter made by createPresenter, its answer reaching the screen, the tips, and the stack.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * The settings bean must be in StationDataCache before setup, because setup creates the screen
     * straight away. The two extras are what the screen reads its setting type and store id from.
     */
    private ActivityController<ModifySettingActivity> start(int settingType) {
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifySettingActivity.class);
        intent.putExtra("SETTING_TYPE", settingType);
        intent.putExtra("STORE_ID", 7);
        return Robolectric.buildActivity(ModifySettingActivity.class, intent).setup();
    }

    @Test
    public void presenterRejectionReachesScreenAsFailTip() {
        ActivityController<ModifySettingActivity> controller = start(SettingType.SETTING_TYPE_REMIND_COUNT);
        ModifySettingActivity activity = controller.get();
        // Once resumed, the screen is the activity manager's current activity.
        assertSame(activity, AppActivityManager.getInstance().currentActivity());

        ((EditText) activity.findViewById(R.id.et_setting_message)).setText("99");
        // 99 is outside the 1 to 10 range named in the expected message, so confirming it is
        // rejected.
        activity.findViewById(R.id.bt_confirm).performClick();

        // The loading tip opened by the click is closed and the presenter's message is shown.
        Dialog tip = ShadowDialog.getLatestDialog();
        // The latest dialog is the tip, not the earlier loading dialog, which is why its own text
        // is checked.
        assertTrue(tip instanceof QMUITipDialog);
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("请输入1-10之间的数字"));
        // Advances the main looper by exactly TIP_DURATION; the tip must be closed by then.
        ShadowLooper.idleMainLooper(CommonActivity.TIP_DURATION, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(tip.isShowing());

        controller.destroy();
        // After destroy, the presenter no longer holds the screen, so a late answer has no view to
        // reach.
        assertNull(activity.mPresenter.mView);
        assertFalse(activity == AppActivityManager.getInstance().currentActivity());
    }

    @Test
    public void finishActivityClosesOnlyThatScreenClass() {
        ModifySettingActivity activity = start(SettingType.SETTING_TYPE_REMIND_TIME).get();
        // No screen of class String is open, so nothing is finished.
        AppActivityManager.getInstance().finishActivity(String.class);
        assertFalse(activity.isFinishing());
        AppActivityManager.getInstance().finishActivity(ModifySettingActivity.class);
        assertTrue(activity.isFinishing());
    }
}

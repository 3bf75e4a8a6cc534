/*
 * Checks the start screens under Robolectric against BackendStandIn: where LauncherActivity sends
 * the user from saved preferences, how login handles good, wrong, empty or unreadable data, the
 * guide, and MainActivity's static handler. Each test begins with a running backend and cleared
 * SharedPref and learns which screen opened from nextScreen. Tests change the backend model or the
 * preferences between launcher runs to reach each branch.
 */
package com.renremex.catering.ui;

import static com.renremex.catering.ScreenKit.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher branches, login to the main screen, the main screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown.
        BackendStandIn.start();
        // SharedPref keeps one instance across tests
        SharedPref.getInstance(App.getAppContext()).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.CALL_PHONE");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Fills and submits the login form; callers check what followed through nextScreen or the
     * activity's state.
     */
    private static Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edittext_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        return login;
    }

    @Test
    public void loginWithSeededAccountOpensMainAndKeepsTheLogin() throws Exception {
        Activity login = login("13800000001", "123456");
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes the login screen and saves both phone and password.
        assertTrue(login.isFinishing());
        SharedPref pref = SharedPref.getInstance(App.getAppContext());
        assertEquals("13800000001", pref.getString("KEY_USER_PHONE", ""));
        assertEquals("123456", pref.getString("KEY_USER_PASSWORD", ""));
    }

    @Test
    public void wrongOrEmptyPasswordStaysOnLogin() throws Exception {
        Activity login = login("13800000001", "654321");
        // A wrong password starts nothing, leaves the button reading 登录 and saves no password.
        assertNull(nextScreen());
        assertEquals("登录", ((Button) login.findViewById(R.id.login_button_login)).getText().toString());
        assertEquals("", SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PASSWORD", ""));

        // An empty password is caught with a toast and starts nothing.
        login("13800000001", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    @Test
    public void launcherGoesToGuideThenLoginThenMainOrMaintenance() throws Exception {
        // With nothing saved, the first start goes to the guide.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent guide = nextScreen();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        SharedPref pref = SharedPref.getInstance(App.getAppContext());
        // First use done plus saved credentials log in automatically and open the main screen.
        pref.putInt("KEY_FIRST_USE", 1);
        pref.putString("KEY_USER_PHONE", "13800000001");
        pref.putString("KEY_USER_PASSWORD", "123456");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // a saved password that the server no longer takes goes to the login
        pref.putString("KEY_USER_PASSWORD", "000000");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        // Maintenance status 1 in the upgrade check sends the launcher to the maintenance screen,
        // with start and end times as extras.
        BackendStandIn.model().getAsJsonObject("checkTheUpgrade").getAsJsonObject("maintainStatusData")
                .addProperty("status", 1);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent maintain = nextScreen();
        assertEquals(MaintainActivity.class.getName(), maintain.getComponent().getClassName());
        assertTrue(maintain.hasExtra("START_TIME") && maintain.hasExtra("END_TIME"));
    }

    @Test
    public void autoLoginThatTheServerFailsGoesToTheLogin() throws Exception {
        SharedPref pref = SharedPref.getInstance(App.getAppContext());
        pref.putInt("KEY_FIRST_USE", 1);
        pref.putString("KEY_USER_PHONE", "13800000001");
        pref.putString("KEY_USER_PASSWORD", "123456");
        // the login path fails with a server error
        BackendStandIn.model().remove("users");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = nextScreen();
        // Guards a null intent, so no next screen fails as a mismatch rather than a
        // NullPointerException.
        assertEquals(LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void loginWhoseStoreCannotBeReadStaysOnLogin() throws Exception {
        // the login answers success, but its store lacks a key: the saved stores are gone by then
        BackendStandIn.model().getAsJsonArray("bizs").get(0).getAsJsonObject().remove("workingTeamId");
        // No screen follows the failed read; a later launcher run also lands on login, as nothing
        // usable was kept.
        login("13800000001", "123456");
        assertNull(nextScreen());

        SharedPref.getInstance(App.getAppContext()).putInt("KEY_FIRST_USE", 1);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void guideMarksFirstUseDoneAndOpensLogin() throws Exception {
        Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Jumps to the last page and idles so the pager builds its views.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the last page: logo, title, text, then the button
        Button enter = (Button) ((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildAt(3);
        enter.performClick();
        // Entering sets KEY_FIRST_USE to 1 and opens the login.
        assertEquals(1, SharedPref.getInstance(App.getAppContext()).getInt("KEY_FIRST_USE", 0));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void mainHandlerSwitchesTabsAndLivesOnlyWithTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(MainActivity.TAB_TALK, main.getCurrentTab());

        // handler is a static field while the screen lives; sent messages run when the main looper
        // idles. MSG_NO_WORK_TEAM switches to TAB_NIM, MSG_SHOW_TALK_TEAM back to TAB_TALK.
        MainActivity.handler.sendMessage(Message.obtain(null, MainActivity.MSG_NO_WORK_TEAM));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_NIM, main.getCurrentTab());

        MainActivity.handler.sendMessage(Message.obtain(null, MainActivity.MSG_SHOW_TALK_TEAM));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_TALK, main.getCurrentTab());

        // Destroying the screen sets the static handler back to null.
        controller.pause().stop().destroy();
        assertNull(MainActivity.handler);
    }
}

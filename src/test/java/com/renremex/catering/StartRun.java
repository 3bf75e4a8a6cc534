package com.renremex.catering;

import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as a user would (README, "Start the program"):
 * {@code mvn -q test -Dtest=StartRun}. The backend stand-in is started, the manifest's launcher
 * activity is launched in the App that the host created, and every screen the app opens (the
 * intents it fires itself) is started in turn and printed, with the taps a user makes on the way:
 * first use (guide, then login), login with the seeded account (the main screen and its tabs), a
 * second start with the saved login, and a start while the server is in maintenance.
 * Not a test of its own (its name is not one that surefire picks up unasked).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    /** The seeded account of stubs/backend/seed.json. */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    /** How long (on the app's clock) to wait for the next screen. */
    private static final long SCREEN_TIMEOUT_MS = 20000;

    /** The system's permission screen (PackageManager's hidden names). */
    private static final String ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        int port = BackendStandIn.start();
        say("backend stand-in on 127.0.0.1:" + port + " (the app's HTTP goes through it as a proxy)");
        try {
            say("== 1. first start");
            Activity screen = launch();
            screen = next(screen);
            if (screen != null && isScreen(screen, "WelcomeGuideActivity")) {
                finishGuide(screen);
                screen = next(screen);
            }
            if (screen != null && isScreen(screen, "LoginActivity")) {
                say("   logging in as " + PHONE);
                setText(screen, R.id.login_edittext_username, PHONE);
                setText(screen, R.id.login_edittext_password, PASSWORD);
                screen.findViewById(R.id.login_button_login).performClick();
                screen = next(screen);
            }
            showMain(screen);
            closeAll();

            say("== 2. second start, with the saved login");
            screen = next(launch());
            showMain(screen);
            closeAll();

            say("== 3. start while the server is in maintenance");
            JsonObject maintain = BackendStandIn.model().getAsJsonObject("checkTheUpgrade")
                    .getAsJsonObject("maintainStatusData");
            maintain.addProperty("status", 1);
            maintain.addProperty("startTime", "2020-01-01 02:00");
            maintain.addProperty("endTime", "2020-01-01 04:00");
            screen = next(launch());
            if (screen != null) {
                say("   shows: " + texts(screen.getWindow().getDecorView()));
            }
            closeAll();
        } finally {
            BackendStandIn.stop();
        }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    private Activity start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        say("-> " + type.getSimpleName());
        return controller.get();
    }

    /**
     * Lets the app run (its clock and the stand-ins' answers) until it starts another screen,
     * answers the permission sheet as a user who allows everything, and starts that screen.
     */
    private Activity next(Activity from) throws Exception {
        if (from == null) {
            return null;
        }
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < SCREEN_TIMEOUT_MS; waited += 50) {
            awaitAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answerPermissionSheet();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                answerPermissionRequest(from, intent);
            } else if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return start(intent);
            }
        }
        say("   (no further screen from " + from.getClass().getSimpleName() + ")");
        return null;
    }

    private void answerPermissionSheet() {
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        if (sheet == null || !sheet.isShowing()) {
            return;
        }
        say("   permission sheet: " + texts(sheet.getWindow().getDecorView()) + " -> 开启权限, allowed");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's permission screen, asked for with {@code requestPermissions}: every permission
     * is allowed and the answer goes back to the screen that asked (and its fragment).
     */
    private void answerPermissionRequest(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(EXTRA_PERMISSION_NAMES);
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Intent answer = new Intent()
                .putExtra(EXTRA_PERMISSION_NAMES, permissions)
                .putExtra(EXTRA_PERMISSION_RESULTS, results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Pages through the guide to its last page and taps its button. */
    private void finishGuide(Activity guide) {
        ViewPager pager = find(guide.getWindow().getDecorView(),
                v -> v instanceof ViewPager && v.getVisibility() == View.VISIBLE);
        if (pager != null && pager.getAdapter() != null) {
            while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
        Button button = find(guide.getWindow().getDecorView(),
                v -> v instanceof Button && v.getVisibility() == View.VISIBLE);
        if (button != null) {
            say("   guide read to its last page, tapping " + button.getText());
            button.performClick();
        }
    }

    private void showMain(Activity screen) {
        if (screen == null) {
            return;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        if (screen instanceof FragmentActivity) {
            List<String> tabs = new ArrayList<>();
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                tabs.add(fragment.getClass().getSimpleName());
            }
            say("   tabs: " + tabs);
        }
    }

    /** Ends the screens of this start, as when the app's process ends. */
    private void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                Activity activity = controller.get();
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                say("   (closing " + controller.get().getClass().getSimpleName() + ": " + e + ")");
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens asked for while closing are not opened
        }
    }

    private static boolean isScreen(Activity activity, String simpleName) {
        return activity.getClass().getSimpleName().equals(simpleName);
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts shown in a view tree, in order. */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ').trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}

package com.renremex.catering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renremex.catering.api.Api;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.cache.SharedPref;
import com.renremex.http.OkGo;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The view helpers that the screen tests share: running the main looper until the app's answers
 * arrive, finding views by text or type, tapping them, and logging in against the backend stand-in.
 */
public final class ScreenKit {

    /** A limit that a loaded machine does not reach; the wait ends as soon as the condition holds. */
    private static final long LIMIT_MILLIS = 120_000;

    private ScreenKit() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the HTTP and IM answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + LIMIT_MILLIS * 1_000_000;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("the condition never held");
            }
            idle();
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the HTTP calls the app sends have answered and their answers have run. */
    public static void awaitAnswers() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the app's clock, 50 ms a turn once its HTTP calls have answered, until it starts a
     * screen; null when it starts none in 10 s of app time.
     */
    public static Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            awaitAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after it has run). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the view showing the text, or its nearest parent that takes clicks (a row's holder). */
    public static void click(View root, String text) {
        tapHolder(findText(root, text), text);
    }

    private static void tapHolder(View view, String text) {
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The last view, depth first, that shows the text. */
    private static View findLastText(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findLastText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    public static TextView findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type::isInstance);
    }

    /** The first view, depth first, that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** Every text under the view, a line each. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the latest dialog, or "" when there is none. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the action of the latest dialog that shows the text (the last such view: actions follow a title). */
    public static void tapDialog(String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog");
        }
        tapHolder(findLastText(dialog.getWindow().getDecorView(), action), action);
    }

    /** Opens the screen that the intent names, as the app would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded account in at the backend stand-in and loads its stores, as the login does. */
    public static void login(String phone) throws Exception {
        OkGo.<String>get(Api.getApiPrefix() + Api.USERS_LOGIN).params("phone", phone)
                .params("state", "123456").execute().close();
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", phone);
        StoreDataCache.getInstance().fetchAllStores();
    }
}

/*
 * Exercises the app's own widgets under Robolectric inside one plain Activity that gets AppTheme
 * before setup. Each test builds a widget, drives it with synthesized touches, clicks or text, and
 * checks what its registered listeners collected in small arrays or lists. The layout test scans
 * the layout sources for these widgets and inflates each one by resource name. The pull-to-refresh
 * and side index tests settle the main looper before touching, and the date picker test reaches
 * its buttons and wheels by child position.
 */
package com.renremex.catering.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.catering.common.widget.input.emoji.QqUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own widgets: every layout that uses them inflates, and their gestures and choices
 * reach the listeners the screens set.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Recreated by setUp before every test, so no widget state carries over; each widget and
     * inflated layout uses it as context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // Set on the activity before setup() drives onCreate, so the theme is in place when views
        // are first inflated against it.
        controller.get().setTheme(com.renremex.catering.callcenter3.R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void everyLayoutUsingTheseViewsInflates() throws Exception {
        // A path relative to the working directory, so the test must run from the module folder;
        // listFiles gives null if the folder is absent, and the loop then throws a
        // NullPointerException.
        File dir = new File("src/main/res/layout");
        List<String> inflated = new ArrayList<>();
        for (File f : dir.listFiles()) {
            String xml = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
            // (?s) lets the dot cross newlines, so the pattern matches a whole multi-line XML file
            // that names any listed widget anywhere; files without one are skipped, not inflated.
            if (!xml.matches("(?s).*(common\\.widget\\.(AllOpen|Button|CircleImageView|ColorPicker|EditView"
                    + "|PullToRefreshView|RefreshLayoutView|SideIndexBar|SpreadView|scrollview|textview|imageview|input)"
                    + "|client\\.android\\.AutoScannerView).*")) {
                continue;
            }
            String name = f.getName().replace(".xml", "");
            // The id is looked up from the file name, e.g. chat_item.xml gives chat_item;
            // getIdentifier returns 0 for an unknown name.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // A throwaway LinearLayout parent supplies layout params for the root without
            // attaching it, so the returned view is the layout's own root.
            View view = LayoutInflater.from(activity).inflate(id, new LinearLayout(activity), false);
            assertNotNull(name, view);
            inflated.add(name);
        }
        // Guards against the pattern or the path matching nothing: without more than ten inflated
        // layouts the loop passing would prove little.
        assertTrue("layouts found: " + inflated, inflated.size() > 10);
    }

    /**
     * One-pointer event at x 10 and the given y, with down time and event time both now and meta
     * state 0.
     */
    private static MotionEvent event(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 10, y, 0);
    }

    /**
     * A full gesture: down, a midway move, the final move, then up at the target, so a widget
     * tracking movement sees a progression. Example: from 10 to 110 sends y 10, 60, 110, 110.
     */
    private static void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, (fromY + toY) / 2));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toY));
    }

    @Test
    public void pullingFarEnoughRefreshesOnceUntilCompleteAndShortPullDoesNot() {
        PullToRefreshListView pull = new PullToRefreshListView(activity);
        activity.setContentView(pull, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs pending main-looper work so the view is laid out before any touch reaches it.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array, so the anonymous listener can increment a counter captured from
        // this method.
        final int[] refreshes = {0};
        pull.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // 56 dp in pixels at this screen's density; drags are sized in multiples of it. At density
        // 1.0 a three-times drag covers 168 px.
        float header = 56 * activity.getResources().getDisplayMetrics().density;

        drag(pull, 10, 10 + header);           // moves the header only half as far: too short
        assertEquals(0, refreshes[0]);
        assertFalse(pull.isRefreshing());

        drag(pull, 10, 10 + header * 3);
        assertEquals(1, refreshes[0]);
        assertTrue(pull.isRefreshing());
        drag(pull, 10, 10 + header * 3);       // no new refresh while one runs
        assertEquals(1, refreshes[0]);

        // Completing clears the refreshing state and re-arms the pull, so the next long drag fires
        // a second refresh.
        pull.onRefreshComplete();
        assertFalse(pull.isRefreshing());
        drag(pull, 10, 10 + header * 3);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void sideIndexBarReportsTouchedLetterAndShowsItWhileTouched() {
        SideIndexBar bar = new SideIndexBar(activity);
        TextView dialog = new TextView(activity);
        dialog.setVisibility(View.INVISIBLE);
        LinearLayout root = new LinearLayout(activity);
        root.addView(bar, new LinearLayout.LayoutParams(40, 270));
        root.addView(dialog);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // 27 entries with '#' first, so position 0 is '#' and position 3 is 'C'.
        bar.setLetters("#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        bar.setTextDialog(dialog);
        final List<String> got = new ArrayList<>();
        bar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onChanged(String letter, int position) {
                got.add(letter + position);
            }
        });
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 35));   // 27 letters over 270 px: 10 px each
        assertEquals("C3", got.get(0));
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("C", dialog.getText().toString());
        // The move to y 5 falls in the first 10 px slot and reports '#' at 0; the up at the same
        // spot reports nothing new and hides the dialog.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5));
        assertEquals("[C3, #0]", got.toString());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void datePickerHandsBackTheChosenDateWithOrWithoutTime() {
        final List<String> got = new ArrayList<>();
        CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                got.add(time);
            }
        });
        // Without the time wheels the result holds only the date, even though the start value
        // carries a time.
        picker.showSpecificTime(false);
        picker.show("2024-02-29 18:30");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reached by position: content's first child, then its first child is the top bar, whose
        // third child is the confirm button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        bar.getChildAt(2).performClick();                  // 确定
        assertEquals("2024-02-29", got.get(0));
        // Confirming both delivers the result and dismisses the dialog.
        assertFalse(dialog.isShowing());

        picker.showSpecificTime(true);
        // The same picker and dialog, now with time wheels and a date-only start; the result shows
        // the time defaults to 00:00.
        picker.show("2023-01-31");
        // The second child of the picker's root holds the wheels; index 1 among them is the month
        // wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        NumberPicker month = (NumberPicker) wheels.getChildAt(1);
        month.setValue(2);
        bar.getChildAt(2).performClick();
        // February of 2023 has 28 days: the day wheel no longer reaches 31.
        assertEquals("2023-02-28 00:00", got.get(1));
    }

    @Test
    public void inputBarShowsSendOnlyWithTextAndDeletesWholeEmoji() {
        InputLayout input = new InputLayout(activity);
        activity.setContentView(input);
        // The emoji converter is hooked to the chat field before any text is set, so a bracketed
        // code such as [强] is replaced by its emoji as it is entered.
        QqUtils.initEmoticonsEditText(input.getEtChat());
        assertEquals(View.GONE, input.getBtnSend().getVisibility());

        input.getEtChat().setText("好[强]");
        // The emoji is a surrogate pair, two chars, so a delete from the end must remove both.
        assertEquals("好\uD83D\uDC4D", input.getEtChat().getText().toString());
        assertEquals(View.VISIBLE, input.getBtnSend().getVisibility());

        input.getEtChat().setSelection(input.getEtChat().length());
        // With the cursor at the end, delClick removes the whole emoji, not just its last char,
        // leaving only the first character.
        QqUtils.delClick(input.getEtChat());
        assertEquals("好", input.getEtChat().getText().toString());
        // Emptying the text hides the send button again.
        input.getEtChat().setText("");
        assertEquals(View.GONE, input.getBtnSend().getVisibility());
    }
}

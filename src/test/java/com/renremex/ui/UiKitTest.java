/*
 * Exercises the UI kit widgets under Robolectric the way the screens wire them: CommonAdapter rows
 * in a ListView, QMUIDialog message and checkable builders, QMUITabSegment bound to a ViewPager,
 * and every layout that names a com.renremex.ui view. The dialog tests find rows and buttons by
 * their visible text with ScreenKit.findText, click them, and then read back the listener calls or
 * the builder's checked state.
 */
package com.renremex.ui;

import static com.renremex.catering.ScreenKit.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renremex.catering.adapter.TabPageAdapter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.ui.widget.QMUITabSegment;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapter, the dialogs and the tab segment as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

    /**
     * JUnit makes a new instance for each test method, so this initialiser gives every test a
     * fresh activity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void commonAdapterShowsOneRowPerItemAndReusesRows() {
        ListView listView = new ListView(activity);
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, R.layout.item_multiple_contrast_store,
                Arrays.asList("一店", "二店")) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_store_name, item);
            }
        };
        listView.setAdapter(adapter);
        // A null convertView makes the adapter inflate a new row. Handing that row back for
        // position 1 must rebind it rather than inflate another, which assertSame checks.
        View first = adapter.getView(0, null, listView);
        assertEquals("一店", ((TextView) first.findViewById(R.id.tv_store_name)).getText().toString());
        View reused = adapter.getView(1, first, listView);
        assertSame(first, reused);
        assertEquals("二店", ((TextView) reused.findViewById(R.id.tv_store_name)).getText().toString());
        // The row's tag is also the app's own holder type, which other lists cast it to.
        assertTrue(reused.getTag() instanceof com.renremex.catering.adapter.ViewHolder);
    }

    @Test
    public void dialogActionCallsBackWithItsIndex() {
        final List<Integer> clicked = new ArrayList<>();
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("删除好友")
                .setMessage("确认删除吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog d, int index) {
                        d.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog d, int index) {
                        clicked.add(index);
                    }
                })
                .show();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), "删除").performClick();
        // The listener gets the action's position in the order the actions were added: 取消 is 0 and
        // 删除 is 1.
        assertEquals(Arrays.asList(1), clicked);
        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        // Only 取消's listener dismisses, which is why the dialog was still open to click after 删除.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkableDialogsTrackTheRowsTapped() {
        final QMUIDialog.MultiCheckableDialogBuilder multi = new QMUIDialog.MultiCheckableDialogBuilder(activity)
                .addItems(new String[]{"A店", "B店", "C店"}, null);
        // Set before show, so C店 (index 2) starts checked.
        multi.setCheckedItems(new int[]{2});
        QMUIDialog dialog = multi.show();
        findText(dialog.getWindow().getDecorView(), "A店").performClick();
        findText(dialog.getWindow().getDecorView(), "C店").performClick();
        // Taps toggle: A店 becomes checked and the preselected C店 becomes unchecked, which leaves
        // only index 0.
        assertArrayEquals(new int[]{0}, multi.getCheckedItemIndexes());

        final int[] which = {-1};
        QMUIDialog.CheckableDialogBuilder single = new QMUIDialog.CheckableDialogBuilder(activity)
                .setCheckedIndex(0)
                .addItems(new String[]{"一", "二"}, (d, w) -> which[0] = w);
        QMUIDialog singleDialog = single.show();
        findText(singleDialog.getWindow().getDecorView(), "二").performClick();
        // The click listener receives the tapped row's index as w, here 1 for 二.
        assertEquals(1, which[0]);
        // The builder records the tap as well, so getCheckedIndex moves from the preset 0 to 1.
        assertEquals(1, single.getCheckedIndex());
    }

    @Test
    public void tabSegmentAndPagerFollowEachOther() {
        ViewPager pager = new ViewPager(activity);
        // The fragment-backed adapter adds its pages to the pager by view id, so the pager needs a
        // real one.
        pager.setId(View.generateViewId());
        QMUITabSegment tabs = new QMUITabSegment(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);

        List<Fragment> pages = new ArrayList<>();
        pages.add(new Fragment());
        pages.add(new Fragment());
        tabs.addTab(new QMUITabSegment.Tab("食品")).addTab(new QMUITabSegment.Tab("服务"));
        // Builds the tab views as direct children of the segment; the later getChildAt(1) click
        // and the child count after reset rely on this.
        tabs.notifyDataChanged();
        pager.setAdapter(new TabPageAdapter(activity.getSupportFragmentManager(), pages));
        tabs.setupWithViewPager(pager, false);
        final List<String> events = new ArrayList<>();
        tabs.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                events.add("selected " + index);
            }

            @Override
            public void onTabUnselected(int index) {
                events.add("unselected " + index);
            }

            @Override
            public void onTabReselected(int index) {
                events.add("reselected " + index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        // After binding, tab 0 is selected to match the pager's first page. The listener was added
        // after that, so it heard nothing yet, as the event list below shows.
        assertEquals(0, tabs.getSelectedIndex());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedIndex());
        tabs.selectTab(0);
        // Traced order: the tab click gives unselected 0 and selected 1; moving the pager to 0
        // makes the segment follow with unselected 1 and selected 0; selecting the tab that is
        // already selected only reports reselected 0.
        assertEquals(Arrays.asList("unselected 0", "selected 1", "unselected 1", "selected 0", "reselected 0"), events);

        tabs.reset();
        // reset clears the selection to -1 and removes every tab view.
        assertEquals(-1, tabs.getSelectedIndex());
        assertEquals(0, tabs.getChildCount());
    }

    @Test
    public void everyLayoutUsingTheKitInflates() throws Exception {
        // The relative path resolves against the working directory, so this test must run from the
        // module folder.
        java.io.File dir = new java.io.File("src/main/res/layout");
        int inflated = 0;
        for (java.io.File file : dir.listFiles()) {
            String xml = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
            // A plain text search of the XML picks the layouts that contain a tag in the kit's
            // package; the others are skipped.
            if (!xml.contains("<com.renremex.ui.")) {
                continue;
            }
            String name = file.getName().replace(".xml", "");
            // The R.layout field named after the file gives its resource id. A file with no
            // matching field throws NoSuchFieldException and fails the test.
            int id = R.layout.class.getField(name).getInt(null);
            // Inflating with no parent surfaces any error in a kit view's constructor or XML
            // attributes, with the layout name as the failure message.
            assertTrue(name, android.view.LayoutInflater.from(activity).inflate(id, null) != null);
            inflated++;
        }
        // Keeps the test from passing vacuously when the folder or the filter yields no layout.
        assertTrue(inflated > 0);
    }
}

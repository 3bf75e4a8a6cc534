/*
 * Drives the dish-optimisation screens under Robolectric against BackendStandIn, which is started
 * before each test and stopped after it. Most tests log in and open DishesOptimizeActivity for
 * store 1001, passing the store id and name as extras. They then check two things: the list the
 * shared DishesOptimizeDataHelper holds, read through shown(), and the "ortData" array in the
 * backend model, read through storedIds() and ortTag(). Shot and details results are usually
 * delivered back with receiveResult instead of running those screens. The details screen is built
 * directly when its own views are under test.
 */
package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeActivity;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeImageInfoActivity;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesShotActivity;
import com.renremex.catering.ui.find.fragment.PageDishesOptimizeByTagFragment;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.utils.kit.DateKit;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Dish optimisation as the store picker opens it: the unmarked photos of store 1001 from the
 * backend stand-in, a shot photo uploaded by DishesOptimizeUploadManage, a photo deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DishesOptimizeScreensTest {

    /**
     * The store every test opens; it is sent as the "STORE_ID" extra.
     */
    private static final int STORE = 1001;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Collects the id of every object in the model's "ortData" array. Uploads and deletes are
     * checked against what the backend kept, not only against the screen.
     */
    private static List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("ortData")) {
            ids.add(element.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /**
     * The helper's list can be null before the page has loaded. Returning an empty list lets the
     * size() checks inside await lambdas report false instead of throwing.
     */
    private static List<DishesOptimizeImageBean> shown() {
        List<DishesOptimizeImageBean> list = DishesOptimizeDataHelper.getInstance().getNotTagDataList();
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void unmarkedPhotosShowAShotIsUploadedAndADeleteReachesTheStore() throws Exception {
        login("13800000001");
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        DishesOptimizeActivity activity = Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
        // the two photos nobody has marked yet, newest first
        await(() -> shown().size() == 2);
        // Index 0 must be seeded photo 5; the delete step later checks that this photo survives.
        assertEquals(5, shown().get(0).getId());

        // a photo from the shot screen goes up and joins the page
        activity.findViewById(R.id.bt_shot).performClick();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishesShotActivity.class.getName(), shot.getComponent().getClassName());
        // A real temporary file, so the upload has a path that exists and a name the stored URL
        // can be matched against.
        File photo = File.createTempFile("dish", ".jpg");
        // The bytes start with the JPEG start-of-image marker 0xFF 0xD8, followed by three more
        // bytes, so the file is small but not empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The shot screen's answer is sent back as RESULT_OK with the file paths as a string list
        // under "DATA"; the activity reads its shot paths from that extra.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, new Intent().putStringArrayListExtra("DATA", paths));
        await(() -> shown().size() == 3);
        // Keeps the last shown bean whose id is above 6. The test relies on seeded ids being 6 or
        // lower, so the match is the row the backend created for the upload. If nothing matches,
        // uploaded stays null and the next assertion throws.
        DishesOptimizeImageBean uploaded = null;
        for (DishesOptimizeImageBean bean : shown()) {
            uploaded = bean.getId() > 6 ? bean : uploaded;
        }
        // The uploader name recorded for the new photo must be the logged-in account's name.
        assertEquals("王店长", uploaded.getUserName());
        // Tag 0 is what the unmarked list holds, which is why the upload joins this page.
        assertEquals(0, uploaded.getTag());
        // The stored URL ends with the temp file's name, so the upload kept the local file name.
        assertTrue(uploaded.getOrtPhotoUrl().endsWith(photo.getName()));
        assertTrue(storedIds().contains(uploaded.getId()));

        // delete after confirming
        activity.deleteData(uploaded);
        tapDialog("确认删除");
        await(() -> shown().size() == 2);
        // Only the uploaded row is gone from the backend; seeded photo 5 is still stored.
        assertTrue(!storedIds().contains(uploaded.getId()));
        assertTrue(storedIds().contains(5));
    }

    @Test
    public void aShotPhotoIsUploadedAfterOneWhoseFileIsGone() throws Exception {
        login("13800000001");
        DishesOptimizeActivity activity = openScreen();
        await(() -> shown().size() == 2);

        activity.findViewById(R.id.bt_shot).performClick();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        File gone = File.createTempFile("dish", ".jpg");
        // Creating a temp file and deleting it gives a path that is certain not to exist.
        gone.delete();
        File photo = File.createTempFile("dish", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        // The missing file comes first, so the upload has to get past it to reach the real photo.
        // A size of 3 then means exactly one photo was added.
        paths.add(gone.getPath());
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, new Intent().putStringArrayListExtra("DATA", paths));
        await(() -> shown().size() == 3);
    }

    @Test
    public void aPhotosTagIsEditedOnItsDetailsAndReachesTheStore() throws Exception {
        login("13800000001");
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        DishesOptimizeActivity activity = Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
        await(() -> shown().size() == 2);
        activity.enterInfoUi(shown().get(0));
        // enterInfoUi starts the details screen for a result; its intent is taken from the shadow
        // and used to build that screen.
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DishesOptimizeImageInfoActivity.class.getName(), details.getComponent().getClassName());
        DishesOptimizeImageInfoActivity info =
                Robolectric.buildActivity(DishesOptimizeImageInfoActivity.class, details).setup().get();
        ViewPager pager = info.findViewById(R.id.view_pager);
        // Pages are tagged with their position as a string, so the current page is found through
        // the pager's current item.
        View page = pager.findViewWithTag(String.valueOf(pager.getCurrentItem()));
        // The first unmarked photo has no dish name, so the empty-name string resource is shown.
        assertEquals(info.getString(R.string.empty_dishes_name),
                ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        // the tag menu of the unmarked photo marks its leftovers as "很多": the stand-in keeps it
        click(page, info.getString(R.string.common_unmark));
        tapDialog("很多");
        // The option chosen in the dialog must be stored on photo 5, the first photo shown, as tag
        // 2.
        await(() -> ortTag(5) == 2);
        await(() -> {
            // The page may not exist yet while the adapter refreshes, so a missing page simply
            // means another poll.
            View shownPage = pager.findViewWithTag(String.valueOf(pager.getCurrentItem()));
            return shownPage != null && "很多".equals(((TextView) shownPage.findViewById(R.id.tv_tag)).getText().toString());
        });
    }

    @Test
    public void theWeeksPhotosAreGroupedByCustomerOnRequest() throws Exception {
        // two of the seeded photos were taken yesterday, by two people, of two dishes
        String yesterday = DateKit.getYmd(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        // Only the first two "ortData" entries are moved into the past week; the model is changed
        // before login so the first load sees them.
        for (int i = 0; i < 2; i++) {
            BackendStandIn.model().getAsJsonArray("ortData").get(i).getAsJsonObject()
                    .addProperty("localTime", yesterday + " 13:00:00");
        }
        login("13800000001");
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        DishesOptimizeActivity activity = Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Searching from the root view covers the whole window, not only the pager's page.
        View week = activity.findViewById(R.id.tv_sort_user_name).getRootView();
        // Before the toggle, rows are grouped by dish, each with its total.
        await(() -> texts(week).contains("酸菜鱼 (总计：1"));

        // After the toggle, the same photos are regrouped by person: two people, one photo each.
        click(week, "按顾客");
        String shown = texts(week);
        assertTrue(shown, shown.contains("王店长 (总计：1") && shown.contains("李服务员 (总计：1"));
    }

    @Test
    public void deletingTheLastPhotoOnItsDetailsLeavesTheDeleteButtonHarmless() throws Exception {
        login("13800000001");
        DishesOptimizeActivity activity = openScreen();
        // the page's own answer, not a list the shared helper still holds
        awaitAnswers();
        assertEquals(2, shown().size());
        activity.enterInfoUi(shown().get(0));
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        DishesOptimizeImageInfoActivity info =
                Robolectric.buildActivity(DishesOptimizeImageInfoActivity.class, details).setup().get();

        // Two confirmed deletes empty the list: 2 photos become 1, then 0. expected copies the
        // loop variable because the lambda needs an effectively final value.
        for (int left = 1; left >= 0; left--) {
            int expected = left;
            tap(info.findViewById(R.id.bt_delete));
            tapDialog("确认删除");
            await(() -> shown().size() == expected);
        }
        // A third tap with nothing left must not throw, and the pager's adapter must report zero
        // pages.
        tap(info.findViewById(R.id.bt_delete));
        assertEquals(0, ((ViewPager) info.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void anEmployeesRowLeavesTheUnmarkedPageWithTheirLastUnmarkedPhoto() throws Exception {
        login("13800000001");
        DishesOptimizeActivity activity = openScreen();
        ListView rows = null;
        // Scans the activity's fragments for the by-tag page and keeps the last match's list; rows
        // stays null if none is present.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            rows = page instanceof PageDishesOptimizeByTagFragment ? page.getView().findViewById(R.id.lv_data) : rows;
        }
        // A final copy of rows, so the lambda can capture it.
        ListView shownRows = rows;
        // One row means both unmarked photos belong to a single employee.
        await(() -> shownRows.getAdapter() != null && shownRows.getAdapter().getCount() == 1);
        assertEquals(2, shown().size());

        // both of 李服务员's unmarked photos come back marked from their details
        for (DishesOptimizeImageBean bean : new ArrayList<>(shown())) {
            activity.enterInfoUi(bean);
            Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
            bean.setOrtPhotoName("红烧肉");
            bean.setTag(2);
            // Result code 1 with the edited bean under "DATA" is how the details screen's answer
            // is sent back here.
            shadowOf(activity).receiveResult(details, 1, new Intent().putExtra("DATA", bean));
        }
        assertEquals(0, shown().size());
        // Once the employee has no unmarked photos left, their row is gone from the by-tag page.
        assertEquals(0, rows.getAdapter().getCount());
    }

    /**
     * Opens the dish screen for STORE with the same two extras the inline tests use.
     */
    private static DishesOptimizeActivity openScreen() {
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        return Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
    }

    /**
     * Returns the tag of the "ortData" entry with this id, or -1 if there is none. An await on a
     * real tag value then keeps waiting rather than failing on a null.
     */
    private static int ortTag(int id) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("ortData")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject().get("tag").getAsInt();
            }
        }
        return -1;
    }
}

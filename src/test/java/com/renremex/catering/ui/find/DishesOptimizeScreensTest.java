package com.renremex.catering.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeActivity;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeImageInfoActivity;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesShotActivity;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.ui.user.presenter.RegisterPresenter;
import com.renremex.catering.ui.user.view.RegisterView;
import com.renremex.catering.callcenter3.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dish optimisation as the store picker opens it: the unmarked photos of store 1001 from the
 * backend stand-in, a shot photo uploaded by DishesOptimizeUploadManage, a photo deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DishesOptimizeScreensTest {

    private static final int STORE = 1001;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // last first: a dialog's actions come after its title
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("ortData")) {
            ids.add(element.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private static List<DishesOptimizeImageBean> shown() {
        List<DishesOptimizeImageBean> list = DishesOptimizeDataHelper.getInstance().getNotTagDataList();
        return list == null ? new ArrayList<>() : list;
    }

    private static void login() throws InterruptedException {
        final boolean[] done = {false};
        new RegisterPresenter(new RegisterView() {
            @Override
            public void registerDone() {
                done[0] = true;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        }).login(App.getAppContext(), "13800000001", "123456");
        await(() -> done[0]);
    }

    @Test
    public void unmarkedPhotosShowAShotIsUploadedAndADeleteReachesTheStore() throws Exception {
        login();
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        DishesOptimizeActivity activity = Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
        // the two photos nobody has marked yet, newest first
        await(() -> shown().size() == 2);
        assertEquals(5, shown().get(0).getId());

        // a photo from the shot screen goes up and joins the page
        activity.findViewById(R.id.bt_shot).performClick();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishesShotActivity.class.getName(), shot.getComponent().getClassName());
        File photo = File.createTempFile("dish", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, new Intent().putStringArrayListExtra("DATA", paths));
        await(() -> shown().size() == 3);
        DishesOptimizeImageBean uploaded = null;
        for (DishesOptimizeImageBean bean : shown()) {
            uploaded = bean.getId() > 6 ? bean : uploaded;
        }
        assertEquals("王店长", uploaded.getUserName());
        assertEquals(0, uploaded.getTag());
        assertTrue(uploaded.getOrtPhotoUrl().endsWith(photo.getName()));
        assertTrue(storedIds().contains(uploaded.getId()));

        // delete after confirming
        activity.deleteData(uploaded);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "确认删除").performClick();
        await(() -> shown().size() == 2);
        assertTrue(!storedIds().contains(uploaded.getId()));
        assertTrue(storedIds().contains(5));
    }

    @Test
    public void aPhotosTagIsEditedOnItsDetailsAndReachesTheStore() throws Exception {
        login();
        Intent intent = new Intent(App.getAppContext(), DishesOptimizeActivity.class);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        DishesOptimizeActivity activity = Robolectric.buildActivity(DishesOptimizeActivity.class, intent).setup().get();
        await(() -> shown().size() == 2);
        activity.enterInfoUi(shown().get(0));
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DishesOptimizeImageInfoActivity.class.getName(), details.getComponent().getClassName());
        DishesOptimizeImageInfoActivity info =
                Robolectric.buildActivity(DishesOptimizeImageInfoActivity.class, details).setup().get();
        ViewPager pager = info.findViewById(R.id.view_pager);
        View page = pager.findViewWithTag(String.valueOf(pager.getCurrentItem()));
        assertEquals(info.getString(R.string.empty_dishes_name),
                ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        // the tag menu marks the photo's leftovers as "很多": the stand-in keeps it
        page.findViewById(R.id.tv_tag).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "很多").performClick();
        await(() -> ortTag(5) == 2);
        await(() -> {
            View shownPage = pager.findViewWithTag(String.valueOf(pager.getCurrentItem()));
            return shownPage != null && "很多".equals(((TextView) shownPage.findViewById(R.id.tv_tag)).getText().toString());
        });
    }

    private static int ortTag(int id) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("ortData")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject().get("tag").getAsInt();
            }
        }
        return -1;
    }
}

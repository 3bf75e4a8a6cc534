/*
 * Logs the seed user into BackendStandIn with a second, not yet authorised store added, and
 * empties the local store table. It then checks what StoreDataCache.fetchAllStores writes there
 * and how the cache's queries filter and order the rows.
 */
package com.renremex.catering.app.itk;

import static com.renremex.catering.ScreenKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renremex.catering.api.Api;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.http.OkGo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreDataCacheTest {

    private static final String PHONE = "13800000001";

    @Before
    public void logIntoBackend() throws Exception {
        BackendStandIn.start();
        // a second store of the seed user that is not yet authorised
        JsonObject biz = BackendStandIn.model().getAsJsonArray("bizs").get(0).getAsJsonObject().deepCopy();
        // A copy of the first seeded store with a new id and bizType 3; the assertions below read
        // it back as TYPE_STORE_NOT_AUTH.
        biz.addProperty("bizId", 1002);
        biz.addProperty("bizName", "加盟店");
        biz.addProperty("bizType", 3);
        BackendStandIn.model().getAsJsonArray("bizs").add(biz);
        // Adds the new id to the first user's bizIds, next to the seeded store.
        BackendStandIn.model().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("bizIds").add(1002);
        // The login runs synchronously and only its response is closed. The phone is then saved
        // under KEY_USER_PHONE, as ScreenKit.login does.
        OkGo.<String>get(Api.getApiPrefix() + Api.USERS_LOGIN).params("phone", PHONE).params("state", "123456")
                .execute().close();
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", PHONE);
        // Each test starts from an empty store table, so rows left by an earlier test do not
        // count.
        RealmHelper helper = new RealmHelper();
        helper.deleteAllStore();
        helper.close();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void fetchAllStoresFillsTheStoreTableFromTheServer() throws Exception {
        StoreDataCache cache = StoreDataCache.getInstance();
        cache.fetchAllStores();
        // The table is filled after the fetch answers, so await runs the main looper until both
        // stores are in it.
        await(() -> cache.getAllStores(true).size() >= 2);

        List<Store> all = cache.getAllStores(true);
        assertEquals(2, all.size());
        // higher store type first
        assertEquals(1002, all.get(0).getStoreId());
        assertEquals(StoreType.TYPE_STORE_NOT_AUTH, all.get(0).getStoreType());
        assertEquals(PHONE, all.get(1).getStorePhone());
        assertEquals("biz1001", all.get(1).getNimAccount());

        // With false, only store 1001 is returned; 1002 is also not found by getStoreById.
        List<Store> own = cache.getAllStores(false);
        assertEquals(1, own.size());
        assertEquals("示范餐厅", own.get(0).getStoreName());
        assertEquals(1, cache.getAllLinkStores(false).size());
        assertTrue(cache.isStoreOwner(1001));
        assertFalse(cache.isStoreSub(1001));
        assertNull(cache.getStoreById(1002));
    }

    @Test
    public void fetchAllStoresKeepsTheOtherStoresWhenOneOwnedStoreIsMalformed() throws Exception {
        // a second owned store whose station status is not a number
        JsonObject biz = BackendStandIn.model().getAsJsonArray("bizs").get(0).getAsJsonObject().deepCopy();
        biz.addProperty("bizId", 1003);
        // A string where a number is expected. The test expects only this store to be skipped,
        // while 1002 and 1001 are still stored, with 1002 first.
        biz.addProperty("anchorStatus", "online");
        BackendStandIn.model().getAsJsonArray("bizs").add(biz);
        BackendStandIn.model().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("bizIds").add(1003);

        StoreDataCache cache = StoreDataCache.getInstance();
        cache.fetchAllStores();
        await(() -> cache.getAllStores(true).size() >= 2);
        List<Store> all = cache.getAllStores(true);
        assertEquals(2, all.size());
        assertEquals(1002, all.get(0).getStoreId());
        assertEquals(1001, all.get(1).getStoreId());
    }
}

/*
 * Checks RealmHelper's store, station, notification, login and question-title tables. Almost every
 * call uses a fresh RealmHelper, so each test checks that one instance's writes are visible to the
 * next. Only the store and station tables are emptied before each test. The login and
 * question-title tests clear their own rows first, and the notification test relies on ids being
 * replaced on a second insert.
 */
package com.renremex.catering.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renremex.catering.app.App;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.table.LoginData;
import com.renremex.catering.cache.db.table.Notification;
import com.renremex.catering.cache.db.table.QuestionTitleData;
import com.renremex.catering.cache.db.table.Station;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.constant.StoreType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RealmHelper over the Realm set up by App: what one helper writes, the next one reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    /**
     * Empties stores and stations before each test and closes the helper, so sizes such as 2 or 3
     * count only rows added in that test.
     */
    @Before
    public void emptyTables() {
        RealmHelper helper = new RealmHelper();
        helper.deleteAllStore();
        helper.deleteAllStation();
        helper.close();
    }

    /**
     * Builds an unsaved Store with just id, name and type set.
     */
    private static Store store(int id, String name, int type) {
        Store store = new Store();
        store.setStoreId(id);
        store.setStoreName(name);
        store.setStoreType(type);
        return store;
    }

    /**
     * Builds an unsaved Station named "分店" plus its id.
     */
    private static Station station(int id, int storeId, int status) {
        Station station = new Station();
        station.setStationId(id);
        station.setStoreId(storeId);
        station.setStationName("分店" + id);
        station.setStationStatus(status);
        return station;
    }

    @Test
    public void storesAreStoredFoundUpdatedAndDeleted() {
        new RealmHelper().addStores(Arrays.asList(store(1, "一号店", StoreType.TYPE_STORE_OWNER), store(2, "二号店", StoreType.TYPE_STORE_SUB)));
        new RealmHelper().updateStoreName(2, "新二号店");
        // Sets store 2's link status to 1 and stores "biz2", which getStoreNimStatus returns
        // below.
        new RealmHelper().updateStoreStatus(2, 1, "biz2");

        RealmHelper reader = new RealmHelper();
        assertEquals("新二号店", reader.selectStoreById(2).getStoreName());
        // Store 3 was never added, so the lookup returns null rather than throwing.
        assertNull(reader.selectStoreById(3));
        List<Store> all = reader.selectAllStore();
        reader.close();
        // the list is detached: changing it writes nothing
        all.get(0).setStoreName("改");
        // The stored first store still reads "一号店" after the detached copy was renamed.
        assertEquals("一号店", new RealmHelper().selectAllStore().get(0).getStoreName());

        assertEquals(1, new RealmHelper().getStoreLinkStatus(2));
        // For a missing store id the link status reads 0 and, below, the other status reads as an
        // empty string.
        assertEquals(0, new RealmHelper().getStoreLinkStatus(3));
        assertEquals("biz2", new RealmHelper().getStoreNimStatus(2));
        assertEquals("", new RealmHelper().getStoreNimStatus(3));

        // Only store 2 is left after store 1 is deleted.
        new RealmHelper().deleteStore(1);
        List<Store> left = new RealmHelper().selectAllStore();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getStoreId());
    }

    @Test
    public void stationsAreSelectedByStoreAndLinkStatus() {
        new RealmHelper().addStations(Arrays.asList(station(11, 1, 1), station(12, 1, 0), station(21, 2, 1)));
        // Station 12 goes from status 0 to 1, so all three stations now have status 1.
        new RealmHelper().updateStationStatus(12, 1);
        new RealmHelper().updateStationName(21, "南门");

        // Only stations 11 and 12 belong to store 1.
        assertEquals(2, new RealmHelper().selectAllStation(1).size());
        // All three stations count as linked, across both stores, after the update above.
        assertEquals(3, new RealmHelper().selectAllLinkStation().size());
        assertEquals("南门", new RealmHelper().selectStationById(21).getStationName());

        // Removes both of store 1's stations, leaving only station 21.
        new RealmHelper().deleteAllStationByStore(1);
        List<Station> left = new RealmHelper().selectAllStation();
        assertEquals(1, left.size());
        assertEquals(21, left.get(0).getStationId());
        new RealmHelper().deleteStation(21);
        assertEquals(0, new RealmHelper().selectAllStation().size());
    }

    @Test
    public void notificationsAreThoseOfTheSavedPhone() {
        // Saves the phone under KEY_USER_PHONE; selectAllNotification returns only notifications
        // carrying this phone.
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", "13900000001");
        for (long id = 1; id <= 3; id++) {
            Notification notification = new Notification();
            notification.setId(id);
            // Ids 1 and 2 get the saved phone and id 3 gets another, so two of three match.
            notification.setPhone(id == 3 ? "13900000002" : "13900000001");
            notification.setContent("通知" + id);
            new RealmHelper().addNotification(notification);
        }
        assertEquals(2, new RealmHelper().selectAllNotification().size());

        new RealmHelper().deleteNotification(1);
        // Id 99 does not exist; deleting it must not throw or touch other rows.
        new RealmHelper().deleteNotification(99);
        List<Notification> left = new RealmHelper().selectAllNotification();
        assertEquals(1, left.size());
        assertEquals("通知2", left.get(0).getContent());
    }

    @Test
    public void loginRecordsAreAddedAndDeletedById() {
        // The login table is not emptied in emptyTables, so rows from earlier runs are removed
        // here first.
        for (LoginData old : new RealmHelper().selectAllLoginData()) {
            new RealmHelper().deleteLoginData(old.getId());
        }
        for (long id = 1; id <= 2; id++) {
            LoginData loginData = new LoginData();
            loginData.setId(id);
            // Gives phones "13800000001" and "13800000002".
            loginData.setPhone("1380000000" + id);
            new RealmHelper().addLoginData(loginData);
        }
        new RealmHelper().deleteLoginData(1);
        List<LoginData> left = new RealmHelper().selectAllLoginData();
        assertEquals(1, left.size());
        assertEquals("13800000002", left.get(0).getPhone());
    }

    @Test
    public void questionTitlesComeSortedByProblemIdPerStore() {
        // Clears both stores' titles first, since emptyTables leaves this table alone.
        new RealmHelper().deleteQuestionTitleDataByStore(7);
        new RealmHelper().deleteQuestionTitleDataByStore(8);
        List<QuestionTitleData> titles = new ArrayList<>();
        for (int problemId : new int[]{3, 1, 2}) {
            QuestionTitleData title = new QuestionTitleData();
            // Problem 2 goes to store 8, and problems 3 and 1 go to store 7 in that order.
            title.setStoreId(problemId == 2 ? 8 : 7);
            title.setProblemId(problemId);
            titles.add(title);
        }
        new RealmHelper().addQuestionTitleData(titles);

        List<QuestionTitleData> store7 = new RealmHelper().selectAllQuestionTitleDataByStore(7);
        assertEquals(2, store7.size());
        // Problem 3 was inserted before problem 1 but comes back second, so the result is in
        // problem-id order.
        assertEquals(1, store7.get(0).getProblemId());
        assertEquals(3, store7.get(1).getProblemId());

        new RealmHelper().deleteQuestionTitleDataByStore(7);
        assertEquals(0, new RealmHelper().selectAllQuestionTitleDataByStore(7).size());
        // Deleting store 7's titles leaves store 8's single title.
        assertEquals(1, new RealmHelper().selectAllQuestionTitleDataByStore(8).size());
    }
}

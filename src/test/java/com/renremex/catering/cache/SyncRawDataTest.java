/*
 * Runs SyncRawData.syncData against BackendStandIn, whose model serves a "syncRecords" object
 * holding a "rawData" array. The first test checks that all 60 records end up in the StoreRawData
 * table and can be read back by day through RealmHelper. The second leaves the cmd field out of
 * one record and checks that syncData still returns. BackendStandIn is started inside each test
 * and stopped after it, so each test loads its own records.
 */
package com.renremex.catering.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.StoreRawData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncRawDataTest {

    /**
     * Runs after every test, so the next test's start begins without the previous test's model or
     * server.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void syncDataPagesNewCallDataIntoTheStoreTable() throws Exception {
        BackendStandIn.start();
        // more records than one page of the server holds, service ids falling as ids rise
        JsonArray records = new JsonArray();
        // Sixty records; serviceId is 1000 minus id, so id 1 has "999" and id 60 has "940".
        for (int id = 1; id <= 60; id++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("bizId", 3001);
            record.addProperty("deviceName", "A" + id);
            record.addProperty("deviceTypeId", 1);
            record.addProperty("serviceId", String.valueOf(1000 - id));
            record.addProperty("deviceRegion", 1);
            record.addProperty("cmd", 101);
            record.addProperty("localTime", "2020-01-02 10:00:00");
            records.add(record);
        }
        JsonObject sync = new JsonObject();
        sync.add("rawData", records);
        BackendStandIn.model().add("syncRecords", sync);

        SyncRawData.getInstance().syncData(3001);

        // The highest stored data id for biz 3001 is 60, the last record's id, so every page was
        // stored and none was dropped.
        assertEquals(60, new RealmHelper().selectMaxDataId(3001));
        List<StoreRawData> rows = new RealmHelper().selectRawData(3001, "2020-01-02 00:00:00", "2020-01-02 23:59:59");
        assertEquals(60, rows.size());
        // "940" belongs to id 60, which has the largest id and the smallest service id. The first
        // row of the day's query is therefore that record.
        assertEquals("940", rows.get(0).getServiceId());
        // All records carry 2020-01-02 10:00:00, so a window on the next day finds none.
        assertEquals(0, new RealmHelper().selectRawData(3001, "2020-01-03 00:00:00", "2020-01-03 23:59:59").size());
    }

    @Test
    public void syncDataEndsWhenAPageWithMoreToComeDoesNotParse() throws Exception {
        BackendStandIn.start();
        // more records than one page holds, the first one without its cmd
        JsonArray records = new JsonArray();
        for (int id = 1; id <= 60; id++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("bizId", 3002);
            record.addProperty("deviceName", "A" + id);
            record.addProperty("deviceTypeId", 1);
            record.addProperty("serviceId", String.valueOf(id));
            record.addProperty("deviceRegion", 1);
            // Only id 1 lacks cmd; ids 2 to 60 carry 101.
            if (id > 1) {
                record.addProperty("cmd", 101);
            }
            record.addProperty("localTime", "2020-01-02 10:00:00");
            records.add(record);
        }
        JsonObject sync = new JsonObject();
        sync.add("rawData", records);
        BackendStandIn.model().add("syncRecords", sync);

        // syncData runs on its own thread so that a sync which never finishes cannot hang the
        // test. join waits at most 10,000 ms, and the thread must have ended by then.
        Thread sync3002 = new Thread(() -> SyncRawData.getInstance().syncData(3002));
        sync3002.start();
        sync3002.join(10_000);
        assertFalse(sync3002.isAlive());
    }
}

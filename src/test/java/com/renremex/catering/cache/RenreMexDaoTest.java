/*
 * Checks RenreMexDao against one shared database: stores inserted for two users, read back per
 * user in name order, renamed and deleted by store id. Each query result goes through storeNames,
 * which reads the store-name column row by row and closes the cursor.
 */
package com.renremex.catering.cache;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.renremex.catering.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenreMexDaoTest {

    /**
     * Moves the cursor through every row, collects each store name in query order and closes the
     * cursor, so the assertions compare plain lists.
     */
    private static List<String> storeNames(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex(RenreMexDao.COLUMN_STORE_NAME)));
        }
        cursor.close();
        return names;
    }

    @Test
    public void storesAreKeptPerUserSortedByNameAndRenamedAndDeletedById() {
        RenreMexDao dao = new RenreMexDao(App.getAppContext());
        dao.insertStore("u1", "12", "b店", "1");
        dao.insertStore("u1", "11", "a店", "1");
        dao.insertStore("u2", "13", "c店", "1");

        // "a店" is inserted after "b店" but read first, so the expected list is in name order; u2's
        // "c店" is left out.
        assertEquals(List.of("a店", "b店"), storeNames(dao.selectStoreToUserId("u1")));

        // Renames by store id "11", so "a店" becomes "z店" and now sorts after "b店".
        dao.updateStoreName("z店", "11");
        assertEquals(List.of("b店", "z店"), storeNames(dao.selectStoreToUserId("u1")));

        dao.deleteStoreToStoreId("12");
        assertEquals(List.of("z店"), storeNames(dao.selectStoreToUserId("u1")));
        // selectStoreToId takes the int 13, while the store was inserted with the string "13".
        assertEquals(List.of("c店"), storeNames(dao.selectStoreToId(13)));
    }
}

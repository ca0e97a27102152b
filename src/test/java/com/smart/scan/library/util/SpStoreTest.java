/*
 * Checks SpStore's table-scoped preferences and the app classes stored in them: launch stats, a
 * list of objects, the calendar-remind cache and push tags. setUp initialises AppGlobal and
 * SpStore on the Robolectric application before each test.
 */
package com.smart.scan.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.book.keep.push.PushTagStore;
import com.book.keep.remind.calendar.CalendarRemindCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bill2.LaunchStats;

@RunWith(RobolectricTestRunner.class)
public class SpStoreTest {

    static class Item {
        String name;
        int cate;

        Item(String name, int cate) {
            this.name = name;
            this.cate = cate;
        }
    }

    @Before
    public void setUp() {
        // Both are initialised before any store is used; the stores below read through SpStore.
        AppGlobal.init(RuntimeEnvironment.getApplication());
        SpStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesStayInTheirTable() {
        // One value goes in a named table and one in the table the two-argument form uses, so the
        // checks below show that a key does not leak between tables.
        SpStore.putString("table_a", "key", "a");
        SpStore.putBoolean("key_flag", true);

        assertEquals("a", SpStore.getString("table_a", "key", "none"));
        assertEquals("none", SpStore.getString("table_b", "key", "none"));
        assertEquals("none", SpStore.getString("key", "none"));
        assertEquals(false, SpStore.getBoolean("table_a", "key_flag", false));
    }

    @Test
    public void firstLaunchTimeIsKeptInItsTable() {
        // A time is put in the launch table first; recordFirstLaunch must keep it rather than
        // overwrite it, so 5 is read back.
        SpStore.putLong("launch", "key_first_launch_time", 5L);

        LaunchStats.INSTANCE.recordFirstLaunch();

        assertEquals(5L, LaunchStats.INSTANCE.getFirstLaunchTime());
    }

    @Test
    public void listRoundTripsAsArrayList() {
        // The list is stored and read back by element class; the result must be a real ArrayList
        // with its fields restored.
        SpStore.putList("table_config", "key_items", Arrays.asList(new Item("餐饮", 1001), new Item("工资", 2001)));

        List<Item> items = SpStore.getList("table_config", "key_items", Item.class);

        assertEquals(ArrayList.class, items.getClass());
        assertEquals("工资", items.get(1).name);
        assertEquals(2001, items.get(1).cate);
        // A list never stored reads as null, not as an empty list.
        assertNull(SpStore.getList("table_other", "key_items", Item.class));
    }

    @Test
    public void jsonStoresRoundTripThroughDebugStrings() {
        // New instances for the write and the read show that the data lives in the preferences,
        // not in the object.
        new CalendarRemindCache().put(7, "event-7");
        assertEquals("event-7", new CalendarRemindCache().get(7));

        Set<String> tags = new HashSet<>(Arrays.asList("remind_0800", "vip"));
        new PushTagStore().addTags(tags);
        assertEquals(tags, new PushTagStore().getTags());
    }

    @Test
    public void brokenJsonReadsAsEmpty() {
        // Broken JSON is written under the key the calendar cache reads; reading must give null
        // instead of throwing.
        SpStore.putString("key_calendar_remind_K_V", "{not json");

        assertNull(new CalendarRemindCache().get(7));
    }
}

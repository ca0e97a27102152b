/*
 * Drives CalendarReminder against TestCalendarProvider, registered under the com.android.calendar
 * authority, so the inserted calendars, events and reminders rows can be read back directly. Two
 * adds check that only one calendar row results, that an event ends ten minutes after its start
 * and that its alert fires at 0 minutes. The deletes check removal by title and that an empty
 * title removes nothing.
 */
package calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Reminder events in the device calendar, as RemindManager adds and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {

    @Test
    public void eventsGoToOneAppCalendarWithAnAlertAndAreDeletedByTitle() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobal.init(app);
        AppRuntime.setApplication(app);
        TestCalendarProvider provider = Robolectric.setupContentProvider(TestCalendarProvider.class, "com.android.calendar");

        CalendarReminder.addCalendarEvent(app, "萌兔记账09:00", "记得每日记账哦", 3_600_000L, 0);
        CalendarReminder.addCalendarEvent(app, "萌兔记账20:30", "记得每日记账哦", 7_200_000L, 0);

        // the calendar is made on the first add and found on the second
        assertEquals(1, provider.tables.get("calendars").size());
        ContentValues event = provider.tables.get("events").values().iterator().next();
        // With a start of 3,600,000 ms the expected end is 3,600,000 + 600,000 = 4,200,000 ms. The
        // first value of the LinkedHashMap table is the first event inserted.
        assertEquals(3_600_000L + 10 * 60 * 1000, (long) event.getAsLong("dtend"));
        ContentValues alert = provider.tables.get("reminders").values().iterator().next();
        assertEquals(0, (int) alert.getAsInteger("minutes"));

        CalendarReminder.deleteCalendarEvent(app, "萌兔记账09:00");
        assertEquals(Collections.singletonList("萌兔记账20:30"), provider.eventTitles());
        // an empty title deletes nothing
        CalendarReminder.deleteCalendarEvent(app, "");
        assertEquals(1, provider.eventTitles().size());
    }
}

/*
 * Checks NoticeConverter's conversions among server NoticeEntity rows, RemindBean items and
 * AlarmTime alarms, plus the hour and minute lists the time picker shows. The tests cover the
 * round trip of a reminder through entity and bean, and the dropping of null or malformed
 * entities. They also cover alarm request codes taken from each bean's alarmId, and null or
 * out-of-range input.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.alarm.AlarmTime;

import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.entity.NoticeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The converter's rules, called as the reminder presenters, RemindManager and the picker call them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeConverterTest {

    /**
     * Builds an entity in the server's form: noticeTime as HH:mm and noticeSwitch 1 for on, 0 for
     * off.
     */
    private static NoticeEntity notice(int id, String time, int on) {
        NoticeEntity entity = new NoticeEntity();
        entity.id = id;
        entity.noticeTime = time;
        entity.noticeSwitch = on;
        return entity;
    }

    @Test
    public void pickerColumnsIndexHourAndHalfHour() {
        List<String> hours = NoticeConverter.getHourList();
        List<String> minutes = NoticeConverter.getMinuteList();
        assertEquals(24, hours.size());
        assertEquals("20", hours.get(20));
        // Minutes come only in half-hour steps, so the picker offers 24 × 2 = 48 times.
        assertEquals(Arrays.asList("00", "30"), minutes);
        assertEquals("20:30", NoticeConverter.formatTime(20, 30));
    }

    @Test
    public void serverNoticesRoundTripAndTheirAlarmFindsThemWithDistinctCodes() {
        RemindBean morning = new RemindBean();
        morning.id = 7;
        morning.hour = 9;
        morning.alive = true;
        NoticeEntity sent = NoticeConverter.toNoticeEntity(morning);
        assertEquals("09:00", sent.noticeTime);
        assertEquals(1, sent.noticeSwitch);
        assertEquals(NoticeConverter.toPushTag(9, 0), sent.pushTag);

        // Of the five entries only the first two survive: the null, the hour 25 and the empty time
        // are all dropped, and the order of the rest is kept.
        ArrayList<RemindBean> beans = NoticeConverter.toRemindBeans(
                Arrays.asList(sent, notice(8, "20:30", 0), null, notice(9, "25:00", 1), notice(10, "", 1)));
        assertEquals(2, beans.size());
        RemindBean first = beans.get(0);
        RemindBean second = beans.get(1);
        assertTrue(first.alive);
        assertEquals(9, first.hour);
        assertFalse(second.alive);
        assertEquals(20, second.hour);
        assertEquals(30, second.minute);

        AlarmTime firstAlarm = NoticeConverter.toAlarmTime(first);
        AlarmTime secondAlarm = NoticeConverter.toAlarmTime(second);
        // The alarm's request code equals the bean's alarmId, so two reminders get distinct codes.
        assertEquals(first.alarmId, firstAlarm.getRequestCode());
        assertEquals(second.alarmId, secondAlarm.getRequestCode());
        assertNotEquals(firstAlarm.getRequestCode(), secondAlarm.getRequestCode());
        assertEquals(2, NoticeConverter.convert(Arrays.asList(sent, notice(8, "20:30", 0))).size());
    }

    @Test
    public void aNewReminderGetsItsAlarmIdWhenScheduled() {
        RemindBean created = new RemindBean();
        created.id = 12;
        created.hour = 21;
        AlarmTime time = NoticeConverter.toAlarmTime(created);
        // Calling toAlarmTime fills alarmId on the bean itself, here with its id 12.
        assertEquals(12, created.alarmId);
        assertEquals(12, time.getRequestCode());
        assertEquals(21, time.getHour());
    }

    @Test
    public void invalidInputGivesNoEntityAndAnUnschedulableTime() {
        RemindBean bad = new RemindBean();
        // Hour 24 is out of range: valid hours are 0 to 23, matching the picker's 24 entries.
        bad.hour = 24;
        assertNull(NoticeConverter.toNoticeEntity(bad));
        assertNull(NoticeConverter.toNoticeEntity(null));
        assertFalse(NoticeConverter.toAlarmTime(null).isValid());
        assertTrue(NoticeConverter.toRemindBeans(null).isEmpty());
    }
}

/*
 * Writes reminder events into the Android system calendar through the CalendarContract content
 * provider. addCalendarEvent looks up a calendar id, creating a calendar account when the query
 * finds none. It then inserts a ten-minute event at the given time and attaches an alert that
 * fires at the event's start. deleteCalendarEvent scans every event and deletes those whose title
 * matches exactly. Failures are logged through DataLog and end the call early.
 */
package calendar;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.book.keep.launch.os.AccountConfig;
import com.smart.scan.library.util.DataLog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarReminder  {
    /**
     * Content URIs of the provider's calendars, events and reminders tables.
     */
    private static String calendarsUri="content://com.android.calendar/calendars";
    private static String eventsUri="content://com.android.calendar/events";
    private static String remindersUri="content://com.android.calendar/reminders";
    private static  String calname="com.book.keep.ledger";    //账户
    private static  String account_type="com.book.keep."; //账户类型
    private static  String account_name="ledger@keep.example"; //账户名
    /**
     * Read from AccountConfig once, when the class initializes.
     */
    private static  String calendarsDisplayName=AccountConfig.appName;

    /**
     * Inserts a visible, synced calendar with owner access. The provider accepts calendar inserts
     * only from a sync adapter, so the URI carries CALLER_IS_SYNCADAPTER plus the account name and
     * type. Returns the new row id, or -1 when the insert gives null.
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone=TimeZone.getDefault();     //获取默认的时区
        ContentValues value=new ContentValues();
        value.put(Calendars.NAME,calname);
        value.put(Calendars.ACCOUNT_NAME,account_name);
        value.put(Calendars.ACCOUNT_TYPE,account_type);
        value.put(Calendars.CALENDAR_DISPLAY_NAME,calendarsDisplayName);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR,Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        // The calendar's zone is the device default, while events below use a fixed zone.
        value.put(Calendars.CALENDAR_TIME_ZONE,timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT,account_name);
        value.put(Calendars.CAN_ORGANIZER_RESPOND,0);

        Uri calendarUri=Uri.parse(calendarsUri);
        calendarUri=calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME,account_name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, account_type)
                .build();
        Uri result= context.getContentResolver().insert(calendarUri, value);
        return result==null?-1: ContentUris.parseId(result);
    }


    /**
     * 增加日历提醒事件到系统日历表
     * @param title 事件标题
     * @param description 事件描述
     * @param time 开始时间（毫秒）
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void addCalendarEvent(Context context, String title, String description, long time, int year){
        DataLog.log("CalendarReminder", "addCalendarEvent time = " + time);
        if (context == null) {
            return;
        }
        int calId=getCalendarId(context);                           //获取日历账户ID
        if(calId<0){                    //获取账户id失败直接返回，添加日历事件失败
            DataLog.log("CalendarReminder", "getcaloendarAccount error");
            return;
        }

        // The Calendar round trip leaves the start unchanged. The end is 600,000 ms (ten minutes)
        // later, so a start of 0 ends at 600000.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        Date start = c.getTime();
        long startTimestamp = start.getTime();
        c.setTimeInMillis(startTimestamp + 10 * 60 * 1000);
        Date end = c.getTime();
        long endTimestamp = end.getTime();

        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.CALENDAR_ID, calId);
        event.put(Events.DTSTART, startTimestamp);
        event.put(Events.DTEND, endTimestamp);
        event.put(Events.HAS_ALARM, 1);//设置有闹钟提醒
        // Events are stamped Asia/Shanghai whatever the device zone is. DTSTART and DTEND stay
        // absolute millisecond values.
        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");  //时区
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event); //添加事件
        if(newEvent==null){                 //添加日历事件失败直接返回
            DataLog.log("CalendarReminder", "addevent error");
            return;
        }

        ContentValues values=new ContentValues();
        // MINUTES 0 makes the alert fire at the event start, not before it.
        long eventId=ContentUris.parseId(newEvent);
        values.put(Reminders.EVENT_ID,eventId);
        values.put(Reminders.MINUTES,0);
        values.put(Reminders.METHOD,Reminders.METHOD_ALERT);
        // If the reminder insert fails, the event is still there; the failure is only logged.
        Uri uri=context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if(uri==null){                      //添加闹钟提醒失败直接返回
            DataLog.log("CalendarReminder", "addREMINDER error");
        }
    }

    /**
     * 获取日历账户id
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static int getCalendarId(Context context){
        // Because queryCalendarId takes the first calendar on the device, a device with any
        // existing calendar gets that calendar's id, and no account of this app is created.
        int calendarId=queryCalendarId(context);
        if(calendarId>=0){              //账户已经存在，返回account id
            return calendarId;
        }else{                          //账户不存在则创建一个account再返回新建的account的id
            long result=addCalendarAccount(context);
            if (result>=0){
                // The id is read back by a fresh query rather than taken from the insert result.
                return queryCalendarId(context);
            }else {
                return -1;          //没有账户，创建一个账户失败，返回-1，后续执行将不再执行。
            }
        }
    }

    /**
     * 查询账户信息
     */
    @SuppressLint("Range")
    private static int queryCalendarId(Context context){
        Uri calendarUri=Uri.parse(calendarsUri);
        // A null projection and null selection return every calendar visible to the provider.
        Cursor calendarCursor= context.getContentResolver().query(calendarUri,null,null,null,null);
        if(calendarCursor==null){                      ////查询返回空值
            if(calendarCursor!=null){
                calendarCursor.close();
            }
            return -1;
        }
        // The finally block closes the cursor on both returns.
        try {
            int count=calendarCursor.getCount();
            if(count>0){                    //存在现有账户，取第一个账户的id返回
                calendarCursor.moveToFirst();
                // Returns the _ID of the first row, whichever calendar that is.
                // @SuppressLint("Range") hides the lint warning that getColumnIndex may return -1.
                return calendarCursor.getInt(calendarCursor.getColumnIndex(BaseColumns._ID));
            }else{
                return -1;
            }
        } finally {
            calendarCursor.close();
        }
    }

    /**
     * 根据标题删除日历日程
     * @param title
     */
    public static void deleteCalendarEvent(Context context, String title) {
        DataLog.log("CalendarReminder", "deleteCalendarEvent title = " + title);
        if (context == null) {
            return;
        }
        Cursor eventCursor = null;
        try {
            // The query has no filter and spans every calendar; titles are matched in Java, so
            // same-titled events in any calendar are deleted.
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                    null, null, null);
            if(eventCursor == null){      //查询返回空值
                DataLog.log("CalendarReminder", "no data");
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while(!eventCursor.isAfterLast()){
                    String eventTitle = eventCursor.getString(eventCursor
                            .getColumnIndex("title"));
                    DataLog.log("CalendarReminder" , "eventTitle : " + eventTitle);
                    // A null or empty title matches nothing, but the scan still walks and logs
                    // every event.
                    if(!TextUtils.isEmpty(title)){
                        if(title.equals(eventTitle)){
                            int id = eventCursor.getInt(eventCursor
                                    .getColumnIndex(Events._ID));// 取得id
                            Uri deleteUri = ContentUris.withAppendedId(
                                    Uri.parse(eventsUri), id);
                            int rows = context.getContentResolver().delete(deleteUri, null,
                                    null);
                            // A -1 result stops the scan. Otherwise the loop goes on, so every
                            // event with a matching title is removed.
                            if(rows == -1){
                                DataLog.log("CalendarReminder", "delete error title" + title);
                                return;
                            }
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including a permission failure, is logged under a generic message and
            // swallowed, so callers get no signal.
            DataLog.log("CalendarReminder", "error");
        } finally{
            // The cursor is closed on every path, including the early returns inside the try.
            if(eventCursor != null){
                eventCursor.close();
            }
        }
    }
}

/*
 * Holds the request code, hour and minute of one alarm; values are stored unchecked, and isValid
 * reports whether the hour is 0–23 and the minute 0–59, which AlarmScheduler checks before it
 * schedules or cancels.
 */
package app.alarm;

public class AlarmTime {

    private int requestCode;
    private int hour;
    private int minute;

    public AlarmTime(int requestCode, int hour, int minute) {
        this.requestCode = requestCode;
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isValid() {
        return hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}

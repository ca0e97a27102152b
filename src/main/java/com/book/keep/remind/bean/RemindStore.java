/*
 * Keeps an in-memory list of reminders, read once through SpStore as JSON when the store is
 * constructed. add, remove and addOrUpdate change only the list, so callers must call save
 * afterwards to persist them. clear empties both the list and the stored value at once. getList
 * and getByAlarmId hand out copies, so editing a returned bean never reaches the store.
 */
package com.book.keep.remind.bean;

import android.text.TextUtils;

import com.smart.scan.library.util.DataLog;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.SpStore;

import java.util.ArrayList;
import java.util.List;

public class RemindStore {
    private static String TABLE_NAME = "remindTable";
    private static String KEY_LIST = "key_remind_list";
    private ArrayList<RemindBean> reminders = new ArrayList<>();
    /**
     * Compares only alive, hour and minute, and ignores id and alarmId. Because of this,
     * addOrUpdate skips an incoming bean whose only change is its alarmId.
     */
    private boolean isSameSchedule(RemindBean remindBean, RemindBean data) {
        return remindBean.alive == data.alive && remindBean.minute == data.minute && remindBean.hour == data.hour;
    }

    public RemindStore() {
        String json = SpStore.getString(TABLE_NAME, KEY_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A null or empty parse leaves the list empty, and null entries are skipped.
        List<RemindBean> remindBeans = DebugStrings.parseList(json, RemindBean.class);
        if (remindBeans != null && !remindBeans.isEmpty()) {
            for (RemindBean remindBean : remindBeans) {
                if(remindBean!=null){
                    reminders.add(remindBean);
                }
            }
        }

    }

    private RemindBean findById(int id) {
        for (RemindBean data : reminders) {
            if (data != null && data.id == id) {
                return data;
            }
        }
        return null;
    }

    private RemindBean findByAlarmId(int alarmId) {
        for (RemindBean data : reminders) {
            if (data != null && data.alarmId == alarmId) {
                return data;
            }
        }
        return null;
    }

    /**
     * Appends only when no reminder has the same id. The caller's object itself is stored, not a
     * copy, and nothing is persisted until save.
     */
    public synchronized boolean add(RemindBean data) {
        RemindBean existData = findById(data.id);
        if (existData == null) {
            reminders.add(data);
            return true;
        }
        return false;
    }

    public synchronized void save() {
        SpStore.putString(TABLE_NAME, KEY_LIST, DebugStrings.toJson(reminders));
    }

    public synchronized void clear() {
        reminders.clear();
        SpStore.putString(TABLE_NAME, KEY_LIST, "");
    }

    /**
     * Matches by id, so the argument need not be the stored object. Returns false when no reminder
     * has that id.
     */
    public synchronized boolean remove(RemindBean data) {
        RemindBean existData = findById(data.id);
        if (existData != null) {
            reminders.remove(existData);
            return true;
        }
        return false;
    }

    /**
     * Each element is copied so callers can modify the result without changing the stored beans.
     */
    public synchronized ArrayList<RemindBean> getList() {
        ArrayList<RemindBean> list = new ArrayList<>();
        for (RemindBean data : reminders) {
            list.add(data.copy());
        }
        DataLog.d("DataChangeHelper", "getList list:" + DebugStrings.toJson(list));
        return list;
    }

    /**
     * Returns a copy of the first reminder with this alarm id, or null when none matches.
     */
    public synchronized RemindBean getByAlarmId(int alarmId) {
        RemindBean existData = findByAlarmId(alarmId);
        if(existData==null){
            return null;
        }
        return existData.copy();
    }

    /**
     * A new id is appended and returns true. For stored id 5 at 8:00 alive, an incoming id 5 at
     * 8:30 overwrites the stored fields in place and returns true, while an identical schedule
     * returns false. Nothing is saved here.
     */
    public synchronized boolean addOrUpdate(RemindBean data) {
        RemindBean existData = findById(data.id);
        if(existData==null){
            reminders.add(data);
            return true;
        }
        if(!isSameSchedule(existData,data)){
            existData.update(data);
            return true;
        }
        return false;
    }
}

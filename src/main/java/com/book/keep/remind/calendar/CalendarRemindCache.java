/*
 * Maps notice ids to string keys, loaded from one stored JSON entry and rewritten in full on every
 * put. The map field is static, so each construction reloads it from storage and replaces the
 * instance shared by all existing objects.
 */
package com.book.keep.remind.calendar;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.SpStore;

import java.util.HashMap;

public class CalendarRemindCache {
    private static final String PREF_KEY = "key_calendar_remind_K_V";
    private static HashMap<Integer, String> remindMap;

    public CalendarRemindCache() {
        String json = load();
        if (TextUtils.isEmpty(json)) {
            remindMap = new HashMap<>();
        } else {
            // A null parse result falls back to an empty map, so get and put never see a null map
            // after construction.
            HashMap<Integer, String> hashMap = (HashMap<Integer, String>) DebugStrings.parseObject(json, new TypeToken<HashMap<Integer, String>>() {
            }.getType());
            if (hashMap == null) {
                remindMap = new HashMap<>();
            } else {
                remindMap = hashMap;
            }
        }
    }

    private void save() {
        if (remindMap != null) {
            SpStore.putString(PREF_KEY, DebugStrings.toJson(remindMap));
        } else {
            SpStore.putString(PREF_KEY, "");
        }

    }

    private String load() {
        return SpStore.getString(PREF_KEY, "");
    }

    /**
     * Returns null when the id has no entry.
     */
    public String get(int noticeId) {
        if (remindMap.containsKey(noticeId)) {
            return remindMap.get(noticeId);
        }
        return null;
    }

    /**
     * Replaces any earlier key for the id and then persists the whole map immediately.
     */
    public void put(int id, String key) {
        remindMap.put(id, key);
        save();
    }

}

/*
 * Persists the confirmed push tag set and an int-to-string value map in SpStore as JSON under two
 * keys. Every change rewrites the whole JSON. The constructor reads both keys back, and an empty
 * value or a null parse result starts an empty collection. Tag methods are synchronized on the
 * instance, but the value-map methods are not.
 */
package com.book.keep.push;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.scan.library.util.DebugStrings;
import com.smart.scan.library.util.SpStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PushTagStore {

    public PushTagStore() {
        String tagStr = loadTags();
        // An empty string is both the preference default and what saveTags writes for a null set.
        if (TextUtils.isEmpty(tagStr)) {
            this.tags = new HashSet<>();
        } else {
            Set<String> tmp = DebugStrings.fromJson(tagStr, new TypeToken<Set<String>>() {
            }.getType());
            // Falling back to an empty set here means tags is never null after construction.
            if (tmp == null)
                this.tags = new HashSet<>();
            else
                this.tags = tmp;
        }
        String tagValueStr = loadTagValues();
        if (TextUtils.isEmpty(tagValueStr)) {
            tagValues = new HashMap<>();
        } else {
            HashMap<Integer, String> tmp = DebugStrings.fromJson(tagValueStr, new TypeToken<HashMap<Integer, String>>() {
            }.getType());
            if (tmp == null)
                tagValues = new HashMap<>();
            else
                tagValues = tmp;
        }
    }

    private final Set<String> tags;

    private static final String TAGS_KEY = "key_push_tag";

    private static final String TAG_VALUES_KEY = "key_push_tag_K_V";

    private String loadTags() {
        return SpStore.getString(TAGS_KEY, "");
    }

    private String loadTagValues() {
        return SpStore.getString(TAG_VALUES_KEY, "");
    }

    private void saveTags() {
        if (tags != null)
            SpStore.putString(TAGS_KEY, DebugStrings.toJson(tags));
        else
            SpStore.putString(TAGS_KEY, "");
    }


    /**
     * Static, so every instance shares it, and each constructor call replaces it with the map
     * loaded from preferences.
     */
    private static HashMap<Integer, String> tagValues;

    private void saveTagValues() {
        if (this.tagValues != null)
            SpStore.putString(TAG_VALUES_KEY, DebugStrings.toJson(tagValues));
        else
            SpStore.putString(TAG_VALUES_KEY, "");
    }


    /**
     * A linear scan with TextUtils.equals; a null tag is reported absent.
     */
    private boolean containsTag(String tag) {
        if (tag == null)
            return false;
        for (String tmp : tags) {
            if (TextUtils.equals(tmp, tag))
                return true;
        }
        return false;
    }

    /**
     * Tags already present are skipped, and the set is saved even when nothing new was added.
     */
    public synchronized void addTags(Set<String> tags) {
        if ((tags == null) || (tags.isEmpty()))
            return;
        for (String str : tags) {
            if (!containsTag(str))
                this.tags.add(str);
        }
        saveTags();
    }

    /**
     * Returns a new set with only the requested tags the store holds. With store {a, b} and
     * request {b, c} it returns {b}.
     */
    public synchronized Set<String> getExistingTags(Set<String> tags) {
        Set<String> objTags = new HashSet<>();
        for (String str : tags) {
            if (containsTag(str))
                objTags.add(str);
        }
        return objTags;
    }

    /**
     * Tags not held are ignored; the whole set is written back afterwards.
     */
    public synchronized void removeTags(Set<String> tags) {
        if ((tags == null) || (tags.isEmpty()))
            return;
        for (String str : tags) {
            if (containsTag(str))
                this.tags.remove(str);
        }
        saveTags();
    }


    /**
     * Returns a copy, so callers can change it without touching the stored set.
     */
    public synchronized Set<String> getTags() {
        return new HashSet<>(tags);
    }

    /**
     * 返回可以操作的Set
     */
    public synchronized Set<String> snapshotTags() {
        return new HashSet<>(tags);
    }

    /**
     * Null for a missing key, and also for a key stored with a null value.
     */
    public String getTagValue(int res) {
        if (tagValues.containsKey(res))
            return tagValues.get(res);
        return null;
    }

    /**
     * Each put rewrites the whole map under TAG_VALUES_KEY.
     */
    public void putTagValue(int res, String param) {
        tagValues.put(res, param);
        saveTagValues();
    }
}

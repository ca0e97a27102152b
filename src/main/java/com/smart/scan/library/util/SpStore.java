/*
 * Every read and write resolves its table through table(), which opens a private SharedPreferences
 * file named by the table from the stored context. Writes go through edit().apply(), so they
 * change the in-memory values at once and reach disk later. The overloads without a table name
 * forward with DEFAULT_TABLE. Lists are kept as JSON text through DebugStrings and read back with
 * a type built from the element class. init keeps the application context when there is one, so an
 * activity passed in is not held.
 */
package com.smart.scan.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Key-value store on SharedPreferences. Each table name is its own preferences file; calls
 * without a table name use the default table.
 */
public class SpStore {

    /**
     * Name of the preferences file behind the overloads without a table name; renaming it leaves
     * values stored under the old name unread.
     */
    private static final String DEFAULT_TABLE = "sp_store_default";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static SharedPreferences table(String tableName) {
        // Falls back to AppGlobal's context when init has not run yet.
        Context ctx = context != null ? context : AppGlobal.getContext();
        // MODE_PRIVATE limits the file to this app, and the same table name always opens the same
        // file.
        return ctx.getSharedPreferences(tableName, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return contains(DEFAULT_TABLE, key);
    }

    public static boolean contains(String tableName, String key) {
        return table(tableName).contains(key);
    }

    public static String getString(String key, String defValue) {
        return getString(DEFAULT_TABLE, key, defValue);
    }

    public static String getString(String tableName, String key, String defValue) {
        return table(tableName).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        putString(DEFAULT_TABLE, key, value);
    }

    public static void putString(String tableName, String key, String value) {
        // apply() returns before the write reaches disk, but a read right after it already sees
        // the new value.
        table(tableName).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(DEFAULT_TABLE, key, defValue);
    }

    public static boolean getBoolean(String tableName, String key, boolean defValue) {
        return table(tableName).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_TABLE, key, value);
    }

    public static void putBoolean(String tableName, String key, boolean value) {
        table(tableName).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String tableName, String key, int defValue) {
        return table(tableName).getInt(key, defValue);
    }

    public static void putInt(String tableName, String key, int value) {
        table(tableName).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getLong(DEFAULT_TABLE, key, defValue);
    }

    public static long getLong(String tableName, String key, long defValue) {
        return table(tableName).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        putLong(DEFAULT_TABLE, key, value);
    }

    public static void putLong(String tableName, String key, long value) {
        table(tableName).edit().putLong(key, value).apply();
    }

    /**
     * The list stored by putList as an ArrayList of clazz, or null when nothing is stored.
     */
    public static <T> List<T> getList(String tableName, String key, Class<T> clazz) {
        // A null default lets a missing key be told apart, so null is returned without parsing
        // anything.
        String json = getString(tableName, key, null);
        if (json == null) {
            return null;
        }
        // The element type is rebuilt at run time as ArrayList of clazz, so clazz String gives an
        // ArrayList<String>.
        return DebugStrings.fromJson(json, TypeToken.getParameterized(java.util.ArrayList.class, clazz).getType());
    }

    public static void putList(String tableName, String key, List<?> list) {
        putString(tableName, key, DebugStrings.toJson(list));
    }
}

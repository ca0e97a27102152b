/*
 * One process-wide store is created eagerly, while its SQLiteOpenHelper is built lazily on the
 * application context. Every access goes through db(), which sets the helper up if needed, so
 * calls made before init still work. Rows are written field by field from BillBean and read back
 * by a single query helper, ordered by billCreateTime and then by insertion id, both newest first.
 * Day queries turn a timestamp into a half-open range from local midnight to the next midnight.
 */
package com.book.keep.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.book.keep.launch.os.AppRuntime;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The local bill store (bills kept while offline), one SQLite table through Android's own API.
 * Every method is synchronized, as the store is used from the main, io and network threads.
 */
public class BillManager {

    private static final String DB_NAME = "bills.db";
    private static final String TABLE = "bill";

    private static final BillManager instance = new BillManager();

    private Helper helper;

    public static BillManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            // The application context is kept instead of the caller's, so the singleton's helper
            // never holds on to an activity that was passed in.
            helper = new Helper(context.getApplicationContext());
        }
    }

    private SQLiteDatabase db() {
        // Used before init (e.g. a screen opened on its own), the store opens on the app context.
        init(AppRuntime.getContext());
        // getWritableDatabase creates the file and runs onCreate on first use, then returns the
        // same open database on later calls.
        return helper.getWritableDatabase();
    }

    /**
     * Stores the bill as a new row (bills made at the same chosen time share a sid); null is
     * ignored.
     */
    public synchronized void insertBill(BillBean bill) {
        if (bill == null) return;
        ContentValues values = new ContentValues();
        values.put("sid", bill.getSid());
        values.put("packageName", bill.getPackageName());
        values.put("billMethod", bill.getBillMethod());
        values.put("createTime", bill.getCreateTime());
        values.put("billCreateTime", bill.getBillCreateTime());
        values.put("type", bill.getType());
        values.put("cate", bill.getCate());
        values.put("cateName", bill.getCateName());
        values.put("money", bill.getMoney());
        values.put("moneyAbs", bill.getMoneyAbs());
        values.put("dataStatus", bill.getDataStatus());
        values.put("remark", bill.getRemark());
        // _id is left unset, so SQLite assigns the next AUTOINCREMENT id, which query uses as the
        // tie-break.
        db().insert(TABLE, null, values);
    }

    /**
     * The bills whose billCreateTime falls on the local calendar day of time, latest first.
     */
    public synchronized ArrayList<BillBean> queryBillsByDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Clearing the hour down to the millisecond in the default time zone gives local midnight:
        // 15:42 on a day becomes 00:00 of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // Adding a calendar day, rather than 86,400,000 ms, lands on the next local midnight even
        // on a 23-hour or 25-hour day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long end = calendar.getTimeInMillis();
        // The upper bound is exclusive, so a bill at exactly the next midnight belongs to the
        // following day.
        return query("billCreateTime >= ? AND billCreateTime < ?",
                new String[]{String.valueOf(start), String.valueOf(end)});
    }

    public synchronized ArrayList<BillBean> loadAllBills() {
        // A null selection with null args matches every row.
        return query(null, null);
    }

    public synchronized void deleteBySid(long sid) {
        // This removes every row with this sid, so all bills saved together at one chosen time go
        // at once.
        db().delete(TABLE, "sid = ?", new String[]{String.valueOf(sid)});
    }

    /**
     * Drops every stored bill (after they reached the server, or on sign-out).
     */
    public synchronized void clearCache() {
        db().delete(TABLE, null, null);
    }

    private ArrayList<BillBean> query(String selection, String[] args) {
        ArrayList<BillBean> bills = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws, and
        // getColumnIndexOrThrow throws if a column is missing.
        try (Cursor cursor = db().query(TABLE, null, selection, args, null, null,
                "billCreateTime DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                BillBean bill = new BillBean();
                bill.setSid(cursor.getLong(cursor.getColumnIndexOrThrow("sid")));
                bill.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
                bill.setBillMethod(cursor.getInt(cursor.getColumnIndexOrThrow("billMethod")));
                bill.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
                bill.setBillCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("billCreateTime")));
                bill.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                bill.setCate(cursor.getInt(cursor.getColumnIndexOrThrow("cate")));
                bill.setCateName(cursor.getString(cursor.getColumnIndexOrThrow("cateName")));
                bill.setMoney(cursor.getDouble(cursor.getColumnIndexOrThrow("money")));
                bill.setMoneyAbs(cursor.getDouble(cursor.getColumnIndexOrThrow("moneyAbs")));
                bill.setDataStatus(cursor.getInt(cursor.getColumnIndexOrThrow("dataStatus")));
                bill.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
                bills.add(bill);
            }
        }
        return bills;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1, with no cursor factory. SQLiteOpenHelper compares this number with the
            // stored one to decide whether onUpgrade runs.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names are the strings insertBill and query use, so all three places
            // must agree.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sid INTEGER,"
                    + " packageName TEXT,"
                    + " billMethod INTEGER, createTime INTEGER, billCreateTime INTEGER, type INTEGER,"
                    + " cate INTEGER, cateName TEXT, money REAL, moneyAbs REAL, dataStatus INTEGER,"
                    + " remark TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

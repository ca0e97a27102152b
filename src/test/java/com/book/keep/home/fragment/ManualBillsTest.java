/*
 * Drives the whole app through AppDriver on Robolectric: each test starts the server, clears the
 * bill cache, signs in from tab 4 and returns to the main tab before adding bills. addBill enters
 * an amount on the manual-entry screen and returns that screen, whose finishing the tests take as
 * the bill being saved. deleteFirstRow opens the top row with a synthetic swipe and taps its
 * delete button. rows and total read the main tab's list size and total text on the main thread.
 * The two tests differ only in whether a network is present, and check where the bills end up.
 */
package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.dao.BillManager;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;
import com.book.keep.widget.swipe.SwipeRevealLayout;
import com.contrarywind.view.WheelView;
import com.smart.scan.library.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;


/**
 * From the app's start, signed in: bills added by hand on the "add" tab, seen with their total on
 * the main tab, one swiped away and deleted; online against the server stand-in, offline against
 * the local store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class ManualBillsTest {
    /**
     * One driver per test instance; main is the activity reached in setUp, and every helper reads
     * its views from it.
     */
    private final AppDriver driver = new AppDriver();
    private Activity main;

    @Before
    public void signInFromTheStart() {
        KeepServer.start();
        // Emptying the local bill cache before the app starts lets the offline test expect an
        // empty store, and the online test's isEmpty check on the store relies on it too.
        BillManager.getInstance().clearCache();
        main = driver.startToMain();
        // Sign-in happens from tab 4, then tab 0 is selected again because rows and total read
        // views of the main tab.
        driver.tab(main, 4);
        driver.signIn(main, "13800000006");
        driver.tab(main, 0);
    }

    @After
    public void tearDown() {
        // Clears the server URL system property so it does not carry over into the next test.
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
    }

    private int rows() {
        // View reads go through onMain so they run on the main thread; the count is the adapter's,
        // not the number of laid-out children.
        return driver.onMain(() -> ((RecyclerView) main.findViewById(R.id.billRecyclerView)).getAdapter().getItemCount());
    }

    private String total() {
        return driver.onMain(() -> ((TextView) main.findViewById(R.id.tv_total_payout)).getText().toString());
    }

    /** The "add" tab, the keys, then "完成"; the income is dated today by the picker (its start). */
    private Activity addBill(boolean income, int... keys) {
        // Tab 2 starts the manual-entry activity rather than showing a page, so followStarted
        // picks up that new activity.
        driver.tab(main, 2);
        Activity manual = driver.followStarted();
        if (income) {
            driver.click(manual.findViewById(R.id.tvIncome));
            // The 600 ms wait keeps the date tap out of the 500 ms repeat window that follows the
            // income tap.
            driver.settle(600);
            driver.click(manual.findViewById(R.id.tvDate));
            driver.click(manual.findViewById(R.id.tvConfirm));
        }
        for (int key : keys) {
            driver.click(manual.findViewById(key));
        }
        // taps closer than 500 ms are dropped as repeats
        driver.settle(600);
        driver.click(manual.findViewById(R.id.tvEqual));
        // Polls up to 100 times at 50 ms, about 5 s, for the screen to finish; the caller asserts
        // on isFinishing, so a screen that never saves comes back unfinished rather than failing
        // here.
        for (int i = 0; i < 100 && !manual.isFinishing(); i++) {
            driver.settle(50);
        }
        return manual;
    }

    /** Swipes the top row to the left by touch and taps the delete button it shows. */
    private void deleteFirstRow() {
        // The top row is the first laid-out child, and it is the SwipeRevealLayout itself, as the
        // cast below needs.
        View row = driver.onMain(() -> ((RecyclerView) main.findViewById(R.id.billRecyclerView)).getChildAt(0));
        driver.onMain(() -> {
            long down = SystemClock.uptimeMillis();
            float y = row.getHeight() / 2f;
            int width = row.getWidth();
            // Eleven events 20 ms apart along the row's vertical middle: DOWN at x = width, nine
            // MOVEs, UP at x = 0. With a 360 px row, x runs 360, 324, 288 … 0, a full-width
            // leftward drag over 200 ms.
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                row.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, width * (1 - step / 10f), y, 0));
            }
            return null;
        });
        // Lets the row finish opening before isOpened is checked and the revealed delete button is
        // clicked.
        driver.settle(300);
        assertTrue(((SwipeRevealLayout) row).isOpened());
        driver.click(row.findViewById(R.id.flDelete));
    }

    @Test
    public void offlineBillsAreKeptInTheLocalStore() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the whole test runs without a connection.
        shadowOf(network).setActiveNetworkInfo(null);

        // no amount: nothing is saved and the screen stays until the user leaves it
        Activity empty = addBill(false);
        // With no keys pressed the screen stays open and ivBack leaves it; the store must still be
        // empty afterwards.
        assertFalse(empty.isFinishing());
        driver.click(empty.findViewById(R.id.ivBack));
        assertTrue(BillManager.getInstance().loadAllBills().isEmpty());

        // Keys 1, 2, dot, 5 enter 12.5 as an expense, and 3, 0 enter 30 as income, so the total is
        // 30 - 12.5 = +17.50.
        assertTrue(addBill(false, R.id.tvOne, R.id.tvTwo, R.id.tvDot, R.id.tvFive).isFinishing());
        assertTrue(addBill(true, R.id.tvThree, R.id.tvZero).isFinishing());
        driver.backToMain();
        assertEquals(2, rows());
        assertEquals("+17.50", total());

        // the latest bill, the expense, is the top row
        deleteFirstRow();
        assertTrue(driver.until(() -> rows() == 1));
        assertEquals("+30.00", total());
        // Returning to main reloads the list; one stored bill and the same +30.00 show the delete
        // was stored, not just removed from the list.
        driver.backToMain();
        assertEquals(1, BillManager.getInstance().loadAllBills().size());
        assertEquals("+30.00", total());

        // another day has no bills: picking it shows the empty main tab
        driver.settle(600);
        driver.click(main.findViewById(R.id.tvDate));
        WheelView days = main.findViewById(R.id.day);
        driver.onMain(() -> {
            // Moves the day wheel one item back, or forward when it is on the first item, so a
            // different day is always picked.
            days.setCurrentItem(days.getCurrentItem() == 0 ? 1 : days.getCurrentItem() - 1);
            return null;
        });
        driver.click(main.findViewById(R.id.tvConfirm));
        assertTrue(driver.until(() -> driver.onMain(() -> main.findViewById(R.id.vg_empty_bill).getVisibility() == View.VISIBLE)));
    }

    @Test
    public void onlineBillsGoToTheServer() {
        assertTrue(addBill(false, R.id.tvOne, R.id.tvTwo, R.id.tvDot, R.id.tvFive).isFinishing());
        assertTrue(addBill(true, R.id.tvThree, R.id.tvZero).isFinishing());
        driver.backToMain();
        assertEquals(2, rows());
        assertEquals("+17.50", total());
        // Online, nothing reaches the local store even though two rows show.
        assertTrue(BillManager.getInstance().loadAllBills().isEmpty());

        deleteFirstRow();
        assertTrue(driver.until(() -> rows() == 1));
        // After the main tab reloads, one row remains, so the deletion held outside the local
        // store.
        driver.backToMain();
        assertEquals(1, rows());
        assertEquals("+30.00", total());
    }
}

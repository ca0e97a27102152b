package com.book.keep.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.activity.ManualActivity;
import com.book.keep.dao.BillManager;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.contrarywind.view.WheelView;
import com.smart.scan.library.http.RequestSigner;
import com.smart.scan.library.util.AppGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Adding bills by hand and seeing, totalling and deleting them on the main tab: offline against
 * the local store, online against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBillsTest {

    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        BillManager.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        AccountHelper.clear();
        RequestSigner.putHeader("Scan-Ticket", null);
    }

    private static void signIn(String ticket) {
        UserInfoEntity info = new UserInfoEntity();
        info.setPassid(7);
        AccountHelper.saveAccount(null, ticket, info);
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private void openMainTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainFragment()).commitNow();
    }

    private RecyclerView list() {
        return host.get().findViewById(R.id.billRecyclerView);
    }

    private String total() {
        return ((TextView) host.get().findViewById(R.id.tv_total_payout)).getText().toString();
    }

    /** Back on the main tab: it reloads the day when it resumes. */
    private void backToMainTab(int bills) {
        host.pause().resume();
        await(() -> list().getAdapter().getItemCount() == bills);
    }

    /** Opens the manual screen from the main tab and taps the keys; returns it after "完成". */
    private ManualActivity addBill(boolean income, boolean pickToday, int... keys) {
        host.get().findViewById(R.id.tvManual).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
        if (income) {
            manual.findViewById(R.id.tvIncome).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (pickToday) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            manual.findViewById(R.id.tvDate).performClick();
            manual.findViewById(R.id.tvConfirm).performClick();
        }
        for (int key : keys) {
            manual.findViewById(key).performClick();
        }
        // A user's pause: taps closer than 500 ms are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        manual.findViewById(R.id.tvEqual).performClick();
        return manual;
    }

    private void deleteFirstRow() {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((com.book.keep.widget.swipe.SwipeRevealLayout) row).open(false);
        row.findViewById(R.id.flDelete).performClick();
    }

    @Test
    public void offlineBillsGoToTheLocalStore() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn("offline");
        openMainTab();

        // No amount: nothing is saved and the screen stays.
        ManualActivity empty = addBill(false, false);
        assertFalse(empty.isFinishing());
        assertEquals(0, BillManager.getInstance().loadAllBills().size());

        assertTrue(addBill(false, false, R.id.tvOne, R.id.tvTwo, R.id.tvDot, R.id.tvFive).isFinishing());
        assertTrue(addBill(true, true, R.id.tvThree, R.id.tvZero).isFinishing());
        backToMainTab(2);
        assertEquals("+17.50", total());

        deleteFirstRow();
        await(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(1, BillManager.getInstance().loadAllBills().size());
        backToMainTab(1);
        // The latest bill (the expense; the income was made at midnight) was the first row.
        assertEquals("+30.00", total());

        // Another day has no bills: picking it shows the empty main tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.get().findViewById(R.id.tvDate).performClick();
        WheelView days = host.get().findViewById(R.id.day);
        days.setCurrentItem(days.getCurrentItem() == 0 ? 1 : days.getCurrentItem() - 1);
        host.get().findViewById(R.id.tvConfirm).performClick();
        await(() -> host.get().findViewById(R.id.vg_empty_bill).getVisibility() == View.VISIBLE);
    }

    @Test
    public void onlineBillsGoToTheServer() {
        KeepServer server = KeepServer.start();
        signIn(server.issueTicket("13800000006"));
        openMainTab();

        ManualActivity expense = addBill(false, false, R.id.tvOne, R.id.tvTwo, R.id.tvDot, R.id.tvFive);
        await(expense::isFinishing);
        ManualActivity income = addBill(true, false, R.id.tvThree, R.id.tvZero);
        await(income::isFinishing);
        backToMainTab(2);
        assertEquals("+17.50", total());
        assertEquals(0, BillManager.getInstance().loadAllBills().size());

        deleteFirstRow();
        await(() -> list().getAdapter().getItemCount() == 1);
        backToMainTab(1);
        assertEquals("+30.00", total());
    }
}

package com.book.keep.remind.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remind.RemindManager;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.book.keep.account.entity.UserInfoEntity;
import com.book.keep.launch.os.AppRuntime;
import com.book.keep.server.KeepServer;
import com.contrarywind.view.WheelView;
import com.galdetix.epermission.PermissionActivity;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The reminder list and the create/update screen of a signed-in user, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemindScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void signIn() throws Exception {
        AppGlobal.init(app);
        AppRuntime.setApplication(app);
        Field instance = RemindManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        KeepServer server = KeepServer.start();
        UserInfoEntity info = new UserInfoEntity();
        info.setPassid(1);
        AccountHelper.saveAccount(null, server.issueTicket("137" + (System.nanoTime() % 100000000L)), info);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> rowTimes(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            times.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_tip_time)).getText().toString());
        }
        return times;
    }

    private static <T extends View> T find(ViewGroup root, Class<T> type, List<T> into) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                into.add(type.cast(child));
            } else if (child instanceof ViewGroup) {
                find((ViewGroup) child, type, into);
            }
        }
        return into.isEmpty() ? null : into.get(0);
    }

    /** Plays the system's permission page: the calendar permissions are granted. */
    private void answerPermissions() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the create screen from the list's add button, picks the time and creates it. */
    private void create(RemindListActivity list, int hourIndex, int minuteIndex) throws InterruptedException {
        list.findViewById(R.id.tv_btn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CreateOrUpdateRemindActivity screen = Robolectric.buildActivity(CreateOrUpdateRemindActivity.class, intent).setup().get();
        screen.findViewById(R.id.fl_time).performClick();
        List<WheelView> wheels = new ArrayList<>();
        find(screen.findViewById(android.R.id.content), WheelView.class, wheels);
        wheels.get(0).setCurrentItem(hourIndex);
        wheels.get(1).setCurrentItem(minuteIndex);
        List<TextView> texts = new ArrayList<>();
        find(screen.findViewById(android.R.id.content), TextView.class, texts);
        for (TextView text : texts) {
            if ("确定".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        screen.findViewById(R.id.tv_btn).performClick();
        answerPermissions();
        await(screen::isFinishing);
    }

    @Test
    public void createdRemindersAreListedAndTheRowSwitchTurnsOneOff() throws Exception {
        ActivityController<RemindListActivity> controller = Robolectric.buildActivity(RemindListActivity.class).setup();
        RemindListActivity list = controller.get();
        await(() -> list.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);

        create(list, 9, 0);
        create(list, 20, 1);
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rcv_remind_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("09:00", "20:30"), rowTimes(rows));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        assertNotEquals(shadowOf(set.get(0).operation).getRequestCode(), shadowOf(set.get(1).operation).getRequestCode());

        View evening = rows.getChildAt(1);
        evening.findViewById(R.id.ctl_switch).performClick();
        answerPermissions();
        await(() -> !evening.findViewById(R.id.iv_switch).isSelected() && alarms.getScheduledAlarms().size() == 1);
        // the server keeps it off: a fresh fetch shows it so
        controller.pause().resume();
        await(() -> { rowTimes(rows); return !rows.getChildAt(1).findViewById(R.id.iv_switch).isSelected(); });
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_switch).isSelected());
    }

    @Test
    public void updateScreenDeletesAfterTheDialogConfirms() throws Exception {
        ActivityController<RemindListActivity> controller = Robolectric.buildActivity(RemindListActivity.class).setup();
        RemindListActivity list = controller.get();
        create(list, 9, 0);
        create(list, 20, 1);
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rcv_remind_list);
        await(() -> rows.getAdapter().getItemCount() == 2);

        rowTimes(rows);
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CreateOrUpdateRemindActivity screen = Robolectric.buildActivity(CreateOrUpdateRemindActivity.class, intent).setup().get();
        assertEquals("20:30", ((TextView) screen.findViewById(R.id.tv_tip_time)).getText().toString());
        screen.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(screen::isFinishing);

        controller.pause().resume();
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("09:00"), rowTimes(rows));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

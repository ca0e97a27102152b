package com.book.keep.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataActivityTest {

    private static String row(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_cate)).getText().toString();
    }

    /**
     * The app info rows show key and value; a value the app doesn't have (no channel set) leaves
     * the key alone.
     */
    @Test
    public void deviceAndAppInfoListsShowTheirRows() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        AppGlobal.setChannel(null);

        Intent intent = new Intent(app, DeviceDataActivity.class).putExtra(DeviceDataActivity.SHOW_TYPE, DeviceDataActivity.APP_INFO);
        DeviceDataActivity activity = Robolectric.buildActivity(DeviceDataActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_info);
        assertTrue(list.getAdapter().getItemCount() > 20);
        assertEquals("包名: com.book.keep", row(list, 0));
        assertEquals("应用名: " + app.getString(R.string.app_name), row(list, 1));
        assertEquals("渠道: ", row(list, 4));

        intent.putExtra(DeviceDataActivity.SHOW_TYPE, DeviceDataActivity.DEVICE_INFO);
        activity = Robolectric.buildActivity(DeviceDataActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.rv_info);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("50uuid: " + PhoneInfo.getUuid(), row(list, 0));
    }
}

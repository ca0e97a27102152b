package com.book.keep.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.book.keep.R;
import com.book.keep.account.DebugAccountActivity;
import com.book.keep.activity.SettingActivity;
import com.book.keep.jsbridge.DebugWebActivity;
import com.book.keep.launch.os.AppRuntime;
import com.galdetix.env.EnvSwitcher;
import com.galdetix.env.framework.FragmentContainerActivity;
import com.smart.scan.library.util.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestHelperActivityTest {

    /**
     * Ten logo taps on the settings page open the debug menu; each of its rows opens its screen; the AES row flips its own label.
     */
    @Test
    public void tenLogoTapsOpenTheMenuWhoseRowsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        EnvSwitcher.init(app);
        AppGlobal.init(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 10; i++) {
            assertNull(shadowOf(app).peekNextStartedActivity());
            settings.findViewById(R.id.ivLogo).performClick();
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        TestHelperActivity menu = Robolectric.buildActivity(TestHelperActivity.class, opened).setup().get();
        TextView aes = menu.findViewById(R.id.tv_use_aes_status);
        assertEquals("返回数据不加密（点击切换）", aes.getText().toString());

        assertEquals(FragmentContainerActivity.class.getName(), open(menu, R.id.rl_env_switch).getComponent().getClassName());
        assertEquals(DebugAccountActivity.class.getName(), open(menu, R.id.rl_account_debug).getComponent().getClassName());
        assertEquals(DebugWebActivity.class.getName(), open(menu, R.id.rl_web_debug).getComponent().getClassName());
        Intent remote = open(menu, R.id.rl_remote_data);
        assertEquals("", ((TextView) Robolectric.buildActivity(DataShowActivity.class, remote).setup().get()
                .findViewById(R.id.tv_data)).getText().toString());
        assertEquals(DeviceDataActivity.DEVICE_INFO, open(menu, R.id.rl_device_data).getStringExtra(DeviceDataActivity.SHOW_TYPE));
        assertEquals(DeviceDataActivity.APP_INFO, open(menu, R.id.rl_app_info).getStringExtra(DeviceDataActivity.SHOW_TYPE));

        // a second tap within half a second is dropped
        menu.findViewById(R.id.rl_use_aes).performClick();
        menu.findViewById(R.id.rl_use_aes).performClick();
        assertEquals("返回数据加密（点击切换）", aes.getText().toString());
    }

    private static Intent open(TestHelperActivity menu, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.findViewById(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

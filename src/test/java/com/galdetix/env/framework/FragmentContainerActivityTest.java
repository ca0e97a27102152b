package com.galdetix.env.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.keep.launch.os.AccountConfig;
import com.book.keep.launch.os.AppRuntime;
import com.galdetix.env.EnvSwitcher;
import com.galdetix.env.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    @Test
    public void chosenEnvironmentIsKeptPerProject() {
        Application app = RuntimeEnvironment.getApplication();
        EnvSwitcher.init(app);
        AppRuntime.setApplication(app);
        assertTrue(EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("usercenterSDK")));
        assertEquals(app.getString(com.book.keep.R.string.account_uc_key), AccountConfig.getUcKey());
        EnvSwitcher.register("记账", "scan");

        EnvSwitcher.openEnvSettings();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

        ViewGroup list = activity.findViewById(R.id.ll_env_settings);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("usercenterSDK (usercenterSDK)", ((TextView) row.findViewById(R.id.tv_env_settings_title)).getText().toString());
        row.performClick();

        assertEquals("test", ((TextView) row.findViewById(R.id.tv_env_settings_value)).getText().toString());
        assertFalse(EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("usercenterSDK")));
        // the sign-in keys follow the switch: AccountConfig picks the test pair from then on
        assertEquals(app.getString(com.book.keep.R.string.account_uc_key_test), AccountConfig.getUcKey());
        assertEquals(app.getString(com.book.keep.R.string.account_uc_aes_test), AccountConfig.getUcAes());
        assertTrue(EnvSwitcher.isOnline(EnvSwitcher.getProjectEnv("scan")));
    }
}

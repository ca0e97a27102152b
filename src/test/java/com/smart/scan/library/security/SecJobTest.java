/*
 * Checks that SecJob.encrypt changes the text and that only the salt used to encrypt gets it back.
 */
package com.smart.scan.library.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecJobTest {

    @Test
    public void onlyTheSameSaltDecrypts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String encrypted = SecJob.encrypt(context, "记账 abc", 7);

        assertNotEquals("记账 abc", encrypted);
        assertEquals("记账 abc", SecJob.decrypt(context, encrypted, 7));
        String other;
        // A wrong salt may throw or return other text; both count as failing to decrypt.
        try {
            other = SecJob.decrypt(context, encrypted, 8);
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals("记账 abc", other);
    }
}

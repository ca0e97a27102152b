/*
 * A reminder tag goes through PushManager's add and remove paths, checking that the stored tag
 * list changes only after the main looper has run its queued work.
 */
package com.book.keep.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.util.SpStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import calendar.NoticeConverter;

/**
 * No LooperMode is set, so the default paused looper runs on the test thread and posted work waits
 * for an explicit idle().
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /**
     * A reminder's tag as RemindManager sends it: the store takes it only when the push listener
     * answers sequence 2345, and lets it go when 2346 comes back.
     */
    @Test
    public void reminderTagIsStoredAfterTheAnswerAndRemovedOnDelete() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        SpStore.init(app);
        // PushManager is initialised last because it relies on the application and SpStore set up
        // just before.
        PushManager.init(app);
        String tag = NoticeConverter.toPushTag(7, 45);

        PushManager.setTagValue(1, tag);
        PushManager.addTags(Collections.singleton(tag));
        // Right after addTags, the tag is not yet stored; the answer that stores it is still
        // queued on the main looper.
        assertFalse(PushManager.getTagsAsString().contains(tag));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushManager.getTagsAsString().contains(tag));

        // Removes the value read back from slot 1, which setTagValue filled above, rather than
        // passing the tag directly.
        PushManager.removeTags(Collections.singleton(PushManager.getTagValue(1)));
        assertTrue(PushManager.getTagsAsString().contains(tag));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushManager.getTagsAsString().contains(tag));
    }
}

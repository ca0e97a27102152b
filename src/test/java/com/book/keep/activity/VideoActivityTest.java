/*
 * Starts the whole app under Robolectric, opens the privacy web page from the launch dialog and
 * has it call jsx_goRouter with a video route. The activity the app then asks for is launched, and
 * its player, controls and close button are exercised. A temp file registered with
 * ShadowMediaPlayer under a chosen duration gives the player something to play, while an
 * unregistered path makes it fail. The after hook resets ARouter's static state so the next test's
 * app can initialise the router again.
 */
package com.book.keep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.R;
import com.book.keep.jsbridge.PageSide;
import com.book.keep.launch.AppDriver;
import com.book.keep.launch.os.KeepApplication;
import com.lib.video.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** From the app's start: the tutorial video a web page routes to (/ar/activity/video). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
public class VideoActivityTest {
    private final AppDriver driver = new AppDriver();

    /** ARouter keeps the first Application it is given for the whole JVM: forget it for the next test. */
    @After
    public void forgetRouter() throws Exception {
        // destroy only clears the router in debug mode, so debug is switched on first. The private
        // static debuggable flag is then turned off again by reflection, since there is no public
        // call for it.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
    }

    /** The privacy page of the launch dialog routes to the video of path; the screen it opens. */
    private VideoActivity open(String path) {
        PageSide page = PageSide.openPrivacyPage(driver);
        // The file path is put into the videoUrl query of the route as it is, inside the JSON the
        // page sends.
        page.call("jsx_goRouter", "{\"router\":\"app://com.book.keep/ar/activity/video?videoUrl=" + path + "\"}");
        Intent intent = null;
        // Routing does not finish within the call. The loop settles the app 50 ms at a time, for
        // up to 100 rounds, until a started activity is recorded.
        for (int i = 0; i < 100 && intent == null; i++) {
            driver.settle(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Robolectric only records started activities; startActivitySync creates the screen from
        // the recorded intent.
        VideoActivity activity = (VideoActivity) InstrumentationRegistry.getInstrumentation().startActivitySync(intent);
        driver.settle(300);
        return activity;
    }

    /** A short local file, with the length Robolectric's MediaPlayer is to report for it. */
    private static File shortMediaFile(int millis) throws Exception {
        File file = File.createTempFile("guide", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 bytes make the file non-empty; the length the player reports comes from the
            // MediaInfo registered below under the same path.
            out.write(new byte[64]);
        }
        // MediaInfo takes a duration and a preparation delay of 0 ms; 3000 ms later shows as a
        // total of 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    private void tap(View view) {
        driver.onMain(() -> {
            long now = SystemClock.uptimeMillis();
            // Dispatching through the parent lets it hit-test the point (10, 10) as it would for a
            // real touch.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // The up event follows the down by 50 ms at the same point, which forms one tap.
            return parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        });
        driver.settle(100);
    }

    private boolean playing(VideoView video, View playPause) {
        // Playing counts only when the player state and the play/pause button's selected state
        // agree.
        return driver.onMain(() -> video.isPlaying() && playPause.isSelected());
    }

    @Test
    public void playsPausesAndClosesALocalFile() throws Exception {
        VideoActivity activity = open(shortMediaFile(3000).getPath());
        ViewGroup container = activity.findViewById(R.id.fl_video_container);
        VideoView video = driver.onMain(() -> (VideoView) container.getChildAt(0));
        View playPause = activity.findViewById(R.id.iv_play_pause);
        View cover = activity.findViewById(R.id.iv_cover_bg);

        assertTrue(playing(video, playPause));
        // The 3000 ms from shortMediaFile is shown as minutes and seconds: 00:03.
        assertEquals("00:03", driver.onMain(() -> ((TextView) activity.findViewById(R.id.tv_total_time)).getText().toString()));
        assertEquals(1, (int) driver.onMain(container::getChildCount));

        // One tap shows the controls, the next hides them.
        tap(video);
        // The cover image's visibility follows whether the controls are shown.
        assertEquals(View.VISIBLE, (int) driver.onMain(cover::getVisibility));
        tap(video);
        assertEquals(View.GONE, (int) driver.onMain(cover::getVisibility));

        driver.click(playPause);
        assertFalse(driver.onMain(video::isPlaying));
        assertFalse(driver.onMain(playPause::isSelected));
        driver.click(playPause);
        assertTrue(playing(video, playPause));

        driver.click(activity.findViewById(R.id.iv_close));
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileThePlayerCannotOpenIsReportedAndClosesTheScreen() {
        // No MediaInfo is registered for this path, so the shadow player cannot open it. The
        // screen then shows the failure toast and finishes.
        VideoActivity activity = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").getPath());
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

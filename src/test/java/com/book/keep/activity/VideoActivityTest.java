package com.book.keep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.book.keep.R;
import com.book.keep.arouter.ARouterUtils;
import com.book.keep.launch.os.AppRuntime;
import com.lib.video.VideoView;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.ApplicationHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppGlobal.init(app);
        ApplicationHolder.setApp(app);
        ARouterUtils.init(app);
    }

    /** ARouter keeps the first Application it is given for the whole JVM: forget it for the next test. */
    @After
    public void forgetRouter() throws Exception {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
    }

    /** The tutorial as the app opens it (its route), with the player's events handled. */
    private VideoActivity open(String path) throws InterruptedException {
        VideoActivity.launch(path);
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(intent == null ? 20 : 0);
        }
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static File shortMediaFile(int millis) throws Exception {
        File file = File.createTempFile("guide", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsPausesAndClosesALocalFile() throws Exception {
        VideoActivity activity = open(shortMediaFile(3000).getPath());
        ViewGroup container = activity.findViewById(R.id.fl_video_container);
        VideoView video = (VideoView) container.getChildAt(0);
        View playPause = activity.findViewById(R.id.iv_play_pause);

        assertTrue(video.isPlaying());
        assertTrue(playPause.isSelected());
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals(1, container.getChildCount());

        // One tap shows the controls, the next hides them.
        tap(video);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cover_bg).getVisibility());
        tap(video);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_cover_bg).getVisibility());

        playPause.performClick();
        assertFalse(video.isPlaying());
        assertFalse(playPause.isSelected());
        playPause.performClick();
        assertTrue(video.isPlaying());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileThePlayerCannotOpenIsReportedAndClosesTheScreen() throws Exception {
        VideoActivity activity = open(new File(app.getCacheDir(), "missing.mp4").getPath());
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

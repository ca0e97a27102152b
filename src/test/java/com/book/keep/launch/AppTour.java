/*
 * Walks through the screens for a person at a console, not as an assertion-based test. Every
 * screen goes through one of three show overloads: the Activity and DialogFragment versions reduce
 * their argument to a window decor view, or to null. The View version numbers the step, prints the
 * visible texts and writes the PNG. The shared step counter gives each output line and each file
 * the same number, so the printout can be read next to the pictures. The agree path branches on
 * whether the launch screen has a guide with an enter button or instead leaves on its own timer.
 */
package com.book.keep.launch;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.book.keep.R;
import com.book.keep.launch.os.KeepApplication;
import com.book.keep.server.KeepServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The README's start command (not a test: surefire runs it only when named, -Dtest=AppTour):
 * starts the server stand-in, then the app as Android does (KeepApplication, then the launcher
 * activity), and goes through the screens as a user would, printing what each one shows and
 * drawing it to target/tour/*.png.
 * -Dtour=agree (default): agree to the privacy dialog, page through the first-run guide, enter
 * the home screen. -Dtour=refuse: refuse the privacy dialog and its warning.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = KeepApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    private final AppDriver driver = new AppDriver();
    /**
     * The path is relative to the working directory the build runs in.
     */
    private final File out = new File("target/tour");
    /**
     * Counts every show call across the run, including calls for a missing screen.
     */
    private int step;

    @BeforeClass
    public static void startServer() {
        KeepServer server = KeepServer.start();
        System.out.println("[tour] server stand-in at " + server.getUrl());
    }

    @Test
    public void tour() {
        // Any value other than "refuse" counts as agreeing; for example, -Dtour=foo takes the
        // agree path.
        boolean agree = !"refuse".equals(System.getProperty("tour", "agree"));
        FragmentActivity flash = (FragmentActivity) driver.launch();
        driver.settle(300);
        show(flash, "launch screen");
        DialogFragment privacy = driver.dialog(flash, "PmsPrivacyDialog");
        show(privacy, "privacy dialog");
        if (!agree) {
            driver.click(privacy.getDialog().findViewById(R.id.pms_negative_btn));
            DialogFragment warning = driver.dialog(flash, "PmsPrivacyWarningDialog");
            show(warning, "privacy warning (after refusing)");
            driver.click(warning.getDialog().findViewById(R.id.pms_negative_btn));
            System.out.println("[tour] refused: launch screen finished=" + flash.isFinishing());
            return;
        }
        driver.click(privacy.getDialog().findViewById(R.id.pms_positive_btn));
        driver.settle(500);
        View enter = flash.findViewById(R.id.tv_enter);
        // With no enter button, there is no guide to page through, so the launch screen is
        // expected to move on by itself.
        if (enter != null) {
            androidx.viewpager.widget.ViewPager pager = flash.findViewById(R.id.viewpager);
            int pages = driver.onMain(() -> pager.getAdapter().getCount());
            for (int i = 0; i < pages; i++) {
                final int page = i;
                // Jumps to the page without animation, so the picture taken 100 ms later shows it
                // fully in place; with 3 pages, the labels read "page 1/3" through "page 3/3".
                driver.onMain(() -> { pager.setCurrentItem(page, false); return null; });
                driver.settle(100);
                show(flash, "first-run guide, page " + (i + 1) + "/" + pages);
            }
            driver.click(enter);
        } else {
            show(flash, "launch screen (timer)");
            // Gives the launch screen's timer 1.6 s of clock to start the next activity.
            driver.settle(1600);
        }
        // The result may be null if nothing was started; show then prints only the label.
        Activity main = driver.followStarted();
        driver.settle(1500);
        show(main, "home: " + (main == null ? "not reached" : main.getClass().getSimpleName()));
        System.out.println("[tour] launch screen finished=" + flash.isFinishing());
    }

    private void show(Activity activity, String what) {
        if (activity == null) {
            System.out.println("[tour] " + what);
            return;
        }
        show(activity.getWindow().getDecorView(), what);
    }

    private void show(DialogFragment dialog, String what) {
        // A missing dialog becomes a null root, which prints the label and draws nothing.
        show(dialog == null ? null : dialog.getDialog().getWindow().getDecorView(), what);
    }

    private void show(View root, String what) {
        // Incremented before the null check, so a skipped screen still takes a number, and the
        // next file is named after the following number (for example 4.png after a missing step
        // 3).
        step++;
        System.out.println("[tour] " + step + ". " + what);
        if (root == null) {
            return;
        }
        for (String text : driver.texts(root)) {
            System.out.println("[tour]      " + text.replace('\n', ' '));
        }
        File png = new File(out, step + ".png");
        // png returns false for a view with no size, and then no "drawn" line is printed.
        if (driver.png(root, png)) {
            System.out.println("[tour]      (drawn: " + png.getPath() + ")");
        }
    }
}

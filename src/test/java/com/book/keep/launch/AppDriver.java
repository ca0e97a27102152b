package com.book.keep.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.book.keep.R;
import com.book.keep.account.AccountHelper;
import com.usercenter2345.activity.UcLoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Drives the app from the test thread as a user would. The tests run in LooperMode
 * INSTRUMENTATION_TEST: the main looper has its own thread, which KeepApplication's
 * CrashInterceptor keeps inside its own Looper.loop(), as on a device. (In the default PAUSED mode
 * the main looper runs on the test thread, and that loop blocks it for good once the queue is
 * empty.)
 */
public final class AppDriver {
    private final Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> last;
    private ActivityController<Activity> home;

    /** Starts the activity the manifest names MAIN/LAUNCHER, as the home screen does. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return instrumentation.startActivitySync(intent);
    }

    /** Starts this intent as the system would, keeping the screen's lifecycle at hand. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> open(Intent intent) {
        return (ActivityController<T>) ((RoboMonitoringInstrumentation) instrumentation).startActivitySyncInternal(intent);
    }

    /** Starts the activity the app asked for last, as the system would; null if it asked none. */
    public Activity followStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        last = open(next);
        return last.get();
    }

    /** The first screen a tap on view asks for. */
    public Intent startedBy(View view) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this tap's
        }
        click(view);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets the clock run for ms, letting timers fire and background work (HTTP) post back. */
    public void settle(long ms) {
        for (long waited = 0; waited < ms; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the clock run until done holds (server replies take wall-clock time); whether it did. */
    public boolean until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(100);
        }
        return done.getAsBoolean();
    }

    /** From the launcher: agrees in the privacy dialog, leaves the guide; the MainActivity it opens. */
    public Activity startToMain() {
        FragmentActivity flash = (FragmentActivity) launch();
        settle(200);
        click(dialog(flash, "PmsPrivacyDialog").getDialog().findViewById(R.id.pms_positive_btn));
        click(flash.findViewById(R.id.tv_enter));
        Activity main = followStarted();
        home = last;
        settle(500);
        return main;
    }

    /** The home screen startToMain opened, with its lifecycle. */
    public ActivityController<Activity> home() {
        return home;
    }

    /** Back on the home screen when the screen over it closed: the system pauses and resumes it. */
    public void backToMain() {
        onMain(() -> home.pause().resume());
        settle(300);
    }

    /** Taps the home shell's tab at index (0 home, 1 bill, 2 add, 3 stat, 4 mine). */
    public void tab(Activity main, int index) {
        ViewGroup bar = main.findViewById(R.id.tab_layout);
        click(onMain(() -> bar.getChildAt(index)));
        settle(300);
    }

    /** The view of the home shell's page held by this fragment class (tabs share view ids). */
    public View page(Activity main, Class<?> fragment) {
        return onMain(() -> ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().requireView());
    }

    /** On the Mine tab: the login row, then the sign-in screen with this phone number. */
    public void signIn(Activity main, String phone) {
        click(main.findViewById(R.id.cl_user_login));
        signInOn((UcLoginActivity) followStarted(), phone);
    }

    /** On the sign-in screen: this phone number, the button, then until the user is signed in. */
    public void signInOn(UcLoginActivity login, String phone) {
        onMain(() -> {
            login.getPhoneInput().setText(phone);
            return null;
        });
        click(login.getButton());
        for (int i = 0; i < 100 && !AccountHelper.isLoggedIn(); i++) {
            settle(50);
        }
        settle(300);
    }

    public <T> T onMain(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        instrumentation.runOnMainSync(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void click(View view) {
        onMain(view::performClick);
        settle(100);
    }

    /** The dialog fragment shown under this tag, or null. */
    public DialogFragment dialog(FragmentActivity activity, String tag) {
        return onMain(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The texts a user sees under root, in layout order. */
    public List<String> texts(View root) {
        return onMain(() -> {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        });
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        // on the screen: not a pager's off-screen page
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts a custom view draws itself (a calendar row, a chart), in drawing order. */
    public List<String> drawn(View view) {
        return onMain(() -> {
            List<String> out = new ArrayList<>();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap) {
                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    out.add(text);
                }
            });
            return out;
        });
    }

    /** Draws root into a PNG file; false where this graphics mode can't draw. */
    public boolean png(View root, File file) {
        return onMain(() -> {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        });
    }
}

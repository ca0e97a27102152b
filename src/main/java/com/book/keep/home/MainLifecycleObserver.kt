/*
 * Ties main-screen startup work to the activity lifecycle. On create it registers with the event
 * bus and the visibility observer, then routes the launch intent. It runs an automatic update
 * check only when that intent had nothing to route. Later intents go through the same processor. A
 * service-stop dialog is created on resume and dropped on stop. Both registrations are undone on
 * destroy.
 */
package com.book.keep.home

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.book.keep.account.event.SignInResultEvent
import com.book.keep.jsbridge.BridgeWebActivity
import com.book.keep.jsbridge.DebugWebActivity
import com.book.keep.launch.flash.FlashActivity
import com.book.keep.launch.os.VisibleObserver
import com.book.keep.test.TestHelperActivity
import com.book.keep.upgrade.UpgradeSdkHelper
import com.book.keep.vip.VipActivity
import com.smart.scan.upgrade.CheckAppUpgradeEvent
import ui.dialog.ServiceStopDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainLifecycleObserver(
    private val mainView: IMainView
) : DefaultLifecycleObserver {

    private var dialog:  ServiceStopDialog? = null
    private var pendingIntent: Intent? = null

    fun onNewIntent(intent: Intent?) {
        pendingIntent = intent
        HomeIntentProcessor.process(intent, mainView)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBus.getDefault().register(this)
        VisibleObserver.get().addListener(visibleListener)
        pendingIntent = mainView.optIntent()
        // The !! throws if the host has no intent at create time. A routed intent, such as a link
        // that opens a web page, skips the update check.
        if (!HomeIntentProcessor.process(pendingIntent!!, mainView)) {
            UpgradeSdkHelper.getInstance().autoCheckUpdate()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        VisibleObserver.get().removeListener(visibleListener)
        super.onDestroy(owner)
    }

    /**
     * Hands the visibility observer the activity class names to ignore.
     */
    private val visibleListener = object : VisibleObserver.Listener {
        override fun onVisible() {
            pendingIntent = null
        }

        override fun onInvisible() {}

        override fun ignoreActivities(): MutableList<String> {
            return mutableListOf<String>().apply {
                add(FlashActivity::class.java.name)
                add(VipActivity::class.java.name)
                add(DebugWebActivity::class.java.name)
                add(BridgeWebActivity::class.java.name)
                add(TestHelperActivity::class.java.name)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSignEvent(event: SignInResultEvent?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedCheckAppUpgradeEvent(event: CheckAppUpgradeEvent?) {
        // Null events are ignored, and any non-null event reruns the update check.
        if (event != null) {
            UpgradeSdkHelper.getInstance().autoCheckUpdate()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Because onStop discards the dialog, each resume after a stop builds a new one for the
        // current activity.
        if (dialog == null) {
            dialog = ServiceStopDialog.create(mainView.optActivity())
        }
        if (ServiceStopDialog.shouldShow(mainView.optActivity())) {
            dialog?.show()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        pendingIntent = null
        dialog?.dismiss()
        dialog = null
    }
}

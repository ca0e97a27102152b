/*
 * A fixed-width dialog that cannot be cancelled tells an eligible user that the auto-keep service
 * has stopped. Its action button sends the user to enable the service or to grant the overlay
 * permission. An eligible user is logged in and VIP, with total keep enabled. shouldShow and
 * create both check this, and they open the auto-keep guide instead when the service and the
 * permission are both granted. create fills hostActivity, loginNeeded and permissionNeeded, which
 * the action button reads after it dismisses the dialog.
 */
package ui.dialog

import accessibility.overlay.OverlayUtils
import android.app.Activity
import android.content.DialogInterface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.KeepFacade
import com.book.keep.R
import com.book.keep.account.AccountHelper
import com.book.keep.auto.util.AutoKeepChecker
import com.book.keep.launch.os.AppRuntime
import com.smart.scan.library.util.ClickUtils
import com.smart.scan.library.util.DpUtil
import com.smart.scan.library.util.ktx.bindView
import dialog.PopupDialog

class ServiceStopDialog : PopupDialog {
    private val tvContent: TextView by bindView(R.id.tv_content)
    private val tvAction: TextView by bindView(R.id.tv_action)
    private val ivClose: ImageView by bindView(R.id.iv_close)

    /**
     * Set by create. While it is null, the action button only dismisses the dialog.
     */
    var hostActivity: Activity? = null
    /**
     * True when the auto-keep service is off. It is checked before permissionNeeded, so when both
     * are missing only the service screen opens.
     */
    var loginNeeded: Boolean = false
    var permissionNeeded: Boolean = false

    constructor(context: Activity) : this(context, R.style.Dialog_Common)

    constructor(context: Activity, theme: Int) : super(context, theme) {
        setupViews()
    }

    constructor(context: Activity, cancelable: Boolean) : this(context, cancelable, null)

    constructor(context: Activity, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
        setupViews()
    }

    private fun setupViews() {
        window?.run {
            setGravity(Gravity.CENTER)
            // A transparent window background means only the inflated layout's own background
            // shows.
            setBackgroundDrawable(ContextCompat.getDrawable(this@ServiceStopDialog.context, R.drawable.transparent))
        }
        // Only the close icon or the action button dismisses the dialog; the back key and outside
        // touches are ignored.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_service_stop, null, false)
        // Width is fixed at 308 dp converted to pixels, and height follows the content.
        setContentView(contentView, ViewGroup.LayoutParams(DpUtil.dpToPx(308), ViewGroup.LayoutParams.WRAP_CONTENT))

        tvContent.text = Html.fromHtml(AppRuntime.getContext().getString(R.string.service_is_stopped))
        ivClose.setOnClickListener {
            dismiss()
        }
        tvAction.setOnClickListener {
            dismiss()
            // The dialog is already dismissed, so a click judged too fast closes it without
            // opening any screen.
            if (ClickUtils.isFastClick().not()) {
                hostActivity?.let {
                    if (loginNeeded) {
                        OverlayUtils.enableAutoKeepService(it)
                    } else if (permissionNeeded) {
                        OverlayUtils.requestOverlayPermission(it)
                    }
                }
            }
        }
    }

    companion object {
        // True when the service or the overlay permission is missing for an eligible account
        @JvmStatic
        fun shouldShow(context: Activity): Boolean {
            // A destroyed activity cannot host a dialog.
            if (context.isDestroyed) return false
            if (AccountHelper.isLoggedIn() && AccountHelper.isVip() && AutoKeepChecker.isTotalKeepEnabled()) {
                val accessibilityEnable = OverlayUtils.isAutoKeepServiceEnabled(context)
                val overlayPermissionEnable = OverlayUtils.hasOverlayPermission(context)
                if (accessibilityEnable && overlayPermissionEnable) {
                    // With everything granted, the guide opens as a side effect and the method
                    // still returns false.
                    KeepFacade.openAutoKeepGuide()
                } else {
                    return true
                }
            }
            return false
        }
        fun create(context: Activity): ServiceStopDialog? {
            // Same checks as shouldShow, but this method also builds the dialog with the flags
            // taken from the two permission checks.
            if (context.isDestroyed) return null
            if (AccountHelper.isLoggedIn() && AccountHelper.isVip() && AutoKeepChecker.isTotalKeepEnabled()) {
                val accessibilityEnable = OverlayUtils.isAutoKeepServiceEnabled(context)
                val overlayPermissionEnable = OverlayUtils.hasOverlayPermission(context)
                if (accessibilityEnable && overlayPermissionEnable) {
                    KeepFacade.openAutoKeepGuide()
                    return null
                } else {
                    val dialog = ServiceStopDialog(context).apply {
                        hostActivity = context
                        loginNeeded = accessibilityEnable.not()
                        permissionNeeded = overlayPermissionEnable.not()
                    }
                    return dialog
                }
            }
            // Also null for users who fail the login, VIP or total-keep checks.
            return null
        }
    }
}

/*
 * Maps a numeric entry type to its screen. Type 1 opens the auto-keep settings. Type 2 opens the
 * reminder list for a logged-in user, or starts the default login otherwise. Each screen opened
 * marks the feature as used in FuncUsageStore.
 */
package app.category

import android.content.Context
import bill2.FuncUsageStore
import com.book.keep.account.AccountHelper
import com.book.keep.account.AccountManager
import com.book.keep.auto.setting.AutoKeepSettingActivity
import com.book.keep.remind.act.RemindListActivity

object KeepNavigator {
    const val TYPE_AUTO_KEEP = 1
    const val TYPE_REMIND = 2

    @JvmStatic
    fun navigate(type: Int, context: Context) {
        // Any other type matches no branch and does nothing.
        when (type) {
            TYPE_AUTO_KEEP -> {
                AutoKeepSettingActivity.start(context)
                FuncUsageStore.markFuncUsed()
            }

            TYPE_REMIND -> {
                if (AccountHelper.isLoggedIn()) {
                    RemindListActivity.start(context)
                    FuncUsageStore.markFuncUsed()
                } else {
                    AccountManager.getInstance().loginDefault()
                }
            }
        }
    }
}

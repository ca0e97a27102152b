/*
 * Provides one lazily built instance of this AbstractBillFinder. For each page, handleNode reads
 * the texts under the root node with a new AccessibilityTextCollector and logs them at debug level
 * under AutoKeepService, prefixed with "pinduoduo" and the activity name. No bill is ever handed
 * to saveBill.
 */
package activity.pinduoduo;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.book.keep.auto.find.base.AbstractBillFinder;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.DebugStrings;

import util.AccessibilityTextCollector;

/**
 * 拼多多页面处理器。No page rules are known for this app: it reads and logs the page's texts and
 * recognises no bill.
 */
public class PddBillFinder extends AbstractBillFinder {

    private static PddBillFinder instance;

    public static PddBillFinder getInstance() {
        if (instance == null) {
            synchronized (PddBillFinder.class) {
                if (instance == null) {
                    instance = new PddBillFinder();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleNode(Context context, String activityName, AccessibilityNodeInfo nodeInfo) {
        // Without an activity name or a root node the call returns at once, so nothing is read or
        // logged.
        if (TextUtils.isEmpty(activityName) || nodeInfo == null) {
            return;
        }
        AppLogger.debug("AutoKeepService", "pinduoduo " + activityName + " nodeTxtList: "
                + DebugStrings.describe(new AccessibilityTextCollector().getTexts(nodeInfo)));
    }
}

/*
 * Gives out one lazily created instance of this AbstractBillFinder. handleNode takes a page's
 * activity name and root node, gathers the node tree's texts with a new
 * AccessibilityTextCollector, and writes them to the debug log under the tag AutoKeepService with
 * the prefix "jd". It never calls saveBill.
 */
package activity.jd;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.book.keep.auto.find.base.AbstractBillFinder;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.DebugStrings;

import util.AccessibilityTextCollector;

/**
 * 京东页面处理器。No page rules are known for this app: it reads and logs the page's texts and
 * recognises no bill.
 */
public class JdBillFinder extends AbstractBillFinder {

    private static JdBillFinder instance;

    public static JdBillFinder getInstance() {
        if (instance == null) {
            synchronized (JdBillFinder.class) {
                if (instance == null) {
                    instance = new JdBillFinder();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleNode(Context context, String activityName, AccessibilityNodeInfo nodeInfo) {
        // A page with no activity name or no root node is skipped before any text is gathered.
        if (TextUtils.isEmpty(activityName) || nodeInfo == null) {
            return;
        }
        AppLogger.debug("AutoKeepService", "jd " + activityName + " nodeTxtList: "
                + DebugStrings.describe(new AccessibilityTextCollector().getTexts(nodeInfo)));
    }
}

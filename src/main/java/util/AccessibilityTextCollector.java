package util;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;

/**
 * Reads the texts of a window's node tree in screen order.
 */
public class AccessibilityTextCollector {

    /**
     * The non-empty texts of node and its descendants, depth-first, each node before its children.
     */
    public ArrayList<String> getTexts(AccessibilityNodeInfo node) {
        ArrayList<String> texts = new ArrayList<>();
        collect(node, texts);
        return texts;
    }

    private void collect(AccessibilityNodeInfo node, ArrayList<String> texts) {
        if (node == null) {
            return;
        }
        CharSequence text = node.getText();
        if (!TextUtils.isEmpty(text)) {
            texts.add(text.toString());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), texts);
        }
    }
}

/*
 * Base class for one tab. It holds the tab's title and its position, and subclasses build the
 * tab's Fragment. The index setter is package-private, so only code in this package, such as
 * TabItemContainer, assigns it.
 */
package com.book.keep.home.tab;

import androidx.fragment.app.Fragment;

public abstract class TabItem {
    //填充的卡片标题
    private String title;
    //TabItemContainer索引
    private int index;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public abstract Fragment createFragment();
}

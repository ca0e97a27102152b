/*
 * Ordered list of tabs. add skips null items, appends the rest and stamps each with its list
 * position, so getIndex matches the index that getItem and getFragment take.
 */
package com.book.keep.home.tab;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabItemContainer<T extends TabItem> {
    private List<T> items = new ArrayList<>();

    public TabItemContainer add(T item){
        if (item != null){
            int index = items.size();
            items.add(item);
            item.setIndex(index);
        }
        return this;
    }

    public void clear(){
        items.clear();
    }

    /**
     * Builds a new Fragment on every call, and unlike getItem it throws on an out-of-range index.
     */
    public Fragment getFragment(int index) {
        return items.get(index).createFragment();
    }

    public T getItem(int index){
        if (items != null && index >= 0  && index < items.size()){
            return items.get(index);
        }

        return null;
    }

    public int size(){
        return items.size();
    }
}

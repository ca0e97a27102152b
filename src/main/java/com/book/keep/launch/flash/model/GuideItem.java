/*
 * Guide page data: an image resource id, which stays 0 when built with the no-argument constructor
 * and never set.
 */
package com.book.keep.launch.flash.model;

public class GuideItem {

    private int imageRes;

    public GuideItem() {
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public GuideItem(int imageRes) {
        this.imageRes = imageRes;
    }
}

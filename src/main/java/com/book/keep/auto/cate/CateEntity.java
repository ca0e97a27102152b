/*
 * Public-field category holder with a name, an icon, two integer codes and a selection flag that
 * starts false.
 */
package com.book.keep.auto.cate;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class CateEntity {

    public String name;
    public String icon;
    public int cate;
    public int type;
    public boolean select = false;
}

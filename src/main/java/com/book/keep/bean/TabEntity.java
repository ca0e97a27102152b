package com.book.keep.bean;

import com.smart.scan.library.annotation.NotProguard;

/**
 * One bottom-bar tab of the server config: its type (a {@link hometab.HomeTab} id), title and
 * optional online icons.
 */
@NotProguard
public class TabEntity {

    public String tabType;
    public String tabName;
    public String clickedIcon;
    public String unClickIcon;
}

package com.book.keep.bean;

import java.util.ArrayList;

/**
 * The server's auto-keep switches: the master switch and each payment app's.
 */
public class FetchAutoSwitch {
    public int autoSwitch;
    public ArrayList<AutoSwitch> packages;
}

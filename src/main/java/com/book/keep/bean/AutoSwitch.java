package com.book.keep.bean;

/**
 * One auto-keep switch as sent to and read from the server: the master switch (main true) or one
 * payment app's (autoPackage); autoSwitch is 1 for on, 0 for off.
 */
public class AutoSwitch {
    public String autoPackage;
    public int autoSwitch;
    public boolean main;
}

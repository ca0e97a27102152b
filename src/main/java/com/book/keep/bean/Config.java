package com.book.keep.bean;

import com.book.keep.auto.cate.CateEntity;
import com.smart.scan.library.annotation.NotProguard;

import java.util.ArrayList;

/**
 * The app config from /app/config/bill: expense and income categories and the home tabs. A part
 * the server leaves out stays null.
 */
@NotProguard
public class Config {

    public ArrayList<CateEntity> expenseCates;
    public ArrayList<CateEntity> incomeCates;
    public ArrayList<TabEntity> tabs;
}

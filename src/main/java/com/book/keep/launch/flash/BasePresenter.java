/*
 * Holds one view reference from attachView until detachView, and null outside that span.
 */
package com.book.keep.launch.flash;

public abstract class BasePresenter<T> {

    protected T view;

    public void attachView(T view){
        this.view = view;
    }

    public void detachView(){
        this.view = null;
    }
}

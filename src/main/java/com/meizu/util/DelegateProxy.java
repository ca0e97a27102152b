/*
 * Holds a required default implementation and an optional override. getImpl returns the override
 * whenever it is non-null, and otherwise the default.
 */
package com.meizu.util;

public class DelegateProxy<T> {
    private T defaultImpl;
    private T overrideImpl;

    protected DelegateProxy(T defaultImpl) {
        if (defaultImpl == null) {
            throw new RuntimeException("proxy must be has a default implementation");
        }

        this.defaultImpl = defaultImpl;
    }

    protected T getImpl() {
        return (overrideImpl != null) ? overrideImpl : defaultImpl;
    }
}

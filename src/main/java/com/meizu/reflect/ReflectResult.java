/*
 * Outcome of a reflective call: whether it succeeded and the returned value.
 */
package com.meizu.reflect;

public class ReflectResult<T> {
    public boolean success;
    public T value;
}

/*
 * Creates an instance of the class a Reflector resolves, through the declared constructor whose
 * parameter types exactly equal the given ones; failures are logged, not thrown.
 */
package com.meizu.reflect;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Constructor;

public class ReflectConstructor {
    private final Reflector reflector;
    private final Class<?>[] paramTypes;

    ReflectConstructor(Reflector reflector, Class<?>... paramTypes) {
        this.reflector = reflector;
        this.paramTypes = paramTypes;
    }

    public <T> ReflectResult<T> newInstance(Object... args) {
        ReflectResult<T> ret = new ReflectResult<T>();
        try {
            Class<?> clazz = reflector.resolveClass();
            Constructor<?> c = clazz.getDeclaredConstructor(paramTypes);
            // Lets non-public constructors be called too.
            c.setAccessible(true);
            @SuppressWarnings("unchecked") T newInstance = (T) c.newInstance(args);
            ret.value = newInstance;
            ret.success = true;
        } catch (Exception e) {
            DebugLogger.e("ReflectConstructor", "newInstance", e);
        }
        // On any failure success stays false and value stays null.
        return ret;
    }
}

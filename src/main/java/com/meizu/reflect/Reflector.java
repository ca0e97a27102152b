/*
 * Names a target class, either by an object or by a class name, and hands out constructor and
 * method handles that resolve that class on demand; class names are loaded once and kept in a
 * cache shared by every instance.
 */
package com.meizu.reflect;

import java.util.HashMap;

public class Reflector {
    private static final HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();
    private Object receiver;
    private Class<?> clazz;
    private String className;

    private Reflector(Object receiver) {
        this.receiver = receiver;
    }

    public static Reflector of(Object receiver) {
        return new Reflector(receiver);
    }

    /**
     * The argument's static type is String, so the String constructor is chosen and receiver stays
     * null.
     */
    public static Reflector ofName(String className) {
        return new Reflector(className);
    }

    public ReflectConstructor getConstructor(Class<?>... paramTypes) {
        return new ReflectConstructor(this, paramTypes);
    }

    public ReflectMethod getMethod(String name, Class<?>... paramTypes) {
        return new ReflectMethod(this, name, paramTypes);
    }

    Class<?> resolveClass() throws ClassNotFoundException {
        if (clazz != null) { // Return the explicitly set class, if any
            return clazz;
        }

        if (receiver != null) { // Return the class of the receiver, if it is set
            return receiver.getClass();
        }

        // Try the cache:
        Class<?> cachedClass = classCache.get(className);
        if (cachedClass == null) { // Not cached yet: load and cache it
            // Throws ClassNotFoundException when the name can't be loaded, so nothing is cached
            // for it.
            cachedClass = Class.forName(className);
            classCache.put(className, cachedClass);
        }

        return cachedClass;
    }

    private Reflector(String className) {
        this.className = className;
    }
}

/*
 * Both public calls go through findMethod, which walks from the given class up through each
 * superclass and tests every declared method with accepts. getDeclaredMethods returns methods in
 * no set order, so when two overloads both accept the arguments, either one may be chosen.
 */
package com.smart.scan.library.util.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls methods by name, private or hidden ones too. The method is the first one, on the class or
 * a superclass, whose name matches and whose parameters take the arguments.
 */
public class ReflectMethods {

    public static Object invoke(Object target, String name, Object... args) throws Exception {
        // The search starts at the target's run-time class, so a null target throws
        // NullPointerException here.
        Method method = findMethod(target.getClass(), name, args);
        return method.invoke(target, args);
    }

    public static Object invokeStaticMethod(Class<?> type, String name, Object... args) throws Exception {
        Method method = findMethod(type, name, args);
        // A matching instance method is reported as missing rather than invoked without a
        // receiver.
        if (!Modifier.isStatic(method.getModifiers())) {
            throw new NoSuchMethodException(name + " is not static");
        }
        return method.invoke(null, args);
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // The number of parameters must match exactly; a varargs method has one array parameter,
        // so its arguments must be passed already packed in an array.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null fits any reference parameter but no primitive one, which could not be
            // unboxed.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Parameters are never void, so the only primitive left after these checks is char.
        return Character.class;
    }
}

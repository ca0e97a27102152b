package com.meizu.reflect;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class ReflectMethod {

    /**
     * Shared by all instances and not synchronized. Keys come from cacheKey().
     */
    private static final HashMap<String, Method> methodCache = new HashMap<String, Method>();
    private final Reflector reflector;
    private final String name;
    private Class<?>[] paramTypes;

    ReflectMethod(Reflector reflector, String name, Class<?>... paramTypes) {
        this.reflector = reflector;
        this.name = name;
        this.paramTypes = paramTypes;
    }

    /**
     * Maps each primitive type to its wrapper so isAssignableFrom can match them: an int parameter
     * then accepts an Integer argument type. Other classes pass through unchanged.
     */
    private Class<?> box(Class<?> c) {
        if (c == null) {
            return null;
        }
        if (c.isPrimitive()) {
            if (Boolean.TYPE == c) {
                c = Boolean.class;
            } else if (Integer.TYPE == c) {
                c = Integer.class;
            } else if (Long.TYPE == c) {
                c = Long.class;
            } else if (Short.TYPE == c) {
                c = Short.class;
            } else if (Byte.TYPE == c) {
                c = Byte.class;
            } else if (Double.TYPE == c) {
                c = Double.class;
            } else if (Float.TYPE == c) {
                c = Float.class;
            } else if (Character.TYPE == c) {
                c = Character.class;
            } else if (Void.TYPE == c) {
                c = Void.class;
            }
        }
        return c;
    }

    /**
     * Joins the class name, method name and parameter type names with no separator. For example,
     * class a.B, method run and param int give "a.Brunint".
     */
    private String cacheKey() throws ClassNotFoundException {
        StringBuilder sb = new StringBuilder(reflector.resolveClass().getName());
        sb.append(name);
        for (Class<?> c : paramTypes) {
            sb.append(c.getName());
        }
        return sb.toString();
    }

    /**
     * Lengths must be equal. Each method parameter must accept the searched type after both are
     * boxed.
     */
    private boolean paramsMatch(Class<?>[] methodParams, Class<?>[] searchParams) {
        if (methodParams.length == searchParams.length) {
            for (int i = 0; i < searchParams.length; i++) {
                // UnusedMarker as a search type matches any parameter type
                if (searchParams[i] != UnusedMarker.class) {
                    Class<?> methodParamClass = box(methodParams[i]);
                    Class<?> searchParamClass = box(searchParams[i]);
                    if (!methodParamClass.isAssignableFrom(searchParamClass)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private boolean methodMatches(Method method, String methodName, Class<?>[] paramTypes) {
        return method.getName().equals(methodName) &&
                paramsMatch(method.getParameterTypes(), paramTypes);
    }

    /**
     * Public methods, including inherited ones, are searched first, then those declared on the
     * class itself, which may be non-public. The first match wins.
     */
    private Method findMethod() throws NoSuchMethodException, ClassNotFoundException {
        Class<?> objClass = reflector.resolveClass();
        Method methods[] = objClass.getMethods();
        for (Method method : methods) {
            if (methodMatches(method, name, paramTypes)) {
                return method;
            }
        }

        methods = objClass.getDeclaredMethods();
        for (Method method : methods) {
            if (methodMatches(method, name, paramTypes)) {
                return method;
            }
        }

        throw new NoSuchMethodException("No similar method " + name + " with params " +
                Arrays.toString(paramTypes) + " could be found on type " + objClass);
    }

    /**
     * Every failure, including a null argument during type derivation, is logged and returns
     * success false.
     */
    public <T> ReflectResult<T> invoke(Object receiver, Object... args) {
        ReflectResult<T> ret = new ReflectResult<T>();
        Class<?>[] declaredTypes = paramTypes;
        try {
            // The declared parameter types don't fit the arguments, so derive them from the
            // arguments for this call only. With no arguments, the given types are kept.
            if (paramTypes.length != args.length && args.length > 0) {
                paramTypes = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    paramTypes[i] = args[i].getClass();
                }
            }
            // The key is computed from the types in use for this call, so the method is cached
            // under those types.
            String key = cacheKey();
            Method m = methodCache.get(key);

            // If we don't have this method cached, look it up and cache it
            if (m == null) {
                // When the declared counts match, only an exact public match is accepted. If there
                // is none, NoSuchMethodException is caught below and there is no fallback to
                // findMethod.
                if (paramTypes == declaredTypes && paramTypes.length == args.length) {
                    m = reflector.resolveClass().getMethod(name, paramTypes);
                } else {
                    // Search the class for a method compatible with the types in use.
                    m = findMethod();
                }
                methodCache.put(key, m);
            }

            // Required for non-public methods found through getDeclaredMethods.
            m.setAccessible(true);

            @SuppressWarnings("unchecked")
            T methodReturn = (T) m.invoke(receiver, args);
            ret.value = methodReturn;
            ret.success = true;
        } catch (Exception e) {
            DebugLogger.d("ReflectMethod", "invoke exception, " + e.getMessage());
        } finally {
            // Later calls on this instance start again from the declared types.
            paramTypes = declaredTypes;
        }
        return ret;
    }

    public <T> ReflectResult<T> invokeStatic(Object... args) {
        try {
            // The Class object is passed only as a placeholder receiver. Method.invoke ignores the
            // receiver for static methods.
            return invoke(reflector.resolveClass(), args);
        } catch (ClassNotFoundException e) {
            return new ReflectResult<T>();
        }
    }

    private class UnusedMarker {
    }
}

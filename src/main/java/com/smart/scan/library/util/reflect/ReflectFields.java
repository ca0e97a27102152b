package com.smart.scan.library.util.reflect;

import java.lang.reflect.Field;

public class ReflectFields {

    /**
     * The value of the named field of target, private ones too. With searchSuper the field may be
     * declared by a superclass. A null target gives null; a missing field throws.
     */
    public static Object getFieldValue(Object target, String name, boolean searchSuper) throws Exception {
        if (target == null) {
            return null;
        }
        for (Class<?> type = target.getClass(); type != null; type = searchSuper ? type.getSuperclass() : null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignore) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

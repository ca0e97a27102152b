/*
 * Collects the String values of the static fields a class declares itself; instance fields and
 * inherited fields are not read.
 */
package com.smart.scan.library.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    /**
     * The values of the static String fields declared by type (its constants).
     */
    public static List<String> getStaticFieldValues(Class<?> type) {
        List<String> values = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    field.setAccessible(true);
                    // get(null) works because the field is static, and setAccessible lets private
                    // fields through; a constant holding null is added as null.
                    values.add((String) field.get(null));
                } catch (IllegalAccessException ignore) {
                    // skipped
                }
            }
        }
        return values;
    }
}

/*
 * Emptiness checks for List, Map, Set and object arrays that also accept null: each returns true
 * when the argument is null or has no elements.
 */
package com.smart.scan.library.util;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmptyCheckUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isSetEmpty(Set<?> set) {
        return set == null || set.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}

package com.sollevia.main.engine.util;

import java.lang.reflect.Array;

public class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A new array with a's elements, then b's. Its component type is the nearest common superclass
     * of the two arrays' component types, so FButton[] with FLabel[] gives a Control[].
     */
    public static Object[] merge(Object[] a, Object[] b) {
        Class<?> type = a.getClass().getComponentType();
        // Climbs a's component type until it accepts b's component type. For class types, Object
        // always ends the climb.
        while (!type.isAssignableFrom(b.getClass().getComponentType())) {
            type = type.getSuperclass();
        }
        // Array.newInstance makes a typed array, so the caller can cast the result to, say,
        // Control[].
        Object[] merged = (Object[]) Array.newInstance(type, a.length + b.length);
        System.arraycopy(a, 0, merged, 0, a.length);
        System.arraycopy(b, 0, merged, a.length, b.length);
        return merged;
    }
}

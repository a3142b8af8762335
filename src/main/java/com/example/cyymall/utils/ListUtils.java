/*
 * Emptiness checks that accept null: null counts as empty, so isNotEmpty(null) is false.
 */
package com.example.cyymall.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}

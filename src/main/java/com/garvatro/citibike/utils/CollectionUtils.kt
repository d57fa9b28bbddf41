package com.garvatro.citibike.utils

object CollectionUtils {
    /**
     * Returns true if `collection` is null or empty.
     *
     * @param collection a collection (possibly null or empty)
     */
    fun <T> isNullOrEmptyCollection(collection: Collection<T>?): Boolean {
        // Treats null and empty alike, so callers need not check for null first.
        return collection == null || collection.isEmpty()
    }

    /**
     * Converts a null collection to an empty collection.
     *
     * @param collection a collection (possibly null)
     */
    fun <T> nullToEmptyCollection(collection: Collection<T>?): Collection<T> {
        // Returns a shared empty list when given null, and the same instance otherwise, never a
        // copy.
        return collection ?: emptyList()
    }

    /**
     * Converts a null list to an empty list.
     *
     * @param list a list (possibly null)
     */
    fun <T> nullToEmptyList(list: List<T>?): List<T> {
        return list ?: emptyList()
    }

    /**
     * Converts a null map to an empty map.
     *
     * @param map a map (possibly null)
     */
    fun <K, V> nullToEmptyMap(map: Map<K, V>?): Map<K, V> {
        return map ?: emptyMap()
    }

    /**
     * Converts a null set to an empty set.
     *
     * @param set a set (possibly null)
     */
    fun <T> nullToEmptySet(set: Set<T>?): Set<T> {
        return set ?: emptySet()
    }

    /**
     * Returns the first object in a list, or null if the list is null or empty.
     *
     * @param list a list (possibly null or empty)
     * @param <T> the list type
     * @return the first object in the list, or null if null or empty
     */
    fun <T> maybeFirst(list: List<T>?): T? {
        // Returns null for both a null and an empty list. A list whose first element is null gives
        // the same result.
        return if (list == null || list.isEmpty()) null else list[0]
    }

    /**
     * Returns the first object in an array, or null if the array is null or empty.
     *
     * @param array an array (possibly null or empty)
     * @param <T> the array type
     * @return the first object in the array, or null if null or empty
     */
    fun <T> maybeFirst(array: Array<T>?): T? {
        // Works the same as the list version. An empty array gives null instead of an index
        // exception.
        return if (array == null || array.isEmpty()) null else array[0]
    }
}

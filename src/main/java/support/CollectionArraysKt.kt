/*
 * Copies a collection into an array and copes with an iterator that yields more or fewer elements
 * than size reported. toArrayInto reuses the caller's array when it is large enough and otherwise
 * allocates one of the same component type.
 */
package support

private val emptyArray: Array<Any?> = arrayOf()

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return emptyArray
    val iterator = collection.iterator()
    if (!iterator.hasNext())
        return emptyArray
    var result = arrayOfNulls<Any>(size)
    var index: Int = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext())
                break
            // Grows by about half because ushr binds after the arithmetic: index 10 gives 31 ushr
            // 1 = 15.
            var newSize = index * 3 + 1 ushr 1
            if (newSize <= index) {
                // growth overflowed: fall back to the largest allowed size
                newSize = 2147483645
                if (index >= 2147483645)
                    throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // If the collection reports size 4 but yields only 2 elements, a 2-element copy is
            // returned.
            return result.copyOf(index)
        }
    }
    return result
}

fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection the only change is a null written into the first slot of a
        // non-empty array.
        if (array.size > 0)
            array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0)
            array[0] = null
        return array
    }
    // A too-small array is replaced by a new one sized to the collection.
    var result = if (size <= array.size) array else java.lang.reflect.Array
        .newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index: Int = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext())
                break
            var newSize = index * 3 + 1 ushr 1
            if (newSize <= index) {
                // growth overflowed: fall back to the largest allowed size
                newSize = 2147483645
                if (index >= 2147483645)
                    throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // This branch runs only if no reallocation happened. For an array of length 5 and two
            // elements, slot 2 gets null and the same array is returned.
            if (result === array) {
                result[index] = null // null-terminate
                return array
            }
            return result.copyOf(index)
        }
    }
    return result
}

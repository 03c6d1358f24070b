/*
 * Copies a collection into an array, either a new Object array or one of the caller's element
 * type. The array is sized from size but filled from the iterator, so it is trimmed when elements
 * run out early and grown when more arrive.
 */
package f.c.b

import java.lang.reflect.Array as ReflectArray

object b_2 {
    /**
     * Shared empty result; every empty input returns this same instance.
     */
    @JvmField val a = arrayOfNulls<Any>(0)

    @JvmStatic
    fun a(collection: Collection<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) return a
        val it = collection.iterator()
        if (!it.hasNext()) return a

        var arr = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            arr[i] = it.next()
            i++
            if (i < arr.size) {
                // The iterator ended before size was reached: with size 5 and three elements,
                // copyOf(3) is returned.
                if (!it.hasNext()) return arr.copyOf(i)
            } else if (!it.hasNext()) {
                return arr
            } else {
                // grow by half again, capped just below Int.MAX_VALUE
                val newCap = (i * 3 + 1) ushr 1
                // For example, i = 4 grows to 6; if the grown size is not above i, the cap is
                // used, and an array already at the cap throws OutOfMemoryError.
                val grown = if (newCap > i) newCap else if (i < 0x7ffffffd) 0x7ffffffd else throw OutOfMemoryError()
                arr = arr.copyOf(grown)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> a(collection: Collection<Any?>, typed: Array<T>?): Array<T> {
        if (typed == null) throw NullPointerException()
        val size = collection.size
        if (size == 0) { if (typed.isNotEmpty()) typed[0] = null as T; return typed }
        val it = collection.iterator()
        if (!it.hasNext()) { if (typed.isNotEmpty()) typed[0] = null as T; return typed }

        // Reuses the caller's array when it fits; otherwise reflection makes one of its component
        // type.
        var arr: Array<Any?> = if (size <= typed.size)
            typed as Array<Any?>
        else
            ReflectArray.newInstance(typed.javaClass.componentType, size) as Array<Any?>

        var i = 0
        while (true) {
            arr[i] = it.next()
            i++
            if (i < arr.size) {
                if (!it.hasNext()) {
                    // The caller's array keeps its length, and the slot after the last element is
                    // nulled instead: typed[3] for three elements.
                    if (arr === typed) { typed[i] = null as T; return typed }
                    return arr.copyOf(i) as Array<T>
                }
            } else if (!it.hasNext()) {
                return arr as Array<T>
            } else {
                // grow by half again, capped just below Int.MAX_VALUE
                val newCap = (i * 3 + 1) ushr 1
                val grown = if (newCap > i) newCap else if (i < 0x7ffffffd) 0x7ffffffd else throw OutOfMemoryError()
                arr = arr.copyOf(grown)
            }
        }
    }
}

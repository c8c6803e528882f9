/*
 * Stores up to maxSize objects in a fixed array used as a stack. release pushes at index count,
 * acquire pops the top item and nulls its slot, and an empty pool returns null. A full pool drops
 * released objects. releaseSafe first scans the stored items by identity and throws
 * IllegalStateException on a duplicate; it returns false when the pool is full.
 */
package app.pool

import u.b_2

open class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) {
    val items: Array<Any?>
    var count: Int = 0

    init {
        // A maxSize of zero or less is rejected; the default is 256.
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxSize)
    }

    open fun acquire(): Any? {
        return if (count > 0) {
            val lastIndex = count - 1
            val instance = items.get(lastIndex) as Any
            items.set(lastIndex, null)
            count--
            instance
        } else {
            null
        }
    }

    open fun release(instance: b_2) {
        if (count < items.size) {
            items.set(count, instance)
            count++
        }
    }

    open fun releaseSafe(instance: Any): Boolean {
        var inPool = false
        for (i in 0 until count) {
            if (items.get(i) === instance) {
                inPool = true
                break
            }
        }
        if (inPool) {
            throw java.lang.IllegalStateException("Already in the pool!")
        }
        if (count < items.size) {
            items.set(count, instance)
            count++
            return true
        }
        return false
    }
}

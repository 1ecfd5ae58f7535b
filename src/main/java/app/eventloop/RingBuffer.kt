/*
 * Grows the queue's array and rebuilds the wrapped contents in queue order from slot zero.
 */
package app.eventloop

/** A queue in an array whose size is a power of two; head and tail wrap by masking. */
class RingBuffer<T> {
    @JvmField
    var elements = arrayOfNulls<Any>(16)
    @JvmField
    var head = 0
    @JvmField
    var tail = 0

    /** Doubles the array once it is full, keeping the order from head on. */
    fun ensureCapacity() {
        val size = elements.size
        val grown = arrayOfNulls<Any>(size shl 1)
        // With size 16 and head 5, slots 5..15 move to 0..10 and slots 0..4 to 11..15; head
        // becomes 0 and tail 16, the first free slot.
        elements.copyInto(grown, 0, head, size)
        elements.copyInto(grown, size - head, 0, head)
        elements = grown
        head = 0
        tail = size
    }
}

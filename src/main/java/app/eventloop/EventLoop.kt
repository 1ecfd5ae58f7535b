/*
 * Runs queued dispatch tasks one at a time from a lazily created circular buffer and counts the
 * loop's users. Callers enqueue tasks and drain them with runNextTask; shutdown is called once the
 * count drops to zero or below while the shutdown flag is set.
 */
package app.eventloop

import eventloop.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {

	private var shutdownRequested = false
	private var refCount = 0L

	private var queue: RingBuffer<DispatchTask<*>>? = null

	fun enqueue(task: DispatchTask<*>) {
		val queue = queue ?: RingBuffer<DispatchTask<*>>().also { this.queue = it }
		val elements = queue.elements
		val tail = queue.tail
		elements[tail] = task
		// Masking with size-1 wraps the index, which relies on the array length being a power of
		// two.
		queue.tail = (tail + 1) and (elements.size - 1)
		// Buffer is full once the tail catches up with the head
		if (queue.tail == queue.head) queue.ensureCapacity()
	}

	fun runNextTask(): Boolean {
		val queue = queue ?: return false
		val head = queue.head
		var task: DispatchTask<*>? = null
		if (head != queue.tail) {
			val elements = queue.elements
			task = elements[head] as DispatchTask<*>
			elements[head] = null
			queue.head = (head + 1) and (elements.size - 1)
		}
		if (task != null) {
			task.run()
			return true
		}
		return false
	}

	// Unconfined uses are counted in the upper 32 bits
	fun delta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

	fun incrementUseCount(unconfined: Boolean = false) {
		refCount += delta(unconfined)
		if (!unconfined) shutdownRequested = true
	}

	fun decrementUseCount(unconfined: Boolean = false) {
		refCount -= delta(unconfined)
		if (refCount > 0) return
		if (shutdownRequested) shutdown()
	}

	/**
	 * With two confined uses and one unconfined use, refCount is 2^32+2, which is at least 2^32,
	 * so this is true.
	 */
	val isUnconfinedLoopActive: Boolean get() = refCount >= delta(true)

	open fun shutdown() {}
}

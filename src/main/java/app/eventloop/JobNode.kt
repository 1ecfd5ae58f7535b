/*
 * A job-completion node that sits either alone as a job's state or inside the job's node list, and
 * detaches itself without locks. remove loops until it swaps a single-node state back to
 * EMPTY_ACTIVE or replaces its next link with a removal marker, retrying whenever a
 * compare-and-set loses a race.
 */
package app.eventloop

import app.callbacks.Logging
import app.eventloop.internal.LinkedNode
import app.eventloop.internal.RemovedMarker

abstract class JobNode<out J : Job>(
	@JvmField val job: J
) : LockFreeNode(), ActiveState, Incomplete {

	override val isActive: Boolean get() = true

	override val list: NodeList? get() = null

	override fun remove() {
		// Detach this node from its job's state
		val jobSupport = job as JobSupport
		while (true) {
			val state = jobSupport.state
			if (state !is JobNode<*>) {
				if (state is Incomplete && state.list != null) {
					// Unlink this node from the job's node list
					while (true) {
						val nextRef = next
						if (nextRef is RemovedMarker) return
						if (nextRef === this) return
						val nextNode = nextRef as LinkedNode
						val removed = nextNode._removedRef as RemovedMarker?
							?: RemovedMarker(nextNode).also { LinkedNode.removedRefUpdater.lazySet(nextNode, it) }
						if (LinkedNode.nextUpdater.compareAndSet(this, nextRef, removed)) {
							nextNode.correctPrev(null)
							break
						}
					}
				}
				return
			}
			if (state !== this) return
			// A failed swap means the state changed concurrently, so the loop rereads it.
			if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, EMPTY_ACTIVE)) return
		}
	}

	override fun toString(): String =
		"${javaClass.simpleName}@${Logging.hexAddress(this)}[job@${Logging.hexAddress(job)}]"
}

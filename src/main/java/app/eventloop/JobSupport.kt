/*
 * Declares the state shapes of a job; each Incomplete state reports whether it is active and which
 * NodeList, if any, holds its handlers, and NodeList serves as both the list head and its own
 * state.
 */
package app.eventloop

import app.eventloop.internal.LinkedNode
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

interface Job

interface ActiveState

/** A job state that is not final: whether it is active, and its handler list if it has one. */
interface Incomplete {
    val isActive: Boolean
    val list: NodeList?
}

/** The state of an active job with no handlers. */
object EmptyActive : Incomplete {
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null
}

/**
 * Typed Any so it fits the Any? state field alongside the other shapes.
 */
val EMPTY_ACTIVE: Any = EmptyActive

/** The head of a job's handler list. */
class NodeList : LinkedNode(), Incomplete {
    override val isActive: Boolean get() = true
    override val list: NodeList get() = this
}

abstract class LockFreeNode : LinkedNode() {
    abstract fun remove()
}

open class JobSupport : Job {
    @Volatile
    @JvmField
    var state: Any? = EMPTY_ACTIVE

    companion object {
        /**
         * Lets callers compare-and-set state without an AtomicReference wrapper; the field must
         * stay volatile and keep the name "state", or newUpdater throws when the class
         * initializes.
         */
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<JobSupport, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "state")
    }
}

/*
 * Supplies the link fields and their field updaters for a lock-free doubly linked list; a new node
 * links to itself both ways, so it starts as a one-element ring.
 */
package app.eventloop.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a doubly linked list whose links change by compare-and-set. A node is removed by
 * swapping its next link for a RemovedMarker; correctPrev then links around it.
 */
public class LinkedNode {
    public volatile Object next = this;
    public volatile Object prev = this;
    public volatile Object _removedRef;

    public static final AtomicReferenceFieldUpdater<LinkedNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<LinkedNode, Object> prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "prev");
    public static final AtomicReferenceFieldUpdater<LinkedNode, Object> removedRefUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_removedRef");

    /**
     * Skips the removed nodes before this one: each is unlinked from its predecessor, and this
     * node's prev moves back to it. Returns the live predecessor.
     */
    public LinkedNode correctPrev(Object operation) {
        // Each pass skips at most one removed node, so a run of them is walked back one node at a
        // time until prev is live.
        while (true) {
            LinkedNode before = (LinkedNode) prev;
            if (!(before.next instanceof RemovedMarker)) return before;
            LinkedNode beforeThat = (LinkedNode) before.prev;
            // Unlinks the removed node by pointing beforeThat's next at this node, but only if
            // beforeThat still points at the removed one.
            nextUpdater.compareAndSet(beforeThat, before, this);
            // Moves this node's prev back past the removed node; if either compare-and-set loses
            // to another thread, the loop rereads prev and tries again.
            prevUpdater.compareAndSet(this, before, beforeThat);
        }
    }
}

/*
 * A distinct type, so a next link can be tested for removal with instanceof.
 */
package app.eventloop.internal;

/** Stands in a removed node's next link, pointing at the node that followed it. */
public final class RemovedMarker {
    public final LinkedNode ref;

    public RemovedMarker(LinkedNode ref) {
        this.ref = ref;
    }
}

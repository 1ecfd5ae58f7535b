// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the event store.
package persistence;

import runtime.TransportContext;

public interface EventStore {
    int cleanUp();

    Iterable<TransportContext> loadActiveContexts();
}

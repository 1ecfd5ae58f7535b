// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the initializer that reschedules active contexts.
package common;

import persistence.EventStore;
import runtime.TransportContext;

public final class WorkInitializer {
    public interface WorkScheduler {
        void schedule(TransportContext context, int attempt);
    }

    public final EventStore eventStore;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}

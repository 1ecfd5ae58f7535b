// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// a section run under the store's guard.
package sync;

public interface SyncGuard {
    interface CriticalSection {
        Object execute();
    }
}

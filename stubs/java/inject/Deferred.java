// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// a dependency that may arrive later.
package inject;

public interface Deferred {
    interface Handler {
        void handle(Provider provider);
    }
}

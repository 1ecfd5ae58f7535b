// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// a provided dependency.
package inject;

public interface Provider {
    Object get();
}

// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// a transport context.
package runtime;

public final class TransportContext {
}

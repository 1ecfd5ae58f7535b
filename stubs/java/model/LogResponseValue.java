// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the parsed log response.
package model;

public final class LogResponseValue {
    public final long nextRequestWaitMillis;

    public LogResponseValue(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}

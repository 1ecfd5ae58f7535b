// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// a report of one session.
package crashreports;

public final class SessionReport {
    private final String sessionId;

    public SessionReport(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the coordinator and its report files.
package crashreports;

import reportstore.ReportPersistence;

public final class ReportingCoordinator {
    public final ReportPersistence persistence;

    public ReportingCoordinator(ReportPersistence persistence) {
        this.persistence = persistence;
    }
}

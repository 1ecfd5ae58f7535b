// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the report folders.
package reportstore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ReportPersistence {
    public final File reportsDir;
    public final File nativeReportsDir;
    public final File priorityReportsDir;

    public ReportPersistence(File reportsDir, File nativeReportsDir, File priorityReportsDir) {
        this.reportsDir = reportsDir;
        this.nativeReportsDir = nativeReportsDir;
        this.priorityReportsDir = priorityReportsDir;
    }

    public static List<File> listFiles(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static List<File> combine(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) all.addAll(list);
        return all;
    }
}

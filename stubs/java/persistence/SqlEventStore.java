// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the SQL store's callbacks and event metadata.
package persistence;

public final class SqlEventStore {
    public interface Producer {
        Object execute();
    }

    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Metadata && key.equals(((Metadata) o).key) && value.equals(((Metadata) o).value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }
}

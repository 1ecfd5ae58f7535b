// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them under shortened names:
// the store's schema manager.
package persistence;

public final class SchemaManager {
}

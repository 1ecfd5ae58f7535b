// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the native crash component.
package nativecrash;

public interface NativeComponent {
}

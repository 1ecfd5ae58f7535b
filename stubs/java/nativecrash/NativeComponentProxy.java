// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// holds the native component once it is provided.
package nativecrash;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}

// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// a registration and its unregistration, together.
package apicall;

import com.google.android.gms.common.api.internal.UnregisterListenerMethod;

public final class RegistrationCalls {
    public final ListenerRegistration registration;
    public final UnregisterListenerMethod unregistration;

    public RegistrationCalls(ListenerRegistration registration, UnregisterListenerMethod unregistration, Runnable onSuspended) {
        this.registration = registration;
        this.unregistration = unregistration;
    }
}

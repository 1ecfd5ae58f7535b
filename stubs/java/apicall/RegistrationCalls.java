// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// a registration and its unregistration, together.
package apicall;

import com.google.android.gms.common.api.internal.p_2;

public final class RegistrationCalls {
    public final ListenerRegistration registration;
    public final p_2 unregistration;

    public RegistrationCalls(ListenerRegistration registration, p_2 unregistration, Runnable onSuspended) {
        this.registration = registration;
        this.unregistration = unregistration;
    }
}

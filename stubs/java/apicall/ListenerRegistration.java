// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// registers a listener through the builder's register call.
package apicall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;

public final class ListenerRegistration {
    final RegistrationMethods.Builder<?, ?> builder;

    public ListenerRegistration(RegistrationMethods.Builder<?, ?> builder, ListenerHolder<?> holder, Object features, boolean autoResolve, int methodKey) {
        this.builder = builder;
    }

    public void register() {
        builder.register.run();
    }
}

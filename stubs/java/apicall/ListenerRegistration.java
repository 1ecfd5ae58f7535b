// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// registers a listener through the builder's register call.
package apicall;

import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.common.api.internal.e_2;

public final class ListenerRegistration {
    final e_2<?, ?> builder;

    public ListenerRegistration(e_2<?, ?> builder, c_2<?> holder, Object features, boolean autoResolve, int methodKey) {
        this.builder = builder;
    }

    public void register() {
        builder.a.run();
    }
}

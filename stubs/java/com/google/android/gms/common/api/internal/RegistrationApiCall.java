// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the registration API call: registers, then completes its source.
package com.google.android.gms.common.api.internal;

import apicall.RegistrationCalls;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationApiCall implements Runnable {
    final RegistrationCalls calls;
    final TaskCompletionSource<Void> source;

    public RegistrationApiCall(RegistrationCalls calls, TaskCompletionSource<Void> source) {
        this.calls = calls;
        this.source = source;
    }

    @Override
    public void run() {
        calls.registration.register();
        source.setResult(null);
    }
}

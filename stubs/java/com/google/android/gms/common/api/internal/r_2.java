// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// the registration API call: registers, then completes its source.
package com.google.android.gms.common.api.internal;

import apicall.RegistrationCalls;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class r_2 implements Runnable {
    final RegistrationCalls calls;
    final TaskCompletionSource<Void> source;

    public r_2(RegistrationCalls calls, TaskCompletionSource<Void> source) {
        this.calls = calls;
        this.source = source;
    }

    @Override
    public void run() {
        calls.registration.register();
        source.setResult(null);
    }
}

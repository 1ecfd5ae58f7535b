// Stand-in: Retrofit's Android platform: callbacks go to the main thread.
package w8;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Platform {
    public static final Platform PLATFORM = new Platform();

    /** Java 8 types (Optional, CompletableFuture) are there from API 24. */
    public final boolean hasJava8Types = Build.VERSION.SDK_INT >= 24;

    /** The callback executor: posts to the main looper. */
    public Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}

// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the fused location client. Its registrations end in Android's LocationManager delivering GPS fixes
// to the callback on the given looper.
package locationclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import apicall.ApiCallMessage;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationClient {
    private final LocationManager locationManager;
    private final Map<LocationUpdateListener, LocationListener> listeners = new ConcurrentHashMap<>();
    public final ApiManager apiManager = new ApiManager();

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationUpdateListener callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        // Always uses the GPS provider at the request's interval; priority, fastestInterval and
        // waitForAccurateLocation are ignored, whereas the fused provider picks its sources by
        // priority.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper);
    }

    public void removeLocationUpdates(LocationUpdateListener callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
    }

    /** Runs the API calls posted to it (message 8) on the main looper. */
    public static final class ApiManager {
        public final AtomicInteger sequence = new AtomicInteger();
        public final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 8) ((ApiCallMessage) msg.obj).call.run();
            }
        };

        /** Notes the method key that a call completing source will use. */
        public void noteCall(TaskCompletionSource<?> source, int methodKey, LocationClient client) {
            sequence.incrementAndGet();
        }
    }
}

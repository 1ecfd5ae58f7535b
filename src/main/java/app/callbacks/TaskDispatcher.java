/*
 * Routes many unrelated callbacks through one class: each constructor stores a target object and a
 * kind number, and each interface method casts target to the type its kind expects. apply either
 * sends a gzip-compressed JSON POST for the transport backend or groups event metadata rows by
 * event id. then(Task) either finishes a crash report enqueue by deleting that session's files or
 * releases a latch. execute, handle and then(Object) serve the event store, work initializer,
 * native component proxy and remote-config fetch. onDeepLinking opens the main activity for a
 * resolved deep link.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.cj.chefgo.base.BaseApplication;
import com.cj.chefgo.view.MainActivity;

import cct.TransportBackend;
import common.WorkInitializer;
import crashreports.ReportingCoordinator;
import crashreports.SessionReport;
import encoders.EncodingException;
import inject.Deferred;
import inject.Provider;
import json.JsonDataEncoder;
import model.LogResponse;
import model.LogResponseValue;
import nativecrash.NativeComponent;
import nativecrash.NativeComponentProxy;
import persistence.EventStore;
import persistence.SchemaManager;
import persistence.SqlEventStore;
import reportstore.ReportPersistence;
import reportstore.SessionFileFilter;
import runtime.TransportContext;
import sync.SyncGuard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shared callback: {@code kind} selects which target is wrapped and which callback it serves.
 */
public final class TaskDispatcher
implements
DeepLinkListener,
SyncGuard.CriticalSection,
SqlEventStore.Producer,
SqlEventStore.Function,
Deferred.Handler,
Continuation,
SuccessContinuation {
    /**
     * Selects the behaviour of the shared methods: 1 transport backend, 2 event store, 3 work
     * initializer, 6 metadata map, 8 reporting coordinator, 9 latch, 0 application, 7 native
     * proxy, 10 fetch response. A method called on an instance of another kind would fail on the
     * cast of target.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(SQLiteDatabase database) {
        this.kind = 5;
        this.target = database;
    }

    public TaskDispatcher(NativeComponentProxy proxy) {
        this.kind = 7;
        this.target = proxy;
    }

    public TaskDispatcher(BaseApplication application) {
        this.kind = 0;
        this.target = application;
    }

    public TaskDispatcher(ConfigFetchHandler.FetchResponse fetchResponse) {
        this.kind = 10;
        this.target = fetchResponse;
    }

    public TaskDispatcher(ReportingCoordinator coordinator) {
        this.kind = 8;
        this.target = coordinator;
    }

    public TaskDispatcher(Map map) {
        this.kind = 6;
        this.target = map;
    }

    public TaskDispatcher(CountDownLatch latch) {
        this.kind = 9;
        this.target = latch;
    }

    public TaskDispatcher(TransportBackend backend) {
        this.kind = 1;
        this.target = backend;
    }

    public TaskDispatcher(WorkInitializer initializer) {
        this.kind = 3;
        this.target = initializer;
    }

    public TaskDispatcher(EventStore eventStore) {
        this.kind = 2;
        this.target = eventStore;
    }

    public TaskDispatcher(SchemaManager schemaManager) {
        this.kind = 4;
        this.target = schemaManager;
    }

    @Override
    public Object apply(Object input) {
        try {
            // Kind 1 treats input as an HTTP request; every other kind treats target as a map and
            // input as a cursor.
            switch (this.kind) {
                case 1: {
                    TransportBackend backend = (TransportBackend) this.target;
                    TransportBackend.HttpRequest request = (TransportBackend.HttpRequest) input;
                    Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s), while the read timeout
                    // comes from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically; a 301, 302 or 307 is returned to
                    // the caller with its Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is sent only when the request carries a key.
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The request body is written gzip-compressed.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        ((JsonDataEncoder) backend.encoder).encode(request.requestBody, writer);
                    }
                    catch (ConnectException | UnknownHostException exception) {
                        // A failure to reach the host while opening the body stream is reported as
                        // status 500 with no redirect and no wait.
                        Logging.warn("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
                        return new TransportBackend.HttpResponse(500, null, 0L);
                    }
                    catch (EncodingException | IOException exception) {
                        // A failure to encode or write the body is reported as status 400, so the
                        // caller can tell it apart from a connection failure.
                        Logging.warn("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
                        return new TransportBackend.HttpResponse(400, null, 0L);
                    }
                    // Exceptions thrown from here on are not caught by the catches above and leave
                    // through the outer catch.
                    int responseCode = connection.getResponseCode();
                    Logging.debug("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.debug("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logging.debug("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Example: a 404 returns (404, null, 0); a 200 has its body parsed; a 307
                    // falls through and returns its Location header as a URL.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new TransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        // The response body is unzipped only when the server labels it gzip;
                        // otherwise it is read as plain JSON.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            // Only nextRequestWaitMillis is taken from the parsed response and
                            // handed back for the caller's timing.
                            long nextRequestWaitMillis = ((LogResponseValue) LogResponse.fromJson(
                                    new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                            return new TransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                        }
                    }
                    String location = connection.getHeaderField("Location");
                    return new TransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                }
                default: {
                    Map metadataByEvent = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    // Groups rows by event id: rows (7,"a","x") and (7,"b","y") leave key 7 with a
                    // set of two metadata entries, and a new id gets a fresh set.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set metadata = (Set) metadataByEvent.get(eventId);
                        if (metadata == null) {
                            metadata = new HashSet<>();
                            metadataByEvent.put(eventId, metadata);
                        }
                        metadata.add(new SqlEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        }
        catch (Throwable throwable) {
            // Checked exceptions, such as an IOException from reading the status code, leave apply
            // unchanged instead of wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 8: {
                // Kind 8 handles the outcome of enqueuing a crash report; every other kind treats
                // target as a latch.
                ReportingCoordinator coordinator = (ReportingCoordinator) this.target;
                boolean enqueued = false;
                if (task.isSuccessful()) {
                    SessionReport report = (SessionReport) task.getResult();
                    String message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                            .append(report.getSessionId()).toString();
                    // Debug output appears only when the tag is loggable at DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    ReportPersistence persistence = coordinator.persistence;
                    // Files of the reported session are gathered from the regular, native and
                    // priority report directories and deleted, so the report is not sent again.
                    SessionFileFilter filter = new SessionFileFilter(report.getSessionId());
                    for (File file : (List<File>) ReportPersistence.combine(
                            ReportPersistence.listFiles(persistence.reportsDir, filter),
                            ReportPersistence.listFiles(persistence.nativeReportsDir, filter),
                            ReportPersistence.listFiles(persistence.priorityReportsDir, filter))) {
                        file.delete();
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                // Returns true only when the enqueue task succeeded, and false after logging the
                // task's exception.
                return enqueued;
            }
            default: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // Counts the latch down whether the task succeeded or failed, so a thread waiting
                // on it is released either way.
                latch.countDown();
                return null;
            }
        }
    }

    @Override
    public void handle(Provider provider) {
        // Used with kind 7; once the deferred native component is provided, it is stored in the
        // proxy for later lookups.
        NativeComponentProxy proxy = (NativeComponentProxy) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.component.set((NativeComponent) provider.get());
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 2:
                // Kind 2 returns the event store's clean-up result; any other kind treats target
                // as a work initializer.
                return ((EventStore) this.target).cleanUp();
            default: {
                WorkInitializer initializer = (WorkInitializer) this.target;
                // Every active transport context loaded from the store is rescheduled, with 1
                // passed as the second argument.
                for (TransportContext context : initializer.eventStore.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public Task then(Object value) {
        // Ignores the incoming value and completes with the fetch response stored at construction.
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) this.target;
        return Tasks.forResult(fetchResponse);
    }

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        BaseApplication baseApplication = (BaseApplication) this.target;
        DeepLinkResult.Status status = deepLinkResult.getStatus();
        int statusIndex;
        // A null status maps to -1; otherwise the enum ordinal is turned into a switch index
        // through the application's mapping table.
        if (status == null) {
            statusIndex = -1;
        } else {
            statusIndex = BaseApplication.WhenMappings.$SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status[status.ordinal()];
        }
        // Index 1 with a non-null deep link value opens the main activity; index 2 does nothing;
        // any other index only converts the error to a string, and that string is not used.
        if (statusIndex != 1) {
            if (statusIndex != 2) {
                Objects.toString(deepLinkResult.getError());
            }
        } else if (deepLinkResult.getDeepLink().getDeepLinkValue() != null) {
            DeepLink deepLink = deepLinkResult.getDeepLink();
            try {
                // The main activity receives a flag marking the launch as coming from this deep
                // link, plus the link value.
                Intent intent = new Intent(baseApplication.getApplicationContext(), MainActivity.class);
                intent.putExtra("appsflyer", true);
                intent.putExtra("deeplinkUrl", deepLink.getDeepLinkValue());
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any exception from starting the activity is caught and ignored, so a failed
                // launch ends the callback quietly.
                baseApplication.startActivity(intent);
            }
            catch (Exception exception) {
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

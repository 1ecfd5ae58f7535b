/*
 * Tests bundled support code on its own: the event loop's queue and use counting, job-node
 * removal, a Handler-backed dispatcher, option maps, HTTP request bodies, a transport backend
 * talking to a local server, event-store work and task continuations. Several cases wrap different
 * objects in TaskDispatcher, call the matching apply, execute, handle or then, and check the
 * effect on the wrapped object. Only the main looper is shared, idled explicitly where posted work
 * must run.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;

import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import app.callbacks.TaskDispatcher;
import app.eventloop.DispatchTask;
import app.eventloop.EventLoop;
import app.eventloop.JobNode;
import app.eventloop.JobSupport;
import app.eventloop.JobSupportKt;
import app.eventloop.NodeList;
import app.eventloop.internal.RemovedMarker;
import app.handler.HandlerDispatcher;
import app.resource.Option;
import app.resource.Options;
import cct.TransportBackend;
import com.google.android.gms.tasks.Tasks;
import com.sun.net.httpserver.HttpServer;
import common.WorkInitializer;
import coroutines.CoroutineContext;
import crashreports.ReportingCoordinator;
import crashreports.SessionReport;
import encoders.EncodingException;
import eventloop.CancellableContinuation;
import eventloop.CoroutineDispatcher;
import http.ByteArrayRequestBody;
import http.DefaultRequestHandler;
import http.MediaType;
import http.NullSink;
import http.RequestBody;
import http.RequestHandler;
import http.SourceRequestBody;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.functions.Function1;
import nativecrash.NativeComponent;
import nativecrash.NativeComponentProxy;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import persistence.EventStore;
import persistence.SqlEventStore;
import reportstore.ReportPersistence;
import runtime.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
  /**
   * Its dispatch runs the block inline and its shutdown only counts calls, so the test sees
   * exactly when the use count reaches shutdown.
   */
  static final class Loop extends EventLoop {
    int shutdowns;
    @Override public void dispatch(CoroutineContext context, Runnable block) { block.run(); }
    @Override public void shutdown() { shutdowns++; }
  }

  @Test
  public void eventLoopRunsFirstInFirstOutAndShutsDownAfterLastConfinedUse() {
    Loop loop = new Loop();
    List<Integer> ran = new ArrayList<>();
    for (int i = 0; i < 20; i++) {   // past the first 16 slots: the ring grows
      int n = i;
      loop.enqueue(new DispatchTask<Object>() { @Override public void run() { ran.add(n); } });
    }
    // runNextTask returns false once the queue is empty, so this drains all twenty; the check
    // below proves growth kept the order 0 to 19.
    while (loop.runNextTask()) { }
    assertEquals(20, ran.size());
    for (int i = 0; i < 20; i++) assertEquals(i, (int) ran.get(i));

    // true marks an unconfined use, which isUnconfinedLoopActive reports while it is held.
    loop.incrementUseCount(true);
    assertTrue(loop.isUnconfinedLoopActive());
    loop.decrementUseCount(true);
    assertEquals(0, loop.shutdowns);   // only unconfined uses: no shutdown
    // Two confined uses: the first decrement leaves one and shutdown waits; the second reaches
    // zero and shutdown runs exactly once.
    loop.incrementUseCount(false);
    loop.incrementUseCount(false);
    loop.decrementUseCount(false);
    assertEquals(0, loop.shutdowns);
    loop.decrementUseCount(false);
    assertEquals(1, loop.shutdowns);
  }

  @Test
  public void jobNodeResetsSingleStateOrUnlinksFromList() {
    JobSupport job = new JobSupport();
    JobNode<JobSupport> node = new JobNode<JobSupport>(job) { };
    // A lone node stored directly as the job's state; removing it resets the state to the
    // EMPTY_ACTIVE marker.
    job.state = node;
    node.remove();
    assertSame(JobSupportKt.getEMPTY_ACTIVE(), job.state);

    // A one-element circular list built by hand, list and node linked both ways; removal unlinks
    // the node, marks its next with RemovedMarker and leaves the list pointing at itself as the
    // job's state.
    NodeList list = new NodeList();
    JobNode<JobSupport> listed = new JobNode<JobSupport>(job) { };
    list.next = listed;
    listed.prev = list;
    listed.next = list;
    list.prev = listed;
    job.state = list;
    listed.remove();
    assertTrue(listed.next instanceof RemovedMarker);
    assertSame(list, list.next);
    assertSame(list, list.prev);
    assertSame(list, job.state);
  }

  @Test
  public void handlerDispatcherPostsAndSchedulesResumes() {
    Handler handler = new Handler(Looper.getMainLooper());
    HandlerDispatcher dispatcher = new HandlerDispatcher(handler, "Main", false);
    CoroutineDispatcher immediate = dispatcher.getImmediate();
    assertEquals("Main", dispatcher.toString());
    assertEquals("Main.immediate", immediate.toString());
    // Both compare equal although their names and dispatch decisions differ.
    assertEquals(dispatcher, immediate);
    assertTrue(dispatcher.isDispatchNeeded(null));
    assertFalse(immediate.isDispatchNeeded(null));   // already on the handler's looper

    boolean[] ran = new boolean[1];
    // dispatch posts to the handler rather than running inline, so ran stays false until the
    // looper is idled.
    dispatcher.dispatch(null, () -> ran[0] = true);
    assertFalse(ran[0]);
    ShadowLooper.idleMainLooper();
    assertTrue(ran[0]);

    List<Object> resumed = new ArrayList<>();
    List<Function1> cancelHandlers = new ArrayList<>();
    // Records resumed values and keeps every cancellation handler, so the test can cancel a
    // scheduled resume by hand.
    CancellableContinuation<Object> continuation = new CancellableContinuation<Object>() {
      @Override public void resume(CoroutineDispatcher by, Object value) { resumed.add(value); }
      @Override public void invokeOnCancellation(Function1 handler1) { cancelHandlers.add(handler1); }
    };
    // 1000 ms delay: idling 999 ms leaves it pending, and one more millisecond resumes it with
    // Unit.
    dispatcher.scheduleResumeAfterDelay(1000, continuation);
    ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
    assertTrue(resumed.isEmpty());
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    assertEquals(List.of(kotlin.Unit.INSTANCE), resumed);

    dispatcher.scheduleResumeAfterDelay(1000, continuation);
    // This schedule registered the second handler, index 1; invoking it removes the pending
    // resume, so two more seconds still leave one resume.
    cancelHandlers.get(1).invoke(null);
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals(1, resumed.size());
  }

  @Test
  public void optionsGetMergeDigestAndEquality() throws Exception {
    // Feeds the key bytes, then the value's UTF-8 bytes, into the digest; the hand-built digest
    // below matches only if updateDigest passes the key as its UTF-8 bytes.
    Option.CacheKeyUpdater<String> updater = (key, value, digest) -> {
      digest.update(key);
      digest.update(value.getBytes(StandardCharsets.UTF_8));
    };
    Option<String> quality = new Option<>("quality", "high", updater);
    Options options = new Options();
    // Nothing stored yet, so get falls back to the option's default.
    assertEquals("high", options.get(quality));
    options.entries.put(quality, null);
    assertNull(options.get(quality));   // a stored null is not the default

    Options first = new Options();
    first.entries.put(quality, "low");
    Options second = new Options();
    second.entries.put(quality, "mid");
    // merge copies second's entries over first's, turning "low" into "mid", after which both maps
    // compare and hash equal.
    first.merge(second);
    assertEquals("mid", first.get(quality));
    assertEquals(second, first);
    assertEquals(second.hashCode(), first.hashCode());

    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    first.updateDigest(digest);
    MessageDigest expected = MessageDigest.getInstance("SHA-256");
    expected.update("quality".getBytes(StandardCharsets.UTF_8));
    expected.update("mid".getBytes(StandardCharsets.UTF_8));
    assertArrayEquals(expected.digest(), digest.digest());
  }

  @Test
  public void requestBodiesWriteTheirBytes() throws Exception {
    MediaType type = MediaType.get("text/plain");
    byte[] content = "0123456789abcdefghij".getBytes(StandardCharsets.UTF_8);
    Buffer out = new Buffer();
    // Count 10 from offset 4: bytes 4 to 13 of the content, "456789abcd", and contentLength
    // reports the count, not the array size.
    ByteArrayRequestBody slice = new ByteArrayRequestBody(content, type, 10, 4);
    slice.writeTo(out);
    assertEquals("456789abcd", out.readUtf8());
    assertEquals(10, slice.contentLength());

    SourceRequestBody source = new SourceRequestBody(ByteString.of(content), type);
    // readUtf8 emptied out, so the 20 bytes now in it are exactly what this body wrote.
    source.writeTo(out);
    assertEquals(20, out.size());
    assertEquals(20, source.contentLength());

    // Overrides only contentType and writeTo, so contentLength is the base class's, -1.
    RequestBody plain = new RequestBody() {
      @Override public MediaType contentType() { return type; }
      @Override public void writeTo(BufferedSink sink) { }
    };
    assertEquals(-1, plain.contentLength());
    assertThrows(NullPointerException.class, () -> new NullSink().close());
    assertTrue(RequestHandler.DEFAULT instanceof DefaultRequestHandler);
    assertNull(RequestHandler.DEFAULT.proceed(null, null));
  }

  static TransportBackend.HttpResponse send(TransportBackend backend, URL url) {
    // Runs one request through a TaskDispatcher wrapping the backend, with a URL, a JSON body and
    // an API key, and casts the result back to HttpResponse.
    return (TransportBackend.HttpResponse) new TaskDispatcher(backend).apply(new TransportBackend.HttpRequest(url, "{\"events\":1}", "key-1"));
  }

  @Test
  public void transportBackendMapsStatuses() throws Exception {
    List<String> bodies = new ArrayList<>();
    // Port 0 lets the system pick a free port; the handler records each request body, unzipped,
    // with its X-Goog-Api-Key header, then answers by path.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) {
        bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8) + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
      }
      switch (exchange.getRequestURI().getPath()) {
        case "/ok":
          exchange.getResponseHeaders().set("Content-Encoding", "gzip");
          // Length 0 makes the JDK server send the body chunked, since the compressed size is not
          // known beforehand.
          exchange.sendResponseHeaders(200, 0);
          try (OutputStream body = new GZIPOutputStream(exchange.getResponseBody())) {
            body.write("{\"nextRequestWaitMillis\":5000}".getBytes(StandardCharsets.UTF_8));
          }
          break;
        case "/moved":
          exchange.getResponseHeaders().set("Location", "http://127.0.0.1:1/new");
          exchange.sendResponseHeaders(302, -1);
          break;
        default:
          // Any other path, such as /busy, gets 503.
          exchange.sendResponseHeaders(503, -1);
      }
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    // This encoder writes value.toString(), so the request's JSON string goes out unchanged, as
    // bodies.get(0) confirms with the key appended.
    TransportBackend backend = new TransportBackend(5000, (json.JsonDataEncoder) (value, writer) -> { writer.write(value.toString()); writer.flush(); });
    try {
      TransportBackend.HttpResponse ok = send(backend, new URL(base + "/ok"));
      assertEquals(200, ok.code);
      // The reply was gzip-compressed, so reading nextRequestWaitMillis as 5000 shows the backend
      // decompresses responses.
      assertEquals(5000, ok.nextRequestMillis);
      assertEquals("{\"events\":1} key-1", bodies.get(0));
      TransportBackend.HttpResponse moved = send(backend, new URL(base + "/moved"));
      assertEquals(302, moved.code);
      // The redirect is returned as a code and redirectUrl rather than followed.
      assertEquals(new URL("http://127.0.0.1:1/new"), moved.redirectUrl);
      assertEquals(503, send(backend, new URL(base + "/busy")).code);
      TransportBackend failing = new TransportBackend(5000, (json.JsonDataEncoder) (value, writer) -> { throw new EncodingException("bad"); });
      // An encoder that throws EncodingException is expected to surface as code 400, not as an
      // exception.
      assertEquals(400, send(failing, new URL(base + "/ok")).code);
    } finally {
      // Stopped in finally so the server closes even when an assertion fails; the send after it
      // then meets a closed port.
      server.stop(0);
    }
    assertEquals(500, send(backend, new URL(base + "/ok")).code);   // nothing listens any more
  }

  @Test
  public void storeSchedulingAndCursorKinds() {
    int[] cleaned = new int[1];
    EventStore store = new EventStore() {
      // cleanUp counts its own calls, and two active contexts are listed, so scheduling has two
      // entries to work through.
      @Override public int cleanUp() { return ++cleaned[0]; }
      @Override public Iterable<TransportContext> loadActiveContexts() { return List.of(new TransportContext(), new TransportContext()); }
    };
    // Wrapped around a store, execute runs cleanUp once and returns its count, 1.
    assertEquals(1, new TaskDispatcher(store).execute());
    List<String> scheduled = new ArrayList<>();
    // Wrapped around a WorkInitializer, execute schedules each active context at attempt 1, giving
    // two identical entries.
    new TaskDispatcher(new WorkInitializer(store, (context, attempt) -> scheduled.add("attempt " + attempt))).execute();
    assertEquals(List.of("attempt 1", "attempt 1"), scheduled);

    // Rows are grouped by event_id: event 1 has two name-value rows, event 2 one, and each id maps
    // to a set of Metadata.
    MatrixCursor cursor = new MatrixCursor(new String[] {"event_id", "name", "value"});
    cursor.addRow(new Object[] {1L, "k", "v"});
    cursor.addRow(new Object[] {1L, "k2", "v2"});
    cursor.addRow(new Object[] {2L, "a", "b"});
    Map<Object, Object> byEvent = new HashMap<>();
    new TaskDispatcher(byEvent).apply(cursor);
    assertEquals(2, ((Set<?>) byEvent.get(1L)).size());
    // The set for event 2 must equal one Metadata built from "a" and "b", so Metadata compares by
    // value.
    assertEquals(Set.of(new SqlEventStore.Metadata("a", "b", null)), byEvent.get(2L));
  }

  @Test
  public void taskContinuationKinds() throws Exception {
    NativeComponentProxy proxy = new NativeComponentProxy();
    NativeComponent component = new NativeComponent() { };
    // handle calls the supplier and stores what it returns in the proxy's reference.
    new TaskDispatcher(proxy).handle(() -> component);
    assertSame(component, proxy.component.get());

    File root = Files.createTempDirectory("reports").toFile();
    // Three report directories, each holding a file for sessions s1 and s2.
    File[] dirs = {new File(root, "r"), new File(root, "n"), new File(root, "p")};
    for (File dir : dirs) {
      assertTrue(dir.mkdir());
      assertTrue(new File(dir, "s1_report").createNewFile());
      assertTrue(new File(dir, "s2_report").createNewFile());
    }
    TaskDispatcher coordinator = new TaskDispatcher(new ReportingCoordinator(new ReportPersistence(dirs[0], dirs[1], dirs[2])));
    // A failed task yields false and deletes nothing; a successful SessionReport for s1 yields
    // true and removes s1's file from all three directories.
    assertEquals(false, coordinator.then(Tasks.forException(new IllegalStateException("offline"))));
    assertEquals(true, coordinator.then(Tasks.forResult(new SessionReport("s1"))));
    for (File dir : dirs) assertArrayEquals(new String[] {"s2_report"}, dir.list());

    // Count 2: a successful and a failed task each count down once, so either outcome releases a
    // waiter.
    CountDownLatch latch = new CountDownLatch(2);
    new TaskDispatcher(latch).then(Tasks.forResult(1));
    new TaskDispatcher(latch).then(Tasks.forException(new Exception()));
    assertEquals(0, latch.getCount());

    com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse fetched = new com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse();
    // then ignores its argument and returns a task already holding the wrapped FetchResponse.
    assertSame(fetched, new TaskDispatcher(fetched).then((Object) "ignored").getResult());
  }
}

package com.cj.chefgo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.shadows.ShadowLooper;
import stubs.StandinServer;

/** Starts the stand-in server once and points the app's API and push base URLs at it. */
public final class Standin {
  private static StandinServer server;
  private static Path data;

  public static synchronized StandinServer server() {
    try {
      if (server == null) {
        data = Files.createTempFile("api-data", ".json");
        // REPLACE_EXISTING is needed because createTempFile has already made the file; without it
        // the copy would fail because the file already exists.
        Files.copy(Path.of("stubs/server/api-data.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new StandinServer(0, data);
        System.setProperty("chefgo.apiBase", server.baseUrl());
        System.setProperty("chefgo.pushBase", server.baseUrl() + "spns/");
      }
      return server;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Writes what the API answers, and forgets earlier requests. */
  public static void data(String json) {
    server();
    try {
      Files.writeString(data, json);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // The lists are cleared after the write, so a test sees only the requests made against the new
    // data.
    server.requests.clear();
    server.forms.clear();
    server.headers.clear();
  }

  /** Stops the server, runs the body, and starts it again on the same port. */
  public static synchronized void whileDown(Runnable body) throws IOException {
    // Reads back the port actually bound, so the restart reuses it and the base URLs published at
    // first start still point at the server.
    int port = server().server.getAddress().getPort();
    server.stop();
    try {
      body.run();
    } finally {
      // This is in finally, so the server comes back even when body throws.
      server = new StandinServer(port, data);
    }
  }

  /**
   * Runs the main looper until the condition holds (background calls post their results there). It ends as soon
   * as the condition holds; the limit is only for a real hang, so a slow machine doesn't reach it.
   */
  public static void await(java.util.function.BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      // The 10 ms sleep yields to threads that are still working before the condition is checked
      // again.
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}

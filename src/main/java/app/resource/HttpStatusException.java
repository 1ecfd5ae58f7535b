/*
 * An IOException whose message appends the status code, so "Failed" with 404 becomes "Failed,
 * status code: 404".
 */
package app.resource;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {
  public HttpStatusException(String message, int statusCode, @Nullable Throwable cause) {
    super(message + ", status code: " + statusCode, cause);
  }
}

/*
 * Decodes a source into a resource of the requested width and height; handles() checks support
 * first, and decode may return null.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}

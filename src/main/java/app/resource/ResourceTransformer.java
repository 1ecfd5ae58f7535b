/*
 * Transforms a resource to output dimensions using a context, and as a cache key also contributes
 * to digests.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import data.Resource;

public interface ResourceTransformer<T> extends CacheKey {
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outputWidth, int outputHeight);
}

/*
 * An encoder of resources that also reports which encode strategy applies for the given options.
 */
package app.resource;

import androidx.annotation.NonNull;

import data.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  @NonNull
  com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(@NonNull Options options);
}

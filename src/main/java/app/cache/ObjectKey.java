package app.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Cache key that wraps an arbitrary object and hashes its string form.
 */
public final class ObjectKey implements Key {
  public final Object object;

  /**
   * Creates a key for the given object.
   *
   * @param object the object identifying the cached item, must not be null
   */
  public ObjectKey(@NonNull Object object) {
    // Null is rejected so equals, hashCode and updateDiskCacheKey never have to guard against it.
    Objects.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest digest) {
    // The digest uses toString while equals uses object.equals, so equal objects must also share a
    // string form, or their digests differ.
    digest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @NonNull
  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}

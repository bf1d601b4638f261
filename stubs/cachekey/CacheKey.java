// Stand-in for the image library's cache key: a key feeds its identity into a digest.
package cachekey;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface CacheKey {
  Charset CHARSET = StandardCharsets.UTF_8;

  void updateDigest(MessageDigest digest);
}

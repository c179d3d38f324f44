/*
 * Holds a listener, a dirty flag and one DnsResolver under two field names.
 */
package unnamed;

public final class SharedCache {
  public CacheListener listener;
  public boolean dirty;
  public final DnsResolver cache = new DnsResolver(23);
  public final DnsResolver cacheAlias = cache;
}

/*
 * A LinkedHashMap in access order that drops its least recently used entry as soon as it holds
 * more than maxSize entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
  public final int maxSize;

  public LruMap(int i) {
    // The true flag selects access order, so a get moves that entry to the newest end.
    super(i, 0.75F, true);
    this.maxSize = i;
  }

  @Override  // java.util.LinkedHashMap
  public final boolean removeEldestEntry(Map.Entry entry) {
    return size() > this.maxSize;
  }
}

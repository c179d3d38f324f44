/*
 * Mutable holder for settings state: three concurrent caches, item and row lists, text fields,
 * flags and two row references.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

public final class PlaybackSettings {

  /**
   * ConcurrentHashMap rejects null keys and values, so none of these caches can store null.
   */
  public final ConcurrentHashMap firstCache = new ConcurrentHashMap();
  public final ConcurrentHashMap secondCache = new ConcurrentHashMap();
  public final ConcurrentHashMap thirdCache = new ConcurrentHashMap();
  /**
   * Both lists start as Kotlin's read-only empty list, so they must be replaced, not added to.
   */
  public List items = CollectionsKt.emptyList();
  public String title = "";
  public String subtitle = "";
  public String description = "";
  public boolean visible = true;
  public boolean expanded = false;
  public List rows = CollectionsKt.emptyList();
  /**
   * selectedRow and defaultRow stay null until assigned; selected starts false.
   */
  public RowItem selectedRow;
  public RowItem defaultRow;
  public String filter = "";
  public boolean enabled = true;
  public boolean selected;
}

/*
 * Shares one read-only set holding three client header key names, built once.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class ClientHeaderKeys {
    public static final Set HEADER_KEYS = SetsKt.setOf((Object[]) new String[]{"client_id", "app-name", "app-version"});
}

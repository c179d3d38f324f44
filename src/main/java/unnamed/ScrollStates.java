/*
 * Remembers a ScrollState at the given start position, for callers that pass the composer.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;

/** rememberScrollState with the composer passed on. */
public final class ScrollStates {
    public static ScrollState remember(int initial, Composer composer) {
        // A default mask of 0 means the initial argument is used, not its default.
        return ScrollKt.rememberScrollState(initial, composer, 0, 0);
    }

    private ScrollStates() {
    }
}

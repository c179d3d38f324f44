/*
 * Recomposes RemainingTime with the captured expiry and flags when its restart scope is
 * invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda of AuthScreensKt.RemainingTime: composes it again with the captured arguments. */
public final class x10 implements Function2 {
    private final long expiresAt;
    private final int changed;

    public x10(long expiresAt, int changed) {
        this.expiresAt = expiresAt;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Sets bit 1 of the captured flags to force a rerun, then passes them through the
        // runtime's updateChangedFlags.
        AuthScreensKt.RemainingTime(expiresAt, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        // A Function2 implemented in Java must return an Object, so Unit is returned.
        return Unit.INSTANCE;
    }
}

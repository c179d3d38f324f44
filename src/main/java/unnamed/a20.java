/*
 * Composes a button label as a plain function object: it picks the continue string only when both
 * flags are true, otherwise the back string, and passes it to ku8.b.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.sysalin.tv.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Label of AuthScreen's secondary button: Continue once signed in with an onAuthenticated callback, Back otherwise. */
public final class a20 implements Function3 {
    private final boolean hasAuthenticatedCallback;
    private final boolean signedIn;

    public a20(boolean hasAuthenticatedCallback, boolean signedIn) {
        this.hasAuthenticatedCallback = hasAuthenticatedCallback;
        this.signedIn = signedIn;
    }

    @Override
    public final Object invoke(Object rowScope, Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = (Integer) $changed;
        // When changed & 17 equals 16, no argument changed, and the composer may skip the body via
        // skipToGroupEnd.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // For example, a callback present but not signed in still gives the back string.
            String label = m57.O(hasAuthenticatedCallback && signedIn ? R.string.auth_continue : R.string.action_back, composer);
            ku8.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

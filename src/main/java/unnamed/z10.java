/*
 * Composes the primary button's text inside its row scope, choosing the string id from signedIn
 * each time it runs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.sysalin.tv.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Label of AuthScreen's primary button: Sign out when signed in, Retry (check the session again) when not. */
public final class z10 implements Function3 {
    private final boolean signedIn;
    private final ProfileUiState state;

    public z10(boolean signedIn, ProfileUiState state) {
        this.signedIn = signedIn;
        this.state = state;
    }

    @Override
    public final Object invoke(Object rowScope, Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = (Integer) $changed;
        // shouldExecute gets whether the mask counts as changed, that is (changed & 17) != 16,
        // together with the mask's lowest bit. When it declines, skipToGroupEnd keeps what was
        // composed last time.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // The string id goes to m57.O with the composer, and the result is the text handed to
            // ku8.b.
            String label = m57.O(signedIn ? R.string.auth_sign_out : R.string.retry, composer);
            ku8.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

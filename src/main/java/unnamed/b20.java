/*
 * Keeps the arguments of one AuthScreensKt.ProfileItem call so the Compose runtime can run it
 * again. invoke casts its first argument to Composer, recomposes ProfileItem with the stored
 * values and returns Unit. The changed flags are stored once at construction and, on each call, go
 * through RecomposeScopeImplKt.updateChangedFlags with bit 0 set. The second invoke argument is
 * ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of AuthScreensKt.ProfileItem: composes it again with the captured arguments. */
public final class b20 implements Function2 {
    private final Modifier modifier;
    private final ProfileUiState state;
    private final boolean signedIn;
    private final boolean hasAuthenticatedCallback;
    private final Function2 onSignIn;
    private final Function0 onPrimaryAction;
    private final Function0 onSecondaryAction;
    private final FocusRequester focusRequester;
    /**
     * The caller's changed bitmask; bit 0 is set on it before each recomposition.
     */
    private final int changed;

    public b20(Modifier modifier, ProfileUiState state, boolean signedIn, boolean hasAuthenticatedCallback, Function2 onSignIn,
            Function0 onPrimaryAction, Function0 onSecondaryAction, FocusRequester focusRequester, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.signedIn = signedIn;
        this.hasAuthenticatedCallback = hasAuthenticatedCallback;
        this.onSignIn = onSignIn;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.focusRequester = focusRequester;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The first argument must be a Composer, or the cast throws ClassCastException before
        // ProfileItem runs.
        AuthScreensKt.ProfileItem(modifier, state, signedIn, hasAuthenticatedCallback, onSignIn, onPrimaryAction, onSecondaryAction,
                focusRequester, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        // Function2 has to return an object, so the Unit singleton is returned as the empty
        // result.
        return Unit.INSTANCE;
    }
}

/*
 * Stores the arguments of one AccountSection call so the composition can run it again. invoke
 * casts the composer back and replays modifier, signedIn and account together with the captured
 * changed mask.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.sysalin.tv.domain.model.AuthState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambdas by kind: 0 AuthScreensKt.AccountSection. */
public final class y10 implements Function2 {
    private final Modifier modifier;
    private final boolean signedIn;
    private final AuthState.FullAccount account;
    private final int changed;
    private final int kind;

    public y10(Modifier modifier, boolean signedIn, AuthState.FullAccount account, int changed, int kind) {
        this.modifier = modifier;
        this.signedIn = signedIn;
        this.account = account;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only the default branch exists, so every kind value ends in AccountSection.
        switch (kind) {
            default:
                // The incoming flags are not read. The captured mask, with its lowest bit set,
                // goes through updateChangedFlags.
                AuthScreensKt.AccountSection(modifier, signedIn, account, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}

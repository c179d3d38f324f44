/*
 * Stores two text-and-long pairs and, when invoked with a Composer, passes them in field order to
 * KeyRepeatTracker.render. The flags word is updateChangedFlags(1), built from a constant, so
 * every call passes the same flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SetupRunnable implements Function2 {
    public final String firstText;
    public final long firstValue;
    public final String secondText;
    public final long secondValue;

    public SetupRunnable(String firstText, long firstValue, String secondText, long secondValue, int changed) {
        this.firstText = firstText;
        this.firstValue = firstValue;
        this.secondText = secondText;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        // The second argument must be an Integer: the cast throws ClassCastException otherwise,
        // and getClass throws NullPointerException for null.
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        KeyRepeatTracker.render(this.firstText, this.firstValue, this.secondText, this.secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

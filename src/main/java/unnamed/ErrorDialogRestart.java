/*
 * Captures every argument of one ErrorDialog call so Compose can run it again when its recompose
 * scope is invalidated. Invoke ignores the flags Compose passes in and replays the stored
 * arguments with the Composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ErrorDialog: recomposes it with the same arguments. */
public final class ErrorDialogRestart implements Function2<Composer, Integer, Unit> {
    private final String title;
    private final String message;
    private final String detail;
    private final boolean busy;
    private final String error;
    private final Function0 onDismiss;
    private final Function0 onRetry;
    private final int changed;

    public ErrorDialogRestart(String title, String message, String detail, boolean busy, String error, Function0 onDismiss,
            Function0 onRetry, int changed) {
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.busy = busy;
        this.error = error;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // The stored changed bits, with the lowest bit set to force the call, pass through
        // updateChangedFlags before ErrorDialog receives them.
        ComposeUiUtils.ErrorDialog(title, message, detail, busy, error, onDismiss, onRetry, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

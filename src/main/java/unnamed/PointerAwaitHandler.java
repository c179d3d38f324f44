/*
 * Pointer input handler with two shared instances, mode 0 and mode 1. Each runs
 * RetryHandler.handle on the scope with a SwitchFunction2 built from a mode-specific code, 2 or 4.
 * If the handler suspends, the COROUTINE_SUSPENDED marker is passed back so the caller's coroutine
 * suspends; otherwise the handler's result is dropped and Unit.INSTANCE is returned.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PointerAwaitHandler implements PointerInputEventHandler {
    public static final PointerAwaitHandler awaitFirstDown = new PointerAwaitHandler(0);
    public static final PointerAwaitHandler awaitAllUp = new PointerAwaitHandler(1);

    /**
     * Any value other than 0 takes the default branch, the same one awaitAllUp uses.
     */
    public final int mode;

    public PointerAwaitHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                Object result = RetryHandler.handle(scope, new SwitchFunction2(2), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            default:
                Object result2 = RetryHandler.handle(scope, new SwitchFunction2(4), continuation);
                if (result2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result2;
                }
                return Unit.INSTANCE;
        }
    }
}

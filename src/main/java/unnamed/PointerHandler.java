/*
 * Pointer-input handler that starts gesture detection through RetryHandler.detect, with a callback
 * chosen by caseId. Cases 0 to 2 treat target as a Function0 and wrap it in a PointerCallback with
 * a different code for each case. Any other caseId treats target as a GestureTarget wrapped in
 * LambdaDispatcher2.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

public final class PointerHandler implements PointerInputEventHandler {
    public final int caseId;
    public final Object target;

    public PointerHandler(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(PointerHandlerScope scope, Continuation continuation) {
        switch (this.caseId) {
            case 0:
                Object d = RetryHandler.detect(scope, new PointerCallback(12, (Function0) this.target), continuation);
                // When detect suspends, the suspension marker is returned so the coroutine
                // machinery resumes later; otherwise the handler completes with Unit.
                return d != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : d;
            case 1:
                Object d2 = RetryHandler.detect(scope, new PointerCallback(15, (Function0) this.target), continuation);
                return d2 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : d2;
            case 2:
                Object d3 = RetryHandler.detect(scope, new PointerCallback(16, (Function0) this.target), continuation);
                return d3 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : d3;
            default:
                Object d4 = RetryHandler.detect(scope, new LambdaDispatcher2((GestureTarget) this.target, 5), continuation);
                return d4 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : d4;
        }
    }
}

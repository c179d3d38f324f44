/*
 * Pointer input handler that runs gesture detection for a GestureController inside a new coroutine
 * scope tied to the pointer input scope.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final TextFieldValueState callbacks;
    public final GestureController gestureState;

    public PointerGestureHandler(GestureController gestureState, TextFieldValueState textFieldValueState) {
        this.gestureState = gestureState;
        this.callbacks = textFieldValueState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // GestureDetectionBlock receives the pointer scope, the gesture controller and the
        // callbacks. The suspension marker is returned while it is suspended, and Unit once it
        // completes.
        Object coroutineScope = CoroutineScopeKt.coroutineScope(new GestureDetectionBlock(pointerInputScope, this.gestureState, this.callbacks, null, 0), continuation);
        return coroutineScope == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? coroutineScope : Unit.INSTANCE;
    }
}

/*
 * Packs several zero-argument callbacks into one function type chosen by kind. The secondary
 * constructor always sets kind 0, which either raises the state flag or launches a sign-in task in
 * the controller's view-model scope. The last branch returns a combined condition instead of Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

class ThunkDispatcher : () -> Any? {
    private val owner: Any
    private val flag: Boolean
    private val state: Any
    private val kind: Int

    /**
     * This constructor accepts any kind. Each branch casts owner and state to its own types, so a
     * mismatch throws ClassCastException.
     */
    constructor(
        owner: () -> Any?,
        flag: Boolean,
        state: Any,
        kind: Int,
    ) {
        this.kind = kind
        this.owner = owner
        this.flag = flag
        this.state = state
    }

    constructor(
        flag: Boolean,
        owner: SignInController,
        state: MutableState2<Boolean>,
    ) {
        this.kind = 0
        this.flag = flag
        this.owner = owner
        this.state = state
    }

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val signInController = owner as SignInController
            val destination = state as MutableState2<Boolean>
            // When flag is set, only the state is changed and no sign-in task is launched.
            if (flag) {
                destination.value = true
            } else {
                ViewModelScopes.scopeOf(signInController).launch(
                    block = SignInTask(signInController, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            Unit
        }
        1 -> Http2Connection.ReaderRunnable.d(owner as Http2Connection.ReaderRunnable, flag, state as Settings)
        else -> {
            val selfCheck = owner as (() -> Any?)
            val local = state as MutableState2<Boolean>
            // && short-circuits, so selfCheck runs only when local is true. The result is true
            // only if local is true, selfCheck returns true and flag is false.
            BooleanStates.read(local) && selfCheck() as Boolean && !flag
        }
    }
}

/*
 * Runs one of three enabled-flag updates on a CatalogHolder as a coroutine body, chosen by mode.
 * Mode 0 calls onEnabled when the captured flag is true. Mode 1 writes the flag into uiState. Mode
 * 2 stores it in isEnabled and then calls refresh. invoke always goes through create, so each call
 * runs on a fresh instance whose enabled came from the constructor in mode 0 or from the call
 * argument in modes 1 and 2. No branch suspends, and invokeSuspend returns Unit directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class StateUpdateLambda2(
    val viewModel: CatalogHolder,
    continuation: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var enabled: Boolean = false

    /**
     * Builds a mode-0 instance. The flag must be fixed here, because create for mode 0 ignores its
     * value argument and copies this field instead.
     */
    constructor(viewModel: CatalogHolder, continuation: Continuation<Any?>?, enabled: Boolean) :
        this(viewModel, continuation, 0) {
        this.enabled = enabled
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        when (this.mode) {
            0 -> {
                val enabled = this.enabled
                return StateUpdateLambda2(this.viewModel, continuation, enabled)
            }
            1 -> {
                val lambda = StateUpdateLambda2(this.viewModel, continuation, 1)
                lambda.enabled = value as Boolean
                return lambda
            }
            else -> {
                val lambda = StateUpdateLambda2(this.viewModel, continuation, 2)
                lambda.enabled = value as Boolean
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.mode) {
            // A non-CoroutineScope p1 in mode 0, or a non-Boolean p1 in modes 1 and 2, fails at
            // the cast.
            0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as StateUpdateLambda2).invokeSuspend(Unit)
            1 -> (create(p1 as Boolean, p2 as Continuation<*>) as StateUpdateLambda2).invokeSuspend(Unit)
            else -> (create(p1 as Boolean, p2 as Continuation<*>) as StateUpdateLambda2).invokeSuspend(Unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (this.mode) {
            0 -> {
                if (this.enabled) {
                    this.viewModel.onEnabled()
                }
                return Unit
            }
            1 -> {
                val enabled = this.enabled
                val stateFlow: MutableStateFlow<ReviewState> = this.viewModel.uiState
                var current: ReviewState
                // Retries until compareAndSet succeeds, so a change another writer makes between
                // the read and the set is kept. Only enabled differs in the copy.
                do {
                    current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, current.copy(enabled = enabled)))
                return Unit
            }
            else -> {
                val enabled = this.enabled
                val viewModelState: CatalogHolder = this.viewModel
                viewModelState.isEnabled = enabled
                viewModelState.refresh()
                return Unit
            }
        }
    }
}

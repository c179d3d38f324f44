/*
 * Wraps a function reference as a two-argument suspend-capable function whose body is chosen by
 * caseIndex. The call runs against the bound receiver with the first argument as a context or
 * offset holder. Case 0 forwards an integer payload to an n41 receiver. The other cases launch a
 * qc7 coroutine on the sc7 receiver's scope and return Unit at once, without waiting for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch

class SuspendRefAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, SuspendFunction {
    /**
     * Only 0 and 1 are matched exactly, so every other caseIndex, negatives included, takes the
     * last branch.
     */
    override fun invoke(contextPassthrough: Any?, payload: Any?): Any? = when (caseIndex) {
        0 -> {
            val passthrough = contextPassthrough as a71
            // The payload may be any Number; toInt truncates it, so 2.9 becomes 2.
            val value = (payload as Number).toInt()
            val composableReceiver = receiver as n41
            composableReceiver.a(value, passthrough)
            Unit
        }
        1 -> {
            val horizontalOffset = (contextPassthrough as xr9).a
            val scrollStateReceiver = receiver as sc7
            // Only the final qc7 argument separates this branch from the else branch (2 here, 1
            // there). Apart from the offset, that argument is the only thing that tells the two
            // launched jobs apart.
            scrollStateReceiver.P.c().launch(block = qc7(scrollStateReceiver, horizontalOffset, null, 2))
            Unit
        }
        else -> {
            val verticalOffset = (contextPassthrough as xr9).a
            val scrollStateReceiver = receiver as sc7
            scrollStateReceiver.P.c().launch(block = qc7(scrollStateReceiver, verticalOffset, null, 1))
            Unit
        }
    }
}

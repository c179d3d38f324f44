// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation for ResolverLoader.load. Every resumption re-enters owner.load with this object,
 * and the saved fields carry values across suspensions.
 */
class AvContinuation(val owner: ResolverLoader, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var flag: Ref.BooleanRef? = null
    var result: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of labelBits while keeping its low bits, then hands this continuation
        // back to load.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        return owner.load(0, null, this)
    }
}

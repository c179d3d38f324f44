@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Saves the locals of MappingCollector.emit across suspension so the call can resume at label.
 */
public class EmitContinuation15(@JvmField public val owner: MappingCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    @JvmField
    public var `L$0`: Any? = null

    @JvmField
    public var `L$1`: Any? = null

    @JvmField
    public var `L$2`: Any? = null

    @JvmField
    public var `L$3`: Any? = null

    @JvmField
    public var label: Int = 0

    public var result: Result<Any?> = Result.success(null)


    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit flags a resume, so emit reuses this continuation.
        this.label = this.label or Int.MIN_VALUE
        // The null value is not used on resume; saved fields supply the state.
        return owner.emit(null, this)
    }
}

/*
 * Keeps the locals and progress of one suspended LoadService.load call across suspensions: object
 * values in the L fields, longs in the J fields, an int in I$0, and the step in label.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumableContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$10`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    var `L$4`: Any? = null
    var `L$5`: Any? = null
    var `L$6`: Any? = null
    var `L$7`: Any? = null
    var `L$8`: Any? = null
    var `L$9`: Any? = null
    var `L$list`: List<Any?>? = null
    var `L$iterator`: Any? = null
    var `J$0`: Long = 0L
    var `J$1`: Long = 0L
    var `J$2`: Long = 0L
    var `J$3`: Long = 0L

    var `I$0`: Int = 0

    public var result: Any? = null
    public var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit while the low bits keep the stored step, then calls LoadService.load
        // again with this object as its third argument.
        this.label = this.label or Int.MIN_VALUE
        return LoadService.load(null, null, this)
    }
}

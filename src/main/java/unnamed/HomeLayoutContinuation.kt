/*
 * Keeps the suspended state of CatalogLoader.buildHomeLayout, which has no owner object and is
 * called through its class. Twelve L$ slots hold values across suspensions, among them the
 * HomeLayoutState in L$0, the HomeLayout in L$5 and two lists, with two booleans in I$0 and I$1.
 * invokeSuspend saves the result and re-enters buildHomeLayout with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.HomeLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HomeLayoutContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var `L$0`: HomeLayoutState? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    var `L$4`: Any? = null
    var `L$5`: HomeLayout? = null
    var `L$6`: Any? = null
    var `L$7`: Any? = null
    var `L$8`: ArrayList<*>? = null
    var `L$9`: List<*>? = null
    var `L$10`: Any? = null
    var `L$11`: Any? = null
    var `I$0`: Boolean = false
    var `I$1`: Boolean = false
    var result: Result<Any?> = Result.success(null)
    /**
     * Resume point for buildHomeLayout; the sign bit is the reuse flag.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the resumption so the suspend function reuses this continuation.
        label = label or Int.MIN_VALUE
        return CatalogLoader.buildHomeLayout(null, this)
    }
}

/*
 * Keeps suspended-call state for owner.f. On resume, invokeSuspend stores the result, sets the
 * sign bit of labelFlags and calls owner.f again with null arguments and this object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState4(val owner: SkipIntroRepository, impl: ContinuationImpl?): ContinuationImpl(impl) {
    var resultRef: Any? = null
    var labelFlags = 0
    var value: Any? = null
    var extra: Any? = null
    var dataKey:Any? = null
    var cacheKey: Any? = null
    var key: Any? = null
    var profileId:Any? = null
    var providerUrl:Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultRef = result
        // By the usual coroutine state-machine convention, the high bit tells the callee that this
        // continuation is being resumed rather than newly created.
        labelFlags = labelFlags or Int.MIN_VALUE
        return owner.f(null, null,this)
    }
}

/*
 * Holds the suspended state of CatalogSourceHolder.load. label records the resume point and spill
 * one saved value. invokeSuspend stores the unwrapped result value and calls load again with 0 and
 * this continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation2(val `$this`: CatalogSourceHolder, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var spill: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`.value
        // flags the state machine as resumed before re-entering load
        label = label or Integer.MIN_VALUE
        return `$this`.load(0, this)
    }

}

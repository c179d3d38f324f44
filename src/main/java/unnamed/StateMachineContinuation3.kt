/*
 * Resumes Loader.load: the resume value goes into savedF, bit 31 of labelBits is set, and load is
 * re-entered with four null arguments and this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation3(
    val owner: Loader,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var savedE: Any? = null
    var savedF: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedF = result.value
        labelBits = labelBits or Int.MIN_VALUE
        return owner.load(null, null, null, null, this)
    }
}

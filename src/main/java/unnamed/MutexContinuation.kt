/*
 * Stores the state of a suspended SimklAuthRepository.refreshToken call, including a Mutex; on
 * resume it saves the result, sets the top bit of label and calls refreshToken with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexContinuation(
    val owner: SimklAuthRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    /**
     * mutex and mutexRef start null and are only set from outside this class.
     */
    var mutex: Mutex? = null
    var mutexRef: Any? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var index: Int = 0
    var count: Int = 0
    var iterationResult: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.iterationResult = result
        this.label = label or (java.lang.Integer.MIN_VALUE)
        return owner.refreshToken(this)
    }
}

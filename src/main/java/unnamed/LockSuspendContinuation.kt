/*
 * Holds the suspended state of a DeferredLoader.handleLock call. When resumed, it stores the
 * incoming result, sets the top bit of stateLabel, and calls handleLock again with itself as the
 * last argument. The fields value, text, mutex and lockOwner carry data across that suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class LockSuspendContinuation(
    @JvmField val owner: DeferredLoader,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion){
    @JvmField
    var result:Any? =null
    @JvmField
    var stateLabel:Int =0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells the owner that it is being resumed.
        this.stateLabel = this.stateLabel or Int.MIN_VALUE
        // The other arguments are placeholders (null, 0, null); the state is read from this
        // object.
        return owner.handleLock(null,0L,null,this)
    }

        @JvmField
        var value: Any? = null

        @JvmField
        var text: CharSequence? = null

        @JvmField
        var mutex: Mutex? = null

        @JvmField
        var lockOwner: Long = 0
}

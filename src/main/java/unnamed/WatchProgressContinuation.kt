/*
 * Holds the state of a suspended call to SuspendCaller.processWatchProgress between resumptions.
 * The numbered int and object slots, the iterator and the WatchProgress keep that function's
 * locals. label records where to continue, and result receives the value the call was resumed
 * with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the suspended locals of SuspendCaller.processWatchProgress between resumptions.
class WatchProgressContinuation(@JvmField val owner: SuspendCaller, completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField var savedInt0: Int = 0
    @JvmField var savedInt1: Int = 0
    @JvmField var savedInt2: Int = 0
    @JvmField var savedInt3: Int = 0
    @JvmField var savedInt4: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    @JvmField var savedObject0: Any? = null
    @JvmField var savedObject1: Any? = null
    @JvmField var savedObject2: Any? = null
    @JvmField var savedObject3: Any? = null
    @JvmField var savedObject4: Any? = null
    @JvmField var savedObject5: Any? = null
    @JvmField var savedObject6: Any? = null
    @JvmField var savedObject7: Any? = null
    @JvmField var savedObject8: Any? = null
    @JvmField var savedObject9: Any? = null
    @JvmField var savedObject10: Any? = null
    @JvmField var savedObject11: Any? = null
    @JvmField var savedObject12: Any? = null
    @JvmField var savedObject13: Any? = null
    @JvmField var savedObject14: Any? = null
    @JvmField var savedIterator: Iterator<*>? = null
    @JvmField var savedObject15: Any? = null
    @JvmField var savedObject16: Any? = null
    @JvmField var savedProgress: WatchProgress? = null
    @JvmField var savedInt5: Int = 0
    @JvmField var savedInt6: Int = 0
    @JvmField var savedInt7: Int = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // The raw stored value is kept, so a failed Result reaches processWatchProgress as stored
        // rather than being thrown here.
        result = outcome.value
        // Setting the sign bit marks this object as a resumption, so processWatchProgress can
        // reuse it and its saved slots instead of starting over, while the lower bits keep the
        // step number.
        label = label or Int.MIN_VALUE
        // Re-enters the function with this object, and whatever it returns, possibly another
        // suspension, goes back to the resumer.
        return owner.processWatchProgress(null, this)
    }
}

/*
 * Continuation frame for DirectDebridStreamPreparer.prepare, with untyped object slots, nullable
 * integers, a two-argument callback, an iterator and a Stream. Resuming stores the outcome, marks
 * the label and calls prepare again with six nulls and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.Stream
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamIteratorContinuation(@JvmField val owner: DirectDebridStreamPreparer, completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField var firstObject: Any? = null
    @JvmField var firstInteger: Int? = null
    @JvmField var secondInteger: Int? = null
    @JvmField var secondObject: Any? = null
    @JvmField var thirdObject: Any? = null
    @JvmField var callback: Function2<*, *, *>? = null
    @JvmField var fourthObject: Any? = null
    @JvmField var fifthObject: Any? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var stream: Stream? = null
    @JvmField var intValue: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the Result's raw internal value, which is either the success value or a failure
        // wrapper, rather than the Result object.
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.prepare(null, null, null, null, null, null, this)
    }
}

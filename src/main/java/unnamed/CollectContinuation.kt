/*
 * Holds the suspended state of BatchRunner.runBatch: the int, collection, iterator and object
 * fields keep its locals across suspension points, result receives the resumed value, and label
 * records where to continue.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation(
    @JvmField val runner: BatchRunner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField
    var savedInt0: Int = 0

    @JvmField
    var savedInt1: Int = 0

    @JvmField
    var savedInt2: Int = 0

    @JvmField
    var savedInt3: Int = 0

    @JvmField
    var savedCollection: Collection<*>? = null

    @JvmField
    var saved0: Any? = null

    @JvmField
    var saved1: Any? = null

    @JvmField
    var savedIterator0: Iterator<*>? = null

    @JvmField
    var saved2: Any? = null

    @JvmField
    var saved3: Any? = null

    @JvmField
    var saved4: Any? = null

    @JvmField
    var savedIterator1: Iterator<*>? = null

    @JvmField
    var saved5: Any? = null

    @JvmField
    var saved6: Any? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells runBatch it is being re-entered with this existing
        // continuation rather than called fresh.
        this.label = this.label or Int.MIN_VALUE
        return runner.runBatch(0, null, this)
    }
}

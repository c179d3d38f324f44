/*
 * Builds the flow for one collected value and forwards all of it to the FlowCollector, acting as a
 * three-argument suspend lambda taking collector, value and continuation. Mode 0 expects a
 * FlowHolder or null and observes the repository at index, combining it with the holder's stream
 * and owner.extraFlow when a holder exists. Mode 1 expects a number and forwards
 * owner.selectedFlow only when that number equals index. invoke creates a fresh instance per call,
 * stores the arguments in collector and value, and runs invokeSuspend, which suspends at most
 * once, inside emitAll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class FlowEmitLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Run state: 0 before emitAll starts and 1 once emitAll has resumed this lambda; any other
     * value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Handed over by invoke and cleared before suspending.
     */
    @JvmField
    var collector: Any? = null

    @JvmField
    var value: Any? = null

    @JvmField
    val mode: Int

    @JvmField
    val index: Int

    @JvmField
    val owner: IndexedFlowProvider

    /**
     * Taking index before owner selects mode 1, while the owner-first overload selects mode 0, so
     * argument order alone picks the behavior.
     */
    constructor(continuation: Continuation<Any?>?, index: Int, owner: IndexedFlowProvider) : super(3, continuation) {
        this.mode = 1
        this.index = index
        this.owner = owner
    }

    constructor(continuation: Continuation<Any?>?, owner: IndexedFlowProvider, index: Int) : super(3, continuation) {
        this.mode = 0
        this.owner = owner
        this.index = index
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as FlowCollector<*>
        val continuation = p3 as Continuation<Any?>
        when (mode) {
            0 -> {
                val lambda = FlowEmitLambda(continuation, owner, index)
                lambda.collector = collector
                lambda.value = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val lambda = FlowEmitLambda(continuation, index, owner)
                lambda.collector = collector
                lambda.value = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val owner = this.owner
                val repository = owner.repository
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                // A resume after emitAll finished lands here with label 1: a failure is rethrown,
                // otherwise the lambda completes with Unit.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val collector = this.collector as FlowCollector<Any?>
                    val holder = this.value as FlowHolder?
                    val index = this.index
                    val flow: Flow<Any?>
                    // With a holder, each emission combines the latest holder stream value, the
                    // mapped repository value and owner.extraFlow through CombinedRowTransform;
                    // combine emits nothing until all three have produced a value.
                    if (holder != null) {
                        val source = holder.stream()
                        val observed = repository.observe(index)
                        // flowOn(Dispatchers.Default) shifts only the mapped repository flow onto
                        // Default; combine, the transform and the onEach action stay in the
                        // collector's context.
                        flow = combine(
                            source,
                            MappedIndexedFlow(observed, repository, index, 0).flowOn(Dispatchers.Default),
                            owner.extraFlow,
                            CombinedRowTransform(holder, owner, null) as suspend (Any?, Any?, Any?) -> Any?
                        ).onEach(IndexedEachAction(owner, index, null, 0) as suspend (Any?) -> Unit)
                    } else {
                        // Without a holder, only the mapped repository flow is emitted, and
                        // IndexedEachAction is created with variant 1 instead of 0.
                        val observed = repository.observe(index)
                        flow = MappedIndexedFlow(observed, repository, index, 0)
                            .flowOn(Dispatchers.Default)
                            .onEach(IndexedEachAction(owner, index, null, 1) as suspend (Any?) -> Unit)
                    }
                    // Dropping these references before suspending keeps the collector and value
                    // from being held for the whole emitAll.
                    this.collector = null
                    this.value = null
                    this.label = 1
                    // emitAll resumes this lambda when it completes
                    if (suspend { collector.emitAll(flow) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val collector = this.collector as FlowCollector<Any?>
                    val value = this.value
                    // Example: with index 2, a value of 2 forwards everything from
                    // owner.selectedFlow, while 0 or 5 emits a single null; a non-number value
                    // fails the cast.
                    val flow: Flow<Any?> =
                        if ((value as Number).toInt() == this.index) this.owner.selectedFlow else flowOf(null)
                    this.collector = null
                    this.value = null
                    this.label = 1
                    // emitAll resumes this lambda when it completes
                    if (suspend { collector.emitAll(flow) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Holds the locals of a suspended ScrollStateOwner.performScroll between suspension points and
 * re-enters that function when the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [ScrollStateOwner.performScroll] 的续体，保存挂起点之间的局部变量与恢复结果。
 *
 * ContinuationImpl 与 Result.value 是标准库的内部成员，文件顶部的 Suppress 用于访问它们。
 */
class ScrollStateContinuation(
    val owner: ScrollStateOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedReceiver: Any? = null
    var savedArgument: Any? = null
    var savedState: Any? = null
    var savedTarget: Any? = null
    var savedItem: Any? = null
    var velocityX: Float = 0f
    var velocityY: Float = 0f
    var loopIndex: Int = 0
    var itemCount: Int = 0
    var flags: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit is set on label before re-entry. performScroll receives null and 0f rather
        // than its original arguments, so those values survive only in the fields above.
        label = label or Int.MIN_VALUE
        return owner.performScroll(null, null, 0.0f, this)
    }
}

package unnamed

import kotlin.coroutines.Continuation

/** The profile state machine; [handle] is re-entered by [ResumeContinuation3]. */
interface ProfileStateMachine {
    fun handle(holder: StateHolder<Any?>?, continuation: Continuation<*>): Any?
}

package unnamed

import kotlin.coroutines.Continuation

/** Keeps a profile's state; [updateProfileState] is re-entered by [ProfileStateContinuation]. */
interface ProfileStateManager {
    fun updateProfileState(first: Any?, second: Any?, continuation: Continuation<*>): Any?

    companion object {
        /** The static bridge that the continuation calls: the owner's own [updateProfileState]. */
        @JvmStatic
        fun updateProfileState(owner: ProfileStateManager, first: Any?, second: Any?, continuation: Continuation<*>): Any? =
            owner.updateProfileState(first, second, continuation)
    }
}

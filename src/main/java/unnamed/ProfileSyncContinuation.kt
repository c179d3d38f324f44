/*
 * Keeps the locals of syncProfileToParty alive across its suspension points and re-enters that
 * function with the saved result when it resumes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import com.sysalin.tv.domain.model.UserProfile
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [WatchPartyManager.syncProfileToParty].
 */
internal class ProfileSyncContinuation(
    val owner: WatchPartyManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var profile: UserProfile? = null
    var tokenResult: Any? = null
    var userId: String? = null
    var accessToken: String? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * Tells syncProfileToParty which suspension point to continue from.
     */
    var label: Int = 0

    override fun invokeSuspend(saved: Result<Any?>): Any? {
        this.result = saved
        // Sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        // Passing this continuation back lets the function read label and the fields to carry on
        // where it stopped.
        return WatchPartyManager.syncProfileToParty(owner, this)
    }
}

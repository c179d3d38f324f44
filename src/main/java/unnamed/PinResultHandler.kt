package unnamed

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult

/**
 * The outcome of SavePinTask (kind 0: [firstState] the message, [secondState] the PIN step) or RemovePinTask
 * (kind 1: [firstState] the PIN step, [secondState] the message) for [pinState]'s profile. Done: the message and the
 * PIN step clear; a removal with the wrong PIN: the retry delay, else a wrong PIN; a failed call: the failed message.
 * The typed digits ([thirdState]) clear either way.
 */
class PinResultHandler(
    private val context: Context,
    @Suppress("unused") private val pinState: ProfilePinState,
    private val firstState: MutableState<in String?>,
    private val secondState: MutableState<in String?>,
    private val thirdState: MutableState<String>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val outcome = arg as Result<*>
        val errorState: MutableState<in String?> = if (kind == 0) firstState else secondState
        val pendingState: MutableState<in String?> = if (kind == 0) secondState else firstState
        thirdState.value = ""
        val check = outcome.getOrNull() as? SupabaseProfilePinVerifyResult
        when {
            outcome.isFailure -> errorState.value = context.getString(R.string.profile_pin_verify_failed)
            check != null && !check.unlocked -> errorState.value = pinRefusedMessage(context, check)
            else -> {
                errorState.value = null
                pendingState.value = null
            }
        }
        return Unit
    }
}

package unnamed

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult

/**
 * Kind 11 (SwitchLambda7's branch 11): the outcome of a PIN check for [pinState]'s profile. Unlocked: the error and
 * the pending PIN step clear, then [onSelect] gets the profile id; locked: the retry delay, else a wrong PIN; a
 * failed check: the verify-failed message.
 */
class PinCallback(
    private val onSelect: (Any?) -> Any?,
    private val pinState: ProfilePinState,
    private val context: Context,
    private val pendingState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    @Suppress("unused") private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val outcome = arg as Result<*>
        if (outcome.isSuccess) {
            val result = outcome.getOrNull() as SupabaseProfilePinVerifyResult
            if (result.unlocked) {
                errorState.value = null
                pendingState.value = null
                onSelect.invoke((pinState as ProfilePinUnlock).profile.id)
            } else {
                errorState.value = pinRefusedMessage(context, result)
            }
        }
        if (outcome.exceptionOrNull() != null) {
            errorState.value = context.getString(R.string.profile_pin_verify_failed)
        }
        return Unit
    }
}

/** What a refused PIN check shows: the retry delay while the profile is locked, else a wrong PIN. */
internal fun pinRefusedMessage(context: Context, result: SupabaseProfilePinVerifyResult): String =
    if (result.retryAfterSeconds > 0) {
        context.getString(R.string.profile_pin_locked_retry, result.retryAfterSeconds)
    } else {
        context.getString(R.string.profile_pin_incorrect)
    }

/*
 * Polls a device-token endpoint until sign-in ends, waiting the entry's interval before each try.
 * Each attempt sets loadingState around repository.pollDeviceToken. On success it passes the token
 * on and calls onDone. A pending result keeps polling, while expiry, failure or an unsupported
 * provider set messageState and stop. Nothing runs when skip is true or entryState holds no entry.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RetryingCheckLambda(
    private val skip: Boolean,
    private val onSuccess: (String) -> Unit,
    private val onDone: () -> Unit,
    private val loadingMessage: String,
    private val successMessage: String,
    private val fallbackMessage: String,
    private val entryState: MutableValue<DeviceAuthInfo?>,
    private val loadingState: MutableValue<Boolean>,
    private val repository: DebridAuthViewModel,
    private val request: ProviderInfo,
    private val messageState: MutableValue<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (skip) return
        var info = entryState.value ?: return
        while (true) {
            // The interval in seconds is floored at 1: an interval of 0 waits 1000 ms, and an
            // interval of 5 waits 5000 ms.
            delay(info.intervalSeconds.coerceAtLeast(1).toLong() * 1000)
            loadingState.value = true
            var attempt = attempt(info)
            loadingState.value = false
            if (attempt is AuthPollResult.Success) {
                onSuccess(attempt.token)
                onDone()
                return
            }
            if (attempt != AuthPollResult.Pending) {
                if (attempt == AuthPollResult.Expired) {
                    messageState.value = successMessage
                    return
                }
                if (attempt is AuthPollResult.Failed) {
                    val raw: String? = attempt.message?.trim()
                    var safeText: String = fallbackMessage
                    if (!raw.isNullOrBlank()) {
                        val normalized: String = raw.lowercase()
                        // Provider text is shown only if it has at most 180 characters and none of
                        // the listed transport phrases; a 200-character message shows
                        // fallbackMessage instead.
                        if (raw.length <= 180 && !normalized.contains("exception in http request") && !normalized.contains("nsurlerrordomain") && !normalized.contains("userinfo=")) {
                            safeText = raw
                        }
                    }
                    messageState.value = safeText
                    return
                } else if (attempt == AuthPollResult.UnsupportedProvider) {
                    messageState.value = fallbackMessage
                    return
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // A pending attempt shows loadingMessage and loops back to the next delay.
            messageState.value = loadingMessage
        }
    }

    private suspend fun attempt(info: DeviceAuthInfo): AuthPollResult {
        return try {
            repository.pollDeviceToken(request.id, info.deviceCode)
        } catch (error: Throwable) {
            // Cancellation is rethrown, so the loop stops when the scope is cancelled.
            if (error is CancellationException) throw error
            val snapshot: String = listOfNotNull(error.message, error.toString()).joinToString(" ").lowercase()
            // A cancelled request (code -999, or a cancelled NSURLErrorDomain error) counts as
            // Pending and is retried. Any other error becomes Failed(null), which shows
            // fallbackMessage.
            if (snapshot.contains("code=-999") || (snapshot.contains("nsurlerrordomain") && (snapshot.contains("cancelled") || snapshot.contains("canceled")))) {
                AuthPollResult.Pending
            } else {
                AuthPollResult.Failed(null)
            }
        }
    }
}

/*
 * Runs one Premiumize login and publishes its progress and outcome through four shared state
 * holders, or only resets all four when built for clearing. Loading is raised before the
 * suspending call and lowered after it, and failures other than cancellation become a message
 * instead of an exception.
 */
package unnamed

import java.util.concurrent.CancellationException

private class PremiumizeLoginLambda(
    private val clearing: Boolean,
    private val defaultMessage: String,
    private val successMessage: String,
    private val loadingState: MutableState2<Boolean>,
    private val successState: MutableState2<Boolean>,
    private val messageState: MutableState2<String?>,
    private val resultState: MutableState2<PremiumizeAccount?>,
    private val repository: PremiumizeRepository,
    private val credentials: PremiumizeCredentials,
    private val customMessage: String?
) {
    suspend fun invoke() {
        if (clearing) {
            loadingState.value = false
            successState.value = false
            messageState.value = null
            resultState.value = null
            return
        }
        loadingState.value = true
        successState.value = false
        messageState.value = null
        val result = runCatching { repository.login(credentials.clientId) }
        // Cancellation is rethrown so the coroutine still stops, while any other failure leaves
        // the result null.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        resultState.value = result.getOrNull()
        loadingState.value = false
        // Success follows the published result, so a null result counts as failure.
        successState.value = resultState.value != null
        // A missing client id error shows the custom message when one is given.
        messageState.value = when {
            resultState.value != null -> successMessage
            result.exceptionOrNull()?.message?.contains("PREMIUMIZE_CLIENT_ID") == true -> customMessage ?: defaultMessage
            else -> defaultMessage
        }
    }

}

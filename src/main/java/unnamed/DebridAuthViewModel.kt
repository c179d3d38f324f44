/*
 * Holds the debrid settings screen's state: it signs users in to TorBox and Premiumize, checks and
 * stores API keys, and runs a local page that edits the stream formatter from a phone. The
 * settings store is the source of truth. Each emission from its flow rebuilds the UI state, and
 * writes go back to the store through coroutines in viewModelScope. Device sign-in is split into
 * two calls: startDeviceAuthorization returns a code for the user to enter, and the caller then
 * polls pollDeviceToken with that device code until it gets a result other than Pending. Only one
 * formatter server instance is ever created, and it is started and stopped through the QR mode
 * methods.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.DebridFormatterConfigServer
import com.sysalin.tv.core.server.DebridFormatterSettings
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.remote.dto.TorboxDeviceTokenRequestDto
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Debrid provider sign-in, API key handling and stream preferences.
 */
class DebridAuthViewModel(
    private val context: Context,
    val dataStore: DebridSettingsStore,
    private val torboxApi: TorboxApi,
    private val premiumizeApi: PremiumizeApi
) : BaseViewModel() {
    /**
     * Non-null only while the formatter server is running, so that stopFormatterQrMode and
     * onCleared know whether there is anything to stop.
     */
    private var activeFormatterConfigServer: DebridFormatterConfigServer? = null

    /**
     * Placeholder values used until the store's first emission replaces them in the init block.
     */
    private val _state = MutableStateFlow(
        DebridSettingsUiState(
            false,
            true,
            "",
            "",
            "",
            "",
            0,
            0,
            DebridStreamSortMode.DEFAULT,
            DebridStreamMinimumQuality.ANY,
            DebridStreamFeatureFilter.ANY,
            DebridStreamFeatureFilter.ANY,
            DebridStreamCodecFilter.ANY,
            DebridStreamPreferences(),
            "",
            "",
            false,
            null,
            null,
            null
        )
    )
    val state: StateFlow<DebridSettingsUiState> = _state.asStateFlow()

    /**
     * Only the init block ever sets this, and it only sets it to true.
     */
    private val _showOnboardingPrompt = MutableStateFlow(false)
    val showOnboardingPrompt: StateFlow<Boolean> = _showOnboardingPrompt.asStateFlow()

    /**
     * The single extra buffer slot lets tryEmit succeed once when no collector is active.
     */
    private val _events = MutableSharedFlow<DebridSettingsEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<DebridSettingsEvent> = _events.asSharedFlow()

    /**
     * Built lazily and reused, so every start and stop of QR mode acts on the same server object.
     */
    private val formatterConfigServer by lazy {
        DebridFormatterConfigServer(
            context = context,
            debridSettingsDataStore = dataStore
        )
    }

    init {
        // The collection lives as long as viewModelScope, so the state follows every later change
        // to the store, not just the first value.
        viewModelScope.launch {
            dataStore.settingsFlow.collect { settings ->
                val savedTorboxApiKey = settings.torboxApiKey.trim()
                val savedCount = settings.providers.size
                // Each emission overwrites the draft key with the saved key and blanks both
                // formatter previews, so unsaved edits in those fields are lost whenever the
                // stored settings change.
                _state.update { state ->
                    state.copy(
                        isLoading = false,
                        torboxApiKey = savedTorboxApiKey,
                        premiumizeApiKey = settings.premiumizeApiKey.trim(),
                        realDebridApiKey = settings.realDebridApiKey.trim(),
                        hasShownOnboarding = settings.hasShownOnboarding,
                        savedTorboxCount = savedCount,
                        torboxApiKeyDraft = savedTorboxApiKey,
                        savedTorboxApiKey = savedTorboxApiKey,
                        removingProviderApiKey = null,
                        sortMode = settings.streamPreferences.sortMode,
                        maxResultsPerResolution = settings.streamPreferences.minimumQuality,
                        maxSizeMode = settings.streamPreferences.sizeFilter,
                        cachedOnly = settings.streamPreferences.cachedFilter,
                        codecFilter = settings.streamPreferences.codecFilter,
                        streamPreferences = settings.streamPreferences,
                        streamNameTemplate = settings.streamNameTemplate,
                        streamDescriptionTemplate = settings.streamDescriptionTemplate,
                        linkedCredentials = settings.linkedCredentials,
                        formatterPreviewTitle = "",
                        formatterPreviewDescription = ""
                    )
                }
                // Runs on every emission that has at least one provider, not just the first one.
                if (settings.providers.isNotEmpty()) {
                    dataStore.markOnboardingSeen()
                }
                // Both conditions are needed: a user with no providers who has already seen
                // onboarding is not prompted again.
                if (settings.providers.isEmpty() && !settings.hasShownOnboarding) {
                    _showOnboardingPrompt.value = true
                }
            }
        }
    }

    /**
     * The running server is stopped before the scope is torn down, so its port does not stay bound
     * after the screen is gone.
     */
    override fun onCleared() {
        activeFormatterConfigServer?.stop()
        activeFormatterConfigServer = null
        super.onCleared()
    }

    /**
     * Opens the formatter's phone page and shows its address as a QR code. Without a network
     * address, or when no port is free, the state carries the error instead.
     */
    fun startFormatterQrMode() {
        // The address is checked first, so a failed lookup never starts the server.
        val ip = DeviceIpAddress.get(context)
        if (ip == null) {
            _state.update { it.copy(serverError = context.getString(com.sysalin.tv.R.string.poster_config_qr_no_ip)) }
            return
        }
        val server = formatterConfigServer
        // The server gets onFormatterSettingsReceived as its callback, which makes the phone
        // page's submissions reach the state and the store.
        if (!server.start(::onFormatterSettingsReceived)) {
            // Clears any earlier reference so a failed restart leaves nothing marked as running.
            activeFormatterConfigServer = null
            _state.update { it.copy(isFormatterQrModeActive = false, serverError = context.getString(com.sysalin.tv.R.string.poster_config_server_failed)) }
            return
        }
        activeFormatterConfigServer = server
        // The URL is built from the device's address and the port the server actually bound, and
        // the same string goes into the QR code and the displayed URL.
        val url = "http://$ip:${server.listeningPort}"
        _state.update { it.copy(isFormatterQrModeActive = true, formatterQrCodeBitmap = qrBitmap(512, 4, url), formatterServerUrl = url, serverError = null) }
    }

    /**
     * With no active server, this only clears the QR fields in the state.
     */
    fun stopFormatterQrMode() {
        activeFormatterConfigServer?.stop()
        activeFormatterConfigServer = null
        _state.update { it.copy(isFormatterQrModeActive = false, formatterQrCodeBitmap = null, formatterServerUrl = null) }
    }

    /** Settings sent from the phone page: shown at once, then stored, templates first (CoroutineTaskLambda 16). */
    private fun onFormatterSettingsReceived(settings: DebridFormatterSettings) {
        // The state is updated before the storage coroutine runs, so the screen shows the new
        // templates and preferences at once.
        _state.update {
            it.copy(
                streamNameTemplate = settings.nameTemplate,
                streamDescriptionTemplate = settings.descriptionTemplate,
                streamPreferences = settings.streamPreferences
            )
        }
        // The coroutine runs in viewModelScope, so storage is cancelled if the view model is
        // cleared first.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = CoroutineTaskLambda(16, this, settings, null) as suspend CoroutineScope.() -> Unit)
    }

    fun updateStreamPreferences(preferences: DebridStreamPreferences) {
        launchSettingsUpdate { dataStore.setStreamPreferences(preferences) }
    }

    /**
     * Fire-and-forget: the caller gets no result, and failures are not caught here.
     */
    private fun launchSettingsUpdate(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }

    /**
     * onSuccess runs only after a blank key has been handled or a valid key has been stored. When
     * validation fails, the method does nothing and reports nothing.
     */
    fun saveProviderApiKey(providerId: String, value: String, onSuccess: () -> Unit) {
        val apiKey = value.trim()
        if (apiKey.isBlank()) {
            // A blank key removes the stored one right away.
            viewModelScope.launch { dataStore.removeApiKey(providerId) }
            // Runs right away, before the removal coroutine has finished.
            onSuccess()
            return
        }
        viewModelScope.launch {
            // The key is stored only after the provider has accepted it.
            if (checkAccountValid(providerId, apiKey)) {
                dataStore.setApiKey(providerId, apiKey)
                onSuccess()
            }
        }
    }

    /**
     * Returns true only when the provider accepts the key. Unknown providers and any thrown
     * exception give false.
     */
    private suspend fun checkAccountValid(providerId: String, apiKey: String): Boolean {
        return try {
            // The id is taken from DebridProviders.find, so only ids it resolves reach the
            // provider branches below.
            when (DebridProviders.find(providerId)?.id) {
                "torbox" -> {
                    val response = torboxApi.getUser("Bearer $apiKey")
                    // Only the HTTP status matters here, so both bodies are closed unread to
                    // release the response.
                    response.body()?.close()
                    response.errorBody()?.close()
                    response.isSuccessful
                }
                "premiumize" -> {
                    val response = premiumizeApi.accountInfo("Bearer $apiKey")
                    response.errorBody()?.close()
                    val payload = response.body()
                    // With a null payload, the nullable equals gives false, so a successful
                    // response with no body still counts as valid. A status of "ERROR" in any case
                    // makes the key invalid.
                    response.isSuccessful &&
                        !payload?.status.equals("error", ignoreCase = true)
                }
                else -> false
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as an invalid
            // key.
            throw e
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns null when the response fails, is unsuccessful, or lacks any required field.
     * Exceptions from the network calls are not caught here.
     */
    suspend fun startDeviceAuthorization(providerId: String): DeviceAuthInfo? {
        return when (DebridProviders.find(providerId)?.id) {
            "torbox" -> {
                val response = torboxApi.startDeviceAuthorization("Sysalin")
                val envelope = response.takeIf { it.isSuccessful }?.body()
                // An envelope that explicitly reports failure is rejected even when the HTTP
                // status was successful.
                if (envelope?.success == false) return null
                val data = envelope?.data ?: return null
                // A blank device code, user code or verification URL each returns null. The
                // complete URI falls back to the plain one. The interval is at least 1, so 0
                // becomes 1, and a missing interval becomes 5.
                DeviceAuthInfo(
                    credentialProviderId = "torbox",
                    deviceCode = data.deviceCode?.takeIf(String::isNotBlank) ?: return null,
                    userCode = data.code?.takeIf(String::isNotBlank) ?: return null,
                    verificationUri = data.verificationUrl?.takeIf(String::isNotBlank) ?: return null,
                    verificationUriComplete = data.friendlyVerificationUrl
                        ?.takeIf(String::isNotBlank)
                        ?: data.verificationUrl?.takeIf(String::isNotBlank) ?: return null,
                    expiresIn = data.expiresAt?.takeIf(String::isNotBlank),
                    intervalSeconds = data.interval?.coerceAtLeast(1) ?: 5
                )
            }
            "premiumize" -> {
                // A client id that trims to blank makes error() throw IllegalStateException, which
                // is not caught here.
                val clientId = PREMIUMIZE_CLIENT_ID.trim().takeIf { it.isNotBlank() }
                    ?: error("Premiumize sign-in is missing PREMIUMIZE_CLIENT_ID.")
                val response = premiumizeApi.startDeviceAuthorization(
                    clientId = clientId
                )
                val data = response.takeIf { it.isSuccessful }?.body() ?: return null
                // The expiry becomes a seconds string, so 600 gives "600s". Zero, a negative value
                // or null gives null.
                DeviceAuthInfo(
                    credentialProviderId = "premiumize",
                    deviceCode = data.deviceCode?.takeIf(String::isNotBlank) ?: return null,
                    userCode = data.userCode?.takeIf(String::isNotBlank) ?: return null,
                    verificationUri = data.verificationUri?.takeIf(String::isNotBlank) ?: return null,
                    verificationUriComplete = data.verificationUriComplete
                        ?.takeIf(String::isNotBlank)
                        ?: data.verificationUri?.takeIf(String::isNotBlank) ?: return null,
                    expiresIn = data.expiresIn?.takeIf { it > 0 }?.let { "${it}s" },
                    intervalSeconds = data.interval?.coerceAtLeast(1) ?: 5
                )
            }
            else -> null
        }
    }

    /**
     * A blank or whitespace-only device code fails at once, without a network call.
     */
    suspend fun pollDeviceToken(providerId: String, deviceCode: String): AuthPollResult {
        val normalizedDeviceCode = deviceCode.trim()
        if (normalizedDeviceCode.isBlank()) return AuthPollResult.Failed(null)
        return when (DebridProviders.find(providerId)?.id) {
            "torbox" -> {
                val response = torboxApi.redeemDeviceAuthorization(
                    TorboxDeviceTokenRequestDto(deviceCode = normalizedDeviceCode)
                )
                val envelope = response.body()
                // A token is accepted only when the status is successful, the envelope does not
                // report failure, and the token is not blank.
                val token = envelope
                    ?.takeIf { response.isSuccessful && it.success != false }
                    ?.data
                    ?.accessToken
                    ?.takeIf { it.isNotBlank() }
                if (token != null) return AuthPollResult.Success(token)

                // The envelope's error text, its detail and the raw error body are joined and
                // lowercased so the phrase checks below can match any of them.
                val text = listOfNotNull(envelope?.error, envelope?.detail, response.errorBody()?.string())
                    .joinToString(" ")
                    .lowercase()
                // Phrase checks come before status codes, so a 410 whose text contains "pending"
                // counts as Pending. A 410 with no matching text counts as Expired.
                when {
                    text.contains("pending") ||
                        text.contains("not authorized") ||
                        text.contains("not been used") ||
                        text.contains("not used yet") ||
                        text.contains("scan the code") -> AuthPollResult.Pending
                    text.contains("expired") -> AuthPollResult.Expired
                    // These status codes are treated as "keep polling" when no phrase has matched.
                    response.code() == 404 || response.code() == 409 || response.code() == 425 ->
                        AuthPollResult.Pending
                    response.code() == 410 -> AuthPollResult.Expired
                    else -> AuthPollResult.Failed(envelope?.detail ?: envelope?.error)
                }
            }
            "premiumize" -> {
                val clientId = PREMIUMIZE_CLIENT_ID.trim().takeIf { it.isNotBlank() }
                    ?: error("Premiumize sign-in is missing PREMIUMIZE_CLIENT_ID.")
                val response = premiumizeApi.redeemDeviceAuthorization(
                    deviceCode = normalizedDeviceCode,
                    clientId = clientId
                )
                val payload = response.body()
                val token = payload
                    ?.takeIf { response.isSuccessful }
                    ?.accessToken
                    ?.takeIf { it.isNotBlank() }
                if (token != null) return AuthPollResult.Success(token)

                // The error code is matched case-insensitively, so "AUTHORIZATION_PENDING" counts
                // as Pending.
                when (payload?.error?.lowercase()) {
                    "authorization_pending", "slow_down" -> AuthPollResult.Pending
                    "expired_token", "invalid_grant" -> AuthPollResult.Expired
                    "access_denied" -> AuthPollResult.Failed(payload?.errorDescription)
                    else -> {
                        // A 400 with no error code is treated as still pending rather than as a
                        // failure.
                        if (response.code() == 400 && payload?.error.isNullOrBlank()) {
                            AuthPollResult.Pending
                        } else {
                            // The failure message is picked in order: the description, then the
                            // error code, then the raw error body.
                            AuthPollResult.Failed(
                                payload?.errorDescription ?: payload?.error ?: response.errorBody()?.string()
                            )
                        }
                    }
                }
            }
            else -> AuthPollResult.UnsupportedProvider
        }
    }

    /**
     * Both Premiumize sign-in paths read PREMIUMIZE_CLIENT_ID, and they throw when it trims to
     * blank.
     */
    private companion object {
        const val PREMIUMIZE_CLIENT_ID = ""
    }
}

package unnamed

import java.io.IOException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

class SimklAuthRepository(
    val simklApiClient: SimklApiClient,
    val simklApiConfiguration: SimklApiConfiguration,
    val simklStorage: SimklStorage,
) {
    /** Asks Simkl for a PIN: the code the user enters at Simkl's address, and how often to ask after it. */
    suspend fun requestPin(): DeviceAuthInfo {
        val pin = decode(simklApiClient.request("GET", "/oauth/pin").body)
        val userCode = pin.userCode
        if (pin.result == "KO" || userCode.isNullOrBlank()) throw IOException(pin.message ?: "Simkl gave no PIN")
        val url = pin.verificationUrl ?: pin.verificationUri.orEmpty()
        return DeviceAuthInfo("simkl", pin.deviceCode ?: userCode, userCode, url, url, pin.expiresIn?.toString(), pin.interval ?: 5)
    }

    /** Asks Simkl whether the PIN [code] was entered: the access token once it was, else null. */
    suspend fun pollPin(code: DeviceAuthInfo): String? {
        val pin = decode(simklApiClient.request("GET", "/oauth/pin/" + code.userCode).body)
        return pin.accessToken?.takeIf { pin.result == "OK" && it.isNotBlank() }
    }

    private companion object {
        @OptIn(ExperimentalSerializationApi::class)
        val json = Json {
            ignoreUnknownKeys = true
            namingStrategy = JsonNamingStrategy.SnakeCase
        }

        fun decode(body: String): SimklPinResponse = json.decodeFromString(SimklPinResponse.serializer(), body)
    }
}

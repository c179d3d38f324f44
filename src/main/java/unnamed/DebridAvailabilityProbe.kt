package unnamed

import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import org.json.JSONObject

/** Asks a debrid service which torrents it already holds (its cache), so they play at once. */
class DebridAvailabilityProbe(
    val torboxApi: TorboxApi,
    val premiumizeApi: PremiumizeApi,
) {
    /**
     * The hashes among [hashes] (lower case) that the account's service has cached. Null when the
     * service gives no answer or checks no cache (Real-Debrid).
     */
    suspend fun cachedHashes(account: ProviderRegistry3.Account, hashes: List<String>): Set<String>? {
        if (hashes.isEmpty()) return emptySet()
        val authorization = "Bearer ${account.apiKey}"
        return when (account.provider.id) {
            "torbox" -> {
                val response = torboxApi.checkCached(authorization, hashes.joinToString(","))
                val body = response.body()?.string()?.takeIf { response.isSuccessful } ?: return null
                // Cached hashes are the keys of `data`; a null `data` means none is cached.
                val data = JSONObject(body).optJSONObject("data") ?: return emptySet()
                data.keys().asSequence().map { it.lowercase() }.filter { it in hashes }.toSet()
            }
            "premiumize" -> {
                val response = premiumizeApi.checkCache(authorization, hashes)
                val body = response.body()?.string()?.takeIf { response.isSuccessful } ?: return null
                val answers = JSONObject(body).optJSONArray("response") ?: return null
                hashes.filterIndexed { index, _ -> answers.optBoolean(index, false) }.toSet()
            }
            else -> null
        }
    }
}

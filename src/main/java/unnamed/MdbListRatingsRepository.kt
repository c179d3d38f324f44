package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.dto.mdblist.MDBListRatingRequestDto
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MDBListRatingsResult
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class MdbListRatingsRepository(
    val mdbListService: MdbListService,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val tmdbService: TmdbService,
    val context: Context,
) {
    /** Ratings are fetched only when switched on and an API key is set. */
    fun isEnabled(settings: MDBListSettings): Boolean = settings.enabled && settings.apiKey.isNotBlank()

    /**
     * The MDBList ratings of [meta] (its IMDb id, or [id] when that is one) from the sources of the
     * stored rating order whose switch is on; null when MDBList is off, the title has no IMDb id or
     * no source rates it.
     */
    suspend fun fetchRatings(meta: Meta, id: String, apiType: String): MDBListRatingsResult? {
        val settings = mdbListSettingsDataStore.mdbListSettings.first()
        if (!isEnabled(settings)) return null
        val imdbId = listOfNotNull(meta.imdbId, id.substringBefore(':')).firstOrNull { it.startsWith("tt") } ?: return null
        val prefs = mdbListSettingsDataStore.settingsFlow.first()
        // The switches after enabled and show-on-hero follow DEFAULT_RATING_ORDER; a missing one is on.
        val switches = MDBListSettings.DEFAULT_RATING_ORDER.zip(mdbListSettingsDataStore.toggleKeys.drop(2)).toMap()
        val providers = settings.ratingOrder
            .filter { key -> switches[key]?.let { prefs[it] } ?: true }
            .mapNotNull { RatingProvider.fromKey(it) }
        if (providers.isEmpty()) return null
        return coroutineScope {
            MdbRatingsCoroutine().fetchRatings(this, providers, imdbId, this@MdbListRatingsRepository, settings.apiKey.trim(), mediaTypeOf(apiType))
        }
    }

    /** [provider]'s rating of the title in [request]; null when it has none. */
    suspend fun getProviderRating(provider: RatingProvider, request: MDBListRatingRequestDto, apiKey: String, mediaType: String): Double? {
        val json = bodyOf(mdbListService.api.getRatings(mediaType, provider.key, apiKey, request)) ?: return null
        val ratings = json.optJSONArray("ratings") ?: return null
        for (i in 0 until ratings.length()) {
            val entry = ratings.getJSONObject(i)
            if (entry.optString("id") in request.ids && !entry.isNull("rating")) return entry.getDouble("rating")
        }
        return null
    }

    /** The title's Rotten Tomatoes critics and audience scores with their certified marks; null when MDBList has no such title. */
    suspend fun getMdbListRatings(imdbId: String, apiKey: String, mediaType: String): MDBListRatings? {
        val json = bodyOf(mdbListService.api.getTitle(mediaType, imdbId, apiKey)) ?: return null
        val ratings = json.optJSONArray("ratings") ?: JSONArray()
        var tomatoes: JSONObject? = null
        var audience: JSONObject? = null
        for (i in 0 until ratings.length()) {
            val entry = ratings.getJSONObject(i)
            when (entry.optString("source")) {
                "tomatoes" -> tomatoes = entry
                "popcorn", "audience" -> audience = entry
            }
        }
        fun score(entry: JSONObject?): Double? = entry?.takeUnless { it.isNull("value") }?.optDouble("value")?.takeUnless { it.isNaN() }
        return MDBListRatings(
            tomatoes = score(tomatoes),
            audience = score(audience),
            tomatoesCertified = tomatoes?.optBoolean("certified") == true,
            audienceCertified = audience?.optBoolean("certified") == true,
        )
    }

    /** The answer's JSON; null for an unknown title (404), an error for any other failure. */
    private fun bodyOf(response: Response<ResponseBody>): JSONObject? {
        if (response.code() == 404) {
            response.errorBody()?.close()
            return null
        }
        val body = response.body()?.string()
        if (!response.isSuccessful || body == null) throw IOException("MDBList answered HTTP ${response.code()}")
        return JSONObject(body)
    }

    companion object {
        /** MDBList's media type for an addon type: "show" for series, "movie" otherwise. */
        fun mediaTypeOf(apiType: String): String = when (apiType.lowercase()) {
            "series", "tv", "show" -> "show"
            else -> "movie"
        }
    }
}

/*
 * Holds two remote APIs, ImdbTapframeApi and SeriesGraphApi, as public fields.
 */
package unnamed

import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi

class ImdbEpisodeRatingsRepository(
    val imdbTapframeApi: ImdbTapframeApi,
    val seriesGraphApi: SeriesGraphApi,
)

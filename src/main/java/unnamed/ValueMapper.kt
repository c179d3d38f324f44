/*
 * Puts many unrelated one-argument conversions behind one function type, with caseIndex fixed at
 * construction choosing which runs. Each case casts param to the type it expects, so a mismatched
 * type makes the cast throw; some cases read fields, others format strings, build HTTP or
 * Postgrest objects, or return Unit after a side effect.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.data.remote.dto.PremiumizeDirectDownloadFileDto
import com.sysalin.tv.domain.model.Video
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.request.RpcRequestBuilder
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import java.util.Locale
import okhttp3.OkHttpClient

class ValueMapper(private val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? = when (caseIndex) {
        0 -> {
            // Cases 0 and 6 only check that param is a Long and return Unit.
            param as Long
            Unit
        }
        1 -> {
            // Nullable season and episode are returned as they are here; cases 16 and 17 default
            // them to 0.
            val v = param as Video
            v.season
        }
        2 -> {
            val p = param as Video
            p.episode
        }
        3 -> {
            val p = param as SourceError
            AppendUtils.concat(p.source, ": ", p.detail)
        }
        4 -> {
            val p = param as Range
            BuilderUtils.appendAndClose(StringBuilder("[").append(p.start).append(", "), p.end, ')')
        }
        5 -> {
            val p = param as ActionHolder
            p.action?.invoke()
            Unit
        }
        6 -> {
            param as Long
            Unit
        }
        7 -> {
            // Cases 7, 8 and 12 to 15 always throw the error that AppendUtils.failure builds from
            // param.
            throw AppendUtils.failure(param)
        }
        8 -> {
            throw AppendUtils.failure(param)
        }
        9 -> {
            val p = param as OkHttpClient.Builder
            OkHttpConfig.c(p)
        }
        10 -> {
            val p = param as OkHttpClient
            OkHttpEngine.v(p)
        }
        11 -> {
            val p = param as bx5
            val context = composer.currentValue(p, LocalContext) as Context
            val density = composer.currentValue(p, x71.h) as fs1
            // Without an overscroll configuration the result is null; otherwise zi is called with
            // the context, the density and the configuration's glow color and padding.
            val config = composer.currentValue(p, LocalOverscrollConfiguration) as OverscrollConfig?
            if (config == null) null else zi(context, density, config.glowColor, config.drawPadding)
        }
        12 -> {
            throw AppendUtils.failure(param)
        }
        13 -> {
            throw AppendUtils.failure(param)
        }
        14 -> {
            throw AppendUtils.failure(param)
        }
        15 -> {
            throw AppendUtils.failure(param)
        }
        16 -> {
            val p = param as Video
            p.season ?: 0
        }
        17 -> {
            val p = param as Video
            p.episode ?: 0
        }
        18 -> {
            val it = param as Map.Entry<*, *>
            val k = it.key
            val raw = it.value as String
            // Line breaks become spaces and the value is cut to 160 characters, so key a with
            // value x\ny gives a=x y; a null or non-String value makes the cast fail.
            val safe = raw.replace('\n', ' ').replace('\r', ' ').take(160)
            "$k=$safe"
        }
        19 -> {
            val p = param as String
            val locale = Locale.US
            // Locale.US keeps the result the same whatever the device locale is.
            p.lowercase(locale)
        }
        20 -> {
            val p = param as SettingsState2?
            p != null
        }
        21 -> {
            val p = param as RpcRequestBuilder
            Postgrest.f(p)
        }
        22 -> {
            val p = param as RpcRequestBuilder
            Postgrest.a(p)
        }
        23 -> {
            val dto = param as PremiumizeDirectDownloadFileDto
            dto.path ?: ""
        }
        24 -> {
            val dto = (param as PremiumizeDirectDownloadFileDto)
            // True only for a non-blank link whose display name is a video path.
            !dto.link.isNullOrBlank() && dto.displayName().isVideoPath()
        }
        25 -> {
            val dto = param as PremiumizeDirectDownloadFileDto
            dto.size ?: 0L
        }
        26 -> {
            val error = param as ContextItem
            // Logs the corruption and replaces the data with an empty state; case 28 does the same
            // without logging.
            Log.e("ProfileDataStore", "DataStore corrupted: ${error.message} — resetting to empty")
            ContentState.empty()
        }
        27 -> {
            val it = param as Map.Entry<*, *>
            val k = it.key
            val v = it.value
            "$k:$v"
        }
        28 -> {
            param as ContextItem
            ContentState.empty()
        }
        else -> {
            val p = param as zh7
            xh7.g(p, 0)
            Unit
        }
    }
}

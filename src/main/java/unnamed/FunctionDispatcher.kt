/*
 * A single-argument function whose kind picks one of 30 fixed operations. Each branch casts the
 * argument to the type that operation expects, so a wrong type throws ClassCastException. The
 * branches read ids and keys, apply graphics or semantics settings, test or summarise a
 * TrackHistory, or set up a client plugin.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.UserProfile
import com.lagradost.cloudstream3.mvvm.ArchComponentExtKt
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.providers.ExternalAuthConfigDefaults
import io.github.jan.supabase.storage.AndroidUtilsKt
import io.github.jan.supabase.storage.BucketApi
import io.github.jan.supabase.storage.BucketListFilter
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.ImageTransformation
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.http.cio.internals.AsciiCharTree

class FunctionDispatcher(val kind: Int) : (Any?)->Any?
{
    override fun invoke(p1: Any?): Any?
    {
        // kind is fixed at construction; any value outside 0..28, including a negative one, falls
        // to else.
        return when (kind) {
            0 -> AndroidUtilsKt.d(p1 as UploadOptionBuilder)
            1 -> ArchComponentExtKt.a(p1 as StackTraceElement)
            2 -> AsciiCharTree.Companion.a(p1 as CharSequence)
            3 -> (p1 as PlaybackTrack).id
            4 -> Auth.d(p1 as ExternalAuthConfigDefaults)
            5 -> Auth.b(p1 as ExternalAuthConfigDefaults)
            6 -> {
                ModifierHelper.applySemantics(p1 as SemanticsPropertyReceiver)
                Unit
            }
            7 -> {
                // Only the cast runs, so a non-Boolean argument throws and the value is otherwise
                // ignored.
                p1 as Boolean
                Unit
            }
            8 -> {
                (p1 as GraphicsLayerSettings).run {
                    compositingStrategy = 1
                    clip = true
                }
            }
            // The check short-circuits: with fewer than 8 points spanMs is never called. With 8
            // points spanning 29999 ms the result is false, and at 30000 ms it is true.
            9 -> (p1 as TrackHistory).let { it.points.size >= 8 && TrackStats.spanMs(it.points) >= 30000L }
            10 -> TrackStats.snapshot(TrackHistory.copyOf(p1 as TrackHistory, null, 255))
            11 -> (p1 as UserProfile).id
            // For id "t1", generation 2 and no points, this gives "t1:g2:0:-1"; -1 stands in for a
            // missing last timestamp.
            12 -> with(p1 as TrackHistory) { "$id:g$generation:${points.size}:${points.lastOrNull()?.timestampMs ?: -1L}" }
            13 -> (p1 as KeyedEntry).key
            // Gives the same result as case 13.
            14 -> ((p1 as KeyedEntry).key)
            15 -> AvatarRepository.writeAvatarJson(p1 as JsonBuilder)
            16 -> (p1 as ClientPluginBuilder<*>).let {
                // The plugin config must be a SourceHolder, and one coordinator is shared by both
                // the request and response handlers.
                val coordinator = (it.pluginConfig as SourceHolder).coordinator
                it.onRequest(OnRequestInterceptor(coordinator, null))
                it.onResponse(v4(3, coordinator, null))
            }

            // Cases 17 to 28 and else each pass the cast argument straight to a BucketApi
            // function.
            17 -> BucketApi.f(p1 as DownloadOptionBuilder)
            18 -> BucketApi.h(p1 as DownloadOptionBuilder)
            19 -> BucketApi.k(p1 as UploadOptionBuilder)
            20 -> BucketApi.i(p1 as ImageTransformation)
            21 -> BucketApi.d(p1 as UploadOptionBuilder)
            22 -> BucketApi.b(p1 as BucketListFilter)
            23 -> BucketApi.g(p1 as ImageTransformation)
            24 -> BucketApi.a(p1 as UploadOptionBuilder)
            25 -> BucketApi.j(p1 as ImageTransformation)
            26 -> BucketApi.c(p1 as DownloadOptionBuilder)
            27 -> BucketApi.n(p1 as UploadOptionBuilder)
            28 -> BucketApi.e(p1 as UploadOptionBuilder)
            else -> BucketApi.l(p1 as DownloadOptionBuilder)
        }

    }
}

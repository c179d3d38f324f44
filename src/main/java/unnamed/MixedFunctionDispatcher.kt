/*
 * Runs one Function1 over many unrelated operations, chosen by the constructor's kind. Most
 * branches cast the argument to the type their target expects and pass it on, so a value of the
 * wrong type throws ClassCastException. Some branches only do that cast and return Unit. Two draw
 * a three-stop gradient behind content, and two read from a Pair. An instance keeps no state
 * beyond kind.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.lagradost.cloudstream3.extractors.Gdriveplayer
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import io.github.jan.supabase.auth.GoTrueErrorResponse
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.FlowExtensionKt
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuildersKt
import io.ktor.http.FileContentTypeKt

// Shared Function1 implementation; [kind] selects the behaviour.
class MixedFunctionDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> ExternalExtensionRunner.transformString(value as String)
        1 -> FileContentTypeKt.a(value as Pair<*, *>)
        2 -> FlowExtensionKt.c(value as UploadOptionBuilder)
        3 -> FlowExtensionKt.l(value as UploadOptionBuilder)
        4 -> FlowExtensionKt.b(value as DownloadOptionBuilder)
        5 -> FlowExtensionKt.k(value as UploadOptionBuilder)
        6 -> FlowExtensionKt.h(value as UploadOptionBuilder)
        7 -> FlowExtensionKt.g(value as DownloadOptionBuilder)
        8 -> FlowExtensionKt.e(value as DownloadOptionBuilder)
        9 -> FlowExtensionKt.a(value as DownloadOptionBuilder)
        10 -> FlowExtensionKt.f(value as UploadOptionBuilder)
        11 -> FlowExtensionKt.i(value as UploadOptionBuilder)
        // Kinds 12, 13, 15, 16, 24 and 25 do nothing beyond checking the argument's type.
        12 -> {
            value as LibraryItem
            Unit
        }
        13 -> {
            value as zh7
            Unit
        }
        14 -> {
            (value as ng2).a(false)
            Unit
        }
        15 -> {
            value as Long
            Unit
        }
        16 -> {
            value as Long
            Unit
        }
        17 -> FormBuildersKt.b(value as HttpRequestBuilder)
        18 -> FormBuildersKt.a(value as HttpRequestBuilder)
        19 -> Gdriveplayer.b(value as String)
        20 -> Gdriveplayer.a(value as MatchResult)
        21 -> GoTrueErrorResponse.a(value as wq0)
        22 -> {
            // Kinds 22 and 23 build the same brush. The first stop's value repeats at 0 and 0.58,
            // so the gradient stays flat until 0.58 and changes only between 0.58 and 1.0. The two
            // kinds differ only in the number passed to GradientDrawLambda.
            val scope = value as wh0
            val stops = arrayOf<Pair<*, *>>(
                GradientStops.stop(oz0.k, 0.0f),
                GradientStops.stop(oz0.k, 0.58f),
                GradientStops.stop(oz0.b(oz0.b, 0.75f), 1.0f)
            )
            val brush: jx3 = b3a.u(stops, 0.0f, 0.0f, 14)
            scope.onDrawBehind(GradientDrawLambda(brush, 5))
        }
        23 -> {
            val scope = value as wh0
            val stops = arrayOf<Pair<*, *>>(
                GradientStops.stop(oz0.k, 0.0f),
                GradientStops.stop(oz0.k, 0.58f),
                GradientStops.stop(oz0.b(oz0.b, 0.75f), 1.0f)
            )
            val brush: jx3 = b3a.u(stops, 0.0f, 0.0f, 14)
            scope.onDrawBehind(GradientDrawLambda(brush, 4))
        }
        24 -> {
            value as Long
            Unit
        }
        25 -> {
            value as Long
            Unit
        }
        // Kind 26 returns the pair's second element as it is.
        26 -> (value as Pair<*, *>).second
        // Maps the pair's first element to a fixed string key for each row type. This when is an
        // expression with no else, so a new HomeRow subtype will not compile until it gets a key
        // here.
        27 -> when ((value as Pair<*, *>).first as HomeRow) {
            is HeroItems -> "hero"
            is SectionDivider -> "divider"
            is SeeAllRow -> "see_all"
            is CollectionFolderRow -> "collection_folder"
            is ChannelSource -> "collection_header"
            is ContentRow -> "content"
        }
        // Kind 28 and every kind not listed, including negative ones, give the same result.
        28 -> {
            value as in3
            dr2(mf3.c(in3.b))
        }
        else -> {
            value as in3
            dr2(mf3.c(in3.b))
        }
    }
}

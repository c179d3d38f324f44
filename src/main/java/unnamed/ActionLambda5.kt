/*
 * Packs many unrelated two-argument callbacks into one function object: the constructor fixes a
 * captured target and an integer kind, and invoke picks a branch by kind, then casts the target
 * and both arguments to what that branch needs. Many branches hand the target to a composable
 * along with a composer. Others open a tapped item through a handler, compare two stream pairs,
 * run an action for each observer and signal change channels, refresh and draw a layer's render
 * effect, look up cached metadata, fetch subtitle bytes, or request more items for a discover
 * rail. The class keeps no state beyond the two constructor values.
 */
package unnamed

import android.app.RemoteAction
import android.os.Trace
import android.view.textclassifier.TextClassification
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import io.ktor.util.StringValuesBuilderImpl
import io.ktor.util.StringValuesKt
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * target is the captured value that each branch casts to its own type, and kind picks the branch;
 * any kind not matched by 0 through 28 falls to the discover-rail branch.
 */
class ActionLambda5(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is dropped, so ActionLambda5(x, 5, 3) behaves exactly like
     * ActionLambda5(x, 3).
     */
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Arguments are cast at the start of a branch, so a wrong argument type throws
     * ClassCastException before any work is done; the composable branches ignore the incoming Int
     * and pass a fixed value to ComposeKeys.changedFlags.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val viewModel = target as AmbientModeViewModel
            val composer = first as a71
            second as Int
            AmbientModeScreen.Content(viewModel, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        1 -> {
            val selectionLabel = target as SelectionLabel
            val composer = first as a71
            second as Int
            SelectionLabelUi.Label(selectionLabel, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        2 -> {
            val collection = target as Collection
            first as Int
            val folder = second as CollectionFolder
            UrlResolver.buildFolderKey(collection, folder)
        }
        3 -> {
            val elementData = target as ElementData
            second as Int
            val composer = (first as a71) as un2
            composer.d0(666084174)
            val label = elementData.label
            composer.p(false)
            label
        }
        // The order of two (stream, ranking) pairs under the stream preferences' sort criteria.
        4 -> StreamRanking.compare(target as DebridStreamPreferences, first as Pair<*, *>, second as Pair<*, *>)
        5 -> {
            val catalogHolder = target as CatalogHolder
            val item = first as MetaPreview
            val addonBaseUrl = second as String
            // Opens the tapped item through the holder's handler, passing the addon base URL
            // unchanged; branch 9 does the same through the library view model.
            catalogHolder.itemHandler.open(item, addonBaseUrl)
            Unit
        }
        6 -> {
            val folder = target as CollectionFolder
            val composer = first as a71
            second as Int
            CollectionScreens.FolderCard(folder, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        7 -> {
            val deferred = target as CompletableDeferred<*>
            val cause = second as Throwable?
            FutureKt.c(deferred, first, cause)
        }
        8 -> {
            val source = target as MetaSource
            val itemId = first as String
            val packageName = second as String
            // The lambda gets the item id first and the package name second, but find takes the
            // package before the id; a null result or a null video list yields null instead of a
            // list.
            MetaLookup.find(source, packageName, itemId)
                ?.videos
                ?.map {
                    // Each video is copied field by field, and a missing title becomes an empty
                    // string, so the result never carries a null title.
                    Video(
                        it.id,
                        it.title ?: "",
                        it.released,
                        it.thumbnail,
                        season = it.season,
                        episode = it.episode,
                        overview = it.overview,
                        available = it.available
                    )
                }
        }
        9 -> {
            val libraryViewModel = target as LibraryViewModel
            val item = first as MetaPreview
            val addonBaseUrl = second as String
            libraryViewModel.libraryItemHandler.open(item, addonBaseUrl)
            Unit
        }
        10 -> {
            val resourceSource = target as ResourceSource
            val composer = first as a71
            second as Int
            CollectionScreens.ResourceCard(resourceSource, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        11 -> {
            val registry = target as SnapshotObserverRegistry
            val changed = first as Set<*>
            second as m58
            // The whole walk runs under registry.lock, so code synchronizing on the same lock
            // cannot run while the observers are visited, the channels are signalled and
            // changeChannels.e() is called.
            synchronized(registry.lock) {
                // The action is built once from the changed set and the registry, then applied to
                // every full observer slot below.
                @Suppress("UNCHECKED_CAST")
                val action = ActionHandler(changed, registry, 6) as (Any?) -> Unit
                // Walks the packed slot metadata of the scatter sets and visits every full slot.
                val observers = registry.observers
                val observerElements = observers.b
                val observerMetadata = observers.a
                val observerLastIndex = observerMetadata.size - 2
                for (i in 0..observerLastIndex) {
                    var slot = observerMetadata[i]
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For every group before the last this gives 8; at the last index (i -
                        // lastIndex) is 0, its inverse is -1, and -1 ushr 31 is 1, so the count is
                        // 7.
                        val count = 8 - (i - observerLastIndex).inv().ushr(31)
                        for (j in 0 until count) {
                            // A low byte below 128 marks a full slot; the element index is the
                            // group times 8 plus the slot, so group 2, slot 3 reads element 19.
                            if ((slot and 0xFFL) < 128L) action(observerElements[(i shl 3) + j])
                            slot = slot shr 8
                        }
                        // Only the last group yields a count other than 8, so the walk stops after
                        // it.
                        if (count != 8) break
                    }
                }
                val channels = registry.changeChannels
                val channelElements = channels.b
                val channelMetadata = channels.a
                val channelLastIndex = channelMetadata.size - 2
                for (i in 0..channelLastIndex) {
                    var slot = channelMetadata[i]
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val count = 8 - (i - channelLastIndex).inv().ushr(31)
                        for (j in 0 until count) {
                            // Each full channel slot gets a Unit through trySend, which does not
                            // suspend; a failed send is ignored, so a full or closed channel does
                            // not stop the walk.
                            if ((slot and 0xFFL) < 128L) {
                                @Suppress("UNCHECKED_CAST")
                                (channelElements[(i shl 3) + j] as SendChannel<Unit>).trySend(Unit)
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) break
                    }
                }
                registry.changeChannels.e()
            }
            Unit
        }
        12 -> {
            val indicationStyle = target as IndicationStyle
            val composer = first as a71
            second as Int
            AppUiUtils.Content(indicationStyle, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        13 -> {
            val manager = target as WatchPartyManager
            val composer = first as a71
            second as Int
            ConstraintUtils.Layout(manager, composer, ComposeKeys.changedFlags(9))
            Unit
        }
        14 -> {
            val party = target as Party
            val composer = first as a71
            second as Int
            PartyJoinKt.PartyHeader(party, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        15 -> {
            val mediaInfo = target as MediaInfo
            val composer = first as a71
            second as Int
            PartyJoinKt.PartyInfo(mediaInfo, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        16 -> {
            val settings = target as PlaybackSettings
            val composer = first as a71
            second as Int
            MemorySettingsPanel.MemoryUsageBar(settings, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        17 -> {
            val task = target as TransferTask
            val position = first as Long
            val total = second as Long
            // Progress goes out only while the task has a session; with none, the position and
            // total are dropped.
            task.session?.let { it.progressListener.onProgress(position, total) }
            Unit
        }
        18 -> {
            val result = target as LocalScraperResult
            val composer = first as a71
            second as Int
            NavHelper.ScraperResultRow(result, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        19 -> {
            val item = target as ProfileBackgroundCatalogItem
            val composer = first as a71
            val changed = second as Int
            if ((composer as un2).U(changed and 1, (changed and 3) != 2)) {
                ComposeEvent.CatalogBackground(
                    item,
                    androidx.compose.foundation.layout.b.d(d05.b, 1.0f),
                    composer,
                    ProfileBackgroundCatalogItem.`$stable` or 0x1b0
                )
            } else {
                composer.X()
            }
            Unit
        }
        20 -> {
            val layerState = target as BlurLayerState
            val drawScope = first as k02
            val layer = second as DefaultConstructorMarker2
            val effectNode = layerState.effectNode
            // The render effect is rebuilt only when the layer has none yet or the node's dirty
            // flags share a bit with the mask; otherwise the stored effect is reused as is.
            if (layerState.renderEffect == null || effectNode.dirtyFlags and 0xdd6fb != 0) {
                val blurRadius = BlurEffectValues.blurRadius(effectNode)
                var noiseFactor = BlurEffectValues.noiseFactor(effectNode)
                if (noiseFactor.isNaN()) noiseFactor = 0f
                val scale = BlurEffectValues.scale(effectNode)
                val tints = BlurEffectValues.tints(effectNode)
                val layerSize = effectNode.layerSize
                val layerOffset = effectNode.layerOffset
                val tileMode = if (effectNode.mask == null) 3 else 0
                // The trace section opened here is closed in the finally block, so it ends even
                // when effect creation throws.
                HazeUtils.beginTrace("HazeEffectNode-getOrCreateRenderEffect")
                val newEffect: o27?
                try {
                    val params = BlurEffectParams(
                        noiseFactor,
                        scale,
                        blurRadius,
                        layerSize,
                        layerOffset,
                        tints,
                        1.0f,
                        null,
                        tileMode
                    )
                    val cache = BlurEffectValues.renderEffectCache
                    // Effects are cached by their parameters, so equal parameters share one
                    // effect; a null from create is not stored, so a later call tries again.
                    var realEffect = cache.value.lookup(params) as o27?
                    if (realEffect == null) {
                        realEffect = RenderEffectFactory.create(effectNode, params)
                        if (realEffect != null) {
                            cache.value.store(params, realEffect)
                        }
                    }
                    newEffect = realEffect
                } finally {
                    Trace.endSection()
                }
                // This may store null, in which case the check above rebuilds the effect on the
                // next draw.
                layerState.renderEffect = newEffect
            }
            val renderEffect = layerState.renderEffect
            val layerImpl = layer.impl
            // The effect is reapplied only when the layer holds a different one, while the
            // position update and the draw run on every call.
            if (layerImpl.currentRenderEffect() != renderEffect) layerImpl.applyRenderEffect(renderEffect)
            layer.updatePosition(effectNode.layerTopLeft)
            ColorPrimitivesKt.drawGraphicsLayer(drawScope, layer)
            Unit
        }
        21 -> {
            val ref = target as Ref.LongRef
            val sessionHolder = first as SessionHolder
            val offset = second as PositionOffset
            // The session is consumed before the offset's packed value is written into the shared
            // long ref.
            sessionHolder.consume()
            ref.element = offset.packedValue
            Unit
        }
        22 -> {
            val service = target as TmdbMetadataService
            val tmdbId = first as Long
            val kind = second as LibraryKind
            val id = tmdbId.toString()
            val contentType = ContentType.fromString(kind.typeName)
            // The prefix joins the id and the content type name with colons, so id 550 with a type
            // named MOVIE gives "550:MOVIE:"; the first cache entry whose key passes n0 against it
            // wins, and null comes back when none does or its value holds no result.
            val prefix = "$id:${contentType.name}:"
            service.entryCache.entries
                .firstOrNull { StringsKt.n0(it.key, prefix) }
                ?.value
                ?.resultValue
        }
        23 -> {
            val streamInfo = target as StreamInfo
            val composer = first as a71
            second as Int
            SelectorDialog.StreamOption(streamInfo, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        24 -> {
            @Suppress("UNCHECKED_CAST")
            StringValuesBuilderImpl.b(target as StringValuesBuilderImpl, first as String, second as List<String>)
        }
        25 -> {
            @Suppress("UNCHECKED_CAST")
            StringValuesKt.a(target as Function2<*, *, *>, first as String, second as List<String>)
        }
        26 -> {
            val source = target as SubtitleSource
            val route = first as SubtitleRoute
            val dataSpec = second as DataSpec
            val streamUrl = source.streamUrl
            val streamHeaders = source.streamHeaders
            // An invalid route URL makes toHttpUrl throw, while an invalid stream URL only becomes
            // null.
            val response = SubtitleFetcher.execute(
                SubtitleFetcher.buildRequest(route.url.toHttpUrl(), streamUrl.toHttpUrlOrNull(), streamHeaders, route.config)
            )
            response.use {
                if (!it.isSuccessful) {
                    // A non-success status becomes the media3 response-code exception carrying the
                    // code, message, headers and data spec, with an empty byte array as the body.
                    throw HttpDataSource.InvalidResponseCodeException(
                        it.code,
                        it.message,
                        null as Throwable?,
                        it.headers.toMultimap(),
                        dataSpec,
                        ByteArray(0)
                    )
                }
                // A missing body and an empty one are both treated as failure, so a successful
                // call always returns at least one byte.
                it.body?.bytes()?.takeIf { bytes -> bytes.isNotEmpty() }
                    ?: throw IOException("Subtitle download returned no body")
            }
        }
        27 -> {
            val composer = first as a71
            second as Int
            TextActionLabels.forClassification(target as TextClassification, composer)
        }
        28 -> {
            val composer = first as a71
            second as Int
            TextActionLabels.forAction(target as RemoteAction, composer)
        }
        else -> {
            val viewModel = target as DiscoverViewModel
            val mediaType = first as DiscoverMediaType
            val railType = second as RailType
            // The request key joins the two keys with an underscore, so keys "movie" and "popular"
            // give "movie_popular".
            val requestKey = "${mediaType.key}_${railType.key}"
            val uiState = viewModel.uiState
            val state = uiState.value as? LoadedState
            if (state != null) {
                val content = state.content
                val rail = content.rails.firstOrNull { it.mediaType == mediaType && it.railType == railType }
                // More items are requested only for a rail that exists, has more and is not
                // loading, and only when requestedRails.add returns true; if the state isn't
                // loaded, nothing happens.
                if (rail != null && rail.hasMore && !rail.isLoading && viewModel.requestedRails.add(requestKey)) {
                    // The rail is marked loading in the state before the loader starts, so a
                    // repeat call before it finishes stops at the isLoading check.
                    val rails = content.rails.map {
                        if (it.mediaType == mediaType && it.railType == railType) it.copy(isLoading = true) else it
                    }
                    uiState.value = LoadedState(content.copy(rails = rails))
                    i5a.r(viewModel).launch(block = RailLoader(viewModel, mediaType, railType, requestKey, null))
                }
            }
            Unit
        }
    }
}

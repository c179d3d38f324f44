/*
 * Packs many unrelated one-argument callbacks into one Function1. variant picks the branch,
 * capture holds the value that branch closed over, and p1 is the argument given at call time. Each
 * branch casts capture and p1 to its own types, so the variant must match what is captured and
 * passed, or invoke throws ClassCastException. Branches either return a value (a copied state, a
 * Boolean test, a sequence, a string) or perform a side effect and return Unit. Any variant not
 * listed, 29 and above included, lands in the final focus-changing branch.
 */
package unnamed

import android.content.Context
import android.graphics.Paint
import android.net.Uri

import androidx.media3.ui.PlayerView
import androidx.navigation.NavType

import com.lagradost.cloudstream3.Episode
import com.lagradost.cloudstream3.metaproviders.MyDramaListAPI
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.WatchProgress

import io.github.jan.supabase.realtime.PresenceJoinConfig
import io.ktor.http.ContentType
import io.ktor.http.MimesKt
import io.ktor.http.cio.MultipartEvent
import io.ktor.websocket.PingPongKt

import kotlin.Pair
import kotlin.text.`MatcherMatchResult$groups$1`

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob

class DispatchLambda4(val capture: Any?, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val privacy = capture as LibraryListPrivacy
                val editor = p1 as ListEditorState
                // Returns whatever ListEditorState.copyWith builds from the editor and the
                // captured privacy, with the other arguments passed as given.
                return ListEditorState.copyWith(editor, null, null, privacy, 15)
            }
            1 -> {
                val shape = capture as Shape
                val scope = p1 as GraphicsLayerScope
                // Applies the captured shape to the layer and turns clipping on, so drawing is cut
                // to that shape.
                scope.shape = shape
                scope.clip = true
                return Unit
            }
            2 -> {
                val holder = capture as SizeHolder
                val coordinates = p1 as NodeCoordinates
                val parent = coordinates.parentCoordinates()
                // With no parent, holder.size keeps its old value. Otherwise it is set to the
                // parent's size, converted through SizeUtils.toSize.
                if (parent != null) {
                    val packed = SizeUtils.toSize(parent.size())
                    holder.size.value = PackedSize(packed)
                }
                return Unit
            }
            3 -> {
                return `MatcherMatchResult$groups$1`.b(capture as `MatcherMatchResult$groups$1`, p1 as Int?)
            }
            4 -> {
                val details = capture as ItemDetails
                val state = p1 as ItemState
                // Variant 4 places the captured details in the third slot of copyWith, while
                // variant 5 below puts the stream result in the second. Each passes its own
                // trailing number.
                return ItemState.copyWith(state, null, null, details, null, 11)
            }
            5 -> {
                val result = capture as StreamResult
                val state = p1 as ItemState
                return ItemState.copyWith(state, null, result, null, null, 13)
            }
            6 -> {
                val ids = capture as ExternalIds
                val record = p1 as WatchRecord
                // True only for EPISODE records whose entry ids match the captured ids. The kind
                // is checked first, so matches is never called for other kinds.
                return record.kind == MediaType3.EPISODE && record.entry.ids.matches(ids)
            }
            7 -> {
                val index = capture as AliasIndex
                val alias = p1 as String
                // An alias missing from byAlias yields an empty sequence, so the result is never
                // null.
                val list = index.byAlias[alias] as List<*>?
                return (list ?: emptyList<Any?>()).asSequence()
            }
            8 -> {
                val api = capture as MdbListApi
                val snapshot = p1 as AccountSnapshot
                // Builds a new account state for every snapshot, always paired with the same
                // captured api.
                return MdbListAccountState(api, snapshot)
            }
            9 -> {
                val repository = capture as WatchProgressRepository
                val progress = p1 as WatchProgress
                // True only when season and episode are both set and the cache has no entry for
                // contentId. Because && short-circuits, the cache is consulted only for progress
                // that has both.
                return progress.season != null && progress.episode != null && repository.cache.lookup(progress.contentId) == null
            }
            10 -> {
                return MimesKt.b(capture as ContentType, p1 as String)
            }
            11 -> {
                return MultipartEvent.MultipartPart.a(capture as MultipartEvent.MultipartPart, p1 as Throwable?)
            }
            12 -> {
                return MyDramaListAPI.a(capture as MyDramaListAPI.ShowEpisode, p1 as Episode)
            }
            13 -> {
                val bytes = capture as ByteArray
                // The nullable Long goes first and the captured bytes second; the result of
                // handleBytes is returned unchanged.
                return SysalinEngine.handleBytes(p1 as Long?, bytes)
            }
            14 -> {
                val mode = capture as HomeFilterMode
                val builder = p1 as BundleBuilder
                // Declares a string-typed navigation argument whose default is the captured mode's
                // name string.
                builder.setType(NavType.StringType)
                builder.setDefaultValue(mode.name)
                return Unit
            }
            15 -> {
                val channel = capture as PartyChannel
                val config = p1 as PresenceJoinConfig
                config.key = channel.presenceKey
                return Unit
            }
            16 -> {
                val manager = capture as WatchPartyManager
                val member = p1 as PartyMember
                // Only the member's id is forwarded; the rest of the PartyMember is not used.
                manager.handleMember(member.id)
                return Unit
            }
            17 -> {
                return PingPongKt.a(capture as CompletableJob, p1 as Throwable?)
            }
            18 -> {
                val consumer = capture as UriConsumer
                val uri = p1 as Uri?
                consumer.accept(uri?.toString())
                return Unit
            }
            19 -> {
                val deferred = capture as CompletableDeferred<Any?>
                val cause = p1 as Throwable?
                deferred.complete(null)
                return Unit
            }
            20 -> {
                val paint = capture as Paint
                val text = p1 as String
                // Returns the text's width as a Float, measured with the captured paint's current
                // settings.
                return paint.measureText(text)
            }
            21 -> {
                val playerView = capture as PlayerView
                val context = p1 as Context
                // The context is ignored, and every call returns the same captured view instance.
                return playerView
            }
            22 -> {
                val current = capture as PluginRepository
                val repository = p1 as PluginRepository
                // Two repositories count as the same when their ids are equal; no other field is
                // compared.
                return repository.id == current.id
            }
            23 -> {
                val index = p1 as Int
                val descriptor = capture as SerialDescriptor
                // For example, element 0 named "id" whose descriptor's serialName is
                // "kotlin.String" gives "id: kotlin.String".
                return descriptor.elementName(index) + ": " + descriptor.elementDescriptor(index).serialName()
            }
            24 -> {
                val serializer = capture as PolymorphicBaseSerializer<*>
                val builder = p1 as DescriptorBuilder
                // Builds a two-element descriptor: "type" as a String and "value" as a VALUE-kind
                // descriptor named after the base class. For a base class whose simpleName is
                // "Item", the name is "kotlinx.serialization.Polymorphic<Item>".
                DescriptorBuilder.addElement(builder, "type", BuiltinSerializers.serializer(String.Companion).descriptor, 12)
                val serialName = "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">"
                DescriptorBuilder.addElement(builder, "value", StringResources.buildDescriptor(serialName, SerialKinds.VALUE, emptyArray<SerialDescriptor>()), 12)
                builder.annotations = serializer.annotations
                return Unit
            }
            25 -> {
                val pair = capture as Pair<*, *>
                val preview = p1 as MetaPreview
                // ids starts as the movie set and is swapped for the series set only in the SERIES
                // case.
                var ids = pair.first as Set<String>
                val seriesIds = pair.second as Set<String>
                // movies are looked up in the first set, series in the second, anything else is never watched
                when (ConstraintUtils.resolveContentType(preview.apiType, preview.type)) {
                    com.sysalin.tv.domain.model.ContentType.MOVIE -> {}
                    com.sysalin.tv.domain.model.ContentType.SERIES -> ids = seriesIds
                    else -> return false
                }
                val imdbId = preview.imdbId
                // Either the preview id or a non-null imdbId being in the chosen set is enough.
                // For example, id "a" absent but imdbId "b" present gives true.
                return preview.id in ids || (imdbId != null && imdbId in ids)
            }
            26 -> {
                val ratings = capture as MDBListRatings
                val recommendation = p1 as PostPlayRecommendation
                return PostPlayRecommendation.copyWith(recommendation, ratings, false, null, null, 7864319)
            }
            27 -> {
                val stream = capture as RecommendationStream?
                val recommendation = p1 as PostPlayRecommendation
                // A null stream passes null for both primary and secondary.
                return PostPlayRecommendation.copyWith(recommendation, null, false, stream?.primary, stream?.secondary, 2097151)
            }
            28 -> {
                val controller = capture as ProfileSwitchController
                val avatarId = p1 as String?
                return if (avatarId == null) null else controller.avatarRepository.getAvatarImageUrl(avatarId, controller.avatars.value)
            }
            else -> {
                val controller = capture as DialogController
                val scope = p1 as KeyboardActionHandler
                (controller as DialogControllerImpl).changeFocus(6, true)
                return Unit
            }
        }
    }

}

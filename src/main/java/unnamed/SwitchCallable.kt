/*
 * Packs 29 numbered zero-argument actions and one fallback into a single Function0: index chooses
 * the branch, and receiver is cast to the type that branch expects, so the two must be paired at
 * construction. Branches either return a computed value or run a side effect and return Unit. The
 * GIF branch is the longest: it opens the source and decodes a Movie, then builds a drawable from
 * the options. It then applies repeat count, callbacks and reset state before wrapping the result.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Movie
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import com.google.accompanist.drawablepainter.DrawablePainter
import com.lagradost.cloudstream3.extractors.helper.GogoHelper
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.TraktCommentReview

import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.PartData

import java.io.File

import kotlin.Lazy
import kotlin.Unit
import kotlin.time.AbstractLongTimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.internal.http2.Http2Connection

/**
 * Only the Job branch accepts a null receiver.
 */
public class SwitchCallable(val receiver: Any?, val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Negative indices and any index above 28 reach the focus-owner fallback.
        when (this.index) {
            0 -> {
                return AbstractLongTimeSource.a(receiver as AbstractLongTimeSource)
            }
            1 -> {
                ActionRunner.perform(receiver as ActionTarget)
                return Unit
            }
            2 -> {
                return (receiver as DataProvider).data()
            }
            3 -> {
                return CIOHeaders.c(receiver as CIOHeaders)
            }
            4 -> {
                val themeDropdown = receiver as RefreshingViewModel
                // Status is set to loading before the refresh launches, so observers see loading
                // first.
                val provider = LoadStatus.loading
                themeDropdown.status.value = provider
                ScaffoldUtils.scopeOf(themeDropdown).launch(
                    block = RefreshTask(themeDropdown, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            5 -> {
                val lazy = receiver as Lazy<*>
                val registeredItems = ChatakaApplication.registeredItems
                // Reading value initializes the lazy on first call; the result must be an
                // OkHttpClient or the cast throws.
                return lazy.value as OkHttpClient
            }
            6 -> {
                // Passes true when the review has no spoiler content.
                return Lookup.stateOfFlag(!(receiver as TraktCommentReview).hasSpoilerContent)
            }
            7 -> {
                (receiver as DrawnReportingActivity).reportFullyDrawn()
                return Unit
            }
            8 -> {
                return io.ktor.http.content.a(receiver as OutgoingContent.ReadChannelContent)
            }
            9 -> {
                return io.ktor.http.content.b(receiver as OutgoingContent.ByteArrayContent)
            }
            10 -> {
                (receiver as CloseableHandle).close()
                return Unit
            }
            11 -> {
                return PainterCallback(receiver as DrawablePainter)
            }
            12 -> {
                return io.ktor.util.cio.b(receiver as File)
            }
            13 -> {
                val player = receiver as CatalogViewModel
                // Reloads with the catalog key from the current state, which must be a
                // CatalogUiState.
                player.reload((player.uiState.value as CatalogUiState).catalogKey)
                return Unit
            }
            14 -> {
                val uiEvent = receiver as GifDecodeTask
                val data = uiEvent.source
                val options = uiEvent.options
                val openedSource = ContentLayoutUtils.openSource(data, true)
                // use closes the opened source even if decoding throws.
                val movie = openedSource.use { Movie.decodeStream(it.source().inputStream()) }
                // A null movie, or one with zero or negative width or height, fails with
                // IllegalStateException.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                } else {
                    val drawable = GifMovieDrawable(
                        movie,
                        when {
                            // Config order: RGB_565 for an opaque movie when allowed, ARGB_8888
                            // when the requested config is hardware, otherwise the requested
                            // bitmapConfig.
                            movie.isOpaque && (CoroutineUtils.extraOf(options, ImageOptionKeys.allowRgb565) as Boolean) -> Bitmap.Config.RGB_565
                            BitmapConfigs.isHardware(ImageOptionKeys.bitmapConfigOf(options)) -> Bitmap.Config.ARGB_8888
                            else -> CoroutineUtils.extraOf(options, ImageOptionKeys.bitmapConfig) as Bitmap.Config
                        },
                        options.gifFrameIndex
                    )
                    val repeatCount = (CoroutineUtils.extraOf(options, GifOptionKeys.repeatCount) as Number).toInt()
                    // A value of -2 leaves the drawable's own repeat count; -1 and above are
                    // applied, for example 3, while -5 throws IllegalArgumentException.
                    if (repeatCount != -2) {
                        val intValue = (CoroutineUtils.extraOf(options, GifOptionKeys.repeatCount) as Number).toInt()
                        if (intValue < -1) {
                            val message = StringFormats.withPrefix(intValue, "Invalid repeatCount: ")
                            throw IllegalArgumentException(message.toString())
                        }
                        drawable.repeatCount = intValue
                    }
                    val onStart = CoroutineUtils.extraOf(options, GifOptionKeys.onStart) as Function0<Unit>?
                    val onEnd = CoroutineUtils.extraOf(options, GifOptionKeys.onEnd) as Function0<Unit>?
                    if (onStart != null || onEnd != null) {
                        drawable.callbacks.add(AnimationCallbacks(onStart, onEnd))
                    }
                    val onEndCallback = CoroutineUtils.extraOf(options, GifOptionKeys.transformation)
                    if (onEndCallback != null) {
                        throw ClassCastException()
                    }
                    // Resets transformation, opacity and the pending flag, then invalidates so the
                    // drawable redraws with these settings.
                    drawable.transformation = null
                    drawable.opacity = OpacityMode.UNCHANGED
                    drawable.transformationPending = false
                    drawable.invalidateSelf()
                    return DecodeOutcome(ImageWrappers.wrap(drawable), false)
                }
            }
            15 -> {
                return GogoHelper.a(receiver as String)
            }
            16 -> {
                return ElementObserver(receiver as ObservedElement)
            }
            17 -> {
                val model = receiver as PollingController
                // With no listeners the job is cancelled and cleared; otherwise a new job starts
                // only if none exists or the old one is inactive, so an active job is kept rather
                // than duplicated.
                if (model.listeners.items.isEmpty()) {
                    model.job?.cancel()
                    model.job = null
                } else if (model.job == null || !model.job!!.isActive) {
                    model.job = model.launchJob()
                }
                return Unit
            }
            18 -> {
                return Http2Connection.C(receiver as Http2Connection)
            }
            19 -> {
                // "input_method" is the platform's input method service name; the target must be a
                // View.
                return ((receiver as CollectionsHolder).target as View).context.getSystemService("input_method") as InputMethodManager
            }
            20 -> {
                // false marks the connection as not a full editor.
                return BaseInputConnection((receiver as InputHost).view, false)
            }
            21 -> {
                return Lookup.stateOfEntry(receiver as ContentEntry)
            }
            22 -> {
                return (receiver as HomeState).selection
            }
            23 -> {
                val reference = receiver as StateValueHolder
                ToStringAppender.applyLevel(1, reference)
                return Unit
            }
            24 -> {
                return io.ktor.http.content.a(receiver as PartData.FileItem)
            }
            25 -> {
                val animator = receiver as FloatPropertyFunctionAdapter
                // Passes ScaleRange.start, ScaleRange.end and the animator's float to
                // Placeholders.lerp and wraps the result.
                val value = Placeholders.lerp(ScaleRange.start, ScaleRange.end, animator.readFloat())
                return ComparableFloat(value)
            }
            26 -> {
                return (receiver as ReferenceHolder).reference.get()
            }
            27 -> {
                val loadJob = receiver as Job?
                return loadJob == null || !loadJob.isActive
            }
            28 -> {
                val internalPackage = receiver as OpenPolymorphicSerializer
                // Describes an open polymorphic type named kotlinx.serialization.Polymorphic with
                // no fixed elements, then pairs it with the serializer's base class.
                val descriptor = ChangedFlags.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKinds.open,
                    emptyArray<ElementDescriptor>(),
                    SettingsNavigateAction(internalPackage, 7)
                )
                return ContextualDescriptor(descriptor, internalPackage.baseClass)
            }
            else -> {
                ((receiver as FocusOwnerHandle) as FocusOwnerHandleImpl).setActive(true)
                return Unit
            }
        }
    }
}

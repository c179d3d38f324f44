/*
 * Runs one of many small actions chosen by an integer, so a single Function0 type can stand in for
 * each of them. The constructor fixes `kind` and `target`, and each call to invoke() runs the same
 * branch again. Each branch casts `target` to the type it expects, so pairing a kind with the
 * wrong target throws ClassCastException. A branch either returns Unit after acting on the target
 * or returns a value built from it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Movie
import android.view.View
import android.view.Window
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.google.accompanist.drawablepainter.DrawablePainter
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.libass.Ass
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.CompressedContentKt
import io.ktor.http.content.MultipartJvmKt
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.PartData
import io.ktor.util.cio.FileChannelsKt
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.Lazy
import kotlin.time.AbstractLongTimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.internal.http2.Http2Connection

/**
 * `kind` selects the branch. Values 0 to 28 have their own cases, and any other value falls
 * through to the SubtitleHolder case.
 */
class DispatchFunction0(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
            1 -> { TransitionSpec.runTransition(target as TransitionHost); return Unit }
            2 -> return (target as FocusKey).data()
            3 -> {
                // The lock is held across both the released check and the native call, so code
                // that releases the handle under this same lock cannot act between them.
                val ass = (target as AssHandler).requireAss()
                val lock: ReentrantLock = ass.lock
                lock.lock()
                try {
                    // fonts can only be cleared on a live native handle
                    if (!ass.released) {
                        val handle = ass.nativeHandle
                        // A zero handle means there is no native object, so the clear call is
                        // skipped.
                        if (handle != 0L) {
                            Ass.nativeAssClearFonts(handle)
                        }
                    }
                } finally {
                    lock.unlock()
                }
                return Unit
            }
            4 -> { (target as Releasable).release(); return Unit }
            5 -> return CIOHeaders.c(target as CIOHeaders)
            6 -> {
                val request = target as PersonDetailRequest
                // Loading is published before the task is launched, so observers see the loading
                // state before any result the task produces.
                request.loadState.value = PersonDetailLoadState.loading
                // the task class is a compiled suspend lambda
                @Suppress("UNCHECKED_CAST")
                ViewModelScopes.scopeOf(request).launch(
                    block = PersonDetailLoadTask(0, request, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val client = target as Lazy<OkHttpClient>
                ChatakaApplication.pluginManifestUrls
                return client.value
            }
            // The review's spoiler flag is inverted, so the state starts true only when the review
            // has no spoiler content.
            8 -> return ComposeUiUtils.createStructuralState(!(target as TraktCommentReview).hasSpoilerContent)
            9 -> { (target as HostActivity).reportFullyDrawn(); return Unit }
            10 -> return CompressedContentKt.a(target as OutgoingContent.ReadChannelContent)
            11 -> return CompressedContentKt.b(target as OutgoingContent.ByteArrayContent)
            12 -> { (target as FocusState).close(); return Unit }
            13 -> return InvalidationCallback(target as DrawablePainter)
            14 -> {
                // A null window is allowed, and both window calls are then skipped.
                val window = target as Window?
                window?.setWindowAnimations(0)
                window?.setDimAmount(0.0f)
                return Unit
            }
            15 -> return FileChannelsKt.b(target as File)
            16 -> {
                val viewModel = target as DetailsViewModel
                // Reloads with the key currently selected in the UI state; this throws if the
                // state value is not a DetailsUiState.
                viewModel.load((viewModel.uiState.value as DetailsUiState).selectedKey)
                return Unit
            }
            17 -> {
                val task = target as GifDecodeTask
                val source = task.source
                val options = task.options
                val image = ImageSourceWrappers.rewriteFrameDelay(source, true)
                val movie: Movie? = image.use { Movie.decodeStream(it.source().inputStream()) }
                // A null result or a zero or negative width or height is treated as a failed
                // decode.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                // The config is chosen in order. An opaque movie with RGB565 allowed gets RGB_565.
                // Otherwise a hardware config request becomes ARGB_8888. Otherwise the requested
                // config is used unchanged.
                val drawable = GifMovieDrawable(
                    movie,
                    if (movie.isOpaque && (ComposableLambdas.extra(options, ImageOptionKeys.allowRgb565) as Boolean)) {
                        Bitmap.Config.RGB_565
                    } else if (BitmapConfigs.isHardware(ImageOptionKeys.bitmapConfigOf(options))) {
                        Bitmap.Config.ARGB_8888
                    } else {
                        ComposableLambdas.extra(options, ImageOptionKeys.bitmapConfig) as Bitmap.Config
                    },
                    options.scale
                )
                val repeatCountKey = GifOptionKeys.repeatCount
                // -2 leaves the drawable's own repeat count untouched
                if ((ComposableLambdas.extra(options, repeatCountKey) as Number).toInt() != -2) {
                    val repeatCount = (ComposableLambdas.extra(options, repeatCountKey) as Number).toInt()
                    // The value -1 and anything larger is applied to the drawable, while for
                    // example -3 is rejected here.
                    if (repeatCount < -1) {
                        val message = StringHelpers.concat(repeatCount, "Invalid repeatCount: ")
                        throw IllegalArgumentException(message.toString())
                    }
                    drawable.repeatCount = repeatCount
                }
                val onStart = ComposableLambdas.extra(options, GifOptionKeys.onAnimationStart) as Function0<*>?
                val onEnd = ComposableLambdas.extra(options, GifOptionKeys.onAnimationEnd) as Function0<*>?
                if (onStart != null || onEnd != null) {
                    // One adapter carries both callbacks, and either may be null; none is added
                    // when both are absent.
                    drawable.callbacks.add(AnimationCallbackAdapter(onStart, onEnd))
                }
                if (ComposableLambdas.extra(options, GifOptionKeys.animatedTransformation) != null) {
                    throw ClassCastException()
                }
                drawable.animatedTransformation = null
                drawable.opacityMode = OpacityMode.UNCHANGED
                drawable.useSoftwareScaling = false
                drawable.invalidateSelf()
                // The drawable is wrapped before being returned, and the result is built with a
                // false flag.
                return GifDecodeResult(BackdropCache.wrap(drawable), false)
            }
            18 -> return HazeScopeNode(target as HazeScope)
            19 -> {
                // Keeps the tracking job in step with the registry. An empty registry cancels and
                // drops the job. A non-empty one starts a job only when none exists or the old one
                // is inactive, so repeated calls never start a second live job.
                val node = target as AreaTrackerNode
                if (node.registry.entries.isEmpty()) {
                    node.trackingJob?.cancel()
                    node.trackingJob = null
                } else {
                    val job = node.trackingJob
                    if (job == null || !job.isActive) {
                        node.trackingJob = node.startTracking()
                    }
                }
                return Unit
            }
            20 -> return Http2Connection.C(target as Http2Connection)
            21 -> return ((target as SizeSpec).view as View).context.getSystemService("input_method") as InputMethodManager
            22 -> return BaseInputConnection((target as ProviderRequest).view, false)
            23 -> return ComposeUiUtils.createStructuralState(target as SelectedPerson)
            24 -> return (target as HomeUiState).focusedItem
            25 -> return target as HeroPreview
            26 -> return MultipartJvmKt.a(target as PartData.FileItem)
            27 -> {
                val progress = target as ProgressSource
                // The progress fraction selects a point between the two bounds; for example, 0.5
                // gives their midpoint.
                val value = ContentState.lerp(ProgressBounds.start, ProgressBounds.end, progress.fraction())
                return DpValue(value)
            }
            28 -> {
                val manager = target as WatchPartyManager
                // the task class is a compiled suspend lambda
                @Suppress("UNCHECKED_CAST")
                manager.scope.launch(
                    block = WatchPartyTask(manager, null, 1) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> return (target as SubtitleHolder).reference.get()
        }
    }
}

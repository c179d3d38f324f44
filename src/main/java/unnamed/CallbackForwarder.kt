/*
 * CallbackForwarder implements many unrelated callback interfaces from media3, OkHttp's
 * server-sent events, jsoup, Sentry and AndroidX. Each method casts target to the type its
 * interface needs and forwards the call to it or to a static helper. kind matters only in accept,
 * e, g, the one-argument invoke and releaseOutputBuffer, and every other method ignores it. An
 * instance is therefore usable only through the interface it was built for, since a call through
 * another one casts target to the wrong type and throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.VideoFrameProcessor
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.decoder.SimpleDecoderOutputBuffer
import androidx.media3.decoder.VideoDecoderOutputBuffer
import androidx.media3.decoder.av1.Gav1Decoder
import androidx.media3.decoder.iamf.IamfDecoder
import androidx.media3.decoder.mpegh.MpeghDecoder
import androidx.media3.effect.GlShaderProgram
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import androidx.media3.session.MediaController

import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryPerformanceProvider

import java.lang.ref.Reference

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * Single callback object that forwards to the wrapped target; [kind] selects the behaviour
 * for the interfaces that are shared by several call sites.
 */
class CallbackForwarder(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ResultCallback,
    ListenerSet.Event<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    GlShaderProgram.ErrorListener,
    RequirementsWatcher.Listener,
    NodeVisitor,
    EventSource.Factory,
    BinarySearchSeeker.SeekTimestampConverter,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    Consumer<Any?>,
    DataSink.Factory,
    CacheWriter.ProgressListener,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    ReorderingBufferQueue.OutputConsumer,
    ListenerSet.IterationFinishedEvent<Any?>,
    FutureTransform,
    io.sentry.l7,
    io.sentry.f4,
    io.sentry.util.f,
    io.sentry.android.core.j1 {
    /**
     * Stores the transaction as target with kind 24, which sends g down its first branch.
     */
    constructor(integration: ActivityLifecycleIntegration, transaction: io.sentry.n1) : this(transaction, 24)

    /**
     * Proceeds only when the referenced Activity is still reachable, integration.g is set,
     * integration.i is false and the shared dialog flag is not true, a null flag counting as not
     * true; the follow-up then runs on the activity's UI thread.
     */
    override fun a() {
        val integration = target as FeedbackShakeIntegration
        val activityRef: Reference<*>? = integration.h
        val activity: Activity? = if (activityRef != null) {
            activityRef.get() as Activity?
        } else {
            null
        }
        val dialogShowing = io.sentry.android.core.f0.i.h
        if (activity != null && integration.g != null && !integration.i && dialogShowing != true) {
            activity.runOnUiThread(io.sentry.i4(integration, activity, 2))
        }
    }

    /**
     * Kind 12 forwards a listener to MediaController.a, 15 collects cues into the target list, 21
     * hands cues to SubtitleExtractor.a, and any other kind adds them to a CueSink.
     */
    override fun accept(value: Any?) {
        when (this.kind) {
            12 -> MediaController.a(target as MediaController, value as MediaController.Listener)
            15 -> {
                val targetList = target as ArrayList<Any?>
                val cuesWithTiming = value as CuesWithTiming
                // Cues whose start time is C.TIME_UNSET are dropped, so the list holds only cues
                // with a known start.
                if (C.TIME_UNSET != cuesWithTiming.startTimeUs) {
                    targetList.add(cuesWithTiming)
                }
            }
            21 -> SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
            else -> (target as CueSink).add(value as CuesWithTiming)
        }
    }

    override fun apply(value: Any?): PendingFuture {
        return SimpleBasePlayer.r(target as PendingFuture, value)
    }

    fun commitContent(content: InputContentWrapper, flags: Int, extras: Bundle?): Boolean {
        val view = target as ContentReceivingView
        val sdkInt = Build.VERSION.SDK_INT
        var extrasBundle = extras
        // Flag 1 asks for a read permission grant on the content URI.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // A failed permission request makes the commit return false, and nothing is delivered.
            try {
                (content.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val contentInfo = (content.impl as InputContentInfoImpl).getInputContentInfo() as Parcelable
            // A supplied bundle is copied before the content info is added, so the caller's bundle
            // is not modified; a missing one is created.
            extrasBundle = if (extrasBundle == null) {
                Bundle()
            } else {
                Bundle(extrasBundle)
            }
            extrasBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val info = content.impl as InputContentInfoImpl
        // The clip carries the content description and URI; source value 2 is used in both builder
        // paths, the API 31 one and the legacy one.
        val clip = ClipData(info.getDescription(), ClipData.Item(info.getContentUri()))
        val builder: ContentInfoBuilder
        if (sdkInt >= 31) {
            builder = ContentInfoBuilderApi31(clip, 2)
        } else {
            val legacyBuilder = ContentInfoBuilderLegacy()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = 2
        }
        builder.setLinkUri(info.getLinkUri())
        builder.setExtras(extrasBundle)
        // Reports success only when ViewContentHelper.performReceiveContent returns null.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Calls the tracer's q callback with the span first. When tracer.r.g is set and r.f is true,
     * it returns early while any child has f false and b_2 null, and calls p once none does.
     * Without r.g it calls t with the status's b value only when that status's a flag is set.
     */
    override fun c(span: io.sentry.j7) {
        val tracer = target as io.sentry.g7
        val finishedCallback: io.sentry.m? = tracer.q
        if (finishedCallback != null) {
            finishedCallback.a(span)
        }
        val finishStatus = tracer.f
        val tracerOptions = tracer.r
        if (tracerOptions.g != null) {
            if (tracerOptions.f) {
                val childIterator = tracer.c_2.listIterator()
                while (childIterator.hasNext()) {
                    val child = childIterator.next() as io.sentry.j7
                    if (!child.f && child.b_2 == null) {
                        return
                    }
                }
            }
            tracer.p()
            return
        }
        if (finishStatus.a) {
            tracer.t(finishStatus.b, null)
        }
    }

    override fun consume(presentationTimeUs: Long, buffer: ParsableByteArray) {
        SeiReader.a(target as SeiReader, presentationTimeUs, buffer)
    }

    /**
     * The cast to List<Nothing> is unchecked; the list comes from DefaultTrackSelector.b for the
     * given parameters.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<Nothing> {
        return DefaultTrackSelector.b(
            target as DefaultTrackSelector.Parameters,
            rendererIndex,
            trackGroup,
            formatSupports
        ) as List<Nothing>
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun createDataSink(): DataSink {
        val cache = target as SimpleCache
        val sinkDefaults = ForwardingDataSink.defaults
        // The fragment size 8388608 bytes is 8 MiB; the cache sink is then wrapped in a
        // ForwardingDataSink with SinkCallbacks.DEFAULT.
        val sink: DataSink = CacheDataSink.Factory().setCache(cache).setFragmentSize(8388608L).createDataSink()
        val callback: SinkCallback = SinkCallbacks.DEFAULT
        return ForwardingDataSink(sink, callback)
    }

    /**
     * Kind 25 returns the options' executor service; any other kind returns target itself.
     */
    override fun e(): Any? {
        return when (this.kind) {
            25 -> (target as SentryAndroidOptions).executorService
            else -> {
                val appStartMetrics = target as io.sentry.m5
                SentryPerformanceProvider.j
                appStartMetrics
            }
        }
    }

    /**
     * Kind 24 passes a d7 built from the transaction and scope to scope.H; any other kind writes
     * scope.f() into slot 0 of the target array, which needs at least one element.
     */
    override fun g(scope: io.sentry.b1) {
        when (this.kind) {
            24 -> {
                val transaction = target as io.sentry.n1
                ActivityLifecycleIntegration.z
                scope.H(io.sentry.d7(transaction, scope, 1))
            }
            else -> (target as Array<io.sentry.n1?>)[0] = scope.f()
        }
    }

    override fun head(node: Node, depth: Int) {
        Element.c(target as StringBuilder, node, depth)
    }

    /**
     * Kind 1 treats target as a MediaSource and any other kind as a PreloadException, each
     * reported to the listener through BasePreloadManager.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            1 -> BasePreloadManager.e(target as MediaSource, listener as PreloadManagerListener)
            else -> BasePreloadManager.d(target as PreloadException, listener as PreloadManagerListener)
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ((target as StateHolder<Any?>).value as (Any?) -> Any?).invoke(result)
    }

    override fun onError(e: VideoFrameProcessingException) {
        (target as VideoFrameProcessor.Listener).onError(e)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        DownloadManager.a(target as DownloadManager, requirementsWatcher, notMetRequirements)
    }

    /**
     * Kind 9 returns the buffer to Gav1Decoder, 10 to IamfDecoder and any other kind to
     * MpeghDecoder; the buffer cast must match that decoder's output type.
     */
    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        when (this.kind) {
            9 -> (target as Gav1Decoder).releaseOutputBuffer(outputBuffer as VideoDecoderOutputBuffer)
            10 -> IamfDecoder.a(target as IamfDecoder, outputBuffer as SimpleDecoderOutputBuffer)
            else -> MpeghDecoder.a(target as MpeghDecoder, outputBuffer as SimpleDecoderOutputBuffer)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Maps a time in microseconds to a sample number through the FLAC stream metadata, giving
        // the seeker its target value.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * The two-argument invoke is the IterationFinishedEvent form and forwards to
     * SimpleBasePlayer.s whatever kind is.
     */
    override fun invoke(listener: Any?, eventFlags: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, eventFlags)
    }
}

package unnamed

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.ExtractorsFactory
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys let a player that is no longer referenced be collected without an explicit remove. The
 * handler is held weakly too, since it refers back to its player; the player keeps it alive through
 * its listener and factories. The synchronized wrapper guards concurrent access.
 */
val assHandlersByPlayer: MutableMap<ExoPlayer, WeakReference<AssHandler>> = Collections.synchronizedMap(
    WeakHashMap()
)

fun ExoPlayer.Builder.buildPlayer(
    context: Context,
    subtitleHolder: SubtitleHolder?,
    dataSourceFactory: DefaultDataSource.Factory,
    extractorsFactory: ExtractorsFactory,
    renderersFactory: DefaultRenderersFactory
): ExoPlayer {
    val handler = AssHandler()
    val subtitleParserFactory = AssParserFactory(handler)
    val assExtractorsFactory = SubtitleExtractorsFactory(extractorsFactory, subtitleParserFactory, handler)
    // The holder receives the same factory instances the player uses, so both share one handler.
    subtitleHolder?.extractorsFactory = assExtractorsFactory
    subtitleHolder?.parserFactory = subtitleParserFactory
    val sourceFactory = DefaultMediaSourceFactory(dataSourceFactory, assExtractorsFactory)
        .setSubtitleParserFactory(subtitleParserFactory)
    val player = setMediaSourceFactory(sourceFactory)
        .setRenderersFactory(AssRenderersFactory(handler, renderersFactory))
        .build()
    // Registered only after build(), because the map is keyed by the built player; getHandler
    // returns null until this point.
    assHandlersByPlayer[player] = WeakReference(handler)
    handler.player = player
    player.addListener(handler)
    player.setVideoFrameMetadataListener(handler.frameMetadataListener)
    return player
}

fun ExoPlayer.getHandler(): AssHandler? {
    return assHandlersByPlayer[this]?.get()
}

@OptIn(UnstableApi::class)
fun ExoPlayer.releaseAssHandler() {
    assHandlersByPlayer.remove(this)?.get()?.run {
        // Teardown holds the handler's own monitor, so it does not interleave with other code
        // synchronized on it.
        synchronized(this) {
            renderer = null
            player?.clearVideoFrameMetadataListener(this.frameMetadataListener)
            player = null
            reset()
            // Checks for initialization first, so releasing never creates the component just to
            // release it.
            if (lazyComponent.isInitialized()) {
                component.release()
            }
        }
    }
}

/*
 * Maps one value to another according to the integer kind fixed at construction, so a single
 * ValueMapper type covers many Media3 conversions. Most kinds turn a Media3 object into a Bundle
 * or rebuild one from a Bundle. Others filter MP4 tracks, inspect lists of classes, or list a
 * constructor's parameter types. The kind never changes after construction, so every apply call on
 * one instance performs the same conversion.
 */
package unnamed

import android.os.Bundle
import android.util.Pair
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.audio.DefaultGainProvider
import androidx.media3.common.text.Cue
import androidx.media3.exoplayer.MediaExtractorCompat
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.session.CommandButton
import java.lang.reflect.Constructor
import java.util.Arrays

/**
 * Kinds 0 to 28 each select their own case. Any other value, including a negative one, falls
 * through to TrackSelectionOverride.toBundle.
 */
class BundleConverter(private val kind: Int) : ValueMapper {
    override fun apply(obj: Any?): Any? {
        // Every branch casts obj to the type its kind expects, so passing the wrong type throws
        // ClassCastException. Only kind 7 accepts null; the other kinds throw on null.
        return when (kind) {
            0 -> (obj as CommandButton).toBundle()
            1 -> (obj as Cue).toBinderBasedBundle()
            2 -> DefaultGainProvider.Builder.b(obj as Pair<*, *>)
            3 -> (obj as TrackGroupArray).toBundle()
            4 -> (obj as DefaultTrackSelector.SelectionOverride).toBundle()
            5 -> TrackGroupArray.fromBundle(obj as Bundle)
            6 -> DefaultTrackSelector.SelectionOverride.fromBundle(obj as Bundle)
            7 -> {
                // Returns the same track object, not a copy. It gives null when the track is null,
                // is not a text track, or has any other sample MIME type; for example, an audio
                // track gives null.
                val track = obj as Track?
                // Only text tracks with tx3g or WebVTT samples are kept.
                if (track != null && track.type == C.TRACK_TYPE_TEXT &&
                    (track.format.sampleMimeType == "application/x-quicktime-tx3g" ||
                        track.format.sampleMimeType == "application/x-mp4-vtt")
                ) {
                    track
                } else {
                    null
                }
            }

            8 -> (obj as Label).toBundle()
            9 -> Label.fromBundle(obj as Bundle)
            10 -> Format.a(obj as Label)
            // Kinds 11 and 12 check whether the list holds the Class object itself (String or
            // Throwable), not an instance of that class. An empty list gives false.
            11 -> (obj as List<*>).contains(String::class.java)
            12 -> (obj as List<*>).contains(Throwable::class.java)
            // Spreads the parameter types into a fixed-size list in declaration order, so a
            // no-argument constructor yields an empty list.
            13 -> Arrays.asList(*(obj as Constructor<*>).parameterTypes)
            14 -> (obj as MediaItem).toBundle()
            15 -> MediaItem.fromBundle(obj as Bundle)
            // Unlike kind 14, this bundle also includes the item's local configuration.
            16 -> (obj as MediaItem).toBundleIncludeLocalConfiguration()
            17 -> MediaExtractorCompat.a(obj as Extractor)
            18 -> (obj as StreamKey).toBundle()
            19 -> (obj as MediaItem.SubtitleConfiguration).toBundle()
            20 -> StreamKey.fromBundle(obj as Bundle)
            21 -> MediaItem.SubtitleConfiguration.fromBundle(obj as Bundle)
            // Same conversion as kind 15, so either kind restores a MediaItem from a Bundle.
            22 -> MediaItem.fromBundle(obj as Bundle)
            23 -> Mp4Extractor.a(obj as Track)
            24 -> Timeline.Window.fromBundle(obj as Bundle)
            25 -> Timeline.Period.fromBundle(obj as Bundle)
            26 -> Format.fromBundle(obj as Bundle)
            27 -> (obj as TrackGroup).toBundle()
            28 -> TrackGroup.fromBundle(obj as Bundle)
            else -> (obj as TrackSelectionOverride).toBundle()
        }
    }
}

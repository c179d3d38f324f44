/*
 * Decides whether the device can decode a stream described by a codecs string plus optional size
 * and frame rate, memoizing each answer in the shared CodecSupport cache. The codecs text is
 * mapped to a MIME type, and Media3's decoder list for that type is asked whether any decoder
 * supports a format built from the inputs.
 */
package unnamed

import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `CodecSupport.canDecode`. Results are cached per
 * codecs/width/height/frame-rate key.
 */
class CanDecodeReference : FunctionReferenceImpl(
    4,
    CodecSupport,
    CodecSupport::class.java,
    "canDecode",
    "canDecode(Ljava/lang/String;III)Z",
    0,
), (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Arguments arrive untyped; a non-String or non-Number argument throws ClassCastException
        // before the cache is read.
        val codecs = p1 as String
        val width = (p2 as Number).toInt()
        val height = (p3 as Number).toInt()
        val fps = (p4 as Number).toInt()
        // The key joins all four inputs, e.g. avc1.64001f|1920|1080|30, so the same codec at
        // another size is checked again.
        return CodecSupport.decodeCache.getOrPut("$codecs|$width|$height|$fps") {
            val lower = MiscUtils.textAfter(codecs, "codecs", codecs).lowercase()
            // The first match wins in this order, so text containing both av01 and avc1 resolves
            // to AV1.
            val resolved = when {
                "av01" in lower -> "video/av01"
                "vp09" in lower || "vp9" in lower -> "video/x-vnd.on2.vp9"
                "avc1" in lower -> "video/avc"
                "hev1" in lower || "hvc1" in lower -> "video/hevc"
                else -> null
            }
            // Codecs that are not mapped here are not blocked.
            if (resolved == null) {
                true
            } else {
                val format = Format.Builder()
                    .setSampleMimeType(resolved)
                    .setCodecs(codecs)
                    .apply {
                        // A zero or negative size or frame rate is left unset on the format.
                        if (width > 0 && height > 0) setWidth(width).setHeight(height)
                        if (fps > 0) setFrameRate(fps.toFloat())
                    }
                    .build()

                try {
                    // Only decoders that are neither secure-only nor tunneling are queried.
                    MediaCodecUtil.getDecoderInfos(
                        /* mimeType = */ resolved,
                        /* secureDecoderRequired = */ false,
                        /* tunnelingDecoderRequired = */ false,
                    ).any { it.isFormatSupported(format) }
                } catch (e: Exception) {
                    // A failed decoder query does not block the format.
                    true
                }
            }
        }
    }
}

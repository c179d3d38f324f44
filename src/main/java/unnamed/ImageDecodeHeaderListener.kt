package unnamed

import android.graphics.ImageDecoder
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Once the header is known, this picks the decode size, allocator, memory policy, color space and
 * premultiplication. It writes into downscaled so the caller can tell whether the image was
 * shrunk.
 */
class ImageDecodeHeaderListener(
    val target: ac7,
    val downscaled: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source,
    ) {
        // Determine the size to decode at.
        val srcWidth = info.size.width
        val srcHeight = info.size.height
        val options = target.c
        val dstSize = ix0.q(srcWidth, srcHeight, options.b, options.c, jy0.C(options, tt2.b) as g47)
        // The width is packed into the high 32 bits, the height into the low 32 bits.
        val dstWidth = (dstSize shr 32).toInt()
        val dstHeight = (dstSize and 0xffffffffL).toInt()

        // A width or height of zero or less, or a size that already matches, leaves the decoder at
        // the source size.
        if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
            val dstScale = ix0.r(srcWidth, srcHeight, dstWidth, dstHeight, target.c.c)

            // Remember whether the image is being downscaled.
            downscaled.element = dstScale < 1.0

            // Only set an explicit target size if we aren't upscaling or if we're forcing exact scaling.
            if (downscaled.element || target.c.d == eu5.EXACT) {
                // Example: a 4000x3000 source at scale 0.25 decodes to 1000x750, with each side
                // rounded to the nearest pixel.
                decoder.setTargetSize(
                    (srcWidth * dstScale).roundToInt(),
                    (dstScale * srcHeight).roundToInt(),
                )
            }
        }

        // Handle any custom decoding options.
        decoder.setOnPartialImageListener(wb7())
        val decodeOptions = target.c
        decoder.setAllocator(
            if (ae.n(ut2.b(decodeOptions))) {
                ImageDecoder.ALLOCATOR_HARDWARE
            } else {
                ImageDecoder.ALLOCATOR_SOFTWARE
            },
        )
        decoder.setMemorySizePolicy(
            if (!(jy0.C(decodeOptions, ut2.g) as Boolean)) {
                ImageDecoder.MEMORY_POLICY_DEFAULT
            } else {
                ImageDecoder.MEMORY_POLICY_LOW_RAM
            },
        )
        val colorSpaceKey = ut2.c
        // The target color space is set only when the option resolves to non-null. Otherwise the
        // decoder keeps its own default.
        if (a37.a(jy0.C(decodeOptions, colorSpaceKey)) != null) {
            decoder.setTargetColorSpace(a37.a(jy0.C(decodeOptions, colorSpaceKey)))
        }
        // The option flag is inverted. True means premultiplied output, and false requires
        // unpremultiplied pixels.
        decoder.setUnpremultipliedRequired(!(jy0.C(decodeOptions, ut2.d) as Boolean))
    }
}

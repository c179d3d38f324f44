/*
 * Another name for Coil's GifDecoder.Factory, which builds GIF decoders.
 */
package unnamed

typealias LegacyGifDecoderFactory = coil3.gif.GifDecoder.Factory

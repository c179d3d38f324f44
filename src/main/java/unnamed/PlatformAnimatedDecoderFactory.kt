/*
 * Names Coil's animated image decoder factory for use within this package.
 */
package unnamed

typealias PlatformAnimatedDecoderFactory = coil3.gif.AnimatedImageDecoder.Factory

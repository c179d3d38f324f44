/*
 * Names Coil's SVG decoder factory as VectorImageDecoderFactory.
 */
package unnamed

typealias VectorImageDecoderFactory = coil3.svg.SvgDecoder.Factory

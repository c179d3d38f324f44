/*
 * Aliases Coil's ImageRequest under the short name d43.
 */
package unnamed

typealias d43 = coil3.request.ImageRequest

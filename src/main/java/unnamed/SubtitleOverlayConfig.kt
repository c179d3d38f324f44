/*
 * SubtitleOverlayConfig is another name for the EnumOptionD type.
 */
package unnamed

typealias SubtitleOverlayConfig = EnumOptionD

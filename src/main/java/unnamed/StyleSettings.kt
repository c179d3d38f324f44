/*
 * StyleSettings is another name for SubtitleStyle, the subtitle drawing settings.
 */
package unnamed

typealias StyleSettings = SubtitleStyle

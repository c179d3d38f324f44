/*
 * SubtitleRenderType is another name for LibassRenderType, and both denote one type.
 */
package unnamed

typealias SubtitleRenderType = LibassRenderType

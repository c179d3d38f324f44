/*
 * SubtitleDownloader under another name; the alias adds no behavior.
 */
package unnamed

typealias ResultProvider = SubtitleDownloader

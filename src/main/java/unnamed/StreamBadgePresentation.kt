/*
 * ContentChecker under the presentation name; the two names are one type.
 */
package unnamed

typealias StreamBadgePresentation = ContentChecker

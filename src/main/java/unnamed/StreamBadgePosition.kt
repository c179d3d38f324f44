/*
 * BadgePlacement under the position name; the two names are one type.
 */
package unnamed

typealias StreamBadgePosition = BadgePlacement

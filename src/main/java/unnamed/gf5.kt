/*
 * Names ScreenEventAction under a short alias.
 */
package unnamed

typealias gf5 = ScreenEventAction

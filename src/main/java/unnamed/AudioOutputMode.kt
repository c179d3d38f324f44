/*
 * A second name for DisplayMode; both names refer to one type.
 */
package unnamed

typealias AudioOutputMode = DisplayMode

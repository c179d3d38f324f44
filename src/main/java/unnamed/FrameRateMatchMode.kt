/*
 * FrameRateMatchMode is another name for NightMode; both names denote one type.
 */
package unnamed

typealias FrameRateMatchMode = NightMode

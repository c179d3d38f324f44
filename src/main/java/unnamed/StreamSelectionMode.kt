/*
 * Gives AudioPreference a second name; both names denote one type.
 */
package unnamed

typealias StreamSelectionMode = AudioPreference

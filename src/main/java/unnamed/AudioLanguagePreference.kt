/*
 * A second name for AspectMode; both names refer to one type.
 */
package unnamed

typealias AudioLanguagePreference = AspectMode

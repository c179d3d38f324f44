/*
 * Lets TraktListService also be named as a list source type.
 */
package unnamed

typealias TraktListSource = TraktListService

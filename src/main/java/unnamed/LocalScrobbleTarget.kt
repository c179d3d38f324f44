/*
 * Lets MdbListScrobbler also be named LocalScrobbleTarget; both denote one type.
 */
package unnamed

typealias LocalScrobbleTarget = MdbListScrobbler

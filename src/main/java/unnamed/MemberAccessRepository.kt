/*
 * Gives AccessManager the name MemberAccessRepository; the two names are one type.
 */
package unnamed

typealias MemberAccessRepository = AccessManager

/*
 * Lets AuthRepository also be named LocalProviderSession; both denote one type.
 */
package unnamed

typealias LocalProviderSession = AuthRepository

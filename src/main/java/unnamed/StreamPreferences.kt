/*
 * Gives RemoteDataSource a second name; both names denote one type.
 */
package unnamed

typealias StreamPreferences = RemoteDataSource

/*
 * Another name for RemoteDataSource; both names mean one type.
 */
package unnamed

typealias ServerRepository = RemoteDataSource

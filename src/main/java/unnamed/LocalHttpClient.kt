/*
 * Lets RowLockHandler also be named LocalHttpClient; both denote one type.
 */
package unnamed

typealias LocalHttpClient = RowLockHandler

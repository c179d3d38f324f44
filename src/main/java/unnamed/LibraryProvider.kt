/*
 * Lets code refer to the tracking account provider as a library provider.
 */
package unnamed

typealias LibraryProvider = TrackingAccountProvider

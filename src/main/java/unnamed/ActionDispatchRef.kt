/*
 * Another name for SnapshotProvider, usable from this package.
 */
package unnamed

typealias ActionDispatchRef = SnapshotProvider

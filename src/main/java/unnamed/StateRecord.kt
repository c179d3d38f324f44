/*
 * The Compose snapshot system's StateRecord, under the same short name.
 */
package unnamed

typealias StateRecord = androidx.compose.runtime.snapshots.StateRecord

/*
 * A shorter name for the androidx.collection read-only ScatterSet, of any element type.
 */
package unnamed

typealias ChannelSetBase = androidx.collection.ScatterSet<*>

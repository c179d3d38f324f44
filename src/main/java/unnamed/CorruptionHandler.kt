/*
 * Gives DataStore's corruption handler, which swaps an unreadable file's data for replacement
 * data, a shorter name.
 */
package unnamed

typealias CorruptionHandler<T> = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<T>

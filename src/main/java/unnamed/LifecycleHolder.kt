/*
 * Another local name for LifecycleOwner, the same type LifecycleHost aliases.
 */
package unnamed

typealias LifecycleHolder = androidx.lifecycle.LifecycleOwner

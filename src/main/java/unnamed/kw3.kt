/*
 * Short name for the androidx lifecycle owner interface.
 */
package unnamed

typealias kw3 = androidx.lifecycle.LifecycleOwner

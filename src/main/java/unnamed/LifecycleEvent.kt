/*
 * Names Lifecycle.Event, the transitions a lifecycle reports, under a local alias.
 */
package unnamed

typealias LifecycleEvent = androidx.lifecycle.Lifecycle.Event

/*
 * Short name for the lifecycle interface that supplies a default view model factory.
 */
package unnamed

typealias ks2 = androidx.lifecycle.HasDefaultViewModelProviderFactory

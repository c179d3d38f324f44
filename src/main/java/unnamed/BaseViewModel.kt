/*
 * AndroidX ViewModel under the app's own name, for view models.
 */
package unnamed

typealias BaseViewModel = androidx.lifecycle.ViewModel

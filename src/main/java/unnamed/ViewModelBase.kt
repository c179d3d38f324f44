/*
 * Names androidx's ViewModel as ViewModelBase; the two are the same type.
 */
package unnamed

typealias ViewModelBase = androidx.lifecycle.ViewModel

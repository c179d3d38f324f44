/*
 * Names UpdatePackage, the view model that ViewModelComponentImpl builds, as UpdateViewModel.
 */
package unnamed

typealias UpdateViewModel = UpdatePackage

/*
 * Gives UpdatePackage a second name; both name one type.
 */
package unnamed

typealias ProgressViewModel = UpdatePackage

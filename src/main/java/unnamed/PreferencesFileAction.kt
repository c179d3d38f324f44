/*
 * PreferencesFileAction is another name for DispatchLambda2 in this package.
 */
package unnamed

typealias PreferencesFileAction = DispatchLambda2

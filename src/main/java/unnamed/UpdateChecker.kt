/*
 * Lets code refer to UpdateManager as UpdateChecker: one class under two names.
 */
package unnamed

typealias UpdateChecker = UpdateManager

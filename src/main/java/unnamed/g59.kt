/*
 * Names ServiceBrand, the type of g69's set of connected services.
 */
package unnamed

typealias g59 = ServiceBrand

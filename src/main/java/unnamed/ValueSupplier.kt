/*
 * Names Guava's Supplier of any nullable value as ValueSupplier.
 */
package unnamed

typealias ValueSupplier = com.google.common.base.Supplier<Any?>

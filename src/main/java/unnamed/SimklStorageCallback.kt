/*
 * Pairs a SimklStorage with an integer kind; it declares no behaviour.
 */
package unnamed

class SimklStorageCallback(val storage: SimklStorage, val kind: Int)

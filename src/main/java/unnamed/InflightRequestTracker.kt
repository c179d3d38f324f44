/*
 * Declares a class that holds no state and has no behaviour.
 */
package unnamed

class InflightRequestTracker

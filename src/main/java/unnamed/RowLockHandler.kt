/*
 * Holds only the configured HTTP client passed to its constructor.
 */
package unnamed

class RowLockHandler(val http: ConfiguredHttpClient)

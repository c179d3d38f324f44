/*
 * Holds an HTTP handler, MdbListConfiguration and AuthRepository as read-only properties, without
 * methods.
 */
package unnamed

class MdbListAuthService(val http: RowLockHandler, val configuration: MdbListConfiguration, val store: AuthRepository)

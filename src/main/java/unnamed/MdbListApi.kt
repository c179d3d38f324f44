/*
 * Holds an HTTP handler, MdbListAuthService and AuthRepository as read-only properties; nothing
 * more.
 */
package unnamed

class MdbListApi(val http: RowLockHandler, val auth: MdbListAuthService, val store: AuthRepository)

/*
 * Immutable authentication snapshot: scope, authenticated flag, user, session and error.
 */
package unnamed

data class MdbListAuthState(
    val scope: MdbListAuthScope,
    val isAuthenticated: Boolean,
    val user: KeyResult?,
    val session: AddTarget?,
    val error: MdbListAuthError?
)

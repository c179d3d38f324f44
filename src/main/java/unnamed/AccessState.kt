/*
 * Holds the result of one account access check: status, contact, notices, limits, numbered
 * profiles and catalogs, and the check time.
 */
package unnamed

data class AccessState(
    val status: String,
    val contact: String,
    val expiresAt: String?,
    val announcement: String,
    val settingsLocked: Boolean,
    val minVersion: String?,
    val accountNo: Int?,
    val displayName: String?,
    val profile: String?,
    val profiles: Map<Int, String>,
    val catalogs: Map<Int, String>,
    val profileCatalogIds: Map<Int, Int>,
    val checkedAt: Long,
)

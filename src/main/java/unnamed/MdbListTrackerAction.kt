/*
 * Optional auth scope, two flags and error text, defaulting to null or false.
 */
package unnamed

data class MdbListTrackerAction(
    @JvmField val scope: MdbListAuthScope? = null,
    @JvmField val loading: Boolean = false,
    @JvmField val polling: Boolean = false,
    @JvmField val error: String? = null
)

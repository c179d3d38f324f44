/*
 * Lists the three sync providers; declaration order fixes each ordinal.
 */
package unnamed

enum class SyncProviderType {
    TRAKT,
    SIMKL,
    MDBLIST,
}

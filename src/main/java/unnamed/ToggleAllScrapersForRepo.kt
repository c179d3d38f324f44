/*
 * ScrapersEvent carrying repoId and an enabled flag, compared by value.
 */
package unnamed

data class ToggleAllScrapersForRepo(val repoId: String, val enabled: Boolean) : ScrapersEvent

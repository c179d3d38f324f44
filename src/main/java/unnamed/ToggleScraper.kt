/*
 * Carries a scraper id and an enabled flag as a RepositoryRequest; as a data class, two requests
 * are equal when both fields match.
 */
package unnamed

data class ToggleScraper(val scraperId: String, val enabled: Boolean) : RepositoryRequest

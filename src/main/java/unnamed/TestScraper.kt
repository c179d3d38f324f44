/*
 * Repository request naming one scraper by id; data-class equality compares that id.
 */
package unnamed

data class TestScraper(
    val scraperId: String
) : RepositoryRequest

package unnamed

/** A request to the scraper repository (add a repository, test or toggle a scraper). */
interface RepositoryRequest

package unnamed

/** An action of the search page (e.g. [QueryChanged]). */
interface SearchAction

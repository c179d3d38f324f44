package unnamed

/** The Trakt service that the history lambdas reach the API through. */
typealias TraktProvider = TraktLibraryService

package unnamed

/** The Trakt sign-in store under the name the player screen gives it. */
typealias ItemEntry = TraktAuthDataStore

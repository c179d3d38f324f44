package unnamed

/** Why a watch party action could not run. */
sealed interface WatchPartyAvailability {
    /** The server has watch parties turned off. */
    data object Unavailable : WatchPartyAvailability

    /** Watch parties need a full account. */
    data object SignInRequired : WatchPartyAvailability
}

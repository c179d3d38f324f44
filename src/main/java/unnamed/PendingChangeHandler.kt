package unnamed

/** A screen that takes changes sent from a phone: it shows them pending until the user confirms or rejects them. */
interface PendingChangeHandler {
    fun stopQrMode()

    fun confirmPendingChange()

    fun rejectPendingChange()

    fun onInstallUrlChange(url: String)
}

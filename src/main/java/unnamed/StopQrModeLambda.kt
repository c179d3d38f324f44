package unnamed

/**
 * Closes a config page's QR dialog: [id] 0 stops the badge page and 1 the poster page; focus goes
 * back to the row that opened it.
 */
class StopQrModeLambda(
    private val returnFocus: FocusTarget,
    private val viewModel: LayoutSettingsViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        if (id == 0) viewModel.stopStreamBadgeQrMode() else viewModel.stopCustomPosterQrMode()
        runCatching { returnFocus.requestFocus() }
    }
}

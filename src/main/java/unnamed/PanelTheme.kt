package unnamed

/** The sizes (in dp) of the player's small info panels, such as the frame-rate switch panel. */
object PanelTheme {
    @JvmField
    val dimens = Dimens()

    class Dimens {
        // The gap between label rows: two rows of 18 and one gap make the panel's 48.
        val rowSpacing = 12f
        val sectionSpacing = 8f
        val panelTopPadding = 24f
        val panelEndPadding = 24f
        val cornerRadius = 2f
    }
}

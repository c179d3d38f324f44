package unnamed

/** One display mode as the frame-rate matching compares them: its id, physical size and refresh rate. */
data class DisplayModeSpec(val modeId: Int, val width: Int, val height: Int, val refreshRate: Float)

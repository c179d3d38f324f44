package unnamed

import android.view.Display

/** The display mode left in place when frame-rate matching finds no better one. */
class KeptDisplayMode(val mode: Display.Mode)

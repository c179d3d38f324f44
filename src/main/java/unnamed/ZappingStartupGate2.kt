package unnamed

/** Another name of [FrameClocks] (the frame clock of a coroutine context). */
typealias ZappingStartupGate2 = FrameClocks

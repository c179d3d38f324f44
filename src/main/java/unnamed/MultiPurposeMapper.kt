package unnamed

/** Another name of [FrameCallback] (a callback that only waits for the frame). */
typealias MultiPurposeMapper = FrameCallback

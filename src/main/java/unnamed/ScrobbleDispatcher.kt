package unnamed

class ScrobbleDispatcher(
    val scrobbleTargetSet: ScrobbleTargetSet,
)

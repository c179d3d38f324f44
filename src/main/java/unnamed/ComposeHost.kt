package unnamed

/** Handed to MainActivity's screens through ScreenServices; MainActivity itself reads nothing of it. */
class ComposeHost

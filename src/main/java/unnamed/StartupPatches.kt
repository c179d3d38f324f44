package unnamed

import android.app.Application

/**
 * Process-wide patches that run before the graph exists; install never reads the injected fields.
 * The tree holds no patch to apply.
 */
object StartupPatches {
    fun install(application: Application) {
    }
}

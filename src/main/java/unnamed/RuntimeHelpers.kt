package unnamed

import androidx.compose.runtime.Composer

/** The no-branch failure of a composable when (u84.t): closes the group opened under key and returns the exception to throw. */
object RuntimeHelpers {
    @JvmStatic
    fun noWhenBranch(composer: Composer, key: Int, isNode: Boolean): Throwable = u84.t(composer, key, isNode)
}

package unnamed

import androidx.compose.runtime.Composer

/** The no-branch failure of a composable when: closes the group opened under [key] and returns the exception to throw. */
object u84 {
    @JvmStatic
    fun t(composer: Composer, key: Int, isNode: Boolean): Throwable {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }
}

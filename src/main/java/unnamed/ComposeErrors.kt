package unnamed

import androidx.compose.runtime.Composer

/** The error a `when` over an enum throws when no branch matches, after closing the composer's open group. */
object ComposeErrors {
    fun noBranchMatched(composer: Composer, key: Int, isNode: Boolean): Throwable {
        composer.startReplaceGroup(key)
        composer.end(isNode)
        return NoWhenBranchMatchedException()
    }
}

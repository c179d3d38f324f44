/*
 * A suspending block that, for kind 1, reads the first clipboard item as trimmed text. Any other
 * kind throws IllegalArgumentException.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Kind 1: the code the user copied, read from the clipboard; null when there is none. */
class CodeRequest(
    val viewModel: SearchViewModel,
    val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> {
            val clipboard = context.getSystemService(ClipboardManager::class.java)
            val clip = clipboard?.primaryClip
            // coerceToText also turns a URI or intent item into text. An empty clip, a missing
            // clipboard or whitespace-only text all end as null.
            val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(context)?.toString() else null
            text?.trim()?.takeIf { it.isNotEmpty() }
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}

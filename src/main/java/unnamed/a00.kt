/*
 * Builds one of two composable bodies, picked by index each time it is invoked, and runs it at
 * once with the caller's composer and a changed value of 0. Index 0 draws a square box around a
 * 20dp icon; any other index draws an audio track's row with label, optional details line and
 * selection check. The casts happen inside the lambda, so arguments of the wrong type throw
 * ClassCastException only when composed.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * Button contents in a scope: 0 a step button's icon ([a] its description, [b] whether it is enabled, [c] the icon);
 * 1 an audio track's row ([a] the track, [b] its details line, [c] whether it is the selected one).
 */
@Suppress("UNCHECKED_CAST")
class a00(private val index: Int, private val a: Any?, private val b: Any?, private val c: Any?) : (Any?, Composer, Int) -> Unit {
    /**
     * Puts index first, so a becomes the description, b the enabled flag and c the icon.
     */
    constructor(description: String, enabled: Boolean, index: Int, icon: ImageVector) : this(index, description, enabled, icon)

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = when (index) {
            0 -> {
                {
                    // The button is given its width only; the icon's box makes it square.
                    Box(Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
                        // Alpha follows b: an enabled step draws pure white, a disabled one white
                        // at 0.3.
                        Icon(
                            c as ImageVector,
                            a as String,
                            Modifier.size(20.dp),
                            tint = Color.White.copy(alpha = if (b as Boolean) 1f else 0.3f),
                        )
                    }
                }
            }
            else -> {
                {
                    // The track and details casts hold only for index values other than 0; other
                    // argument types throw here.
                    val track = a as h39
                    val details = b as String
                    // A selected row's container is the scheme's primary: its content takes onPrimary.
                    val tint = if (c as Boolean) MaterialTheme.colorScheme.onPrimary else Color.White
                    // Row content is tinted onPrimary when selected, plain white otherwise.
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The text column takes all width left after the spacing and the optional
                        // check icon.
                        Column(Modifier.weight(1f)) {
                            // Label falls back to language, then to the one-based index: an
                            // unlabeled track without language at index 2 shows "3".
                            Text(
                                track.label ?: track.language ?: "${track.index + 1}", color = tint,
                                style = MaterialTheme.typography.bodyLarge, maxLines = 1,
                            )
                            // An empty details string adds no second line, so the row keeps one
                            // text line.
                            if (details.isNotEmpty()) {
                                Text(details, color = tint.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        // c was cast to Boolean earlier, so it is tested directly; only the
                        // selected row shows the check.
                        if (c) Icon(Icons.Filled.Check, null, Modifier.size(20.dp), tint = tint)
                    }
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}

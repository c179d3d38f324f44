/*
 * Builds an Android Bundle from key-value pairs through AndroidX bundleOf.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

object Bundles {
    fun create(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}

package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** LazyListScope.item as a static call on the scope, ending in its defaults mask (bit 1: no key). */
@Suppress("UNCHECKED_CAST")
object ie3 {
    @JvmStatic
    fun U(scope: LazyListScope, key: Any?, content: Any, defaults: Int) =
        scope.item(if (defaults and 1 != 0) null else key, null, content.asLambda<@Composable LazyItemScope.() -> Unit>())
}

// LazyListScope.items by count, with key, content type and content.
@Suppress("UNCHECKED_CAST")
fun LazyListScope.V(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Any) =
    items(count, key as ((Int) -> Any)?, contentType as (Int) -> Any?, itemContent.asLambda<@Composable LazyItemScope.(Int) -> Unit>())

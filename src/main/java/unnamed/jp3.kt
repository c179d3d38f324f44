package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** LazyListScope.item and items as static calls on the scope; contentType is left at its default. */
@Suppress("UNCHECKED_CAST")
object jp3 {
    @JvmStatic
    fun S(scope: LazyListScope, key: Any?, content: Any, defaults: Int) =
        scope.item(key, null, content.asLambda<@Composable LazyItemScope.() -> Unit>())

    @JvmStatic
    fun U(scope: LazyListScope, count: Int, key: Function1<*, *>?, itemContent: Any, defaults: Int) =
        scope.items(count, key as ((Int) -> Any)?, { null }, itemContent.asLambda<@Composable LazyItemScope.(Int) -> Unit>())
}

// LazyListScope.items by count, with key, content type and content.
@Suppress("UNCHECKED_CAST")
fun LazyListScope.T(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Any) =
    items(count, key as ((Int) -> Any)?, contentType as (Int) -> Any?, itemContent.asLambda<@Composable LazyItemScope.(Int) -> Unit>())

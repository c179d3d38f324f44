package unnamed

import androidx.compose.foundation.lazy.LazyListScope

/** LazyListScope.item and items as static calls on the scope; contentType is left at its default. */
object LazyListDsl {
    @JvmStatic
    fun itemDefault(scope: LazyListScope, key: Any?, content: Any, defaults: Int) = jp3.S(scope, key, content, defaults)

    @JvmStatic
    fun itemsDefault(scope: LazyListScope, count: Int, key: Function1<*, *>?, itemContent: Any, defaults: Int) =
        jp3.U(scope, count, key, itemContent, defaults)
}

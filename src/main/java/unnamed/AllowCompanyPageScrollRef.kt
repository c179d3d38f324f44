/*
 * Wraps a call to EpisodeTitleFormatter.allowCompanyPageScroll as a zero-argument function object
 * that holds the owner and callback, so the check can be passed around and run later.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class AllowCompanyPageScrollRef(
    val owner: CarouselState2,
    val callback: ResourceProvider
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "allowCompanyPageScroll",
    "MetaDetailsContent\$allowCompanyPageScroll(Lcom/sysalin/tv/ui/screens/detail/DetailTapScroll;Landroidx/compose/foundation/lazy/LazyListState;)Z",
    0
), Function0<Any> {

    override fun invoke(): Any {
        // The result comes back as Any, so callers receive it boxed.
        return EpisodeTitleFormatter.allowCompanyPageScroll(owner, callback)
    }
}

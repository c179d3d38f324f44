/*
 * A function object that binds a HomeViewModel, the isEnriched flag and a TmdbEnrichment. It maps
 * each MetaPreview it receives through MetaRatingsHelper.mergeItem with those three values. The
 * FunctionReferenceImpl arguments describe it as a one-argument reference named mergeItem.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class MergeItemFunction(val viewModel: HomeViewModel, val isEnriched: Boolean, val enrichment: TmdbEnrichment) :
    FunctionReferenceImpl(
        1,
        Intrinsics.Kotlin::class.java,
        "mergeItem",
        "updateCatalogItemWithTmdb\$mergeItem(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;ZLcom/sysalin/tv/core/tmdb/TmdbEnrichment;Lcom/sysalin/tv/domain/model/MetaPreview;)Lcom/sysalin/tv/domain/model/MetaPreview;",
        0
    ),
    (MetaPreview) -> Any? {
    override fun invoke(metaPreview: MetaPreview): Any? {
        return MetaRatingsHelper.mergeItem(viewModel, isEnriched, enrichment, metaPreview)
    }
}

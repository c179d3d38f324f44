/*
 * Forwards each (preview, addon base URL) call unchanged to owner.itemActions.select; every index
 * value, including any without its own branch, takes that same path.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

class AddonItemAction(
    val owner: CatalogViewModel,
    val index: Int
) : Function2<MetaPreview, String, Unit> {

    override fun invoke(item: MetaPreview, addonBaseUrl: String) {
        when (index) {
            0 -> {
                owner.itemActions.select(item, addonBaseUrl)
            }

            1 -> {
                owner.itemActions.select(item, addonBaseUrl)
            }

            else -> {
                owner.itemActions.select(item, addonBaseUrl)
            }
        }
    }
}

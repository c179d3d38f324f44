/*
 * Forwards a MetaPreview's id and apiType to action with an empty third argument. Both kind
 * branches make the identical call.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

class MetaPreviewAction(
    val kind: Int,
    val action: (String, String, String) -> Unit
) : Function1<MetaPreview, Unit> {
    override fun invoke(item: MetaPreview) {
        if (kind == 0) {
            val id = item.id
            val apiType = item.apiType
            action.invoke(id, apiType, "")
        } else {
            val id = item.id
            val apiType = item.apiType
            action.invoke(id, apiType, "")
        }
    }
}

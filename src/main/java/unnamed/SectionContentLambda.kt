/*
 * One class serves as two different three-argument callbacks, selected by the mode that each
 * public constructor fixes. In mode 0 it is a composable body that renders the settings section
 * from the stored sources and states, or skips rendering. In mode 1 it handles an item selection:
 * it stores the selected id, notifies a listener, resolves a backdrop URL, updates BackdropCache,
 * and then forwards id, type and addon base URL. Every field is typed Any? and is cast back in
 * invoke, so what each field means depends on the mode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.text.isBlank

class SectionContentLambda private constructor(
    private val mode: Int,
    private val settingsSource: Any?,
    private val addonState: Any?,
    private val catalogState: Any?,
    private val metaState: Any?,
    private val callbackState: Any?,
    private val settingsState: MutableState<Any?>
) : (Any?, Any?, Any?) -> Unit {

    constructor(
        settingsSource: ListEntry2,
        addonState: HomeSettingsViewModel,
        catalogState: tg2,
        metaState: tg2,
        settingsState: MutableState<Any?>,
        callbackState: MutableState<Any?>
    ) : this(0, settingsSource, addonState, catalogState, metaState, callbackState, settingsState)

    constructor(
        settingsSource: String,
        addonState: (String) -> Unit,
        catalogState: CatalogRow,
        metaState: CatalogHolder,
        callbackState: (String, String, String) -> Unit,
        settingsState: MutableState<Any?>
    ) : this(1, settingsSource, addonState, catalogState, metaState, callbackState, settingsState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                val scope = p1 as CardScope
                val composer = p2 as a71
                val changed = (p3 as Number).toInt()
                // shouldRender is false only when bit 4 of changed is set and bit 0 is clear. So
                // 16 gives false, while 17 or 0 give true. The body runs when U returns true;
                // otherwise X is called.
                val shouldRender = (changed and 0x11) != 16
                val flag = changed and 1
                val composerImpl = composer as un2
                if (composerImpl.U(flag, shouldRender)) {
                    ComposeUtils.settingsSectionBody(
                        settingsSource as ListEntry2,
                        settingsState.value as SettingsStateHolder,
                        (callbackState as MutableState<*>).value as ActiveSettings,
                        addonState as HomeSettingsViewModel,
                        catalogState as tg2,
                        metaState as tg2,
                        composer,
                        225792
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val id = p1 as String
                val type = p2 as String
                val addonBaseUrl = p3 as String
                val selectedState = settingsState
                val selectedId = settingsSource as String
                val ids = SearchScreenKt.idSet
                // The selection is stored and reported before the backdrop lookup, so the lookup
                // does not delay the listener.
                selectedState.value = selectedId
                (addonState as (String) -> Unit).invoke(settingsSource as String)
                // This is the first catalog item with a matching id, or null when none matches.
                val preview = (catalogState as CatalogRow).items.firstOrNull { it.id == id } as MetaPreview?
                val holder = metaState as CatalogHolder
                val meta: Meta? = (holder.metaSource as AddonApi2).findMeta(type, id)
                val backdropUrl: String? = meta?.backdropUrl
                // The meta's backdrop wins. The preview's backdrop is used only when the meta or
                // its backdrop is null, so a null meta with a preview backdrop b gives b.
                val resolvedBackdrop: String? = if (backdropUrl == null) preview?.let { p -> p.backdropUrl } else backdropUrl
                // currentUrl takes any result, including null or blank. lastUrl changes only for a
                // non-blank URL, so it keeps the last usable backdrop.
                BackdropCache.currentUrl = resolvedBackdrop
                if (resolvedBackdrop != null && !resolvedBackdrop.isBlank()) {
                    BackdropCache.lastUrl = resolvedBackdrop
                }
                (callbackState as (String, String, String) -> Unit).invoke(id, type, addonBaseUrl)
            }
        }
    }
}

/*
 * Handles a picked option as a two-argument callback. The string id is stored as the selected,
 * last-selected and last option, and is added to the map under the current key. The second
 * argument goes to onSelected, and then the dismiss flag is set.
 */
package unnamed

import com.sysalin.tv.domain.model.Subtitle

internal class SubtitleOptionSelector(
    private val onSelected: (Any?) -> Unit,
    private val selectedId: n45<Any?>,
    private val optionsById: n45<Any?>,
    private val keyId: n45<Any?>,
    private val lastSelected: n45<Any?>,
    private val lastOption: n45<Any?>,
    private val optionType: n45<Any?>,
    private val dismissFlag: n45<Any?>,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // Both branches make the same updates; they differ only in casting the second argument, to
        // Int for kind 0 and to Subtitle otherwise.
        when (kind) {
            0 -> {
                p1 as String
                p2 as Int
                selectedId.value = p1
                // Map plus builds a new map and replaces any entry under the same key, e.g. {a=x}
                // plus (a to y) gives {a=y}.
                optionsById.value = optionsById.value as Map<String, String> + ((keyId.value as String) to p1)
                lastSelected.value = p1
                lastOption.value = p1
                optionType.value = Rail.OPTION
                // Called after every holder has been written and before the dismiss flag is set.
                onSelected(p2)
                SelectionToggler.setFlag(dismissFlag, true)
            }
            else -> {
                p1 as String
                p2 as Subtitle
                selectedId.value = p1
                optionsById.value = optionsById.value as Map<String, String> + ((keyId.value as String) to p1)
                lastSelected.value = p1
                lastOption.value = p1
                optionType.value = Rail.OPTION
                onSelected(p2)
                SelectionToggler.setFlag(dismissFlag, true)
            }
        }
    }
}

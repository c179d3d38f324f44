package unnamed

import com.sysalin.tv.domain.model.MetaCastMember

/**
 * A cast card's click: keeps the row's [position] in [itemState], tells [onSelected] when the member
 * was not the selected one already, and opens the member ([onClick]).
 */
class CastSelectAction(
    private val onClick: Function1<Any?, Any?>,
    private val member: MetaCastMember,
    private val isSelected: Boolean,
    private val position: Int,
    private val onSelected: Function0<Any?>,
    private val itemState: ItemStateHolder,
) : Function0<Unit> {
    override fun invoke() {
        itemState.position = position
        if (!isSelected) onSelected()
        onClick(member)
    }
}

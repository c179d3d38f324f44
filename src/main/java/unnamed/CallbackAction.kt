/*
 * Packs many no-argument callbacks into one class. Each instance holds a target, a payload and a
 * switchId, and invoke picks the behaviour from the switchId. Most branches cast target to a
 * function and call it with payload or a value taken from it. Others write into a MutableState2,
 * dispatch an event, or edit a copy of a holder's disabled keys. No cast is checked against the
 * switchId, so a mismatched target or payload throws ClassCastException when invoke runs, not when
 * the instance is built.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.TraktListPrivacy
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.launch

/**
 * switchId is fixed at construction; any value outside 0 to 22, negative ones included, falls to
 * the else branch.
 */
class CallbackAction(val target: Any?, val payload: Any?, val switchId: Int) : () -> Any? {
    /**
     * Maps its parameters by name into the primary constructor and fixes switchId at 22, so
     * invoking it sets both states to null.
     */
    constructor(payload: MutableState2<Any?>, target: MutableState2<Any?>) : this(target, payload, 22)

    /**
     * Returns Unit in every branch except 18, which returns a Boolean.
     */
    override fun invoke(): Any? {
        when (switchId) {
            0 -> { (payload as MutableState2<Any?>).value = (target as Addon).baseUrl; return Unit }
            1 -> { (target as (AvatarCatalogItem) -> Unit)(payload as AvatarCatalogItem); return Unit }
            2 -> { (target as (MetaCastMember) -> Unit)(payload as MetaCastMember); return Unit }
            // Toggles the key in the disabled set, then saves the new set.
            3 -> { val e = target as ViewModelHolder; val b = (payload as DisableKeyItem).disableKey; val set = e.disabledKeys.toMutableSet(); if (set.contains(b)) { set.remove(b) } else { set.add(b) }; ViewModelScopes.scopeOf(e).launch(block = CoroutineTaskLambda(8, e, set, null)); return Unit }
            4 -> { (target as (ListItem) -> Unit)(payload as ListItem); return Unit }
            5 -> { (payload as MutableState2<Any?>).value = target as CollectionFolder; return Unit }
            6 -> { (target as (MenuOption) -> Unit)(payload as MenuOption); return Unit }
            7 -> { (target as (Any?) -> Unit)((payload as MediaHolder).item); return Unit }
            8 -> { (payload as MutableState2<Any?>).value = target as Collection; return Unit }
            9 -> { (target as (TraktCommentReview) -> Unit)(payload as TraktCommentReview); return Unit }
            10 -> { (payload as MutableState2<Any?>).value = target as Video; return Unit }
            11 -> { val p = payload as TripleArgs; (target as (Any?, Any?, Any?) -> Unit)(p.first, p.second, p.third); return Unit }
            // Passes the item's id, not the item itself, as the second argument.
            12 -> { val p = payload as IdArgs; (target as (Any?, Any?) -> Unit)(p.key, p.item.id); return Unit }
            // Unpacks the preview into its id and apiType and then appends arg, so target must
            // take three arguments.
            13 -> { val p = payload as PreviewArgs; val a = p.preview; (target as (Any?, Any?, Any?) -> Unit)(a.id, a.apiType, p.arg); return Unit }
            14 -> { val p = payload as PreviewArgs; (target as (Any?, Any?) -> Unit)(p.preview, p.arg); return Unit }
            // Sends only the selection's id, wrapped in a SelectEvent.
            15 -> { (target as EventDispatcher).dispatch(SelectEvent((payload as SelectionItem).id)); return Unit }
            16 -> { (target as (Any?) -> Unit)((payload as OptionHolder).value); return Unit }
            17 -> { (target as (TraktListPrivacy) -> Unit)(payload as TraktListPrivacy); return Unit }
            // Compares with ==, so the stored values' equals decides the result, and two nulls
            // count as equal.
            18 -> { return (target as CatalogRow2).value == (payload as ObservableValue<Any?>).value }
            19 -> { (target as ScraperEventHandler).onEvent(ScraperEvent((payload as ScraperInfo).id)); return Unit }
            20 -> { (target as (Any?) -> Unit)((payload as PreviewHolder).value); return Unit }
            21 -> { (target as (SettingsOption) -> Unit)(payload as SettingsOption); return Unit }
            22 -> { (payload as MutableState2<Any?>).value = null; (target as MutableState2<Any?>).value = null; return Unit }
            else -> { (target as (Any?) -> Unit)((payload as DataHolder).value); return Unit }
        }
    }
}

/*
 * Implements a two-argument callback whose branch is chosen by the variant given to the
 * constructor. Variants 0 to 19 compute a value from the pair: most return an item's id or build a
 * key from the item and, where given, its list index, while others forward both arguments to
 * library helpers or only type-check them. Variants 20 and above take a UiComposer and a change
 * mask and emit a fixed text, in some variants preceded by an icon and a spacer, or call skipGroup
 * when shouldCompose says no. Arguments are cast unchecked, so a type that does not match the
 * variant throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.cio.internals.AsciiCharTree
import io.ktor.http.cio.internals.CharsKt
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext

/**
 * variant is a val, so one instance always takes the same branch; values above 28 and negative
 * values all reach the else branch.
 */
class DispatchingFunction2(val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The meaning of o and o1 depends on the branch: a list index and an item, only an item in o1,
     * two values for a helper, or a composer and a change mask.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                // The first argument is ignored here and in variants 2, 5, 8, 10, 14, 15 and 16,
                // so only the item decides the result.
                val it = o1 as Addon
                return it.baseUrl
            }
            1 -> {
                // Variants 1, 3, 4, 11 and 19 only cast both arguments and return whatever the
                // named helper returns; here and in variant 11 the second argument may be null
                // because it is cast to Int?.
                return AsciiCharTree.Companion.b(o as CharSequence, o1 as Int?)
            }
            2 -> {
                val it = o1 as AvatarCatalogItem
                return it.id
            }
            3 -> {
                return BuildersKt.o(o as URLBuilder, o1 as URLBuilder)
            }
            4 -> {
                return BuildersKt.p(o as URLBuilder, o1 as URLBuilder)
            }
            5 -> {
                val it = o1 as MetaPreview
                // The key is built from id and name only; variant 18 also passes the list index.
                return PreviewKeys.idNameKey(it.id, it.name)
            }
            6 -> {
                val index = o as Int
                val it = o1 as MetaCastMember
                return CastMemberKeys.memberKey(index, it)
            }
            7 -> {
                val index = o as Int
                val it = o1 as MetaCastMember
                // Takes the same inputs as variant 6 but builds the result through memberItemKey
                // instead of memberKey.
                return CastMemberKeys.memberItemKey(index, it)
            }
            8 -> {
                val it = o1 as ListEntry
                return it.id
            }
            9 -> {
                // Only checks that the arguments are a MetaPreview and a String; a mismatch throws
                // ClassCastException, otherwise the result is Unit.
                o as MetaPreview
                o1 as String
                return Unit
            }
            10 -> {
                val it = o1 as ChapterItem
                return it.id
            }
            11 -> {
                return CharsKt.a(o as HttpMethod, o1 as Int?)
            }
            12 -> {
                val index = o as Int
                val it = o1 as BrowseRow
                // Catalog rows take stableKey() of their catalogRow and custom rows their own id,
                // and both are then prefixed with the index, so index 3 and a custom row with id
                // recent give 3_recent.
                val key = when (it) {
                    is CatalogBrowseRow -> it.catalogRow.stableKey()
                    // collection rows are keyed without the index
                    is CollectionBrowseRow -> return "collection_${it.collection.id}"
                    is CustomBrowseRow -> it.id
                }
                return "${index}_$key"
            }
            13 -> {
                val index = o as Int
                val it = o1 as CompositeKeyEntry
                // Joins the index and the three parts with underscores, so index 0 and parts a, b
                // and c give 0_a_b_c.
                return "${index}_${it.leadingPart}_${it.middlePart}_${it.trailingPart}"
            }
            14 -> {
                val genre = o1 as String
                // The item itself is the result.
                return genre
            }
            15 -> {
                val it = o1 as CollectionFolder
                return it.id
            }
            16 -> {
                val it = o1 as Collection
                return it.id
            }
            17 -> {
                // Like variant 9, this only type-checks the pair and returns Unit.
                o as Collection
                o1 as CollectionFolder
                return Unit
            }
            18 -> {
                val index = o as Int
                val it = o1 as MetaPreview
                // Like variant 5, but the list index is passed to the key builder as well.
                return IndexedPreviewKeys.indexedIdNameKey(index, it.id, it.name)
            }
            19 -> {
                return CombinedContext.b(o as String, o1 as CoroutineContext.Element)
            }
            20 -> {
                // From here on each branch is a composable body: o is the composer, o1 the change
                // mask, and the result is Unit.
                val composer = o as UiComposer
                val changed = o1 as Int
                // skip when the composition reports nothing changed
                val active = (changed and 3) != 2
                // The low two bits of the mask decide activity: changed = 2 gives active false and
                // forceBit 0, while changed = 3 gives active true and forceBit 1; both values go
                // to shouldCompose.
                val forceBit = changed and 1
                // The cast throws ClassCastException if another UiComposer implementation is
                // passed.
                val impl = composer as UiComposerImpl
                // This check alone decides between emitting the content and calling skipGroup, and
                // the same gate is repeated in every later branch.
                if (impl.shouldCompose(forceBit, active)) {
                    TextComposables.text(StringResources.stringOf(2131821214, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                // Unit is returned whether the content was emitted or skipped.
                return Unit
            }
            21 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    TextComposables.text(StringResources.stringOf(2131821179, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            22 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    // Icon, spacer and text are emitted in this order; the spacer's modifier is
                    // built from BaseModifier.empty and iconTextGap.
                    IconComposables.icon(AppIcons.leadingIcon(), null, null, 0L, composer, 48, 12)
                    val gap = Spacings.defaults.iconTextGap
                    SpacerComposables.spacer(composer, androidx.compose.foundation.layout.b.q(BaseModifier.empty, gap))
                    TextComposables.text(StringResources.stringOf(2131821189, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            23 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    // Same layout as variant 22 with a different string resource.
                    IconComposables.icon(AppIcons.leadingIcon(), null, null, 0L, composer, 48, 12)
                    val gap = Spacings.defaults.iconTextGap
                    SpacerComposables.spacer(composer, androidx.compose.foundation.layout.b.q(BaseModifier.empty, gap))
                    TextComposables.text(StringResources.stringOf(2131821190, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            24 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    TextComposables.text(StringResources.stringOf(2131821275, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            25 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    IconComposables.icon(AppIcons.leadingIcon(), null, null, 0L, composer, 48, 12)
                    val gap = Spacings.defaults.iconTextGap
                    SpacerComposables.spacer(composer, androidx.compose.foundation.layout.b.q(BaseModifier.empty, gap))
                    TextComposables.text(StringResources.stringOf(2131821186, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            26 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    // Variant 27 renders this same resource through an identical body.
                    TextComposables.text(StringResources.stringOf(2131821193, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            27 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    TextComposables.text(StringResources.stringOf(2131821193, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            28 -> {
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    // Same resource and body as variant 24.
                    TextComposables.text(StringResources.stringOf(2131821275, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
            else -> {
                // Reached for variant 29 and above and for negative variants; it renders icon,
                // spacer and text like variant 22.
                val composer = o as UiComposer
                val changed = o1 as Int
                val active = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(forceBit, active)) {
                    IconComposables.icon(AppIcons.leadingIcon(), null, null, 0L, composer, 48, 12)
                    val gap = Spacings.defaults.iconTextGap
                    SpacerComposables.spacer(composer, androidx.compose.foundation.layout.b.q(BaseModifier.empty, gap))
                    TextComposables.text(StringResources.stringOf(2131821187, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.skipGroup()
                }
                return Unit
            }
        }
    }
}

/*
 * Builds one lazy-list row per call. invoke picks a branch by variant, then casts the four
 * captures and the item at the given index to the types that branch needs. It folds the incoming
 * changed flags into a dirty mask. When U returns true for that mask, the branch builds its
 * callbacks and then calls its row composable; otherwise it calls X. Each callback comes from R
 * and is reused unless one of its checks fires or R returns the empty marker, in which case it is
 * rebuilt and passed to o0. Variant 4 alone casts its scope to a grid item scope.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import com.sysalin.tv.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Item content shared by several lazy lists; [variant] selects which list's row is emitted.
 * The composer calls and the `changed` bit handling follow the composable item body.
 */
class StyleRowContent(
    @JvmField val items: List<*>,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val variant: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The four arguments arrive untyped and each branch casts them. A scope, composer, index or
     * capture of another type throws ClassCastException, and an index outside items throws
     * IndexOutOfBoundsException when the row is read.
     */
    override fun invoke(itemScope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both values are read once before the branch. modifier is the base passed to or chained
        // onto every row, and empty is the marker that every stored-value lookup below compares
        // against by identity.
        val modifier: g05 = d05.b
        val empty = y61.a
        when (variant) {
            0 -> {
                val scopeItem = itemScope as sn3
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                val listState = thirdCapture as yp3
                val scope = secondCapture as CoroutineScope
                val controller = firstCapture as EntryListController
                // When the caller left both bits of 6 clear, the scope check decides whether 2 or
                // 4 is added. If the caller already set either bit, changed is kept as it is.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as un2).f(scopeItem)) 2 else 4)
                } else {
                    changed
                }
                // The 0x30 bits carry the index state the same way: 32 when d(index) returns true,
                // 16 otherwise. Nothing is added when the caller already set one of them.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                // 0x93 keeps bits 1, 2, 16 and 128, so the second argument is false only when
                // exactly 2, 16 and 128 of those are set. For example, with changed 0, the scope
                // adding 2 and the index adding 16, dirty is 18. 18 and 0x93 is 18, not 146, so
                // true is passed.
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // items is List<*>, so this branch needs an EntryItem at every index it is
                    // asked for.
                    val entry = items[index] as EntryItem
                    un.d0(-2073176064)
                    // Kotlin's or on Booleans does not short-circuit, so all four checks run in
                    // this order on every pass, whatever an earlier one returned.
                    val instancesChanged = un.h(controller) or un.f(entry) or un.h(scope) or un.f(listState)
                    // The XOR with 0x30 maps the index bits: 0x20 becomes 16, 0x10 becomes 32 and
                    // 0x30 becomes 0. A set 0x40 bit lifts the result above 32, and only that case
                    // calls d(index) again on the next line.
                    val indexBits = (dirty and 0x70) xor 0x30
                    // The primary action is rebuilt when dirty's 0x30 bits equal 32, when
                    // indexBits exceeds 32 and d(index) is true, or when any check in
                    // instancesChanged returned true.
                    val primaryChanged = (indexBits > 32 && un.d(index) || (dirty and 0x30) == 32) or instancesChanged
                    var primaryAction = un.R()
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = km0(controller, entry, scope, listState, index)
                        un.o0(primaryAction)
                    }
                    // This repeats the four instance checks. The negated clause is the index test
                    // of primaryChanged rewritten by De Morgan, so it is true in the same cases;
                    // only the EntryActionHandler check is new here.
                    val secondaryChanged = un.h(controller) or un.f(entry) or un.h(scope) or un.f(listState) or
                        !((indexBits <= 32 || !un.d(index)) && (dirty and 0x30) != 32) or
                        un.f(fourthCapture as EntryActionHandler)
                    var secondaryAction = un.R()
                    if (secondaryChanged || secondaryAction === empty) {
                        secondaryAction = mm0(controller, entry, scope, listState, index, fourthCapture as EntryActionHandler)
                        un.o0(secondaryAction)
                    }
                    // The tertiary action depends only on controller and entry, so a change of
                    // scope, list state or index alone keeps the stored one.
                    val tertiaryChanged = un.h(controller) or un.f(entry)
                    var tertiaryAction = un.R()
                    if (tertiaryChanged || tertiaryAction === empty) {
                        tertiaryAction = ga(controller, entry, 2)
                        un.o0(tertiaryAction)
                    }
                    // All three actions are cast to Function0 here, so whatever R returned for
                    // them must be a no-argument function.
                    EntryRows.EntryRow(
                        entry,
                        primaryAction as Function0<*>,
                        secondaryAction as Function0<*>,
                        tertiaryAction as Function0<*>,
                        composer,
                        0
                    )
                    un.p(false)
                } else {
                    un.X()
                }
            }
            1 -> {
                val scopeItem = itemScope as sn3
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                val onSelect = thirdCapture as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scopeItem)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val label = items[index] as String
                    un.d0(-1900218543)
                    // Only the very first chip of the first list takes the focus requester.
                    val takesFocus = (firstCapture as Ref.IntRef).element == 0 && index == 0
                    // A null secondCapture never equals the String label, so no chip is marked
                    // selected while it is null.
                    val selected = (secondCapture as String?) == label
                    // index is not part of this check, so a chip moved to a new index with the
                    // same label and onSelect keeps its stored click handler.
                    val clickChanged = un.f(onSelect) or un.f(label)
                    var onClick = un.R()
                    if (clickChanged || onClick === empty) {
                        onClick = yv0(label, 0, onSelect)
                        un.o0(onClick)
                    }
                    OptionChips.OptionChip(
                        label,
                        selected,
                        onClick as Function0<*>,
                        if (takesFocus) i5a.n(modifier, fourthCapture as tg2) else modifier,
                        composer,
                        0
                    )
                    un.p(false)
                } else {
                    un.X()
                }
            }
            2 -> {
                val scopeItem = itemScope as sn3
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                val onSelect = thirdCapture as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scopeItem)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = items[index] as SelectableOption
                    un.d0(-1249917766)
                    val selected = (firstCapture as OptionSelectionState).selected == option
                    // The !! throws NullPointerException when secondCapture has no entry for this
                    // option, so every option shown needs a key in that map.
                    val requester = (secondCapture as Map<*, *>)[option]!!
                    val focusModifier = i5a.n(modifier, requester as tg2)
                    // The semantics lambda depends only on selected, so it is rebuilt when the
                    // selection flips, not when a different option occupies the row.
                    val selectedChanged = un.g(selected)
                    var semantics = un.R()
                    if (selectedChanged || semantics === empty) {
                        semantics = pu0(selected, 1)
                        un.o0(semantics)
                    }
                    val semanticsModifier = nh7.b(focusModifier, false, semantics as Function1<*, *>)
                    val optionChanged = un.d(option.ordinal)
                    var onFocus = un.R()
                    if (optionChanged || onFocus === empty) {
                        onFocus = ha(option, fourthCapture as n45<*>, 17)
                        un.o0(onFocus)
                    }
                    val rowModifier = c82.z0(semanticsModifier, onFocus as Function1<*, *>)
                    // Both colors read he5 from pw8.a. A selected row uses h passed through oz0.b
                    // with 0.3f as its container color and h as its content color; other rows use
                    // c and m. Each branch passes its own constant to d0, and both continue to the
                    // single p(false) that follows.
                    val containerColor: Long
                    if (selected) {
                        un.d0(1068078827)
                        containerColor = oz0.b((un.j(pw8.a) as he5).h, 0.3f)
                    } else {
                        un.d0(1068080167)
                        containerColor = (un.j(pw8.a) as he5).c
                    }
                    un.p(false)
                    val contentColor: Long
                    if (selected) {
                        un.d0(1068082946)
                        contentColor = (un.j(pw8.a) as he5).h
                    } else {
                        un.d0(1068084006)
                        contentColor = (un.j(pw8.a) as he5).m
                    }
                    un.p(false)
                    val colorsLocal = pw8.a
                    // The fields q and f of the same he5 fill the third and fourth color
                    // arguments, whatever the selection state.
                    val colors = qf0.b(
                        containerColor,
                        contentColor,
                        (un.j(colorsLocal) as he5).q,
                        (un.j(colorsLocal) as he5).f,
                        0L,
                        0L,
                        composer,
                        240
                    )
                    val shape = qf0.d(c67.b(xf5.a.e), 30)
                    val scale = qf0.c(1.0f, 29)
                    // The check covers onSelect and option.ordinal, so another option with an
                    // equal ordinal keeps the stored click handler.
                    val clickChanged = un.f(onSelect) or un.d(option.ordinal)
                    var onClick = un.R()
                    if (clickChanged || onClick === empty) {
                        onClick = ga(onSelect, option, 5)
                        un.o0(onClick)
                    }
                    i5a.e(
                        onClick as Function0<*>,
                        rowModifier,
                        false,
                        scale,
                        shape,
                        colors,
                        null,
                        null,
                        kj0.P(-1442852215, gs0(option, 1), composer),
                        composer,
                        0,
                        384,
                        3884
                    )
                    un.p(false)
                } else {
                    un.X()
                }
            }
            3 -> {
                val scopeItem = itemScope as sn3
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                val state = thirdCapture as n45<*>
                val requester = secondCapture as tg2
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as un2).f(scopeItem)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val episode = items[index] as EpisodeEntry
                    un.d0(-1688536383)
                    // For an empty firstCapture list, firstOrNull gives null, which a cast episode
                    // never equals. In that case no card gets the i5a.n modifier.
                    val isFirst = episode == (firstCapture as List<*>).firstOrNull()
                    val seasonNumber = episode.seasonNumber
                    val episodeNumber = episode.episodeNumber
                    val title = episode.title
                    // The numbers are concatenated without padding: season 2, episode 5 and title
                    // "Pilot" give "S2E5, Pilot". The label is used only by the semantics lambda
                    // below.
                    val label = "S" + seasonNumber + "E" + episodeNumber + ", " + title
                    // onKey depends only on requester and state, not on the episode or the index.
                    // Every card therefore rebuilds its handler from the same two captures.
                    val keyChanged = un.f(requester) or un.f(state)
                    var onKey = un.R()
                    if (keyChanged || onKey === empty) {
                        onKey = dl0(requester, state, 4)
                        un.o0(onKey)
                    }
                    val keyModifier = xp5.a0(modifier, onKey as Function1<*, *>)
                        .d(if (isFirst) i5a.n(modifier, fourthCapture as tg2) else modifier)
                    val labelChanged = un.f(label)
                    var semantics = un.R()
                    if (labelChanged || semantics === empty) {
                        semantics = j62(label, 0)
                        un.o0(semantics)
                    }
                    val cardModifier = nh7.a(keyModifier, semantics as Function1<*, *>)
                    // cornerSize sets both the card shape and the border shape, so changing it
                    // here keeps the two aligned.
                    val cornerSize = 14f
                    val shape = rj0.e(c67.b(cornerSize), 6)
                    val color = episode.color
                    // episode.color fills both color arguments, so the card gets that single color
                    // in both slots.
                    val colors = rj0.b(color, color, composer, 0, 58)
                    val borderLocal = pw8.g
                    val stroke = (un.j(borderLocal) as ue5).a(mg5.a.c, 1.0f)
                    val borderShape: b67 = c67.b(cornerSize)
                    val border = rj0.a(null, wc0(stroke, borderShape, 2), composer, 5)
                    val scale = rj0.d(1.03f, 5)
                    // No check guards this value. It is assigned only when R returns the empty
                    // marker, and then always to q91.g, so the click never depends on the episode.
                    var onClick = un.R()
                    if (onClick === empty) {
                        onClick = q91.g
                        un.o0(onClick)
                    }
                    ph0.a(
                        onClick as Function0<*>,
                        cardModifier,
                        null,
                        shape,
                        colors,
                        scale,
                        border,
                        null,
                        null,
                        kj0.P(-1850072222, gs0(episode, 3), composer),
                        composer,
                        805306374,
                        388
                    )
                    un.p(false)
                } else {
                    un.X()
                }
            }
            4 -> {
                // This variant expects a LazyGridItemScope, unlike the sn3 scope of the other variants.
                val scopeItem = itemScope as LazyGridItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                val onSelect = secondCapture as Function1<*, *>
                val controller = firstCapture as KeyedEntryController
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scopeItem)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val entry = items[index] as KeyedEntry
                    un.d0(-1749514240)
                    // thirdCapture must hold a KeyedEntryState, or this cast throws
                    // ClassCastException.
                    val activeKey = ((thirdCapture as n45<*>).value as KeyedEntryState).activeKey
                    // This is a prefix test. An activeKey of "abc:1" selects an entry whose key is
                    // "abc" and also one whose key is "ab". A null activeKey selects none.
                    val selected = activeKey != null && activeKey.startsWith(entry.key())
                    // fourthCapture is passed to xw0 but is not part of this check, so only entry,
                    // controller and onSelect decide a rebuild.
                    val clickChanged = un.f(entry) or un.h(controller) or un.f(onSelect)
                    var onClick = un.R()
                    if (clickChanged || onClick === empty) {
                        onClick = xw0(entry, controller, onSelect, fourthCapture as n45<*>)
                        un.o0(onClick)
                    }
                    KeyedEntryRows.KeyedEntryRow(entry, selected, onClick as Function0<*>, composer, 0)
                    un.p(false)
                } else {
                    un.X()
                }
            }
            else -> {
                // This branch covers every variant other than 0 to 4, negative values included.
                val scopeItem = itemScope as sn3
                val index = (indexArg as Number).toInt()
                val composer = composerArg as a71
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scopeItem)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val un = composer as un2
                if (un.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val provider = items[index] as SyncProvider
                    un.d0(-358216885)
                    val name = provider.displayName()
                    // displayName is called twice: once for the row title and once as the sole
                    // format argument of the connected summary string.
                    val summary = m57.P(R.string.setting_st_sync_connected, arrayOf<Any?>(provider.displayName()), composer)
                    val id = provider.id
                    // The ids are matched exactly and case-sensitively; any other id gets a null
                    // icon.
                    val icon = if (id == "jellyfin") {
                        R.drawable.ic_nav_settings_jellyfin_24dp
                    } else if (id == "emby") {
                        R.drawable.ic_nav_settings_emby_24dp
                    } else {
                        null
                    }
                    // The first provider row takes the supplied modifier when the other list is empty.
                    val rowModifier = if ((firstCapture as List<*>).isEmpty() &&
                        provider == (secondCapture as SyncProviderState).providerList.providers.first()
                    ) {
                        thirdCapture as g05
                    } else {
                        modifier
                    }
                    // Only the provider check decides a rebuild, so a new fourthCapture with the
                    // same provider keeps the stored click handler.
                    val providerChanged = un.h(provider)
                    var onClick = un.R()
                    if (providerChanged || onClick === empty) {
                        onClick = ga(provider, fourthCapture as n45<*>, 20)
                        un.o0(onClick)
                    }
                    SettingsRows.SettingsRow(
                        name,
                        summary,
                        null,
                        onClick as Function0<*>,
                        rowModifier,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        icon,
                        0.0f,
                        0L,
                        composer,
                        0,
                        0,
                        14308
                    )
                    un.p(false)
                } else {
                    un.X()
                }
            }
        }
        // Every branch ends here with Unit, so callers of this Function4 never receive a row
        // value.
        return Unit
    }
}

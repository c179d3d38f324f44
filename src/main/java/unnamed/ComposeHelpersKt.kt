/*
 * Compose helpers and plain utility functions. Three composables (SliderWithButtons, drawSeatDots,
 * showSettingsEditor) share one shape: cast the composer to un2, fold each argument's check result
 * into a dirty bitmask, then either emit their content or call c2.X(). Each ends by handing a
 * restart object built from its arguments to the scope from c2.u(). The other functions map codes,
 * levels and enum ordinals to string resources, correct playback drift, extrapolate the playback
 * position, forward a synthetic cancel touch, and build ExternalIds2 from a provider map. The
 * suppression covers the Function1 and lambda casts of values read back from c2.R().
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import com.sysalin.tv.domain.model.StreamBadge
import android.view.MotionEvent
import android.webkit.MimeTypeMap
import com.sysalin.tv.core.torrent.TorrentCacheSize
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

fun SliderWithButtons(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    onFirstAction: (() -> Unit)?,
    onSecondAction: (() -> Unit)?,
    composer: a71,
    changed: Int
) {
    val c2 = composer as un2
    c2.f0(-1854935756)
    // Each argument gets its own three-bit slot, taking the higher bit when its check is true and
    // the lower bit otherwise: label 4/2, selected 32/16, enabled 256/128, onClick 2048/1024,
    // onFirstAction 16384/8192, onSecondAction 131072/65536.
    val dirty = changed or (if (c2.f(label)) 4 else 2) or (if (c2.g(selected)) 32 else 16) or
        (if (c2.g(enabled)) 256 else 128) or (if (c2.h(onClick)) 2048 else 1024) or
        (if (c2.h(onFirstAction)) 16384 else 8192) or (if (c2.h(onSecondAction)) 131072 else 65536)
    // The mask keeps bit 0 and each slot's lower bit. With changed = 0 and every check false,
    // dirty is 74898 and the condition is false, so only c2.X() runs. Any higher bit or bit 0
    // makes the content run.
    if (c2.U(dirty and 1, (0x12493 and dirty) != 74898)) {
        val firstButtonDescription = m57.O(2131821084, c2)
        val secondButtonDescription = m57.O(2131821083, c2)
        val modifier = d05.b
        // The row fills the full width (fraction 1.0) before c82.D0 applies the value 2.
        val rowModifier = c82.D0(androidx.compose.foundation.layout.b.f(modifier, 1.0f), 0.0f, 2f, 1)
        val verticalAlignment = if0.q
        val measurePolicy = h67.a(qv.g(AppDimens.itemSpacing.value), verticalAlignment, c2, 48)
        val compositeKeyHash = c2.T.hashCode()
        val localMap = c2.l()
        val materialized = ph0.K(c2, rowModifier)
        val constructor = r61.b
        // c2.h0() is paired with c2.p(true) at the end of the branch. c2.S decides whether c2.k
        // gets the r61.b constructor or c2.r0() is called. Either way, the o67 calls then write
        // the measure policy, local map, key hash and materialized modifier.
        c2.h0()
        if (c2.S) {
            c2.k(constructor)
        } else {
            c2.r0()
        }
        o67.U(c2, measurePolicy, r61.f)
        o67.U(c2, localMap, r61.e)
        o67.U(c2, compositeKeyHash, r61.g)
        o67.R(c2, r61.h)
        o67.U(c2, materialized, r61.d)
        if (!(1.0f > 0.0)) {
            z73.a("invalid weight; must be greater than zero")
        }
        val weightModifier = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        // This regroups the dirty bits into OptionButton's parameter slots. Label stays in 0xe and
        // 0x30 fills the slot of the null second argument. Selected moves from 0x70 to 0x380
        // (shift 3), onClick stays in 0x1c00, and enabled moves from 0x380 to 0x380000 (shift 12).
        val optionFlags = (dirty and 0xe) or 0x30 or ((dirty shl 3) and 0x380) or
            (dirty and 0x1c00) or ((dirty shl 12) and 0x380000)
        OptionButton(
            label,
            null,
            selected,
            onClick,
            weightModifier,
            null,
            enabled,
            null,
            0L,
            false,
            c2,
            optionFlags,
            928
        )

        // A null action leaves the click holder below still built, but the button is passed false
        // for enabled.
        val firstEnabled = onFirstAction != null
        val buttonSize = 40f
        val firstSizeModifier = androidx.compose.foundation.layout.b.q(modifier, buttonSize)
        val firstDescriptionChanged = c2.f(firstButtonDescription)
        var firstSemantics = c2.R()
        val empty = y61.a
        // The holder read from c2.R() is rebuilt and handed to c2.o0 only when the description
        // check is true or the holder is the y61.a sentinel. Otherwise the stored instance is
        // reused.
        if (firstDescriptionChanged || firstSemantics === empty) {
            firstSemantics = b10(firstButtonDescription, 22)
            c2.o0(firstSemantics)
        }
        val firstButtonModifier = nh7.b(firstSizeModifier, false, firstSemantics as Function1<Any?, Unit>)
        val firstColors = qf0.b(
            lf3.K(c2).b,
            lf3.K(c2).l,
            0L, 0L,
            lf3.K(c2).b,
            lf3.K(c2).n,
            c2, 60
        )
        val firstScale = qf0.c(1.05f, 29)
        val zero = 0f
        val firstPadding = mn5(zero, zero, zero, zero)
        // This is true only when the onFirstAction slot holds exactly 16384, meaning its check was
        // true and changed added no other bit in that slot.
        val firstClickChanged = (0xe000 and dirty) == 16384
        var firstClick = c2.R()
        if (firstClickChanged || firstClick === empty) {
            firstClick = g(13, onFirstAction)
            c2.o0(firstClick)
        }
        i5a.e(
            firstClick as () -> Unit,
            firstButtonModifier,
            firstEnabled,
            firstScale,
            null,
            firstColors,
            null,
            firstPadding,
            j5a.x,
            c2,
            0,
            390,
            2916
        )

        val secondEnabled = onSecondAction != null
        val secondSizeModifier = androidx.compose.foundation.layout.b.q(modifier, buttonSize)
        val secondDescriptionChanged = c2.f(secondButtonDescription)
        var secondSemantics = c2.R()
        if (secondDescriptionChanged || secondSemantics === empty) {
            secondSemantics = b10(secondButtonDescription, 23)
            c2.o0(secondSemantics)
        }
        val secondButtonModifier = nh7.b(secondSizeModifier, false, secondSemantics as Function1<Any?, Unit>)
        val secondColors = qf0.b(
            lf3.K(c2).b,
            lf3.K(c2).l,
            0L, 0L,
            lf3.K(c2).b,
            lf3.K(c2).n,
            c2, 60
        )
        val secondScale = qf0.c(1.05f, 29)
        val secondPadding = mn5(zero, zero, zero, zero)
        val secondClickChanged = (dirty and 0x70000) == 131072
        var secondClick = c2.R()
        if (secondClickChanged || secondClick === empty) {
            secondClick = g(14, onSecondAction)
            c2.o0(secondClick)
        }
        i5a.e(
            secondClick as () -> Unit,
            secondButtonModifier,
            secondEnabled,
            secondScale,
            null,
            secondColors,
            null,
            secondPadding,
            j5a.y,
            c2,
            0,
            390,
            2916
        )
        c2.p(true)
    } else {
        c2.X()
    }
    val scope = c2.u()
    if (scope != null) {
        // The restart object gets the caller's original changed value, not dirty, together with
        // the same six arguments.
        scope.d = vk0(label, selected, enabled, onClick, onFirstAction, onSecondAction, changed)
    }
}

fun drawSeatDots(filledCount: Int, totalCount: Int, composer: a71, changed: Int) {
    val c2 = composer as un2
    c2.f0(929360152)
    // filledCount takes 4 or 2 and totalCount takes 32 or 16. With both checks false and changed =
    // 0, dirty & 0x13 is 18 and the content is skipped.
    val dirty = (if (c2.d(filledCount)) 4 else 2) or changed or (if (c2.d(totalCount)) 32 else 16)

    if (c2.U(dirty and 1, (dirty and 0x13) != 18)) {
        val measurePolicy = h67.a(qv.g(AppDimens.itemSpacing.value), if0.p, c2, 0)
        val compositeKeyHash = c2.T.hashCode()
        val localMap = c2.l()
        val modifier = d05.b
        val materialized = ph0.K(c2, modifier)
        val constructor = r61.b
        c2.h0()
        if (c2.S) {
            c2.k(constructor)
        } else {
            c2.r0()
        }
        o67.U(c2, measurePolicy, r61.f)
        o67.U(c2, localMap, r61.e)
        o67.U(c2, compositeKeyHash, r61.g)
        o67.R(c2, r61.h)
        o67.U(c2, materialized, r61.d)
        c2.d0(790226520)
        // One dot is drawn per index. For example, filledCount 2 and totalCount 5 give two active
        // dots then three inactive. A totalCount of 0 or less draws nothing, and filledCount ≥
        // totalCount makes every dot active.
        for (index in 0 until totalCount) {
            // Filled seats use the active color, the rest the inactive one
            val color: Long
            if (index < filledCount) {
                c2.d0(1619551021)
                color = (c2.j(LocalAppColors) as AppColorPalette).activeIndicator
            } else {
                c2.d0(1619552074)
                color = (c2.j(LocalAppColors) as AppColorPalette).inactiveIndicator
            }
            c2.p(false)
            // The target color goes through b38.a labelled "seatDot", and the dot is drawn with
            // the value's .a component.
            val animatedColor = b38.a(color, i02.E(300, 0, null, 6), "seatDot", c2, 432, 8)
            nd0.a(
                i5a.h(
                    ng0.r(androidx.compose.foundation.layout.b.o(modifier, 14f, 4f), c67.a),
                    (animatedColor.value as oz0).a,
                    i5a.r
                ),
                c2,
                0
            )
        }
        c2.p(false)
        c2.p(true)
    } else {
        c2.X()
    }
    val scope = c2.u()
    if (scope != null) {
        scope.d = jr5(filledCount, totalCount, changed)
    }
}

fun showSettingsEditor(
    dialog: DialogKind?,
    settings: PlaybackSettings,
    onUpdate: (Any?) -> Unit,
    onDismiss: () -> Unit,
    composer: a71,
    changed: Int
) {
    val c2 = composer as un2
    c2.f0(398593552)
    var dialogIndex = -1
    // A null dialog is checked as -1. The onUpdate and onDismiss bits are only added when the
    // caller's changed leaves their slots (0x180, 0xc00) empty; otherwise the caller's bits are
    // kept.
    var dirty = (if (c2.d(dialog?.ordinal ?: -1)) 4 else 2) or changed or (if (c2.f(settings)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (c2.h(onUpdate)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (c2.h(onDismiss)) 2048 else 1024)
    }

    // 1170 is the lower bit of each of the four slots. With all checks false and bit 0 clear, the
    // body is skipped.
    if (c2.U(dirty and 1, (dirty and 0x493) != 1170)) {
        if (dialog != null) {
            // A null dialog keeps dialogIndex at -1. Any index outside 1–3 falls to the else
            // branch, which only opens and closes an empty group.
            dialogIndex = u36.`$SwitchMap$unnamed$fm2`[dialog.ordinal]
        }
        val empty = y61.a
        when (dialogIndex) {
            1 -> {
                c2.d0(796321405)
                val value = settings.O
                // The callback built from onDismiss and onUpdate is rebuilt when either slot shows
                // its higher bit, or when the stored value is the sentinel.
                val callbacksChanged = (dirty and 0x380) == 256 || (dirty and 0x1c00) == 2048
                var callback = c2.R()
                if (callbacksChanged || callback === empty) {
                    callback = r06(20, onDismiss, onUpdate)
                    c2.o0(callback)
                }
                // Shifting right by 3 moves the onDismiss bits from 0x1c00 into 0x380, the slot of
                // the third argument of i, h and w.
                i(value, callback as Function1<Any?, Unit>, onDismiss, c2, (dirty shr 3) and 0x380)
                c2.p(false)
            }
            2 -> {
                c2.d0(796331439)
                val value = settings.I
                val callbacksChanged = (dirty and 0x380) == 256 || (dirty and 0x1c00) == 2048
                var callback = c2.R()
                if (callbacksChanged || callback === empty) {
                    callback = r06(21, onDismiss, onUpdate)
                    c2.o0(callback)
                }
                h(value, callback as Function1<Any?, Unit>, onDismiss, c2, (dirty shr 3) and 0x380)
                c2.p(false)
            }
            3 -> {
                c2.d0(796341281)
                val value = settings.N
                val callbacksChanged = (dirty and 0x380) == 256 || (dirty and 0x1c00) == 2048
                var callback = c2.R()
                if (callbacksChanged || callback === empty) {
                    callback = r06(22, onDismiss, onUpdate)
                    c2.o0(callback)
                }
                w(value, callback as Function1<Any?, Unit>, onDismiss, c2, (dirty shr 3) and 0x380)
                c2.p(false)
            }
            else -> {
                c2.d0(796350292)
                c2.p(false)
            }
        }
    } else {
        c2.X()
    }
    val scope = c2.u()
    if (scope != null) {
        scope.d = v06(dialog, settings, onUpdate, onDismiss, changed, 2)
    }
}

fun getLabelForCode(code: String, composer: a71): String {
    // Three reserved codes map to fixed string resources. Every other code is looked up in
    // OptionList.
    when (code) {
        "default" -> return kb2.f(composer as un2, -756857729, 2131820843, composer, false)
        "original" -> return kb2.f(composer as un2, -756852704, 2131820846, composer, false)
        "device" -> return kb2.f(composer as un2, -756855234, 2131820844, composer, false)
    }
    val c2 = composer as un2
    // This opens and closes an empty group, so the lookup path still emits a group of its own.
    c2.d0(-1987539868)
    c2.p(false)
    val hit = OptionList.options.firstOrNull { it.code == code }
    if (hit != null) {
        val label = displayName(hit)
        if (label != null) return label
    }
    // When no option matches, or its displayName is null, the raw code is shown. For example, "xx"
    // returns "xx".
    return code
}

fun getCacheSizeLabel(torrentCacheSize: TorrentCacheSize): Int {
    // The enum ordinal goes through the switch map. An entry other than 1–4 throws
    // NoWhenBranchMatchedException.
    return when (k26.`$SwitchMap$com$sysalin$tv$core$torrent$TorrentCacheSize`[torrentCacheSize.ordinal]) {
        1 -> 2131823331
        2 -> 2131823329
        3 -> 2131823330
        4 -> 2131823328
        else -> throw NoWhenBranchMatchedException()
    }
}

fun computeSyncCorrection(
    localPositionMs: Long,
    referencePositionMs: Long,
    playback: PlaybackSnapshot,
    lowLatency: Boolean
): SeekResult {
    // Positive drift means the local position is ahead of the reference.
    val drift = localPositionMs - referencePositionMs
    val absDrift = Math.abs(drift)
    if (playback.isPaused) {
        // While paused only a large gap triggers a jump to the reference. A 400 ms drift returns
        // SeekResultNone.
        if (absDrift > 500L) {
            return PlaybackDelayMarker(referencePositionMs)
        }
    } else {
        val threshold = if (lowLatency) 80L else 250L
        // An exact 1500 drift is not above the limit, so it falls through to the speed adjustment.
        if (absDrift > 1500L) {
            return PlaybackDelayMarker(referencePositionMs)
        }
        // Small drift is corrected by briefly slowing down or speeding up
        if (absDrift > threshold) {
            // Local 10300 against reference 10000, not low latency, gives a drift of 300, which is
            // above 250, so the speed is multiplied by 0.95 to let the reference catch up. In low
            // latency mode any drift above 80 is adjusted.
            val factor = if (drift > 0L) 0.95f else 1.05f
            return SeekResultSuccess(playback.speed * factor)
        }
    }
    return SeekResultNone
}

fun getModeLabel(mode: Int, composer: a71): String {
    val c2: un2
    val resId: Int
    val groupKey: Int
    // Only 0 and 2 have their own labels. Every other value, including 1 and negatives, gets the
    // third resource.
    when (mode) {
        0 -> {
            c2 = composer as un2
            resId = 2131820815
            groupKey = -1549108062
        }
        2 -> {
            c2 = composer as un2
            resId = 2131820817
            groupKey = -1549106143
        }
        else -> {
            c2 = composer as un2
            resId = 2131820819
            groupKey = -1549104156
        }
    }
    val s = kb2.f(c2, groupKey, resId, composer, false)
    return s
}

fun getPositionLabel(level: LogLevel, composer: a71): String {
    val levelOrdinal = level.ordinal
    val c2: un2
    val resId: Int
    val groupKey: Int
    when (levelOrdinal) {
        0 -> {
            c2 = composer as un2
            resId = 2131820831
            groupKey = -320940515
        }
        1 -> {
            c2 = composer as un2
            resId = 2131820830
            groupKey = -320937922
        }
        2 -> {
            c2 = composer as un2
            resId = 2131820829
            groupKey = -320935298
        }
        else -> {
            // Ordinals past 2 throw the result of u84.t instead of returning a label.
            throw u84.t(composer as un2, -320941651, false)
        }
    }
    val s = kb2.f(c2, groupKey, resId, composer, false)
    return s
}

fun sendCancelEvent(timeMs: Long, forwarder: TouchEventForwarder) {
    // Action 3 is MotionEvent.ACTION_CANCEL, with both times set to timeMs, coordinates at 0,0 and
    // no meta state. The source is then cleared to 0.
    val obtain = MotionEvent.obtain(timeMs, timeMs, 3, 0.0f, 0.0f, 0)
    obtain.source = 0
    forwarder.invoke(obtain)
    // The event is recycled right after invoke returns, so the forwarder must not keep a reference
    // to it.
    obtain.recycle()
}

fun computePlaybackPosition(playback: PlaybackSnapshot, nowMs: Long, durationMs: Long): Long {
    val paused = playback.isPaused
    val positionMs = playback.positionMs

    if (!paused) {
        // A clock earlier than updatedAtMs counts as zero elapsed time, so the position never
        // moves backwards.
        val elapsed = (nowMs - playback.updatedAtMs).coerceAtLeast(0L)
        val mult = elapsed * playback.speed
        val advanced = positionMs + mult.toLong()
        val coerced = advanced.coerceAtLeast(0L)
        // A durationMs of 0 or less means no upper bound. For example, position 10000, updated at
        // 1000, now 3000 and speed 1.5 give 13000, which a duration of 12000 caps to 12000.
        return if (durationMs > 0L) coerced.coerceAtMost(durationMs) else coerced
    } else {
        val coerced = positionMs.coerceAtLeast(0L)
        return if (durationMs > 0L) coerced.coerceAtMost(durationMs) else coerced
    }
}

fun getMimeTypeFromExtension2(extension: String): String? {
    val id = MimeTypeMap.getSingleton()
    // This returns null when MimeTypeMap knows no type for the extension.
    return id.getMimeTypeFromExtension(extension)
}

fun Map<String, String?>.toExternalIds(): ExternalIds2 {
    val entrySet = entries
    var result = ExternalIds2()

    val entrySetIt = entrySet.iterator()
    while (entrySetIt.hasNext()) {
        val e = entrySetIt.next()
        val provider = e.key
        val rawValue = e.value
        val valueStr = rawValue?.trim()?.toString()
        // Null, empty or whitespace-only values are skipped, so they never reach the parser.
        val valueStrFinal = if (valueStr != null && valueStr.isNotEmpty()) valueStr else null
        if (valueStrFinal != null) {
            val providerLower = provider.trim().toString().lowercase(Locale.ROOT)
            // The provider is trimmed and lowercased with Locale.ROOT, so case and locale do not
            // matter. For example, "MyAnimeList" with " 123 " becomes "mal:123".
            val mapped = if (providerLower == "myanimelist") "mal" else providerLower
            result = result.merge(ContentIdParser.parse("$mapped:$valueStrFinal"))
        }
    }

    // Only IMDb ids (prefixed with "tt") are kept as the primary id
    val imdb = result.imdbId
    val ext = result.copy(imdbId = if (imdb == null || !imdb.startsWith("tt")) null else imdb)
    return ext
}

fun getLocalAppSettings(composer: a71): xz0 {
    val local = b01.a
    // The value c2.j returns for b01.a is cast to xz0. A value of another type fails with
    // ClassCastException; getLocalPlaybackPrefs does the same for ir7.a and gr7.
    val obj = (composer as un2).j(local)
    return obj as xz0
}

fun getLocalPlaybackPrefs(composer: a71): gr7 {
    val local = ir7.a
    val obj = (composer as un2).j(local)
    return obj as gr7
}

fun hasSource(motionEvent: MotionEvent, source: Int): Boolean {
    // Every bit of source must be present. A source of 0 always matches.
    return (motionEvent.source and source) == source
}

fun isChannelCandidate(type: String, hasChannelId: Boolean, isChannel: Boolean): Boolean {
    // Either flag alone is enough; otherwise the type is compared case-insensitively, so "Channel"
    // matches.
    return isChannel || hasChannelId || type.equals("channel", ignoreCase = true)
}

fun createMarkdownTypography(mask: Int): hq1 {
    val defaultCheckbox = k51.a
    val text = ne1.a
    val eol = ne1.b
    val codeFence = ne1.c
    val codeBlock = ne1.d
    val heading1 = ne1.e
    val heading2 = ne1.f
    val heading3 = ne1.g
    val heading4 = ne1.h
    val heading5 = ne1.i
    val heading6 = ne1.j
    val setextHeading1 = ne1.k
    val setextHeading2 = ne1.l
    val blockQuote = ne1.m
    val paragraph = ne1.n
    val orderedList = ne1.o
    val unorderedList = ne1.p
    val image = ne1.q
    val linkDefinition = j51.a
    val horizontalRule = ne1.r
    val table = ne1.s

    // Only bit 0x100000 of mask is read. When it is set, ne1.t is used for the last constructor
    // argument instead of k51.a.
    val checkbox: n41 = if ((mask and 0x100000) != 0) {
        ne1.t
    } else {
        defaultCheckbox
    }

    val ctor = hq1(
        text, eol, codeFence, codeBlock, heading1, heading2, heading3, heading4, heading5, heading6,
        setextHeading1, setextHeading2, blockQuote, paragraph, orderedList, unorderedList, image,
        horizontalRule, table, checkbox
    )
    return ctor
}

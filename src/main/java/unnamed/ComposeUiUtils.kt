/*
 * Gathers static helpers around Jetpack Compose: scope maps whose values are either one element or
 * a MutableScopeSet, thin wrappers over snapshot and state calls, text and number formatting, and
 * hand-written composables that draw shimmer placeholders, a loading screen and an error dialog.
 * The composables share one shape: open a restart group with a fixed key, fold argument
 * comparisons into a dirty bit set, then either emit nodes or skip to the group end, and finally
 * store a restart block on the returned scope. Placeholder composables take a brush, such as the
 * one shimmerBrush animates, and hand its dirty bits down to ShimmerBlock and its siblings. Every
 * group or node opened must be closed by a matching end call, in reverse order of opening.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_CHECK_FOR_ERASED")

package unnamed

import android.content.Context
import android.view.View
import android.view.ViewParent
import androidx.appcompat.widget.TooltipCompat
import androidx.compose.foundation.layout.b
import androidx.core.graphics.TypefaceCompatUtil
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.isSimple
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.google.common.base.Suppliers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil

/**
 * Every helper is static in the companion; an instance only carries kind, a final field fixed at
 * 4, so hashCode hashes the simple class name and toString returns it.
 */
abstract class ComposeUiUtils {
    /** Selects how [hashCode] and [toString] behave; 4 uses the simple class name. */
    @JvmField
    val kind: Int = 4

    companion object {
        const val DEFAULT_FLAG_A = 0
        const val DEFAULT_FLAG_B = 0
        const val DEFAULT_FLAG_C = 0
        const val DEFAULT_FLAG_D = 0

        /**
         * Writes the client id from syncClientIdentity into be under the key "p_origin_client_id"
         * through MiscHelpers.putString.
         */
        @JvmStatic
        fun putClientIdentity(be: RequestParams, syncClientIdentity: SyncClientIdentity) {
            MiscHelpers.putString("p_origin_client_id", syncClientIdentity.clientId(), be)
        }

        /**
         * Adds o1 to the values stored under key o. A key keeps a single value while only one
         * distinct value has arrived, and switches to a MutableScopeSet once a second, different
         * one does. Example: adding A and then B under one key leaves the set {A, B}, while adding
         * A twice leaves the single A.
         */
        @JvmStatic
        fun addScopeToMap(h: MutableScopeMap, o: Any?, o1: Any?) {
            // findInsertIndex returns the slot of an existing key, or the bitwise inverse of the
            // free slot where o belongs, so a negative index means the key is absent.
            val i = h.findInsertIndex(o)
            val vMarker = i < 0
            var value: Any? = if (vMarker) null else h.values[i]
            // A missing key, or a slot that holds null, takes o1 directly as its single value.
            if (value == null) {
                value = o1
            } else {
                if (value is MutableScopeSet) {
                    value.add(o1)
                } else {
                    // Identity, not equals, decides whether o1 is new, so a different but equal
                    // object still turns the entry into a set.
                    if (value !== o1) {
                        val targetedScope = MutableScopeSet()
                        targetedScope.add(value)
                        targetedScope.add(o1)

                        value = targetedScope
                    }
                }
            }

            // For a new key, i.inv() recovers the free slot (for example, i = -4 gives slot 3),
            // and both the key array and the value array are written there; an existing key only
            // has its value replaced.
            if (vMarker) {
                val index = i.inv()
                h.keys[index] = o
                h.values[index] = value
            } else {
                h.values[i] = value
            }
        }

        /**
         * Returns the ceiling of a float-point value as an [Int].
         */
        @JvmStatic
        fun ceilToInt(f: Float): Int = Math.round(ceil(f.toDouble()).toFloat())

        /**
         * Removes o from the value of every key by scanning the map's hash-table metadata directly
         * instead of looking keys up. Each metadata long covers eight one-byte slot flags. An
         * entry is dropped through removeValueAt when it held o as its single value, or when
         * removing o leaves its set empty.
         */
        @JvmStatic
        fun removeScopeFromAll(h: MutableScopeMap, o: Any?) {
            val m = h.metadata
            // n is the index of the last metadata word scanned; with fewer than two words n is
            // negative and nothing is scanned at all.
            val n = m.size - 2
            if (n >= 0) {
                var i = 0
                while (true) {
                    val a = m[i]
                    // Shifting the inverted word left by 7 lines up each byte's low bit under its
                    // high bit, so the mask test below picks out bytes whose high bit is set and
                    // whose low bit is clear.
                    val shifted = a.inv() shl 7

                    // Skip groups whose slots are all empty or deleted.
                    if ((a and shifted and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // j is the number of slots checked in this word. It is 8 for every word
                        // before the last; when i equals n, (i - n).inv() is -1, its top bit gives
                        // 1, and j becomes 7.
                        val j = 8 - ((i - n).inv() ushr 31)

                        var k = 0
                        var c = a

                        while (k < j) {
                            // A full slot has its high bit clear.
                            if ((c and 0xffL) < 128L) {
                                // Word i covers entries i*8 through i*8+7, so byte k maps to entry
                                // (i shl 3) + k; for example, word 2, byte 5 is entry 21.
                                val entryIndex = (i shl 3) + k
                                val v = h.values[entryIndex]
                                // A set is emptied of o in place, and its entry is dropped only
                                // once no values remain; a single value is dropped only when it is
                                // the same object as o.
                                val remove = if (v is MutableScopeSet) {
                                    v.remove(o)
                                    v.isEmpty()
                                } else v === o
                                if (remove) h.removeValueAt(entryIndex)
                            }
                            // Shifting by one byte brings the next slot's flag into the low eight
                            // bits for the test above.
                            c = c shr 8
                            k++
                        }

                        // A count below 8 only happens in the last word, so finishing that word
                        // ends the scan.
                        if (j != 8) {
                            return
                        }
                    }
                    // The scan also ends here when the last word held no full slots and so skipped
                    // the inner loop.
                    if (i == n) return
                    i++
                }
            }
        }

        /** Tracks the current value as state and updates it automatically when [Flow] emits new value. */
        @JvmStatic
        fun collectAsState(flow: StateFlow<*>, composerApi: ComposerApi): State<Any?> {
            // flow.value is passed as the initial value, with an empty coroutine context and both
            // flag arguments set to 0.
            val context = EmptyCoroutineContext
            return collectAsStateWithContext(flow, flow.value, context, composerApi, 0, 0)
        }

        /** Collects [flow] in [context] into a remembered state that starts with [initialValue]: the library's collectAsState. */
        @JvmStatic
        fun collectAsStateWithContext(
            flow: Flow<*>,
            initialValue: Any?,
            context: CoroutineContext,
            composerApi: ComposerApi,
            changed: Int,
            defaults: Int,
        ): State<Any?> = StateSupport.collectAsStateWithInitial(flow, initialValue, context, composerApi, changed, defaults)

        @JvmStatic
        fun setTooltipText(view: View, text: CharSequence?) = TooltipCompat.setTooltipText(view, text)

        // Returns the view's parent, falling back to a parent stored in the view's tags.
        @JvmStatic
        fun findViewParent(view: View): ViewParent? {
            // The tag is consulted only when view.parent is null; an attached view returns its
            // parent directly.
            val direct = view.parent
            if (direct != null) return direct

            // A missing tag, or a tag under this id that is not a ViewParent, yields null.
            val tagged = view.getTag(2131362103)
            return if (tagged is ViewParent) tagged else null
        }

        @JvmStatic
        fun getOrDefault(jh: LocalValues, yh: LocalKeyRef): Any? = jh.get(yh)

        /**
         * ':' is the character right after '9' in ASCII, so this accepts exactly '0' through '9'.
         * For example, '7' gives true, while ':' and '/' give false.
         */
        @JvmStatic
        fun isAsciiDigit(c: Char) = '0' <= c && c < ':'

        @JvmStatic
        fun hasItems(list: ArrayList<*>) = list.isNotEmpty()

        @JvmStatic
        fun createStateHolder(function: Function0<*>): DerivedValueState = derivedStateOf(function)

        @JvmStatic
        fun currentSnapshot(): SnapshotBase = SnapshotBase.current

        /**
         * Only the seven Unicode punctuation categories count. Math symbols such as '+' and
         * currency symbols such as '$' give false, while '-', which is dash punctuation, gives
         * true.
         */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean = when (Character.getType(codePoint)) {
            Character.CONNECTOR_PUNCTUATION.toInt(), // 23
            Character.DASH_PUNCTUATION.toInt(), // 20
            Character.END_PUNCTUATION.toInt(), // 22
            Character.FINAL_QUOTE_PUNCTUATION.toInt(), // 30
            Character.INITIAL_QUOTE_PUNCTUATION.toInt(), // 29
            Character.OTHER_PUNCTUATION.toInt(), // 24
            Character.START_PUNCTUATION.toInt() -> true // 21
            else -> false
        }

        /**
         * True when the handle position chosen by z lies inside the visible bounds of the layout
         * coordinates, edges included. A missing layout holder or missing coordinates give false.
         */
        @JvmStatic
        fun isPointInBounds(ot: TextSelectionState, z: Boolean): Boolean {
            val c = ot.layoutHolder
            if (c != null) {
                val coordinates = c.coordinates()
                if (coordinates != null) {
                    val a = LayoutBounds.visibleBounds(coordinates)
                    val l = ot.handlePosition(z)
                    // handlePosition packs two floats into one long, x in the high 32 bits and y
                    // in the low 32 bits, the same layout that packFloats builds.
                    val x = java.lang.Float.intBitsToFloat((l shr 32).toInt())
                    if (a.left <= x && x <= a.right) {
                        val y = java.lang.Float.intBitsToFloat((l and 0xffffffffL).toInt())
                        // Both comparisons are inclusive, so a handle lying exactly on the right
                        // or bottom edge still counts as inside.
                        if (a.top <= y && y <= a.bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /** The library's RoundRect with one corner radius (packed x and y) for all four corners. */
        @JvmStatic
        fun createRoundRect(f: Float, f1: Float, f2: Float, f3: Float, l: Long): RoundedRect = RoundRect(f, f1, f2, f3, CornerRadius(l))

        @JvmStatic
        fun roundRectFromRect(lz: FloatRect, com: Long): RoundedRect = RoundRect(lz, CornerRadius(com))

        @JvmStatic
        fun hasUniformCornerRadii(z: RoundedRect): Boolean = z.isSimple

        /**
         * Composes a seek bar whose progress animates toward currentTimeMillis /
         * totalDurationMillis, laid out left to right whatever the surrounding layout direction.
         * SeekBarContent receives the animated state and both raw times.
         */
        @JvmStatic
        fun TrailerSeekBar(
            currentTimeMillis: Long,
            totalDurationMillis: Long,
            composerApi: ComposerApi,
            changed: Int,
        ) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-289799635)
            // Each argument owns a three-bit slot in dirty: bits 1 to 3 for currentTimeMillis and
            // bits 4 to 6 for totalDurationMillis. A value of 4 or 32 means the composer saw a new
            // value, and 2 or 16 means the same value.
            val dirty = changed or (if (composer.changedLong(currentTimeMillis)) 4 else 2) or
                    (if (composer.changedLong(totalDurationMillis)) 32 else 16)
            // The mask 0x13 keeps bit 0 and the low bit of each slot. The result equals 18 only
            // when both times read unchanged and bit 0 is clear, and that is exactly when the
            // second argument to shouldExecute is false.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // A zero or negative total gives progress 0 instead of dividing by it. Otherwise
                // 30000 of 120000 ms gives 0.25, and a position past the end is clamped to 1. The
                // target is approached with a 100 ms tween.
                val progress = FloatAnimations.animateFloatAsState(
                    if (totalDurationMillis > 0L) (currentTimeMillis.toFloat() / totalDurationMillis).coerceIn(0.0f, 1.0f) else 0.0f,
                    AnimationSpecs.tween(100, 0, null, 6),
                    "trailerSeekProgress", null, composer, 3120, 20
                )
                // The content lambda is wrapped with a fixed key and composed with layoutDirection
                // forced to Ltr, so the bar fills from the left even in right-to-left locales.
                ComposableLambdas.provide(
                    UiLocals.layoutDirection.provides(LayoutDirectionValue.Ltr),
                    ComposableLambdas.composableLambda(
                        -1494952211,
                        SeekBarContent(progress, currentTimeMillis, totalDurationMillis),
                        composer
                    ),
                    composer, 56
                )
            } else {
                composer.skipToGroupEnd()
            }
            // When endRestartGroup hands back a scope, that scope's updateBlock becomes a
            // SeekBarRestart built from the original arguments and from changed, not dirty.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SeekBarRestart(currentTimeMillis, totalDurationMillis, changed)
            }
        }

        /**
         * Formats milliseconds as two-digit minutes and seconds, adding a leading hour field only
         * when there is at least one whole hour. For example, 3723000 ms is 3723 s, which gives 1
         * hour, 2 minutes and 3 seconds and prints "1:02:03"; 59999 ms prints "00:59".
         */
        @JvmStatic
        fun formatDuration(l: Long): String {
            // Integer division drops the millisecond remainder, and negative inputs are clamped to
            // 0, so they print as "00:00".
            val totalSeconds = (l / 1000).coerceAtLeast(0L)
            val secondsPerHour = 3600L
            val hours = totalSeconds / secondsPerHour
            val remainder = totalSeconds % secondsPerHour
            val secondsPerMinute = 60L
            val minutes = remainder / secondsPerMinute
            // Taking seconds from the total gives the same result as taking them from the
            // within-hour remainder, because 3600 is a multiple of 60.
            val seconds = totalSeconds % secondsPerMinute
            // Without hours, minutes stay below 60 and print with two digits; for example, 754 s
            // prints "12:34".
            if (hours > 0L) {
                return SharedOps.formatWith(arrayOf<Any?>(hours, minutes, seconds), 3, "%d:%02d:%02d", "format(...)")
            }
            return SharedOps.formatWith(arrayOf<Any?>(minutes, seconds), 2, "%02d:%02d", "format(...)")
        }

        /**
         * Maps a media type string to a display label. "movie" and "series" come from string
         * resources, "tv" becomes the literal "TV", and any other value is returned with its first
         * character title-cased. Matching ignores case and surrounding whitespace, so " Movie "
         * selects the movie string.
         */
        @JvmStatic
        fun mediaTypeLabel(context: Context, s: String?): String {
            val normalized = s?.lowercase(Locale.ROOT)?.trim()
            when (normalized) {
                "movie" -> return context.getString(2131823925)
                "tv" -> return "TV"
                "series" -> return context.getString(2131823927)
            }
            // Unmatched input keeps its original case and spacing apart from the first character;
            // null gives an empty string.
            if (s != null) {
                var label = KtHelpers.requireValue(s, "value", s)
                if (label.isEmpty()) {
                    label = ""
                } else if (label.isNotEmpty()) {
                    val builder = StringBuilder()
                    val first = label[0]
                    label = SharedOps.appendRemainder(
                        builder, 1,
                        if (Character.isLowerCase(first)) first.titlecase() else first.toString(), label,
                        "substring(...)"
                    )
                }
                return label
            }
            return ""
        }

        /** Pairs with exitTransparentSnapshot: the library's makeCurrentNonObservable. */
        @JvmStatic
        fun enterTransparentSnapshot(m: SnapshotBase?): SnapshotBase? = SnapshotBase.makeCurrentNonObservable(m)

        /** The library's memoizing supplier; an already memoized supplier is returned as is. */
        @JvmStatic
        fun memoize(nm: ValueSupplier): ValueSupplier = Suppliers.memoize(nm)

        @JvmStatic
        fun mutableStateOf(o: Any?): SnapshotValueState = androidx.compose.runtime.mutableStateOf(o)

        /**
         * The cast throws ClassCastException if UiDefaults.neverEqualPolicy is not a
         * MutationPolicy; otherwise nothing happens and the value is discarded.
         */
        @JvmStatic
        fun checkNeverEqualPolicy() {
            UiDefaults.neverEqualPolicy as MutationPolicy
        }

        /** Runs function with ls observing its reads: the library's Snapshot.observe. */
        @JvmStatic
        fun withReadObserver(ls: ReadObserverCallback?, function: Function0<*>): Any? = SnapshotBase.observe(ls, null, function)

        /**
         * Removes and returns the last element. On an empty list the index is -1, and ArrayList
         * throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun removeLastItem(list: ArrayList<Any?>): Any? = list.removeAt(list.size - 1)

        /** The library's produceState: a state seeded with l, produced by function, restarted when l1 changes. */
        @JvmStatic
        fun produceState(
            l: Long?,
            l1: Long?,
            function: Function2<*, *, *>,
            composerApi: ComposerApi,
            changed: Int,
        ): State<Any?> = a67.R(l, l1, function, composerApi, changed)

        @JvmStatic
        fun putClientIdentityChecked() = Unit.also { }

        @JvmStatic
        fun checkReferentialPolicy() {
            UiDefaults.referentialPolicy as MutationPolicy
        }

        /**
         * Builds the animated shimmer gradient: three theme-derived colors with the strongest in
         * the middle, swept horizontally by an infinite transition. The dark palette uses alphas
         * 0.08, 0.2 and 0.08 of shimmerDarkColor; the light palette uses 0.3, 0.6 and 0.3 of
         * shimmerLightColor.
         */
        @JvmStatic
        fun shimmerBrush(z: Boolean, composerApi: ComposerApi, changed: Int): LinearBrush {
            val list: List<ColorValue>
            // The dark palette is used only when z is true and bit 0 of changed is clear; with bit
            // 0 set, the light palette is chosen whatever z is.
            if (if ((changed and 1) != 0) false else z) {
                val composer = composerApi as ComposerCore
                // Each branch opens its own replace group with a distinct key, so switching
                // palettes replaces the group's contents instead of reusing the other branch's
                // slots.
                composer.startReplaceGroup(-1198048483)
                val colors = ThemeLocals.COLORS
                val first = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerDarkColor, 0.08f)
                val second = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerDarkColor, 0.2f)
                val third = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerDarkColor, 0.08f)
                list = listOf(ColorValue(first), ColorValue(second), ColorValue(third))
                composer.end(false)
            } else {
                val composer = composerApi as ComposerCore
                composer.startReplaceGroup(-1197823020)
                val colors = ThemeLocals.COLORS
                val first = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerLightColor, 0.3f)
                val second = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerLightColor, 0.6f)
                val third = ColorValue.withAlpha((composer.consume(colors) as ThemeColors).shimmerLightColor, 0.3f)
                list = listOf(ColorValue(first), ColorValue(second), ColorValue(third))
                composer.end(false)
            }
            // The transition moves translate from 0 to 1000 over 1400 ms with linear easing,
            // repeating without end.
            val translate = MiscHelpers.animateFloat(
                MiscHelpers.rememberInfiniteTransition("shimmer", composerApi), 0.0f, 1000.0f,
                AnimationSpecs.infiniteRepeatable(6, 0L, null, AnimationSpecs.tween(1400, 0, Easings.LINEAR, 2)),
                "shimmer_translate", composerApi, 29112
            )
            // The gradient spans 1000 units along x, from translate - 1000 to translate, with y at
            // 0 on both ends. At translate 400, for example, it runs from x -600 to x 400, so the
            // band slides right as the animation advances.
            val startX = java.lang.Float.floatToRawIntBits((translate.state.value as Number).toFloat() - 1000.0f).toLong()
            // The offsets are packed as packFloats does: x in the high 32 bits and y in the low 32
            // bits, with the low word masked so that sign extension cannot spill into x.
            val start = (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL) or (startX shl 32)
            val end = (java.lang.Float.floatToRawIntBits((translate.state.value as Number).toFloat()).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
            return LinearBrush(start, end, null, list)
        }

        /**
         * Remembers one state object per call site on first composition, then writes o into it on
         * every composition. Lambdas holding that state therefore read the latest value without
         * being recreated.
         */
        @JvmStatic
        fun rememberUpdatedState(o: Any?, composerApi: ComposerApi): MutableValueState<Any?> {
            val composer = composerApi as ComposerCore
            var remembered = composer.rememberedValue()
            // ComposerDefaults.EMPTY marks a slot that has never been written, and only then is
            // the state created and stored.
            if (remembered === ComposerDefaults.EMPTY) {
                remembered = mutableStateOf(o)
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as MutableValueState<Any?>
            state.value = o
            return state
        }

        /**
         * Removes the single value o1 from key o and reports whether anything was removed. A set
         * shrinks by o1, and the key goes away once the set is empty; a single value is removed
         * when it equals o1.
         */
        @JvmStatic
        fun removeScope(h: MutableScopeMap, o: Any?, o1: Any?): Boolean {
            // A missing key, or a key stored with a null value, returns false at once.
            val value = h.get(o) ?: return false
            if (value is MutableScopeSet) {
                val removed = value.remove(o1)
                if (removed && value.isEmpty()) {
                    h.remove(o)
                }
                return removed
            }
            // Single values are compared with equals here, whereas addScopeToMap uses identity to
            // decide when to start a set.
            if (value == o1) {
                h.remove(o)
                return true
            }
            return false
        }

        /** Drops leading zeros after the sign so that a padded year keeps ten digits. */
        @JvmStatic
        fun stripLeadingZeros(i: Int, s: String): String {
            // Worked example with i = 0: "+00000002024-05-01" has its first dash at index 12 and 7
            // leading zeros. Since 12 - 7 = 5 is below 12, dash becomes 2, and removeRange(1, 2)
            // drops one zero, giving "+0000002024-05-01" with ten digits.
            if (s.length >= i + 12) {
                var zeros = 0
                // Only strings starting with '+' or '-' are changed; i only raises the minimum
                // length required before any work is done.
                if ("+-".contains(s[0])) {
                    var dash = s.indexOf('-', 1)
                    // A dash at index 12 or later means at least 11 characters sit between the
                    // sign and the dash; anything shorter is returned unchanged.
                    if (dash >= 12) {
                        while (true) {
                            // The loop counts consecutive '0' characters after the sign. It stops
                            // at the dash at the latest, since '-' is not '0'.
                            val next = zeros + 1
                            if (s[next] != '0') {
                                break
                            }
                            zeros = next
                        }
                        // If removing every leading zero would still leave 11 or more digits, the
                        // string cannot be brought down to ten by dropping zeros, so it is
                        // returned as is.
                        if (dash - zeros >= 12) {
                            return s
                        }
                        // Removing indices 1 up to dash - 10 takes away dash - 11 characters,
                        // which leaves exactly ten characters between the sign and the dash.
                        dash -= 10
                        return s.removeRange(1, dash)
                    }
                }
            }
            return s
        }

        /**
         * Returns a copy in which every unset span and paragraph field is replaced by its default,
         * with xg resolving the text direction: the library's resolveDefaults.
         */
        @JvmStatic
        fun resolveDefaults(gv: TextStyleData, xg: LayoutDirectionValue): TextStyleData = androidx.compose.ui.text.resolveDefaults(gv, xg)

        /**
         * Emits four boxes tinted from the theme background, in this order: a plain layer at 20%;
         * a vertical gradient fading from 96% through 84% and 56% to transparent; a horizontal
         * gradient from 8% through transparent to 90%; and a modifier built with 540f carrying a
         * horizontal gradient of 12%, transparent and 42%.
         */
        @JvmStatic
        fun LoadingBackdrop(changed: Int, composerApi: ComposerApi) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-400111366)
            // The second argument to shouldExecute is true only when changed is nonzero;
            // LoadingScreen calls this function with 0.
            if (composer.shouldExecute(changed and 1, changed != 0)) {
                val background = (composer.consume(ThemeLocals.COLORS) as ThemeColors).backgroundColor
                val root = EmptyModifier.INSTANCE
                BoxLayout.box(
                    BackgroundModifiers.backgroundColor(b.d(root, 1.0f), ColorValue.withAlpha(background, 0.2f), BackgroundModifiers.RECTANGLE),
                    composer, 0
                )
                val verticalModifier = b.d(root, 1.0f)
                val vertical0 = ColorValue.withAlpha(background, 0.96f)
                val vertical1 = ColorValue.withAlpha(background, 0.84f)
                val vertical2 = ColorValue.withAlpha(background, 0.56f)
                val transparent = ColorValue.TRANSPARENT
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        verticalModifier,
                        BrushSupport.vertical(listOf(ColorValue(vertical0), ColorValue(vertical1), ColorValue(vertical2), ColorValue(transparent))),
                        null, 6
                    ),
                    composer, 0
                )
                val horizontalModifier = b.d(root, 1.0f)
                val horizontalStart = ColorValue.withAlpha(background, 0.08f)
                val horizontalEnd = ColorValue.withAlpha(background, 0.9f)
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        horizontalModifier,
                        BrushSupport.horizontal(listOf(ColorValue(horizontalStart), ColorValue(transparent), ColorValue(horizontalEnd)), 0.0f, 0.0f, 14),
                        null, 6
                    ),
                    composer, 0
                )
                val topModifier = b.h(b.f(root, 1.0f), 540f)
                val topStart = ColorValue.withAlpha(background, 0.12f)
                val topEnd = ColorValue.withAlpha(background, 0.42f)
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        topModifier,
                        BrushSupport.horizontal(listOf(ColorValue(topStart), ColorValue(transparent), ColorValue(topEnd)), 0.0f, 0.0f, 14),
                        null, 6
                    ),
                    composer, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = BackdropRestart(changed)
            }
        }

        /** Pairs with enterTransparentSnapshot: the library's restoreNonObservable. */
        @JvmStatic
        fun exitTransparentSnapshot(m: SnapshotBase?, m1: SnapshotBase?, r: Function1<*, *>?) {
            // m1 is unwrapped with !!, so a null second snapshot throws NullPointerException
            // before restoreNonObservable runs.
            @Suppress("UNCHECKED_CAST")
            SnapshotBase.restoreNonObservable(m, m1!!, r as ((Any) -> Unit)?)
        }

        /**
         * Draws a placeholder section: a column with top padding 20 and bottom padding sectionGap.
         * It holds a title ShimmerBlock of width 120, height 20 and corner radius 10, inset by
         * screenPadding, then a spacer built from itemGap, then a lazy row of eight shimmer items
         * spaced by contentGap.
         */
        @JvmStatic
        fun ShimmerTitledRow(brush: LinearBrush, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-894144713)
            // brush owns bits 1 to 3 of dirty, which read 4 when the composer reports a change and
            // 2 otherwise.
            val dirty = changed or (if (composer.changed(brush)) 4 else 2)
            // (dirty and 3) equals 2 only when brush reads unchanged and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val root = EmptyModifier.INSTANCE
                val fillWidth = b.f(root, 1.0f)
                val topPadding = 20f
                val spacing = SpacingTokens.DEFAULT
                val bottomPadding = spacing.sectionGap.value
                val screenPadding = spacing.screenPadding.value
                val columnModifier = PaddingSupport.paddingWithDefaults(fillWidth, 0.0f, topPadding, 0.0f, bottomPadding, 5)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, UiDefaults.alignStart, composer, 0)
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = NodeSetters.CONSTRUCTOR
                // Each node follows a fixed sequence: start a reusable node, create it when the
                // composer is inserting or reuse the existing one, then set the measure policy,
                // the local map, the key hash and the modifier. A later end(true) closes it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.set(composer, columnPolicy, setPolicy)
                val setLocals = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.set(composer, columnLocals, setLocals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.set(composer, columnKeyHash, setKeyHash)
                val setHashIfNeeded = NodeSetters.SET_HASH_IF_NEEDED
                // applyKeyHash runs after the key hash is set; the nested nodes do both steps
                // through KtHelpers.setKeyHash.
                NodeUpdater.applyKeyHash(composer, setHashIfNeeded)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.set(composer, columnMaterialized, setModifier)
                val titleModifier = PaddingSupport.paddingSymmetric(root, screenPadding, 0.0f, 2)
                val boxPolicy = BoxLayout.measurePolicy(UiDefaults.alignTopStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocals = composer.currentLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(composer, titleModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setPolicy)
                NodeUpdater.set(composer, boxLocals, setLocals)
                KtHelpers.setKeyHash(boxKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                // (dirty shl 6) and 0x380 moves the brush slot from bits 1 to 3 into bits 7 to 9,
                // which is ShimmerBlock's brush slot. 0xc36 sets two bits in each of the width,
                // height and radius slots, so ShimmerBlock does not compare those constants
                // itself.
                ShimmerBlock(120f, topPadding, brush, 10f, composer, ((dirty shl 6) and 0x380) or 0xc36)
                composer.end(true)
                Spacers.spacer(composer, b.h(root, spacing.itemGap.value))
                val rowModifier = b.f(root, 1.0f)
                val verticalPadding = 6f
                val contentPadding = PaddingInsets(screenPadding, verticalPadding, screenPadding, verticalPadding)
                val arrangement = Arrangements.spacedBy(spacing.contentGap.value)
                // The items lambda is rebuilt only when the brush slot reads changed or on first
                // composition; otherwise the remembered ShimmerItems is reused.
                val brushChanged = (dirty and 0xe) == 4
                var items = composer.rememberedValue()
                if (brushChanged || items === ComposerDefaults.EMPTY) {
                    items = ShimmerItems(brush, 8)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyRow(rowModifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 6, 490)
                // Closes the column; the title box was already closed by the earlier end(true).
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The same restart class gets 2 here, 1 from ShimmerDetails and 0 from
                // ShimmerCompactRow.
                scope.updateBlock = ShimmerRestart(brush, changed, 2)
            }
        }

        /**
         * Builds a one-line description such as "media=<id> kind=<kind> season=2 episode=5". A
         * null season prints "unknown", and an item with no episode ends in "movie".
         */
        @JvmStatic
        fun describe(g: PlaybackItem): String {
            val episode = g.episode
            val position = episode?.let { "season=" + (it.season ?: "unknown") + " episode=" + it.number } ?: "movie"
            return "media=" + g.mediaId() + " kind=" + g.kind + " " + position
        }

        /**
         * Same layout as ShimmerTitledRow, except that the title width comes from titleWidth, no
         * spacer follows the title, items are spaced by itemGap, and the row holds seven items.
         */
        @JvmStatic
        fun ShimmerRow(titleWidth: Float, brush: LinearBrush, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(813922268)
            // Only brush is compared here, in bits 4 to 6; titleWidth is never passed to the
            // composer, so its slot bits come only from changed.
            val dirty = changed or (if (composer.changed(brush)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val root = EmptyModifier.INSTANCE
                val fillWidth = b.f(root, 1.0f)
                val topPadding = 20f
                val spacing = SpacingTokens.DEFAULT
                val bottomPadding = spacing.sectionGap.value
                val screenPadding = spacing.screenPadding.value
                val columnModifier = PaddingSupport.paddingWithDefaults(fillWidth, 0.0f, topPadding, 0.0f, bottomPadding, 5)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, UiDefaults.alignStart, composer, 0)
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.set(composer, columnPolicy, setPolicy)
                val setLocals = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.set(composer, columnLocals, setLocals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.set(composer, columnKeyHash, setKeyHash)
                val setHashIfNeeded = NodeSetters.SET_HASH_IF_NEEDED
                NodeUpdater.applyKeyHash(composer, setHashIfNeeded)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.set(composer, columnMaterialized, setModifier)
                val titleModifier = PaddingSupport.paddingSymmetric(root, screenPadding, 0.0f, 2)
                val boxPolicy = BoxLayout.measurePolicy(UiDefaults.alignTopStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocals = composer.currentLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(composer, titleModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setPolicy)
                NodeUpdater.set(composer, boxLocals, setLocals)
                KtHelpers.setKeyHash(boxKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                // (dirty shl 3) and 0x380 moves the brush slot from bits 4 to 6 into
                // ShimmerBlock's bits 7 to 9; 0xc36 marks the width, height and radius slots as
                // fixed.
                ShimmerBlock(titleWidth, topPadding, brush, 10f, composer, 0xc36 or ((dirty shl 3) and 0x380))
                composer.end(true)
                val rowModifier = b.f(root, 1.0f)
                val verticalPadding = 6f
                val contentPadding = PaddingInsets(screenPadding, verticalPadding, screenPadding, verticalPadding)
                val arrangement = Arrangements.spacedBy(spacing.itemGap.value)
                // 0x70 isolates the brush slot, and 32 means changed.
                val brushChanged = (dirty and 0x70) == 32
                var items = composer.rememberedValue()
                if (brushChanged || items === ComposerDefaults.EMPTY) {
                    items = ShimmerItems(brush, 7)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyRow(rowModifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 6, 490)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerRowRestart(titleWidth, brush, changed)
            }
        }

        /**
         * Appends " progress=" and the progress value to the describe output for q.item.
         */
        @JvmStatic
        fun describeProgress(q: PlaybackProgress): String = describe(q.item) + " progress=" + q.progress

        /**
         * Emits a lazy row of three TintedShimmerItems built from brush and color. The row is
         * padded by screenPadding horizontally and contentGap vertically, and its items are spaced
         * by contentGap.
         */
        @JvmStatic
        fun ShimmerPosterRow(brush: LinearBrush, color: Long, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1354845046)
            // brush sits in bits 1 to 3 and color in bits 4 to 6.
            val dirty = (if (composer.changed(brush)) 4 else 2) or changed or (if (composer.changedLong(color)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val rowModifier = b.f(EmptyModifier.INSTANCE, 1.0f)
                val spacing = SpacingTokens.DEFAULT
                val screenPadding = spacing.screenPadding.value
                val contentGap = spacing.contentGap.value
                val contentPadding = PaddingInsets(screenPadding, contentGap, screenPadding, contentGap)
                val arrangement = Arrangements.spacedBy(contentGap)
                // The items lambda is rebuilt when either slot reads changed; `or` on booleans
                // evaluates both sides.
                val inputsChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
                var items = composer.rememberedValue()
                if (inputsChanged || items === ComposerDefaults.EMPTY) {
                    items = TintedShimmerItems(color, brush, 3)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyRow(rowModifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 6, 490)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = PosterRowRestart(brush, color, changed)
            }
        }

        /**
         * Full loading screen whose look depends on z. With z true it uses the dark shimmer
         * palette, the scrim at 40% alpha as tint, a transparent background and LoadingBackdrop
         * behind the list. With z false it uses the light palette, the full scrim color and the
         * theme background. In both cases a lazy column of LoadingItems fills the box.
         */
        @JvmStatic
        fun LoadingScreen(z: Boolean, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-414196996)
            val dirty = (if (composer.changedBoolean(z)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                // Passing 0 as changed keeps bit 0 clear, so z alone picks the shimmer palette.
                val brush = shimmerBrush(z, composer, 0)
                val tint: Long
                // Each value of z uses its own replace group key, so the two variants never share
                // slots.
                if (z) {
                    composer.startReplaceGroup(98513250)
                    tint = ColorValue.withAlpha((composer.consume(ThemeLocals.COLORS) as ThemeColors).scrimColor, 0.4f)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(98586038)
                    tint = (composer.consume(ThemeLocals.COLORS) as ThemeColors).scrimColor
                    composer.end(false)
                }
                val root = EmptyModifier.INSTANCE
                val fillSize = b.d(root, 1.0f)
                val background: Long
                if (z) {
                    composer.startReplaceGroup(1388658695)
                    composer.end(false)
                    background = ColorValue.TRANSPARENT
                } else {
                    composer.startReplaceGroup(1388659814)
                    background = (composer.consume(ThemeLocals.COLORS) as ThemeColors).backgroundColor.value.toLong()
                    composer.end(false)
                }
                val boxModifier = BackgroundModifiers.backgroundColor(fillSize, background, BackgroundModifiers.RECTANGLE)
                val boxPolicy = BoxLayout.measurePolicy(UiDefaults.alignTopStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, NodeSetters.SET_MEASURE_POLICY)
                NodeUpdater.set(composer, locals, NodeSetters.SET_LOCAL_MAP)
                NodeUpdater.set(composer, keyHash, NodeSetters.SET_KEY_HASH)
                NodeUpdater.applyKeyHash(composer, NodeSetters.SET_HASH_IF_NEEDED)
                NodeUpdater.set(composer, materialized, NodeSetters.SET_MODIFIER)
                // The false branch still opens and closes an empty group under its own key,
                // keeping the group structure keyed on z.
                if (z) {
                    composer.startReplaceGroup(-757615694)
                    LoadingBackdrop(0, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-757571488)
                    composer.end(false)
                }
                val listModifier = b.d(root, 1.0f)
                // Kotlin's `or` on booleans does not short-circuit, so both changed checks run on
                // every composition and the composer sees the same sequence of checks each time.
                val inputsChanged = composer.changed(brush) or composer.changedLong(tint)
                var items = composer.rememberedValue()
                if (inputsChanged || items === ComposerDefaults.EMPTY) {
                    items = LoadingItems(brush, tint, 1)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyColumn(listModifier, null, null, null, null, null, false, null, items as Function1<*, *>, composer, 6, 510)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LoadingScreenRestart(z, changed, 0)
            }
        }

        @JvmStatic
        fun flowOfValue(function: Function0<*>): Flow<Any?> = a67.e0(function)

        /**
         * Placeholder for a details screen. An outer column built with 540f holds a padded inner
         * column containing: a header of height 100 at fraction 0.4; a row pairing ShimmerCircle
         * with a circle-clipped box; three text lines at fractions 0.5, 0.6 and 0.55; a row of
         * four chip blocks 96, 72, 84 and 64 wide; and a row of two button blocks.
         */
        @JvmStatic
        fun ShimmerDetails(brush: LinearBrush, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(1536579020)
            val dirty = changed or (if (composer.changed(brush)) 4 else 2)
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val root = EmptyModifier.INSTANCE
                val outerModifier = b.h(b.f(root, 1.0f), 540f)
                val columnArrangement = Arrangements.columnTop
                val start = UiDefaults.alignStart
                val outerPolicy = ColumnLayout.measurePolicy(columnArrangement, start, composer, 6)
                val outerKeyHash = composer.compoundKeyHash.hashCode()
                val outerLocals = composer.currentLocalMap()
                val outerMaterialized = ModifierMaterializer.materialize(composer, outerModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.set(composer, outerPolicy, setPolicy)
                val setLocals = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.set(composer, outerLocals, setLocals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.set(composer, outerKeyHash, setKeyHash)
                val setHashIfNeeded = NodeSetters.SET_HASH_IF_NEEDED
                NodeUpdater.applyKeyHash(composer, setHashIfNeeded)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.set(composer, outerMaterialized, setModifier)
                val fillWidth = b.f(root, 1.0f)
                val spacing = SpacingTokens.DEFAULT
                val screenPadding = spacing.screenPadding.value
                // avatarHeight reads screenPadding, the same token used for the horizontal inset.
                val avatarHeight = spacing.screenPadding.value
                val contentGap = spacing.contentGap.value
                val itemGap = spacing.itemGap.value
                val innerModifier = PaddingSupport.paddingWithDefaults(fillWidth, screenPadding, 0.0f, screenPadding, spacing.contentGap.value, 2)
                val innerPolicy = ColumnLayout.measurePolicy(columnArrangement, start, composer, 6)
                val innerKeyHash = composer.compoundKeyHash.hashCode()
                val innerLocals = composer.currentLocalMap()
                val innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, innerPolicy, setPolicy)
                NodeUpdater.set(composer, innerLocals, setLocals)
                KtHelpers.setKeyHash(innerKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, innerMaterialized, setModifier)
                val headerRadius = spacing.itemGap.value
                // brushFlags moves the brush slot from bits 1 to 3 into bits 7 to 9, which is the
                // brush slot of ShimmerBlock, ShimmerFractionBlock and ShimmerCircle alike.
                val brushFlags = (dirty shl 6) and 0x380
                val headerHeight = 100f
                // 0x36 marks fraction and height as fixed, while the corner radius taken from
                // itemGap is still compared by ShimmerFractionBlock.
                ShimmerFractionBlock(0.4f, headerHeight, brush, headerRadius, composer, brushFlags or 0x36)
                Spacers.spacer(composer, b.h(root, contentGap))
                val avatarRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(itemGap), UiDefaults.alignCenterVertically, composer, 48)
                val avatarRowKeyHash = composer.compoundKeyHash.hashCode()
                val avatarRowLocals = composer.currentLocalMap()
                val avatarRowMaterialized = ModifierMaterializer.materialize(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, avatarRowPolicy, setPolicy)
                NodeUpdater.set(composer, avatarRowLocals, setLocals)
                KtHelpers.setKeyHash(avatarRowKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, avatarRowMaterialized, setModifier)
                // ShimmerCircle receives the header height 100 as its width and avatarHeight as
                // its height; the flag 6 fixes only the width slot.
                ShimmerCircle(headerHeight, avatarHeight, brush, composer, brushFlags or 6)
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(ClipModifiers.clip(b.n(root, avatarHeight), Shapes.CIRCLE), brush, null, 6),
                    composer, 0
                )
                composer.end(true)
                Spacers.spacer(composer, b.h(root, contentGap))
                val lineHeight = 14f
                val lineRadius = 10f
                // 0xc36 marks all three non-brush slots as fixed, matching the literals 0.5, 14
                // and 10 passed with it.
                val staticFlags = brushFlags or 0xc36
                ShimmerFractionBlock(0.5f, lineHeight, brush, lineRadius, composer, staticFlags)
                Spacers.spacer(composer, b.h(root, lineRadius))
                val bodyLineHeight = spacing.contentGap.value
                // 0xc06 leaves the height slot open, since the body line height comes from a
                // spacing token rather than a literal.
                val bodyFlags = brushFlags or 0xc06
                ShimmerFractionBlock(0.6f, bodyLineHeight, brush, lineRadius, composer, bodyFlags)
                Spacers.spacer(composer, b.h(root, 6f))
                ShimmerFractionBlock(0.55f, spacing.contentGap.value, brush, lineRadius, composer, bodyFlags)
                Spacers.spacer(composer, b.h(root, itemGap))
                val chipArrangement = Arrangements.spacedBy(itemGap)
                val top = UiDefaults.alignTop
                val chipRowPolicy = RowLayout.measurePolicy(chipArrangement, top, composer, 0)
                val chipRowKeyHash = composer.compoundKeyHash.hashCode()
                val chipRowLocals = composer.currentLocalMap()
                val chipRowMaterialized = ModifierMaterializer.materialize(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, chipRowPolicy, setPolicy)
                NodeUpdater.set(composer, chipRowLocals, setLocals)
                KtHelpers.setKeyHash(chipRowKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, chipRowMaterialized, setModifier)
                ShimmerBlock(96f, lineHeight, brush, lineRadius, composer, staticFlags)
                val chipWidth = 72f
                ShimmerBlock(chipWidth, lineHeight, brush, lineRadius, composer, staticFlags)
                ShimmerBlock(84f, lineHeight, brush, lineRadius, composer, staticFlags)
                ShimmerBlock(64f, lineHeight, brush, lineRadius, composer, staticFlags)
                composer.end(true)
                Spacers.spacer(composer, b.h(root, spacing.sectionGap.value))
                val buttonRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(itemGap), top, composer, 0)
                val buttonRowKeyHash = composer.compoundKeyHash.hashCode()
                val buttonRowLocals = composer.currentLocalMap()
                val buttonRowMaterialized = ModifierMaterializer.materialize(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, buttonRowPolicy, setPolicy)
                NodeUpdater.set(composer, buttonRowLocals, setLocals)
                KtHelpers.setKeyHash(buttonRowKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, buttonRowMaterialized, setModifier)
                ShimmerBlock(chipWidth, spacing.itemGap.value, brush, lineRadius, composer, bodyFlags)
                // 0xc00 fixes only the radius slot; width and height both come from spacing tokens
                // and are compared.
                ShimmerBlock(spacing.lineWidth.value, spacing.itemGap.value, brush, lineRadius, composer, brushFlags or 0xc00)
                // The outer column, the inner column and the button row are still open at this
                // point; the three true arguments are handed to SharedOps.endNodes for them.
                SharedOps.endNodes(composer, true, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerRestart(brush, changed, 1)
            }
        }

        @JvmStatic
        fun checkStructuralPolicy() {
            UiDefaults.structuralPolicy as MutationPolicy
        }

        /**
         * Names the values 0 to 3 as Clamp, Repeated, Mirror and Decal; any other number,
         * including negative ones, gives "Unknown".
         */
        @JvmStatic
        fun tileModeName(i: Int): String {
            if (i == 0) {
                return "Clamp"
            }
            if (i == 1) {
                return "Repeated"
            }
            if (i == 2) {
                return "Mirror"
            }
            if (i == 3) {
                return "Decal"
            }
            return "Unknown"
        }

        /**
         * Emits a lazy row of six ShimmerItems, padded by screenPadding and rowPadding and spaced
         * by itemGap. The items lambda is rebuilt only when the brush reads changed.
         */
        @JvmStatic
        fun ShimmerCompactRow(brush: LinearBrush, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(1588341422)
            val dirty = (if (composer.changed(brush)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val rowModifier = b.f(EmptyModifier.INSTANCE, 1.0f)
                val spacing = SpacingTokens.DEFAULT
                val screenPadding = spacing.screenPadding.value
                val rowPadding = spacing.rowPadding.value
                val contentPadding = PaddingInsets(screenPadding, rowPadding, screenPadding, rowPadding)
                val arrangement = Arrangements.spacedBy(spacing.itemGap.value)
                val brushChanged = (dirty and 0xe) == 4
                var items = composer.rememberedValue()
                if (brushChanged || items === ComposerDefaults.EMPTY) {
                    items = ShimmerItems(brush, 6)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyRow(rowModifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 6, 490)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerRestart(brush, changed, 0)
            }
        }

        /**
         * Shows a dialog with a title, an optional message and detail, a busy flag and an error
         * string, wired to onDismiss and onRetry. It remembers two boolean flags, an OverlayState,
         * a scroll position, a long value and a coroutine scope. One effect relaunches whenever
         * message, detail, busy or error change; another is keyed on the second flag, showMessage
         * and the scroll value. ErrorDialogContent receives all of these.
         */
        @JvmStatic
        fun ErrorDialog(
            title: String,
            message: String?,
            detail: String?,
            busy: Boolean,
            error: String?,
            onDismiss: Function0<*>,
            onRetry: Function0<*>,
            composerApi: ComposerApi,
            changed: Int,
        ) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1805248588)
            // Each parameter's slot is compared only when the caller left it 0; a nonzero slot
            // from the caller is taken as given. title uses bits 1 to 3, reading 4 after a change
            // and 2 otherwise.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changed(title)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(message)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(detail)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(busy)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(error)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDismiss)) 131072 else 65536)
            }
            // onRetry owns the seventh slot, bits 19 to 21 (0x180000), and changedInstance
            // compares lambdas by identity.
            val allDirty = if ((0x180000 and changed) == 0) dirty or (if (composer.changedInstance(onRetry)) 1048576 else 524288) else dirty
            // 0x92493 keeps bit 0 and the low bit of all seven slots, and 599186 is that mask
            // without bit 0. The second argument to shouldExecute is therefore false only when
            // every argument reads unchanged.
            if (composer.shouldExecute(allDirty and 1, (allDirty and 0x92493) != 599186)) {
                // The remembered reads below must keep this order, because each one takes the next
                // remembered slot: first flag, second flag, overlay state, scroll, long value,
                // coroutine scope, reset effect, expand effect.
                var remembered = composer.rememberedValue()
                val empty = ComposerDefaults.EMPTY
                if (remembered === empty) {
                    remembered = mutableStateOf(false)
                    composer.updateRememberedValue(remembered)
                }
                val firstFlag = remembered as MutableValueState<Any?>
                var rememberedSecond = composer.rememberedValue()
                if (rememberedSecond === empty) {
                    rememberedSecond = mutableStateOf(false)
                    composer.updateRememberedValue(rememberedSecond)
                }
                val secondFlag = rememberedSecond as MutableValueState<Any?>
                var rememberedOverlay = composer.rememberedValue()
                if (rememberedOverlay === empty) {
                    rememberedOverlay = OverlayState()
                    composer.updateRememberedValue(rememberedOverlay)
                }
                val overlayState = rememberedOverlay as OverlayState
                val rememberedScroll = composer.rememberedValue()
                // When the slot is empty, the scroll state and the coroutine scope come from their
                // own helpers, and they are not stored here through updateRememberedValue.
                val scroll = (if (rememberedScroll === empty) ScrollStates.remember(0, composer) else rememberedScroll) as ScrollPosition
                var rememberedLong = composer.rememberedValue()
                if (rememberedLong === empty) {
                    rememberedLong = MutableLongValue(0L)
                    composer.updateRememberedValue(rememberedLong)
                }
                val longValue = rememberedLong as MutableLongValue
                val rememberedScope = composer.rememberedValue()
                val coroutineScope = (if (rememberedScope === empty) KtHelpers.rememberScope(composer) else rememberedScope) as CoroutineScopeRef
                // The message is shown only when it is non-blank and the dialog is neither busy
                // nor holding an error; for example, busy true hides it even when a message
                // exists.
                val showMessage = message != null && !message.isBlank() && !busy && error == null
                // Because busy is part of the key array, a change of busy alone relaunches the
                // reset effect.
                val keys = arrayOf<Any?>(message, detail, busy, error)
                var resetEffect = composer.rememberedValue()
                if (resetEffect === empty) {
                    // ResetEffect is created once and never replaced; the firstFlag and secondFlag
                    // it captures are themselves remembered, so they stay the same objects across
                    // compositions.
                    resetEffect = ResetEffect(firstFlag, secondFlag, null, 7)
                    composer.updateRememberedValue(resetEffect)
                }
                Effects.launchedEffectKeys(keys, resetEffect as Function2<*, *, *>, composer)
                val value = secondFlag.value as Boolean
                val showMessageKey: Boolean = showMessage
                val scrollValue = scroll.currentValue()
                // AutoExpandEffect captures showMessage, so it is rebuilt whenever showMessage
                // changes and the effect always sees the current value.
                val showMessageChanged = composer.changedBoolean(showMessage)
                var expandEffect = composer.rememberedValue()
                if (showMessageChanged || expandEffect === empty) {
                    expandEffect = AutoExpandEffect(showMessage, secondFlag, null, 1)
                    composer.updateRememberedValue(expandEffect)
                }
                // This effect restarts whenever the second flag's value, showMessage or the
                // scroll's current value changes.
                Effects.launchedEffect3(value, showMessageKey, scrollValue, expandEffect as Function2<*, *, *>, composer)
                // (allDirty shr 15) and 0xe moves the onDismiss slot from bits 16 to 18 into bits
                // 1 to 3, the first slot of the dialog call, where onDismiss is passed.
                Dialogs.dialog(
                    onDismiss, DialogOptions(231, false, false),
                    ComposableLambdas.composableLambda(
                        -2106255029,
                        ErrorDialogContent(
                            onDismiss, coroutineScope, showMessage, firstFlag, secondFlag, longValue, scroll, error,
                            message, detail, busy, overlayState, title, onRetry
                        ),
                        composer
                    ),
                    composer, ((allDirty shr 15) and 0xe) or 0x1b0, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ErrorDialogRestart(title, message, detail, busy, error, onDismiss, onRetry, changed)
            }
        }

        /**
         * Emits a single layout node from modifier, using a measure policy remembered from
         * EmptyPolicies.DEFAULT, then composes content inside it with the flags 6.
         */
        @JvmStatic
        fun SimpleLayout(modifier: UiModifier, content: ContentLambda, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1854833411)
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                var remembered = composer.rememberedValue()
                if (remembered === ComposerDefaults.EMPTY) {
                    // The policy does not depend on any argument, so it is stored on first
                    // composition and reused afterwards.
                    remembered = EmptyPolicies.DEFAULT
                    composer.updateRememberedValue(remembered)
                }
                val policy = remembered as MeasurePolicyBase
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, policy, NodeSetters.SET_MEASURE_POLICY)
                NodeUpdater.set(composer, locals, NodeSetters.SET_LOCAL_MAP)
                NodeUpdater.set(composer, keyHash, NodeSetters.SET_KEY_HASH)
                NodeUpdater.applyKeyHash(composer, NodeSetters.SET_HASH_IF_NEEDED)
                NodeUpdater.set(composer, materialized, NodeSetters.SET_MODIFIER)
                content.invoke(composer, Integer.valueOf(6))
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // LayoutRestart receives the original changed and the trailing value 11.
                scope.updateBlock = LayoutRestart(modifier, content, changed, 11)
            }
        }

        /**
         * Draws one rounded block: a box whose modifier is built from width and height, clipped to
         * a rounded shape of cornerRadius and filled with brush.
         */
        @JvmStatic
        fun ShimmerBlock(width: Float, height: Float, brush: BrushBase, cornerRadius: Float, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-269117778)
            // There are four slots: width in bits 1 to 3, height in 4 to 6, brush in 7 to 9 and
            // cornerRadius in 10 to 12. Each is compared only when the caller's slot is 0, which
            // is why callers pass masks such as 0xc06 to mark constant arguments.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changedFloat(width)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedFloat(height)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(brush)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedFloat(cornerRadius)) 2048 else 1024)
            }
            // 0x493 keeps bit 0 and each slot's low bit, and 1170 (0x492) means all four read
            // unchanged with bit 0 clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                // The defaults section computes nothing; when bit 0 of changed is set and the
                // composer's defaults are valid, it is skipped over.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        ClipModifiers.clip(b.h(b.q(EmptyModifier.INSTANCE, width), height), Shapes.rounded(cornerRadius)),
                        brush, null, 6
                    ),
                    composer, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerBlockRestart(width, height, brush, cornerRadius, changed, 0)
            }
        }

        /**
         * Works like ShimmerBlock, but fraction goes to b.f where ShimmerBlock passes width to
         * b.q; ShimmerDetails, for example, passes 0.4 for its header.
         */
        @JvmStatic
        fun ShimmerFractionBlock(fraction: Float, height: Float, brush: LinearBrush, cornerRadius: Float, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1963227618)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changedFloat(fraction)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedFloat(height)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(brush)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedFloat(cornerRadius)) 2048 else 1024)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        ClipModifiers.clip(b.h(b.f(EmptyModifier.INSTANCE, fraction), height), Shapes.rounded(cornerRadius)),
                        brush, null, 6
                    ),
                    composer, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The trailing ShimmerBlockRestart value is 1 here and 0 in ShimmerBlock.
                scope.updateBlock = ShimmerBlockRestart(fraction, height, brush, cornerRadius, changed, 1)
            }
        }

        /**
         * Draws a box from width and height, filled with brush and clipped to a rounded shape
         * whose radius is the iconSize token rather than a parameter; there is no defaults
         * section.
         */
        @JvmStatic
        fun ShimmerCircle(width: Float, height: Float, brush: LinearBrush, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1045841178)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changedFloat(width)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedFloat(height)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(brush)) 256 else 128)
            }
            // There are three slots only: 0x93 keeps bit 0 and the low bits for width, height and
            // brush, and 146 (0x92) means all three read unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                BoxLayout.box(
                    BackgroundModifiers.backgroundBrush(
                        ClipModifiers.clip(b.h(b.q(EmptyModifier.INSTANCE, width), height), Shapes.rounded(SpacingTokens.DEFAULT.iconSize.value)),
                        brush, null, 6
                    ),
                    composer, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerCircleRestart(width, height, brush, changed)
            }
        }

        /**
         * Placeholder card: a box clipped to cardRadius, filled with cardColor and padded by
         * contentGap. Inside is a row holding a weighted text column (blocks 180 and 140 wide,
         * then a tag row of 64 and 52) and, when showFooter is true, a footer column with a badge
         * box, a spacer and one more block.
         */
        @JvmStatic
        fun ShimmerCard(modifier: UiModifier, showFooter: Boolean, brush: BrushBase, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-514576866)
            // OR-ing 6 marks the modifier slot as fixed, so modifier is never compared; showFooter
            // takes slot 4 to 6 and brush takes slot 7 to 9.
            val dirty = changed or 6 or (if (composer.changedBoolean(showFooter)) 32 else 16) or (if (composer.changed(brush)) 256 else 128)
            val resolvedModifier: UiModifier
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                val root = EmptyModifier.INSTANCE
                // The passed modifier is used only when bit 0 of changed is set and the composer
                // reports valid defaults; otherwise the empty modifier is used. The same choice is
                // handed to the restart block.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    resolvedModifier = modifier
                } else {
                    resolvedModifier = root
                }
                composer.endDefaults()
                val fillWidth = b.f(resolvedModifier, 1.0f)
                val shapes = ShapeTokens.DEFAULT
                val cardModifier = BackgroundModifiers.backgroundColor(
                    ClipModifiers.clip(fillWidth, Shapes.rounded(shapes.cardRadius)),
                    (composer.consume(ThemeLocals.COLORS) as ThemeColors).cardColor,
                    BackgroundModifiers.RECTANGLE
                )
                val spacing = SpacingTokens.DEFAULT
                val cardPadding = spacing.contentGap.value
                val sectionGap = spacing.sectionGap.value
                val paddedModifier = PaddingSupport.paddingAll(cardModifier, cardPadding)
                val boxPolicy = BoxLayout.measurePolicy(UiDefaults.alignTopStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocals = composer.currentLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(composer, paddedModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.set(composer, boxPolicy, setPolicy)
                val setLocals = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.set(composer, boxLocals, setLocals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.set(composer, boxKeyHash, setKeyHash)
                val setHashIfNeeded = NodeSetters.SET_HASH_IF_NEEDED
                NodeUpdater.applyKeyHash(composer, setHashIfNeeded)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                val centerVertically = UiDefaults.alignCenterVertically
                val rowArrangement = Arrangements.spacedBy(spacing.contentGap.value)
                val rowModifier = b.f(root, 1.0f)
                val rowPolicy = RowLayout.measurePolicy(rowArrangement, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, rowPolicy, setPolicy)
                NodeUpdater.set(composer, rowLocals, setLocals)
                KtHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, rowMaterialized, setModifier)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                // The text column takes weight 1 with fill set to true.
                val weight = LayoutWeight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val textPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(sectionGap), UiDefaults.alignStart, composer, 0)
                val textKeyHash = composer.compoundKeyHash.hashCode()
                val textLocals = composer.currentLocalMap()
                val textMaterialized = ModifierMaterializer.materialize(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, textPolicy, setPolicy)
                NodeUpdater.set(composer, textLocals, setLocals)
                KtHelpers.setKeyHash(textKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, textMaterialized, setModifier)
                val titleHeight = spacing.contentGap.value
                // The brush slot already sits in bits 7 to 9 here, matching ShimmerBlock's brush
                // slot, so no shift is needed.
                val brushFlags = dirty and 0x380
                val staticFlags = brushFlags or 0xc06
                val radius = 10f
                ShimmerBlock(180f, titleHeight, brush, radius, composer, staticFlags)
                ShimmerBlock(140f, spacing.itemGap.value, brush, radius, composer, staticFlags)
                val tagRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(sectionGap), UiDefaults.alignTop, composer, 0)
                val tagRowKeyHash = composer.compoundKeyHash.hashCode()
                val tagRowLocals = composer.currentLocalMap()
                val tagRowMaterialized = ModifierMaterializer.materialize(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, tagRowPolicy, setPolicy)
                NodeUpdater.set(composer, tagRowLocals, setLocals)
                KtHelpers.setKeyHash(tagRowKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                NodeUpdater.set(composer, tagRowMaterialized, setModifier)
                val tagWidth = 64f
                ShimmerBlock(tagWidth, spacing.contentGap.value, brush, radius, composer, staticFlags)
                ShimmerBlock(52f, spacing.contentGap.value, brush, radius, composer, staticFlags)
                // Closes the tag row first, then the text column.
                composer.end(true)
                composer.end(true)
                // Each footer branch uses its own replace group key; inside the true branch,
                // end(true) closes the footer column and end(false) closes its replace group.
                if (showFooter) {
                    composer.startReplaceGroup(-395116057)
                    val centerHorizontally = UiDefaults.alignCenterHorizontally
                    val footerPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                    val footerKeyHash = composer.compoundKeyHash.hashCode()
                    val footerLocals = composer.currentLocalMap()
                    val footerMaterialized = ModifierMaterializer.materialize(composer, root)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, footerPolicy, setPolicy)
                    NodeUpdater.set(composer, footerLocals, setLocals)
                    KtHelpers.setKeyHash(footerKeyHash, composer, setKeyHash, composer, setHashIfNeeded)
                    NodeUpdater.set(composer, footerMaterialized, setModifier)
                    BoxLayout.box(
                        BackgroundModifiers.backgroundBrush(
                            ClipModifiers.clip(b.n(root, spacing.iconSize.value), Shapes.rounded(shapes.badgeRadius)),
                            brush, null, 6
                        ),
                        composer, 0
                    )
                    Spacers.spacer(composer, b.h(root, 6f))
                    // This call passes 10 as the height and sectionGap as the corner radius; 0x36
                    // fixes the width and height slots while the radius is still compared.
                    ShimmerBlock(tagWidth, radius, brush, spacing.sectionGap.value, composer, brushFlags or 0x36)
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-394544262)
                    composer.end(false)
                }
                // Closes the row first, then the outer card box.
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = GroupRestart(resolvedModifier, showFooter, brush, changed, 2)
            }
        }

        /**
         * Emits a lazy column of placeholder items chosen by z, with contentGap padding around it,
         * itemGap spacing between items and sectionGap as content padding. Only z is compared: 6
         * and 0x180 force the modifier and count slots to read as fixed.
         */
        @JvmStatic
        fun ShimmerList(modifier: UiModifier, z: Boolean, count: Int, composerApi: ComposerApi, changed: Int) {
            var currentModifier = modifier
            var currentCount = count
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-1778400882)
            val withDefaults = changed or 6
            val dirty = (if ((changed and 0x30) == 0) withDefaults or (if (composer.changedBoolean(z)) 32 else 16) else withDefaults) or 0x180
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val root = EmptyModifier.INSTANCE
                val fillSize = b.d(root, 1.0f)
                val spacing = SpacingTokens.DEFAULT
                val listModifier = PaddingSupport.paddingAll(fillSize, spacing.contentGap.value)
                val arrangement = Arrangements.spacedBy(spacing.itemGap.value)
                val contentPadding = PaddingSupport.paddingValues(0.0f, spacing.sectionGap.value, 1)
                // (dirty and 0x70) == 32 is the z slot reading changed.
                val inputsChanged = ((dirty and 0x380) == 256) or ((dirty and 0x70) == 32)
                var items = composer.rememberedValue()
                if (inputsChanged || items === ComposerDefaults.EMPTY) {
                    items = PlaceholderItems(z, 1)
                    composer.updateRememberedValue(items)
                }
                LazyLists.lazyColumn(listModifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 0, 490)
                // After composing, the restart block receives count 6 and the empty modifier
                // instead of the passed values; when the body is skipped, the passed values are
                // kept.
                currentCount = 6
                currentModifier = root
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ShimmerListRestart(currentModifier, z, currentCount, changed)
            }
        }

        /**
         * Fades content that shows overlayState in and out with 150 ms tweens as visible toggles,
         * applying modifier to the animated container.
         */
        @JvmStatic
        fun OverlayVisibility(visible: Boolean, overlayState: OverlayState, modifier: UiModifier, composerApi: ComposerApi, changed: Int) {
            val composer = composerApi as ComposerCore
            composer.startRestartGroup(-945273124)
            // visible (bits 1 to 3) and modifier (bits 7 to 9) are compared; overlayState never
            // is, so its slot bits come from changed alone.
            val dirty = (if (composer.changedBoolean(visible)) 4 else 2) or changed or (if (composer.changed(modifier)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // (dirty and 0xe) passes the visible slot through unchanged, and (dirty shr 3) and
                // 0x70 moves the modifier slot into bits 4 to 6, since modifier is the second
                // argument here.
                OverlaySupport.animatedVisibility(
                    visible, modifier,
                    Fades.fadeIn(AnimationSpecs.tween(150, 0, null, 6), 2),
                    Fades.fadeOut(AnimationSpecs.tween(150, 0, null, 6), 2),
                    null,
                    ComposableLambdas.composableLambda(-1260880124, OverlayContent(overlayState, 10), composer),
                    composer, (dirty and 0xe) or 0x30d80 or ((dirty shr 3) and 0x70), 16
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = GroupRestart(visible, overlayState, modifier, changed)
            }
        }

        /**
         * Packs two floats into one long, f in the high 32 bits and f1 in the low 32 bits;
         * packFloats(1f, 2f), for example, gives 0x3F800000_40000000.
         */
        @JvmStatic
        fun packFloats(f: Float, f1: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(f).toLong()
            // The low word must be masked because toLong sign-extends: for f1 = -1f, the bits
            // 0xBF800000 would otherwise set all 32 high bits and overwrite f.
            return (java.lang.Float.floatToRawIntBits(f1).toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun newScopeMap(): MutableScopeMap = MutableScopeMap()

        // A temporary file in the cache directory, and copies into it: the library's TypefaceCompatUtil.
        @JvmStatic
        fun getCacheFile(context: Context): java.io.File? = TypefaceCompatUtil.getTempFile(context)

        /**
         * Copies the whole stream into file and returns the library's success flag.
         */
        @JvmStatic
        fun writeStream(file: java.io.File, inputStream: java.io.InputStream): Boolean = TypefaceCompatUtil.copyToFile(file, inputStream)

        /**
         * Copies the raw resource id from resources into file and returns the library's success
         * flag.
         */
        @JvmStatic
        fun writeResource(file: java.io.File, resources: android.content.res.Resources, id: Int): Boolean =
            TypefaceCompatUtil.copyToFile(file, resources, id)

        @JvmStatic
        fun derivedStateObservers(): ObserverVector = androidx.compose.runtime.derivedStateObservers()

        /**
         * A null policy calls the one-argument derivedStateOf, which leaves the library's default
         * policy in place.
         */
        @JvmStatic
        fun createStateHolderWithPolicy(policy: MutationPolicy?, function: Function0<*>): DerivedValueState =
            if (policy == null) derivedStateOf(function) else derivedStateOf(policy, function)
    }

    /**
     * kind is always 4, so hashCode is the hash of the simple class name, and all instances of one
     * subclass share it.
     */
    override fun hashCode(): Int = when (kind) {
        4 -> toString().hashCode()
        else -> super.hashCode()
    }

    /**
     * simpleName is null for anonymous classes, so the !! throws NullPointerException for them.
     */
    override fun toString(): String = when (kind) {
        4 -> this::class.simpleName!!
        else -> super.toString()
    }
}

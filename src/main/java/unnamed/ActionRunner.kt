/*
 * ActionRunner serves two roles. As a function object, each instance runs one of two actions fixed
 * by kind when invoked: kind 0 restarts a value transition when its start or end value changed,
 * and any other kind opens a preview through a three-argument callback and then closes a menu. Its
 * companion collects unrelated static helpers: nested-scroll forwarding to ViewParent with
 * fallbacks, IntArray map utilities, watch-feed filtering against library entries, update job
 * scheduling, TextView baseline and line-height setters, lazily built vector icons, and composable
 * UI functions written directly against ComposerImpl. The helpers share no state beyond the
 * companion's mutable fields, three of whose icon caches are filled lazily by their getters.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.format.Formatter
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.updater.UpdateJobService
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The private constructor stores four untyped slots. The two public constructors fix kind and
 * decide which argument goes into which slot, and invoke casts the slots back using the same
 * layout, so a change to the layout must be made in both places.
 */
class ActionRunner private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val holder: Any?,
    @JvmField val second: Any?,
    @JvmField val last: Any?,
) : () -> Unit {
    /**
     * Kind 0 layout: first holds the new start, holder the TransitionState, second the new end and
     * last the TransitionTarget.
     */
    constructor(start: Float?, state: TransitionState, end: Float?, target: TransitionTarget) :
        this(0, start, state, end, target)

    /**
     * Kind 1 does not follow the argument order: row goes into holder and preview into second,
     * which is where invoke reads them.
     */
    constructor(onOpen: Function3<Any?, Any?, Any?, Any?>, preview: MetaPreview, row: RowState, menu: MenuController) :
        this(1, onOpen, row, preview, menu)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Only 0 selects the transition branch; every other kind, not just 1, takes the preview
        // branch.
        when (kind) {
            0 -> {
                val start = first as Float?
                val state = holder as TransitionState
                val end = second as Float?
                val target = last as TransitionTarget
                // Compared as boxed values, so equals() semantics apply.
                if (first != state.startValue || second != state.endValue) {
                    // The new bounds are stored before the transition is rebuilt, so a repeated
                    // invoke with the same values finds them equal and does nothing. Example: the
                    // state holds 0f..1f; invoking with 0f and 1f is a no-op, while 0f and 0.5f
                    // stores the new end, builds a ValueTransition from TransitionDefaults.DEFAULT
                    // over 0f..0.5f, sets the changed signal, clears settled and marks the state
                    // active.
                    state.startValue = start
                    state.endValue = end
                    state.transition = ValueTransition(target, TransitionDefaults.DEFAULT, start, end, null)
                    state.signals.changed.setValue(true)
                    state.settled = false
                    state.active = true
                }
            }
            else -> {
                val onOpen = first as Function3<Any?, Any?, Any?, Any?>
                val preview = second as MetaPreview
                val row = holder as RowState
                val menu = last as MenuController
                // The open callback runs before menu.close() and receives the preview id, its
                // apiType and the row key, in that order.
                onOpen.invoke(preview.id, preview.apiType, row.rowKey)
                menu.close()
            }
        }
    }

    // Static helpers, called as ActionRunner.name.
    companion object {
        /**
         * Icon caches start null; getSearchIcon, getSpeedIcon and getVisibilityOffIcon each store
         * their built ImageVector in the matching field on first use and return that instance
         * afterwards.
         */
        @JvmField
        var alphaIcon: ImageVector? = null
        @JvmField
        var betaIcon: ImageVector? = null
        @JvmField
        var gammaIcon: ImageVector? = null
        @JvmField
        var searchIcon: ImageVector? = null
        const val NONE_FLAG = 0
        @JvmField
        var deltaIcon: ImageVector? = null
        @JvmField
        var speedIcon: ImageVector? = null
        @JvmField
        var epsilonIcon: ImageVector? = null
        @JvmField
        var updateThread: Thread? = null
        @JvmField
        var zetaIcon: ImageVector? = null
        @JvmField
        var etaIcon: ImageVector? = null
        @JvmField
        var thetaIcon: ImageVector? = null
        @JvmField
        var visibilityOffIcon: ImageVector? = null

        /**
         * Forwards to the platform method. A parent class with no implementation of the method
         * throws AbstractMethodError, which is logged and reported as false, so the pre-fling
         * counts as not consumed.
         */
        @JvmStatic
        fun onNestedPreFling(parent: ViewParent, target: ViewGroup, velocityX: Float, velocityY: Float): Boolean {
            return try {
                parent.onNestedPreFling(target, velocityX, velocityY)
            } catch (e: AbstractMethodError) {
                Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onNestedPreFling", e)
                false
            }
        }

        /**
         * A NestedScrollingParent2 gets the call with the scroll type through its d method, and
         * nothing else runs. Other parents only hear about type 0 through the platform
         * onNestedPreScroll, so for them pre-scrolls of any other type are dropped and consumed is
         * left as it was.
         */
        @JvmStatic
        fun onNestedPreScroll(parent: ViewParent, target: ViewGroup, dx: Int, dy: Int, consumed: IntArray, type: Int) {
            if (parent is NestedScrollingParent2) {
                parent.d(dx, dy, consumed, type)
                return
            }
            if (type == 0) {
                try {
                    parent.onNestedPreScroll(target, dx, dy, consumed)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onNestedPreScroll", e)
                }
            }
        }

        /**
         * A NestedScrollingParent3 receives the consumed array and the rest is skipped. For any
         * other parent the method first adds both unconsumed distances into consumed, so the
         * caller treats them as used up whatever the parent does. Example: consumed [0, 0],
         * dxUnconsumed 5 and dyUnconsumed -3 give [5, -3]; then a NestedScrollingParent2 gets the
         * typed call, and a plain parent gets the platform call only for type 0.
         */
        @JvmStatic
        fun onNestedScroll(
            parent: ViewParent,
            target: ViewGroup,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
        ) {
            if (parent is NestedScrollingParent3) {
                parent.g(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
                return
            }
            consumed[0] += dxUnconsumed
            consumed[1] += dyUnconsumed
            if (parent is NestedScrollingParent2) {
                parent.e(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
                return
            }
            if (type == 0) {
                try {
                    parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onNestedScroll", e)
                }
            }
        }

        /**
         * Same dispatch order as the other nested-scroll helpers: NestedScrollingParent2 first,
         * with the type; otherwise the platform call only for type 0, with AbstractMethodError
         * logged and swallowed.
         */
        @JvmStatic
        fun onNestedScrollAccepted(parent: ViewParent, child: View, target: ViewGroup, axes: Int, type: Int) {
            if (parent is NestedScrollingParent2) {
                parent.c(child, target, axes, type)
                return
            }
            if (type == 0) {
                try {
                    parent.onNestedScrollAccepted(child, target, axes)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onNestedScrollAccepted", e)
                }
            }
        }

        /**
         * Returns false, so the parent does not join the nested scroll, for a plain parent with a
         * type other than 0 and for a plain parent that lacks the method.
         */
        @JvmStatic
        fun onStartNestedScroll(parent: ViewParent, child: View, target: ViewGroup, axes: Int, type: Int): Boolean {
            if (parent is NestedScrollingParent2) {
                return parent.h(child, target, axes, type)
            }
            if (type == 0) {
                return try {
                    parent.onStartNestedScroll(child, target, axes)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onStartNestedScroll", e)
                    false
                }
            }
            return false
        }

        /**
         * The NestedScrollingParent2 call takes type before target, while the platform
         * onStopNestedScroll takes only target.
         */
        @JvmStatic
        fun onStopNestedScroll(parent: ViewParent, target: ViewGroup, type: Int) {
            if (parent is NestedScrollingParent2) {
                parent.b(type, target)
                return
            }
            if (type == 0) {
                try {
                    parent.onStopNestedScroll(target)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onStopNestedScroll", e)
                }
            }
        }

        /**
         * Reads the current color from ColorLocals and the ThemePalette from PaletteLocals. Each
         * of four sources fills two of the eight ItemColors slots, in the order base, derived,
         * foreground, background, background, base, derived, foreground, where derived is Color.b
         * of the base with 0.4f.
         */
        @JvmStatic
        fun defaultItemColors(a: Composer): ItemColors {
            val un = a as ComposerImpl
            val a1 = ColorLocals.current
            val a2 = (un.j(a1) as Color).a
            val b1 = Color.b(a2, 0.4f)
            val a3 = PaletteLocals.local
            val f = (un.j(a3) as ThemePalette).foreground()
            val o = (un.j(a3) as ThemePalette).background()
            val b2 = Color.b(a2, 0.4f)
            return ItemColors(a2, b1, f, o, o, a2, b2, f)
        }

        /**
         * amoledMode lifts the cap entirely by returning Int.MAX_VALUE; otherwise the limit is
         * 1080.
         */
        @JvmStatic
        fun getMaxHeightPx(amoledMode: Boolean): Int =
            if (amoledMode) Int.MAX_VALUE else 1080

        /**
         * Appends value to the array under key unless it equals the current last element, so only
         * back-to-back repeats are skipped. Each append builds a copy one longer and replaces the
         * map entry, leaving the old array untouched. Example: [3, 5] plus 5 stays [3, 5]; plus 3
         * becomes [3, 5, 3]. A missing key starts a one-element array. The last-element read needs
         * a non-empty array, which these helpers keep because removal deletes the key instead of
         * storing an empty array.
         */
        @JvmStatic
        fun addIntToArrayMap(map: HashMap<String, IntArray>, key: String, value: Int) {
            val array = map[key]
            if (array == null) {
                map[key] = intArrayOf(value)
            } else if (array[array.lastIndex] != value) {
                map[key] = array.copyOf(array.size + 1).also { it[array.size] = value }
            }
        }

        /**
         * Removes only the first occurrence of value and leaves the map alone when the key or the
         * value is absent. A one-element array is removed together with its key rather than left
         * empty. Otherwise the two arraycopy calls copy the parts before and after index into a
         * shorter array. Example: [4, 7, 9, 7] without 7 finds index 1 and yields [4, 9, 7].
         */
        @JvmStatic
        fun removeIntFromArrayMap(map: HashMap<String, IntArray>, key: String, value: Int) {
            val array = map[key] ?: return
            val index = array.indexOf(value)
            if (index < 0) return
            if (array.size == 1) { map.remove(key); return }
            val newArray = IntArray(array.size - 1)
            if (index > 0) System.arraycopy(array, 0, newArray, 0, index)
            if (index < array.lastIndex) System.arraycopy(array, index + 1, newArray, index, array.size - index - 1)
            map[key] = newArray
        }

        /**
         * Adds value only when no element equals it anywhere, then sorts the enlarged copy, so the
         * stored array comes out sorted and a present value is never added twice. Example: [2, 8]
         * plus 5 gives [2, 8, 5], sorted to [2, 5, 8]; plus 8 changes nothing.
         */
        @JvmStatic
        fun addSortedIntToArrayMap(map: HashMap<String, IntArray>, key: String, value: Int) {
            val array = map[key]
            if (array == null) {
                map[key] = intArrayOf(value)
            } else if (array.indexOf(value) < 0) {
                map[key] = array.copyOf(array.size + 1).also { it[array.size] = value; it.sort() }
            }
        }

        // Drops feed items whose library entry is on hold, dropped or already watched after the last progress
        @JvmStatic
        fun withoutSettledItems(state: WatchFeedState, tracker: LibraryTracker?): WatchFeedState {
            val items = state.items
            val entries = state.libraryEntries
            if (!items.isEmpty()) {
                val list = ArrayList<FeedItem>()
                itemLoop@ for (item in items) {
                    // Items for which LibrarySyncUtils.progressFor finds no progress are always
                    // kept.
                    val progress = LibrarySyncUtils.progressFor(item, entries, tracker)
                    if (progress != null) {
                        // With a tracker that can resolve the entries, only the entries it matches
                        // to the progress ids are checked; otherwise every entry is tested with
                        // matchesProgress against the parsed content ids. In both paths the item
                        // is dropped as soon as one matching entry is settled after the progress
                        // or was watched since it; an entry meeting neither test just moves the
                        // loop to the next entry.
                        if (tracker != null && tracker.canResolve(entries)) {
                            for (entry in tracker.matchingEntries(progress.contentId, progress.trackingProviderItemId, entries)) {
                                if (!isSettledAfter(entry, progress) && !isWatchedSince(entry, progress)) {
                                    continue
                                }
                                continue@itemLoop
                            }
                        } else {
                            val parsedIds = ContentIds.parse(progress.contentId)
                            for (entry in entries) {
                                if (matchesProgress(entry, progress.contentId, parsedIds, progress.trackingProviderItemId)
                                    && (isSettledAfter(entry, progress) || isWatchedSince(entry, progress))
                                ) {
                                    continue@itemLoop
                                }
                            }
                        }
                    }
                    list.add(item)
                }
                // A copy is made only when at least one item was dropped; otherwise the same state
                // instance is returned, which includes the empty-items case.
                if (list.size != items.size) {
                    return WatchFeedState.copyDefault(state, null, null, null, list, null, null, null, 479)
                }
            }
            return state
        }

        /**
         * Same filtering without a tracker, so matching always goes through matchesProgress.
         */
        @JvmStatic
        fun withoutSettledItems(state: WatchFeedState): WatchFeedState = withoutSettledItems(state, null)

        /**
         * Bit 2 in defaults means size was not supplied, and 24f is used instead. The size is
         * converted through the current density's N into i3, and a request for resId is built at a
         * fixed i3 by i3 size with ImageRequestOptions.configure applied. It is rebuilt only when
         * a check on resId, the context or i3 is true, or the stored value is
         * ComposerSentinels.empty; otherwise the earlier request goes to rememberPainter.
         */
        @JvmStatic
        fun rememberDrawablePainter(resId: Int, size: Float, a: Composer, changed: Int, defaults: Int): AsyncImagePainter {
            val f1 = if ((defaults and 2) != 0) 24f else size
            val un = a as ComposerImpl
            val context = un.j(LocalContext) as Context
            val i3 = (un.j(UiCompositionLocals.localDensity) as Density).N(f1)
            val z = (((changed and 0xe) xor 6) > 4 && un.d(resId) || (changed and 6) == 4) or un.f(context) or un.d(i3)
            var o = un.R()
            if (z || o == ComposerSentinels.empty) {
                val a1 = ImageRequestBuilder(context)
                a1.data = resId
                val j = ImageSizes.of(i3, i3)
                a1.sizeResolver = FixedSizeResolver(j)
                ImageRequestOptions.configure(a1, 0)
                o = a1.build()
                un.o0(o)
            }
            return ImagePainters.rememberPainter(o as ImageRequest, a)
        }

        private fun getJobScheduler0(context: Context): JobScheduler = UpdateJobScheduler.getJobScheduler(context)

        // Deferred download+install, runs once when the device is idle
        @JvmStatic
        fun scheduleDeferredUpdate(context: Context) {
            // Nothing is scheduled below API 31 or when UpdatePolicy.allowsDeferredInstall is
            // false. The job waits for device idle and is kept across reboots through
            // setPersisted.
            if (!(Build.VERSION.SDK_INT >= 31 && UpdatePolicy.allowsDeferredInstall(context))) return
            // Id 10021 ties this job to cancelDeferredUpdate, so both must use the same id.
            // Scheduling again with the same id replaces a pending job with that id instead of
            // adding a second one.
            val job = JobInfo.Builder(10021, ComponentName(context, UpdateJobService::class.java))
                .setRequiresDeviceIdle(true)
                .setPersisted(true)
                .build()
            JobSchedulers.scheduleJob(UpdateJobScheduler.getJobScheduler(context), job)
        }

        // Cancel a deferred download+install job
        @JvmStatic
        fun cancelDeferredUpdate(context: Context) {
            // Cancels by the id used in scheduleDeferredUpdate; with nothing pending under that id
            // the call does nothing.
            UpdateJobScheduler.getJobScheduler(context).cancel(10021)
        }

        @JvmStatic
        fun cancelPeriodicUpdate(context: Context) {
            // Cancels the job under id 10020, distinct from the deferred id 10021 and the one-shot
            // id 10022 used here.
            UpdateJobScheduler.getJobScheduler(context).cancel(10020)
        }

        // One-shot "check now"
        @JvmStatic
        fun scheduleUpdateCheck(context: Context) {
            // Id 10022 keeps the one-shot check apart from the deferred job. Its only constraint
            // is some network connection, and unlike the deferred job it is not persisted and not
            // gated by API level or UpdatePolicy.
            val job = JobInfo.Builder(10022, ComponentName(context, UpdateJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            JobSchedulers.scheduleJob(UpdateJobScheduler.getJobScheduler(context), job)
        }

        // True when total memory is unknown or at least about 2.3 GiB
        @JvmStatic
        fun isHighMemoryDevice(context: Context): Boolean {
            // The range test gives false only for 1 up to 2469396480 minus 1, so 0, any negative
            // value and anything at or above the bound give true. Example: 2147483648 bytes gives
            // false; 4294967296 gives true.
            val d = DeviceMemory.totalBytes(context)
            return !(1L <= d && d < 2469396480L)
        }

        @JvmStatic
        fun setDrawableTintList(view: TextView, drawableTintList: ColorStateList?) {
            view.setCompoundDrawableTintList(drawableTintList)
        }

        @JvmStatic
        fun setDrawableTintMode(view: TextView, drawableTintMode: PorterDuff.Mode?) {
            view.setCompoundDrawableTintMode(drawableTintMode)
        }

        /**
         * Rejects negative heights. Below API 28 it moves the first baseline by changing only the
         * top padding: top (with font padding) or ascent is negative, so the padding becomes i
         * plus that value. Example: ascent -20 and i 30 give top padding 10. When i is not larger
         * than the metric's magnitude the padding is left as it was, since the result would be
         * zero or negative.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, i: Int) {
            if (i < 0) throw IllegalArgumentException()
            if (Build.VERSION.SDK_INT >= 28) {
                ApiHelpers.setFirstBaselineToTopHeight(view, i)
            } else {
                val fontMetricsInt = view.paint.fontMetricsInt
                val n =
                    if (view.includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
                if (i > Math.abs(n)) {
                    view.setPadding(view.paddingLeft, i + n, view.paddingRight, view.paddingBottom)
                }
            }
        }

        /**
         * Bottom or descent is positive, so the new bottom padding is i minus it. Example: descent
         * 6 and i 16 give bottom padding 10; an i of 6 or less leaves the padding unchanged.
         * Unlike the top variant there is no API branch.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, i: Int) {
            if (i < 0) throw IllegalArgumentException()
            val fontMetricsInt: Paint.FontMetricsInt = view.paint.fontMetricsInt
            val bottom = if (view.includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
            if (i > Math.abs(bottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, i - bottom)
            }
        }

        /**
         * getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
         * is added as extra spacing with multiplier 1. Example: spacing 19 and i 24 give
         * setLineSpacing(5f, 1f); i 16 gives -3f; i 19 leaves the spacing untouched.
         */
        @JvmStatic
        fun setLineHeightPx(au1: TextView, i: Int) {
            if (i < 0) throw IllegalArgumentException()
            val fontMetricsInt = au1.paint.getFontMetricsInt(null)
            if (i != fontMetricsInt) au1.setLineSpacing((i - fontMetricsInt).toFloat(), 1.0f)
        }

        @JvmStatic
        fun setLineHeightDimension(view: TextView, unit: Int, f: Float) {
            // From API 34 the unit goes to the platform unchanged; earlier,
            // TypedValue.applyDimension converts the value to pixels and the result is rounded
            // before setLineHeightPx. Example: 20 in a unit scaled by 2.0 becomes 40 px.
            if (Build.VERSION.SDK_INT >= 34) TextViewApi34.setLineHeight(view, unit, f)
            else setLineHeightPx(
                view,
                Math.round(TypedValue.applyDimension(unit, f, view.resources.displayMetrics))
            )
        }

        @JvmStatic
        fun requireTextParams(au1: AppCompatTextView) {
            if (Build.VERSION.SDK_INT >= 29) {
                throw NullPointerException()
            }
            readTextParams(au1)
            throw NullPointerException()
        }

        /**
         * Converts the stored heuristic into a TextView textDirection value: ANYRTL_LTR gives 2,
         * LTR 3, RTL 4 and LOCALE 5, while FIRSTSTRONG_LTR, FIRSTSTRONG_RTL and any other
         * heuristic give 1. It then copies the stored paint settings into the view's paint and
         * applies the stored break strategy and hyphenation frequency.
         */
        @JvmStatic
        fun applyTextParams(au1: AppCompatTextView, rn: TextParams) {
            val b1 = rn.textDirection
            val heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
            var i = 1
            if (b1 != heuristic) {
                val heuristic1 = TextDirectionHeuristics.FIRSTSTRONG_LTR
                if (b1 != heuristic1) {
                    if (b1 == TextDirectionHeuristics.ANYRTL_LTR) {
                        i = 2
                    } else if (b1 == TextDirectionHeuristics.LTR) {
                        i = 3
                    } else if (b1 == TextDirectionHeuristics.RTL) {
                        i = 4
                    } else if (b1 == TextDirectionHeuristics.LOCALE) {
                        i = 5
                    } else if (b1 == heuristic1) {
                        i = 6
                    } else if (b1 == heuristic) {
                        i = 7
                    }
                }
            }
            au1.textDirection = i
            au1.paint.set(rn.textPaint)
            au1.breakStrategy = rn.breakStrategy
            au1.hyphenationFrequency = rn.hyphenationFrequency
        }

        /**
         * With z false no animation is created and the empty modifier is returned. Otherwise an
         * infinite transition animates a float from 0 to 1 over a repeating 2400 ms linear tween;
         * the modifier chain is the empty modifier with a layer lambda from ra7(23), created once,
         * then a drawWithContent lambda from k80 rebuilt whenever the check on the animated value
         * p is true. Both exits call un.p(false) to pair with the un.d0 at entry.
         */
        @JvmStatic
        fun shimmerModifier(z: Boolean, a: Composer): Modifier2 {
            val b1 = EmptyModifier.INSTANCE
            val un = a as ComposerImpl
            un.d0(866468490)
            if (!z) { un.p(false); return b1 }
            val p = InfiniteTransitions.animateFloat(
                InfiniteTransitions.rememberInfiniteTransition("shimmer", un), 0.0f, 1.0f,
                AnimationSpecs.infiniteRepeatable(6, 0L, null, AnimationSpecs.tween(2400, 0, Easings.linear, 2)),
                "shimmer_progress", un, 29112
            )
            var o = un.R()
            val a3 = ComposerSentinels.empty
            if (o == a3) {
                o = ra7(23)
                un.o0(o)
            }
            val g = ModifierExtensions.withLayer(b1, o as Function1<Any?, Unit>)
            val z2 = un.f(p)
            var o1 = un.R()
            if (z2 || o1 == a3) {
                o1 = k80(p, 17)
                un.o0(o1)
            }
            val g1 = UiBuilders.drawWithContent(g, o1 as Function1<Any?, Unit>)
            un.p(false)
            return g1
        }

        /**
         * Returns progress only when z is false, it is not completed and some playback happened: a
         * position above 0 or a percentage that is not at or below 0. Example: position 0 with
         * percentage 0.12 is kept; position 0 with 0.0 gives null. Because the test is written as
         * !(<= 0), a NaN percentage also counts as playback.
         */
        @JvmStatic
        fun activeProgressOrNull(progress: WatchProgress?, z: Boolean): WatchProgress? {
            if (progress != null && !z && !progress.isCompleted()
                && (progress.position > 0L || !(progress.progressPercentage <= 0.0f))
            ) {
                return progress
            }
            return null
        }

        /**
         * Renders a horizontal row of addon filter entries from a list of ids, list5, and a
         * parallel list of focus requesters, list4, with a remembered index n2 marking the
         * selected position. Position 0 is a leading action when function is non-null, then comes
         * an entry for all addons, then one entry per id; list3 and list2 replace the computed id
         * and requester lists when given. Selection, focus and key handling run through lambdas
         * built from that shared state, each rebuilt when the checks on its inputs are true.
         */
        @JvmStatic
        fun AddonFilterRow(
            addons: List<String>,
            addonEntries: List<AddonEntry>,
            selectedAddonId: String?,
            z: Boolean,
            function: Function0<Unit>?,
            onAddonSelected: Function1<String?, Unit>,
            list2: List<FocusRequester>?,
            list3: List<String>?,
            function2: Function0<Unit>?,
            function3: Function1<Any?, Unit>?,
            yp: CarouselState2,
            s1: String?,
            a: Composer,
            i: Int,
            i1: Int
        ) {
            val un = a as ComposerImpl
            un.f0(-134127808)
            // Each parameter contributes its own pair of bits, the higher one when the check on
            // that argument is true and the lower one otherwise; later conditions test these
            // pairs, such as (i2 and 0xe) == 4 for addons.
            var i2 = i or (if (un.f(addons)) 4 else 2) or (if (un.f(addonEntries)) 32 else 16) or
                (if (un.f(selectedAddonId)) 256 else 128) or (if (un.g(z)) 2048 else 1024) or
                (if (un.h(function)) 16384 else 8192) or (if (un.h(onAddonSelected)) 131072 else 65536) or
                (if (un.f(list2)) 1048576 else 524288) or (if (un.f(list3)) 8388608 else 4194304)
            // Bit 0x100 of i1 marks function2 as defaulted: its bit pair is forced to 0x6000000
            // and, in the default-evaluation branch, function4 becomes null. Bit 0x200 does the
            // same for function3, whose replacement is a wz7(15) lambda stored once and reused.
            val i3 = i1 and 0x100
            var function4: Function0<Unit>?
            if (i3 != 0) {
                i2 = i2 or 0x6000000
                function4 = function2
            } else {
                function4 = function2
                if ((i and 0x6000000) == 0) {
                    i2 = i2 or (if (un.h(function2)) 67108864 else 33554432)
                }
            }
            val i4 = i1 and 0x200
            if (i4 != 0) {
                i2 = i2 or 0x30000000
            } else if ((i and 0x30000000) == 0) {
                i2 = i2 or (if (un.h(function3)) 536870912 else 268435456)
            }
            val i5 = 0x30 or (if (un.f(yp)) 4 else 2)
            var function5: Function1<Any?, Unit>?
            val function6: Function0<Unit>?
            if (un.U(i2 and 1, (i2 and 0x12492493) != 306783378 || (i5 and 3) != 2)) {
                un.Z()
                val a2 = ComposerSentinels.empty
                // When bit 0 of i is set and un.D() is false, function3 is kept as passed and the
                // defaults are not applied.
                if ((i and 1) != 0 && !un.D()) {
                    un.X()
                    function5 = function3
                } else {
                    if (i3 != 0) {
                        function4 = null
                    }
                    if (i4 != 0) {
                        var o = un.R()
                        if (o == a2) {
                            o = wz7(15)
                            un.o0(o)
                        }
                        function5 = o as Function1<Any?, Unit>
                    } else {
                        function5 = function3
                    }
                }
                un.q()
                val z1 = un.j(UiCompositionLocals.localLayoutDirection) == LayoutDirection.Rtl
                // Entries are indexed by id for the content lambda; a later entry with a repeated
                // id replaces the earlier one.
                val i6 = MapSizing.capacityFor(addonEntries, 16)
                val map = LinkedHashMap<String, AddonEntry>(i6)
                for (entry in addonEntries) {
                    map[entry.id] = entry
                }
                val list5: List<String>
                if (list3 == null) {
                    un.d0(-1481183439)
                    val i7 = (if ((i2 and 0xe) == 4) 1 else 0) or (if ((i2 and 0x70) == 32) 1 else 0)
                    var o = un.R()
                    if (i7 != 0 || o == a2) {
                        // Ids come from addons first, in order, followed by entry ids not yet in
                        // the list. Example: addons [a, b] and entry ids [b, c] give [a, b, c];
                        // repeats inside addons are kept. The list is rebuilt only when the addons
                        // or addonEntries bit pair reports a change, or when the slot is empty.
                        o = buildList<String> {
                            addAll(addons)
                            for (w in addonEntries) {
                                if (!contains(w.id)) {
                                    add(w.id)
                                }
                            }
                        }
                        un.o0(o)
                    }
                    list5 = o as List<String>
                    un.p(false)
                } else {
                    un.d0(-47780855)
                    un.p(false)
                    list5 = list3
                }
                val z2 = function != null
                val o = un.R()
                // Two requesters kept for this call site: tg for the leading action and tg1 for
                // the all-addons entry, both placed at the front of list4 below.
                val tg = (if (o == a2) SharedHelpers.newRememberedFocusRequester(un) else o) as FocusRequester
                val o1 = un.R()
                val tg1 = (if (o1 == a2) SharedHelpers.newRememberedFocusRequester(un) else o1) as FocusRequester
                val o2 = un.R()
                // Per-id requesters live in this remembered map, so an id keeps the same
                // FocusRequester when list5 is rebuilt, and a new id gets one from
                // FocusRequesterMaps.putNew.
                val map1 = (if (o2 == a2) RememberHelpers.newRememberedMap(un) else o2) as MutableMap<String, Any?>
                val list4: List<FocusRequester>
                if (list2 == null) {
                    un.d0(-1480710813)
                    val f = un.f(list5)
                    var o4 = un.R()
                    if (f || o4 == a2) {
                        // The requester list mirrors the index layout. Example: with a leading
                        // action and list5 [a, b] it is [tg, tg1, req(a), req(b)], so index 3
                        // belongs to b; without one it is [tg1, req(a), req(b)].
                        o4 = buildList<FocusRequester> {
                            if (z2) {
                                add(tg)
                            }
                            add(tg1)
                            for (s2 in list5) {
                                var o5 = map1[s2]
                                if (o5 == null) {
                                    o5 = FocusRequesterMaps.putNew(s2, map1)
                                }
                                add(o5 as FocusRequester)
                            }
                        }
                        un.o0(o4)
                    }
                    list4 = o4 as List<FocusRequester>
                    un.p(false)
                } else {
                    un.d0(-47765702)
                    un.p(false)
                    list4 = list2
                }
                var o4 = un.R()
                if (o4 == a2) {
                    o4 = SnapshotStates.mutableStateOf(false)
                    un.o0(o4)
                }
                val n = o4 as MutableState<Boolean>
                var o5 = un.R()
                if (o5 == a2) {
                    o5 = SnapshotStates.mutableStateOf(false)
                    un.o0(o5)
                }
                val n1 = o5 as MutableState<Boolean>
                var o6 = un.R()
                if (o6 == a2) {
                    // Index 0 (or 1 when the leading action exists) means "all addons"
                    val initialIndex: Int = if (z2) {
                        // Computed only when the slot is first filled; later selection changes go
                        // through the effects below. Example: list5 [a, b, c] and selectedAddonId
                        // b give 3 with a leading action and 2 without; an id missing from list5
                        // gives -1 + 2 = 1 or -1 + 1 = 0, the all-addons entry.
                        if (selectedAddonId == null) 1 else (list5.indexOf(selectedAddonId) + 2).coerceAtLeast(1)
                    } else {
                        if (selectedAddonId == null) 0 else (list5.indexOf(selectedAddonId) + 1).coerceAtLeast(0)
                    }
                    o6 = SnapshotStates.mutableStateOf(initialIndex)
                    un.o0(o6)
                }
                val n2 = o6 as MutableState<Int>
                val z3 = un.g(z2) or un.f(list5)
                val i7 = i2 and 0x380
                val z4 = z3 or (i7 == 256)
                val i8 = (i5 and 0xe) xor 6
                val z5 = !((i8 <= 4 || !un.f(yp)) && (i5 and 6) != 4)
                val z6 = z4 or z5 or un.f(list4)
                var o8 = un.R()
                if (z6 || o8 == a2) {
                    o8 = z64(z2, list5, selectedAddonId, yp, list4, n1, n2, n, null)
                    un.o0(o8)
                }
                // The z64 lambda is launched keyed by selectedAddonId and list5; it is rebuilt
                // when the leading-action flag, list5, the selectedAddonId bits, yp or list4
                // change.
                Effects.launchedEffectPair(selectedAddonId, list5, o8 as suspend CoroutineScope.() -> Unit, un)
                var o10 = un.R()
                if (o10 == a2) {
                    o10 = Effects.compositionScope(EmptyCoroutineContext, un)
                    un.o0(o10)
                }
                val scope = o10 as CoroutineScope
                var o11 = un.R()
                if (o11 == a2) {
                    // A counter kept across recompositions, starting at 0 and handed only to the
                    // key handler built by hd8.
                    o11 = AtomicLong(0L)
                    un.o0(o11)
                }
                val al = o11 as AtomicLong
                // The current index is read here and passed as the key to launchedEffectFor
                // together with the gv4 lambda.
                val integer: Int = readIntState(n2)
                val i9 = if (i8 > 4 && un.f(yp) || (i5 and 6) == 4) 1 else 0
                var o13 = un.R()
                if (i9 != 0 || o13 == a2) {
                    val gv = gv4(yp, n2, n, null, 18)
                    un.o0(gv)
                    o13 = gv
                }
                Effects.launchedEffectFor(un, integer, o13 as suspend CoroutineScope.() -> Unit)
                val z7 = (i7 == 256) or un.f(list5) or un.g(z2) or un.h(scope) or
                    (i8 > 4 && un.f(yp) || (i5 and 6) == 4) or un.f(list4)
                val i10 = i2 and 0x70000
                val z8 = z7 or (i10 == 131072)
                var o14 = un.R()
                if (z8 || o14 == a2) {
                    val gd = gd8(selectedAddonId, list5, z2, scope, onAddonSelected, n2, n1, yp, list4, null)
                    un.o0(gd)
                    o14 = gd
                }
                // A second effect keyed by selectedAddonId and list5 runs the gd8 lambda, which
                // also receives onAddonSelected and the scope.
                Effects.launchedEffectPair(selectedAddonId, list5, o14 as suspend CoroutineScope.() -> Unit, un)
                val a4 = Dimens.current
                val nv1 = Arrangements.spacedBy(a4.itemSpacing)
                val e = a4.horizontalPadding
                val d = a4.verticalPadding
                // Horizontal padding goes on both sides and vertical padding above and below, both
                // from Dimens.current, with itemSpacing between entries.
                val mn = PaddingValues(e, d, e, d)
                val z10 = un.g(z1) or un.h(scope) or (i8 > 4 && un.f(yp) || (i5 and 6) == 4) or un.f(list4)
                var o16 = un.R()
                if (z10 || o16 == a2) {
                    o16 = dd8(z1, scope, n, yp, list4, n2)
                    un.o0(o16)
                }
                val function7 = o16 as Function1<Any?, Unit>
                // The focus handler from dd8 is attached first and the key handler from hd8 is
                // applied on top of it; hd8 receives function4, which is null when function2 was
                // defaulted.
                val g = ModifierExtensions.onFocusChanged(EmptyModifier.INSTANCE, function7)
                val z13 = ((i2 and 0xe000000) == 67108864) or un.h(al) or un.g(z2) or un.f(list5) or un.g(z1) or un.h(scope)
                val z14 = (i8 > 4 && un.f(yp) || (i5 and 6) == 4) or z13 or un.f(list4) or (i10 == 131072)
                var o17 = un.R()
                function6 = function4
                if (z14 || o17 == a2) {
                    o17 = hd8(al, function4, z2, list5, z1, n2, scope, onAddonSelected, n1, yp, list4)
                    un.o0(o17)
                }
                val g1 = KeyModifiers.onKeyEvent(g, o17 as Function1<Any?, Boolean>)
                val z15 = (i7 == 256) or
                    (((i2 and 0xe000) == 16384) or ((i2 and 0x1c00) == 2048) or ((0x70000000 and i2) == 536870912) or un.f(list4)) or
                    un.g(z2) or (i10 == 131072) or un.f(list5) or un.f(map) or ((i2 and 0xe) == 4)
                var o18 = un.R()
                if (z15 || o18 == a2) {
                    // The content lambda gets both the raw addons and the computed list5, plus the
                    // id map and the selection state, and is rebuilt when any of the listed bit
                    // checks is true.
                    val x = x01(function, list5, z, function5, list4, n1, n2, selectedAddonId, z2, onAddonSelected, map, addons)
                    un.o0(x)
                    o18 = x
                }
                LazyRows.lazyRow(g1, yp, mn, nv1, null, null, false, null, o18 as Function1<Any?, Unit>, un, (i5 shl 3) and 0x70, 488)
            } else {
                un.X()
                function6 = function4
                function5 = function3
            }
            val xy = un.u()
            if (xy != null) {
                xy.d = ed8(addons, addonEntries, selectedAddonId, z, function, onAddonSelected, list2, list3, function6, function5, yp, s1, i, i1)
            }
        }

        /**
         * Decides whether the library recorded a watch at or after progress.lastWatched. For a
         * non-movie entry the progress must be non-movie with both season and episode; each
         * library episode's mapping numbers win over its own numbers, field by field, and the
         * first matching episode whose watchedAt parses to a time at or after lastWatched gives
         * true. Example: progress S2E5 at 1000 matches an episode mapped to 2/5 watched at 1200;
         * one watched at 900 is skipped and the search goes on.
         */
        @JvmStatic
        fun isWatchedSince(entry: LibraryEntry, progress: WatchProgress): Boolean {
            if (!entry.isMovie()) {
                if (progress.contentType.equals("movie", ignoreCase = true)) {
                    return false
                }
                val season = progress.season
                if (season != null) {
                    val intValue: Int = season
                    val episode = progress.episode
                    if (episode != null) {
                        val intValue1: Int = episode
                        for (librarySeason in entry.seasons) {
                            for (libraryEpisode in librarySeason.episodes) {
                                val mapping = libraryEpisode.mapping
                                val seasonNumber: Int? = mapping?.season ?: librarySeason.number
                                val episodeNumber: Int? = mapping?.episode ?: libraryEpisode.number
                                if (seasonNumber == null || seasonNumber != intValue || episodeNumber == null || episodeNumber != intValue1) {
                                    continue
                                }
                                val l = LibrarySyncUtils.parseTimestamp(libraryEpisode.watchedAt)
                                if (l != null && l >= progress.lastWatched) {
                                    return true
                                }
                            }
                        }
                        return false
                    }
                }
                return false
            }
            // A movie entry only matches movie progress with no season or episode. The entry needs
            // a completedAt or COMPLETED status; the compared time is completedAt, else
            // lastUpdatedAt, else 0. Example: COMPLETED with neither timestamp compares 0, so it
            // counts only when lastWatched is 0 or less.
            if (!progress.contentType.equals("movie", ignoreCase = true) || progress.season != null ||
                progress.episode != null
            ) {
                return false
            }
            val d = entry.completedAt
            if (d == null && entry.status != LibraryStatus.COMPLETED) {
                return false
            }
            val l = LibrarySyncUtils.parseTimestamp(d)
            val longValue: Long = l ?: (LibrarySyncUtils.parseTimestamp(entry.lastUpdatedAt) ?: 0L)
            return longValue >= progress.lastWatched
        }

        @JvmStatic
        fun readIntState(n: MutableState<Int>): Int {
            return (n.value as Number).toInt()
        }

        @JvmStatic
        fun hasCapability(source: CapableSource, capability: Capability): Boolean {
            // Works only for CapableSourceImpl; any other CapableSource implementation fails with
            // ClassCastException.
            return (source as CapableSourceImpl).capabilities.contains(capability)
        }

        /**
         * Shows a close button in a centered 44-size box and, while n1 holds false, a canvas
         * overlay drawn from the accent color and a remembered Animatable that starts at 1.0f. The
         * jb lambda is launched keyed by z and receives the Animatable and function through
         * rememberUpdatedState. n1 starts false and is handed to the focus handler from ye8.
         */
        @JvmStatic
        fun DismissableBanner(z: Boolean, function: Function0<Unit>, a: Composer, i: Int) {
            val un = a as ComposerImpl
            un.f0(-2146039411)
            val i1 = if ((i and 6) == 0) (if (un.g(z)) 4 else 2) or i else i
            val i2 = if ((i and 0x30) == 0) i1 or (if (un.h(function)) 32 else 16) else i1
            if (un.U(i2 and 1, (i2 and 0x13) != 18)) {
                var o = un.R()
                val a2 = ComposerSentinels.empty
                if (o == a2) {
                    o = UiBuilders.animatable(1.0f)
                    un.o0(o)
                }
                val qo1 = o as Animatable<Float, AnimationVector1D>
                val n = SnapshotStates.rememberUpdatedState(function, un)
                var o1 = un.R()
                if (o1 == a2) {
                    o1 = SnapshotStates.mutableStateOf(false)
                    un.o0(o1)
                }
                val n1 = o1 as MutableState<Boolean>
                val b1: Boolean = z
                val z1 = ((i2 and 0xe) == 4) or un.h(qo1) or un.f(n)
                var o2 = un.R()
                if (z1 || o2 == a2) {
                    val jb1 = jb(z, qo1, n, null, 13)
                    un.o0(jb1)
                    o2 = jb1
                }
                Effects.launchedEffectFor(un, b1, o2 as suspend CoroutineScope.() -> Unit)
                val m = (un.j(AppThemeLocals.colors) as AppColors).accent
                val g = androidx.compose.foundation.layout.b.n(EmptyModifier.INSTANCE, 44f)
                var o4 = un.R()
                if (o4 == a2) {
                    o4 = ye8(15, n1)
                    un.o0(o4)
                }
                val g1 = ModifierExtensions.onFocusChanged(g, o4 as Function1<Any?, Unit>)
                val dk = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                val hashCode = un.T.hashCode()
                val bx = un.l()
                val g2 = ComposeNodes.materialize(un, g1)
                val b2 = UiNodeSetters.nodeFactory
                un.h0()
                if (un.S) {
                    un.k(b2)
                } else {
                    un.r0()
                }
                NodeUpdater.set(un, dk, UiNodeSetters.setMeasurePolicy)
                NodeUpdater.set(un, bx, UiNodeSetters.setLocals)
                NodeUpdater.set(un, hashCode, UiNodeSetters.setKeyHash)
                NodeUpdater.applyKeyHash(un, UiNodeSetters.keyHashUpdate)
                NodeUpdater.set(un, g2, UiNodeSetters.setModifier)
                // The close button is passed false with 8 in its defaults mask, so
                // IconActionButton replaces that flag with its default true.
                IconActionButton(CloseIcons.close(), StringResources.stringResource(2131823945, un), function, false, un, (i2 shl 3) and 0x380, 8)
                if (!n1.value) {
                    un.d0(1703233592)
                    // The overlay is centered over the button; its draw lambda from nr0 is rebuilt
                    // when the accent color or the Animatable check is true.
                    val ld = BoxChildModifier(Alignments.center, true, InspectorInfos.none)
                    val z2 = un.e(m) or un.h(qo1)
                    var o5 = un.R()
                    if (z2 || o5 == a2) {
                        o5 = nr0(m, qo1, 4)
                        un.o0(o5)
                    }
                    CanvasComposable.canvas(ld, o5 as Function1<Any?, Unit>, un, 0)
                    un.p(false)
                } else {
                    un.d0(1261111419)
                    un.p(false)
                }
                un.p(true)
            } else {
                un.X()
            }
            val xy = un.u()
            if (xy != null) {
                xy.d = pl6(z, function, i)
            }
        }

        @JvmStatic
        fun unwrapCustomCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // Undoes wrapCustomCallback: from API 26 upward a SelectionCallbackWrapper is
            // unwrapped, and any other callback, or any callback below 26, is returned unchanged.
            return if (callback is SelectionCallbackWrapper && Build.VERSION.SDK_INT >= 26) callback.wrapped else callback
        }

        /**
         * Renders one stream as a clickable card that scales to 1.04f. The title is the stream's
         * display name with a string resource as fallback, the description is cached per stream,
         * and badges show when the stream has any, or when z2 is set and the behavior hints carry
         * a video size. The addon logo is loaded at twice Dimens logoSize in pixels. z1 selects a
         * tinted border, and bit 8 of i1 marks z1 as defaulted, which forces it to false.
         */
        @JvmStatic
        fun StreamCard(
            stream: Stream,
            tg: FocusRequester?,
            z: Boolean,
            z1: Boolean,
            z2: Boolean,
            z3: Boolean,
            oc: PlacementInfo?,
            onClick: Function0<Unit>,
            function: Function1<Int, Unit>?,
            function1: Function0<Unit>?,
            a: Composer,
            i: Int,
            i1: Int
        ) {
            val un = a as ComposerImpl
            un.f0(-1291014266)
            val i2 = i or (if (un.f(stream)) 4 else 2) or (if (un.f(tg)) 32 else 16)
            val i3 = i2 or 0x180
            val i4 = i1 and 8
            val i5 = if (i4 != 0) i2 or 0xd80 else i3 or (if (un.g(z1)) 2048 else 1024)
            val i6 = i5 or (if (un.g(z2)) 16384 else 8192) or (if (un.g(z3)) 131072 else 65536) or
                (if (un.d(oc?.ordinal ?: -1)) 1048576 else 524288) or (if (un.h(onClick)) 8388608 else 4194304) or
                (if (un.h(function)) 67108864 else 33554432) or (if (un.h(function1)) 536870912 else 268435456)
            var zValue = z
            var z1Value = z1
            if (un.U(i6 and 1, (i6 and 0x12492493) != 306783378)) {
                if (i4 != 0) {
                    z1Value = false
                }
                val context = un.j(LocalContext) as Context
                val fs = un.j(UiCompositionLocals.localDensity) as Density
                var s = StringResources.stringResource(2131823538, un)
                val i7 = i6 and 0xe
                val z4 = (i7 == 4) or un.f(s)
                var o = un.R()
                val a2 = ComposerSentinels.empty
                // The title is recomputed when the stream bits report a change or the fallback
                // string check is true; a null displayNameOrNull keeps the resource text.
                if (z4 || o == a2) {
                    val displayNameOrNull = stream.displayNameOrNull
                    if (displayNameOrNull != null) {
                        s = displayNameOrNull
                    }
                    un.o0(s)
                    o = s
                }
                val s1 = o as String
                val i8 = if (i7 == 4) 1 else 0
                var o1 = un.R()
                if (i8 != 0 || o1 == a2) {
                    o1 = stream.displayDescription
                    un.o0(o1)
                }
                val s2 = o1 as String?
                val empty = stream.badges.isEmpty()
                var d: ImageRequest? = null
                val z5 = if (empty) {
                    if (z2) stream.behaviorHints?.videoSize != null else false
                } else {
                    true
                }
                val f = un.f(fs)
                var o2 = un.R()
                if (f || o2 == a2) {
                    // The pixel size is twice logoSize converted by the density's N, kept until
                    // the density check is true.
                    o2 = fs.N(Dimens.current.logoSize) * 2
                    un.o0(o2)
                }
                val intValue = (o2 as Number).toInt()
                val addonLogo = stream.addonLogo
                val f1 = un.f(context)
                val z6 = un.f(addonLogo) or f1 or un.d(intValue)
                var o4 = un.R()
                if (z6 || o4 == a2) {
                    val addonLogo1 = stream.addonLogo
                    if (addonLogo1 != null) {
                        val a3 = ImageRequestBuilder(context)
                        a3.data = addonLogo1
                        a3.size(intValue, intValue)
                        // The cache key includes the pixel size, so the same logo at another size
                        // is cached separately. Example: size 96 gives the logo string followed by
                        // "_96x96". With no addon logo d stays null and the card gets no request.
                        a3.memoryCacheKey = addonLogo1 + "_" + intValue + "x" + intValue
                        ImageRequestFlags.enable(a3, true)
                        d = a3.build()
                    }
                    un.o0(d)
                    o4 = d
                }
                val d1 = o4 as ImageRequest?
                val b1 = EmptyModifier.INSTANCE
                // Fills the full width and attaches tg as a focus requester only when one was
                // supplied.
                val g = androidx.compose.foundation.layout.b.f(b1, 1.0f).then(if (tg != null) UiBuilders.focusRequester(b1, tg) else b1)
                val i9 = if ((i6 and 0xe000000) == 67108864) 1 else 0
                var o5 = un.R()
                if (i9 != 0 || o5 == a2) {
                    o5 = is4(28, function)
                    un.o0(o5)
                }
                val g1 = ModifierExtensions.onFocusChanged(g, o5 as Function1<Any?, Unit>)
                var keyModifier: Modifier2 = b1
                // A key handler is added only when function1 is non-null; otherwise the key
                // modifier stays empty.
                if (function1 != null) {
                    un.d0(580900278)
                    val i10 = if ((i6 and 0x70000000) == 536870912) 1 else 0
                    var o6 = un.R()
                    if (i10 != 0 || o6 == a2) {
                        o6 = qk1(5, function1)
                        un.o0(o6)
                    }
                    keyModifier = KeyModifiers.onKeyEvent(b1, o6 as Function1<Any?, Boolean>)
                    un.p(false)
                } else {
                    un.d0(580907918)
                    un.p(false)
                }
                val g2 = g1.then(keyModifier)
                val a4 = AppThemeLocals.colors
                val pj = CardStyles.colors((un.j(a4) as AppColors).backgroundCard, (un.j(a4) as AppColors).backgroundCard, un, 0, 58)
                val e = ShapeTokens.current.cardRadius
                val dk = CardStyles.shape(CornerShapes.rounded(e), 6)
                val a5 = Dimens.current
                val b2 = a5.borderWidth
                val b3: Long
                // z1Value picks the unfocused border color, Color.b of primary with 0.65f or
                // Color.k otherwise; the focused border comes from BorderStyles with
                // focusedBorderWidth.
                if (z1Value) {
                    un.d0(580924153)
                    b3 = Color.b((un.j(a4) as AppColors).primary, 0.65f)
                    un.p(false)
                } else {
                    un.d0(580925137)
                    un.p(false)
                    b3 = Color.k
                }
                val dd = UiBuilders.borderStroke(b3, b2)
                val b4 = CornerShapes.rounded(e)
                val wc = CardBorder(dd, b4, 2)
                val dd1 = (un.j(AppThemeLocals.borderStyles) as BorderStyles).stroke(a5.focusedBorderWidth, 1.0f)
                val b5 = CornerShapes.rounded(e)
                val mj = CardStyles.border(wc, CardBorder(dd1, b5, 2), un, 4)
                // The flags argument shifts onClick's bit pair from bits 22 and 23 down into the
                // 4/2 positions; the content lambda fd8 carries the title, description, logo
                // request and flags.
                ComposeNodes.clickableCard(
                    onClick, g2, null, dk, pj, CardStyles.scale(1.04f, 5), mj, null, null,
                    ComposableLambdas.composableLambda(1733635920, fd8(z3, z5, oc, stream, z2, s2, s1, z1Value, d1), un), un,
                    ((i6 shr 21) and 0xe) or 0x30000000, 388
                )
                zValue = true
            } else {
                un.X()
            }
            val xy = un.u()
            if (xy != null) {
                xy.d = o9(stream, tg, zValue, z1Value, z2, z3, oc, onClick, function, function1, i, i1)
            }
        }

        // Matches "wn_<contentId>" or "wn_<contentId>_s<digits>e<digits>"
        @JvmStatic
        fun isWatchNextKeyFor(s: String?, contentId: String): Boolean {
            // Example with contentId tt1: wn_tt1 matches exactly, and wn_tt1_s2e10 passes because
            // the season part 2 and episode part 10 are all digits. wn_tt1_se3 fails as the e sits
            // right after _s with no season digits, wn_tt1_s2e fails as nothing follows the e, and
            // wn_tt1_s2x3e4 fails on the x. The first e after _s splits season from episode; null
            // fails.
            val s1 = "wn_$contentId"
            if (s != s1) {
                if (s != null && s.startsWith(s1 + "_s")) {
                    val i = s.indexOf('e', s1.length + 2)
                    if (i > s1.length + 2 && i < s.lastIndex) {
                        for (index in s1.length + 2 until i) {
                            if (!Character.isDigit(s[index])) {
                                return false
                            }
                        }
                        for (index in i + 1..s.lastIndex) {
                            if (!Character.isDigit(s[index])) {
                                return false
                            }
                        }
                        return true
                    }
                }
                return false
            }
            return true
        }

        /**
         * Renders the update banner: an icon, a title line of version name and size, a status
         * line, a release-notes button, an action button and dismiss controls, over a background
         * drawn by zn9 from the theme gradient and an animated download progress. z swaps in a
         * circular downloading icon and removes the action button; z1 and the banner's own flag n
         * feed DismissableBanner.
         */
        @JvmStatic
        fun UpdateBanner(
            state: AppUpdateState,
            update: UpdateInfo,
            z: Boolean,
            z1: Boolean,
            onDownload: Function0<Unit>,
            onInstall: Function0<Unit>,
            onShowReleaseNotes: Function0<Unit>,
            onDismiss: Function0<Unit>,
            a: Composer,
            i: Int
        ) {
            val un = a as ComposerImpl
            un.f0(-1683412423)
            val i1 = i or (if (un.f(state)) 4 else 2) or (if (un.f(update)) 32 else 16) or (if (un.g(z)) 256 else 128) or
                (if (un.g(z1)) 2048 else 1024) or (if (un.h(onDownload)) 16384 else 8192) or
                (if (un.h(onInstall)) 131072 else 65536) or (if (un.h(onDismiss)) 8388608 else 4194304)
            if (un.U(i1 and 1, (0x492493 and i1) != 4793490)) {
                val context = un.j(LocalContext) as Context
                val d = state.isDownloading
                val f = state.downloadedApkPath
                val i2 = state.errorMessage
                val e = state.downloadProgress
                // The animated target is the download fraction clamped to 0..1 while downloading
                // with a known fraction, and 0 otherwise, animated over a 180 ms tween.
                val pa = FloatAnimations.animateFloatAsState(
                    (if (d && e != null) e else 0.0f).coerceIn(0.0f, 1.0f), AnimationSpecs.tween(180, 0, null, 6),
                    "updateBannerProgress", null, un, 3120, 20
                )
                val b1 = MaterialThemeAccess.colorScheme(un).background
                val i3 = if (MaterialParts.luminance(MaterialThemeAccess.colorScheme(un).primary) < 0.5f) 1 else 0
                val re = BannerBrushes.gradientFor(ThemePalettes.resolve(un.j(AppThemeLocals.appTheme) as AppTheme, CustomThemeColors.default))
                // When the primary color's luminance is below 0.5, 0.18f instead of 1.0f goes to
                // the background drawer, and a downloading status later uses textPrimary instead
                // of primary.
                val f1 = if (i3 != 0) 0.18f else 1.0f
                val x = MaterialThemeAccess.colorScheme(un).accent
                var o = un.R()
                val a3 = ComposerSentinels.empty
                if (o == a3) {
                    o = SnapshotStates.mutableStateOf(false)
                    un.o0(o)
                }
                val n = o as MutableState<Boolean>
                val s: String
                // Status text precedence: z first, then an error message, then a percentage while
                // downloading with a known fraction, then a downloading text, a downloaded text
                // when downloadedApkPath is set, and a default text last. Example: fraction 0.456
                // gives 45, clamped to 0..100.
                if (z) {
                    s = SharedHelpers.groupedStringResource(un, 1443372016, 2131823956, un, false)
                } else if (i2 != null) {
                    un.d0(1443375173)
                    un.p(false)
                    s = i2
                } else if (d && e != null) {
                    un.d0(1443377800)
                    s = StringResources.stringResourceWithArgs(2131823950, arrayOf<Any>((e * 100).toInt().coerceIn(0, 100)), un)
                    un.p(false)
                } else {
                    s = if (d) SharedHelpers.groupedStringResource(un, 1443383307, 2131823960, un, false)
                    else if (f != null) SharedHelpers.groupedStringResource(un, 1443386314, 2131823947, un, false)
                    else SharedHelpers.groupedStringResource(un, 1443388418, 2131823938, un, false)
                }
                val a4 = update.versionName
                // The size is dropped when z is set. Example: versionName X and a size formatted
                // by Formatter.formatShortFileSize as 12 MB give "X • 12 MB"; with no size only X
                // remains, and with neither the line is empty.
                var g: Number? = update.sizeBytes
                val s1: String?
                if (g != null) {
                    if (z) {
                        g = null
                    }
                    s1 = if (g != null) Formatter.formatShortFileSize(context, g.toLong()) else null
                } else {
                    s1 = null
                }
                val s2 = listOfNotNull(a4, s1).joinToString(" \u2022 ")
                val b2 = EmptyModifier.INSTANCE
                val g1 = androidx.compose.foundation.layout.b.f(b2, 1.0f)
                val z2 = un.e(b1) or un.f(pa) or un.f(re) or un.c(f1) or un.e(x)
                var o1 = un.R()
                if (z2 || o1 == a3) {
                    o1 = zn9(b1, re, f1, x, pa)
                    un.o0(o1)
                }
                val g2 = UiBuilders.drawBehind(g1, o1 as Function1<Any?, Unit>)
                val dk = BoxPolicies.boxMeasurePolicy(Alignments.boxAlignment, false)
                val hashCode = un.T.hashCode()
                val bx = un.l()
                val g3 = ComposeNodes.materialize(un, g2)
                val b3 = UiNodeSetters.nodeFactory
                un.h0()
                if (un.S) {
                    un.k(b3)
                } else {
                    un.r0()
                }
                val f2 = UiNodeSetters.setMeasurePolicy
                NodeUpdater.set(un, dk, f2)
                val e1 = UiNodeSetters.setLocals
                NodeUpdater.set(un, bx, e1)
                val g4 = UiNodeSetters.setKeyHash
                NodeUpdater.set(un, hashCode, g4)
                val h = UiNodeSetters.keyHashUpdate
                NodeUpdater.applyKeyHash(un, h)
                val d1 = UiNodeSetters.setModifier
                NodeUpdater.set(un, g3, d1)
                val g5 = androidx.compose.foundation.layout.b.f(b2, 1.0f)
                var o2 = un.R()
                if (o2 == a3) {
                    o2 = ye8(14, n)
                    un.o0(o2)
                }
                val g6 = androidx.compose.foundation.layout.b.i(ModifierExtensions.onFocusChanged(g5, o2 as Function1<Any?, Unit>), 76f, 0.0f, 2)
                val f3 = 10f
                val g7 = c82.C0(g6, 32f, f3)
                val q = Alignments.verticalCenter
                val i4 = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(12f), q, un, 54)
                val hashCode1 = un.T.hashCode()
                val bx1 = un.l()
                val g8 = ComposeNodes.materialize(un, g7)
                un.h0()
                if (un.S) {
                    un.k(b3)
                } else {
                    un.r0()
                }
                NodeUpdater.set(un, i4, f2)
                NodeUpdater.set(un, bx1, e1)
                SharedHelpers.setCompositeKeyHash(hashCode1, un, g4, un, h)
                NodeUpdater.set(un, g8, d1)
                val pa1: MutableState<Boolean>
                if (z) {
                    un.d0(-1901952924)
                    val g9 = UiBuilders.background(androidx.compose.foundation.layout.b.n(b2, 28f), MaterialThemeAccess.colorScheme(un).iconBackground, CornerShapes.circle)
                    val dk1 = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                    val hashCode2 = un.T.hashCode()
                    val bx2 = un.l()
                    val g10 = ComposeNodes.materialize(un, g9)
                    un.h0()
                    if (un.S) {
                        un.k(b3)
                    } else {
                        un.r0()
                    }
                    NodeUpdater.set(un, dk1, f2)
                    NodeUpdater.set(un, bx2, e1)
                    SharedHelpers.setCompositeKeyHash(hashCode2, un, g4, un, h)
                    NodeUpdater.set(un, g10, d1)
                    val m = ComposableLambdas.downloadingIcon()
                    val d2 = Color.d
                    val g11 = androidx.compose.foundation.layout.b.n(b2, 20f)
                    pa1 = n
                    IconViews.icon(m, null, g11, d2, un, 3504, 0)
                    un.p(true)
                    un.p(false)
                } else {
                    pa1 = n
                    un.d0(-1901322880)
                    val m = UpdateIcons.updateIcon()
                    val l = MaterialThemeAccess.colorScheme(un).textPrimary
                    IconViews.icon(m, null, androidx.compose.foundation.layout.b.n(b2, 28f), l, un, 432, 0)
                    un.p(false)
                }
                if (!(1.0f > 0.0f)) {
                    LayoutErrors.report("invalid weight; must be greater than zero")
                }
                val jm = LayoutWeight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val m = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(2f), Alignments.horizontalStart, un, 6)
                val hashCode2 = un.T.hashCode()
                val bx2 = un.l()
                val g9 = ComposeNodes.materialize(un, jm)
                un.h0()
                if (un.S) {
                    un.k(b3)
                } else {
                    un.r0()
                }
                NodeUpdater.set(un, m, f2)
                NodeUpdater.set(un, bx2, e1)
                SharedHelpers.setCompositeKeyHash(hashCode2, un, g4, un, h)
                NodeUpdater.set(un, g9, d1)
                val a5 = TypographyLocals.local
                val gv = TextStyle.a((un.j(a5) as Typography).h, 0L, 0L, null, null, 0L, 0L, null, 0, 1, 0L, null, null, 16711679)
                Texts.text(s2, null, MaterialThemeAccess.colorScheme(un).textPrimary, 0L, FontWeights.emphasized, null, 0L, null, 0L, 2, false, 1, 0, null, gv, un, 196608, 3120, 55258)
                val l = (un.j(a5) as Typography).l
                val t: Long
                // Status color: the error color when there is an error message, else textPrimary
                // or primary while downloading depending on the luminance test, else
                // textSecondary.
                if (i2 != null) {
                    un.d0(-941435874)
                    t = MaterialThemeAccess.colorScheme(un).error.value.toLong()
                    un.p(false)
                } else if (d && i3 != 0) {
                    un.d0(-941433116)
                    t = MaterialThemeAccess.colorScheme(un).textPrimary.value.toLong()
                    un.p(false)
                } else if (d) {
                    un.d0(-941430652)
                    t = MaterialThemeAccess.colorScheme(un).primary.value.toLong()
                    un.p(false)
                } else {
                    un.d0(-941428666)
                    t = MaterialThemeAccess.colorScheme(un).textSecondary.value.toLong()
                    un.p(false)
                }
                Texts.text(s, null, t, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, l, un, 0, 3120, 55290)
                un.p(true)
                // The release-notes button is enabled only when the notes are not blank.
                IconActionButton(NotesIcons.releaseNotes(), StringResources.stringResource(2131823961, un), onShowReleaseNotes, !update.releaseNotes.isBlank(), un, 384, 0)
                if (!z) {
                    un.d0(-1899424006)
                    // The action button is enabled while downloading, once a file is downloaded,
                    // or when state.canDownload is true; its click lambda from hr5 is rebuilt when
                    // the state, onInstall or onDownload bits change.
                    val z3 = !(!d && f == null && !state.canDownload)
                    val h1 = MaterialThemeAccess.colorScheme(un).buttonContainer
                    val i5 = MaterialThemeAccess.colorScheme(un).buttonContent
                    val of = ButtonStyles.colors(h1, MaterialThemeAccess.colorScheme(un).primary, i5, MaterialThemeAccess.colorScheme(un).onPrimary, 0L, 0L, un, 240)
                    val bg = ButtonStyles.shape(CornerShapes.circleShape(), 30)
                    val f4 = 18f
                    val mn = PaddingValues(f4.dp, f3.dp, f4.dp, f3.dp)
                    val i6 = (if ((i1 and 0x70000) == 131072) 1 else 0) or (if ((i1 and 0xe) == 4) 1 else 0) or
                        (if ((i1 and 0xe000) == 16384) 1 else 0)
                    var o4 = un.R()
                    if (i6 != 0 || o4 == a3) {
                        o4 = hr5(state, onInstall, onDownload, 18)
                        un.o0(o4)
                    }
                    UiBuilders.button(o4 as Function0<Unit>, null, z3, null, bg, of, null, mn, ComposableLambdas.composableLambda(-1832124531, tk0(state, 22), un), un, 0, 390, 2870)
                    un.p(false)
                } else {
                    un.d0(-1897879245)
                    un.p(false)
                }
                // No dismiss control appears while downloading. Otherwise z shows
                // DismissableBanner, which gets true when z1 is set or n holds true, and the plain
                // close button is used in the other case, with its flag again forced to true by
                // the defaults mask.
                if (!d) {
                    un.d0(-1897823228)
                    if (z) {
                        un.d0(-1897792662)
                        // Shifting by 18 moves onDismiss's bit pair from bits 22 and 23 down to
                        // the 32/16 positions DismissableBanner uses for its function.
                        DismissableBanner(z1 || pa1.value, onDismiss, un, (i1 shr 18) and 0x70)
                        un.p(false)
                    } else {
                        un.d0(-1897585334)
                        // Shifting by 15 moves onDismiss's bit pair to the 256/128 positions
                        // IconActionButton uses for its function.
                        IconActionButton(CloseIcons.close(), StringResources.stringResource(2131823945, un), onDismiss, false, un, (i1 shr 15) and 0x380, 8)
                        un.p(false)
                    }
                    un.p(false)
                } else {
                    un.d0(-1897316781)
                    un.p(false)
                }
                un.p(true)
                un.p(true)
            } else {
                un.X()
            }
            val xy = un.u()
            if (xy != null) {
                xy.d = b20(state, update, z, z1, onDownload, onInstall, onShowReleaseNotes, onDismiss, i)
            }
        }

        @JvmStatic
        fun wrapCustomCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            val i = Build.VERSION.SDK_INT
            // Wraps only on API 26 and 27, never a null callback and never one already wrapped, so
            // repeated calls do not nest wrappers.
            if (i >= 26 && i <= 27 && callback !is SelectionCallbackWrapper && callback != null) {
                return SelectionCallbackWrapper(callback, view)
            }
            return callback
        }

        /**
         * Draws a 44-size circular icon button with a 2f border in the theme border color. Colors
         * come from AppColors, backgroundElevated and textPrimary for the first pair and
         * focusBackground and textOnFocus for the second, and the icon and its description go to
         * the content lambda qm6. Bit 8 of i1 marks z as defaulted and replaces it with true.
         */
        @JvmStatic
        fun IconActionButton(m: ImageVector, s: String, function: Function0<Unit>, z: Boolean, a: Composer, i: Int, i1: Int) {
            val un = a as ComposerImpl
            un.f0(-649014363)
            var i2 = if ((i and 6) == 0) (if (un.f(m)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                i2 = i2 or (if (un.f(s)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                i2 = i2 or (if (un.h(function)) 256 else 128)
            }
            val i3 = i1 and 8
            if (i3 != 0) {
                i2 = i2 or 0xc00
            } else if ((i and 0xc00) == 0) {
                i2 = i2 or (if (un.g(z)) 2048 else 1024)
            }
            var zValue = z
            if (un.U(i2 and 1, (i2 and 0x493) != 1170)) {
                zValue = if (i3 != 0) true else zValue
                val f = 44f
                val g = androidx.compose.foundation.layout.b.n(EmptyModifier.INSTANCE, f)
                val a3 = AppThemeLocals.colors
                val c = (un.j(a3) as AppColors).backgroundElevated
                val h = (un.j(a3) as AppColors).focusBackground
                val of = IconButtonStyles.colors(c, (un.j(a3) as AppColors).textPrimary, h, (un.j(a3) as AppColors).textOnFocus, un, 240)
                val stroke = UiBuilders.borderStroke((un.j(a3) as AppColors).border, 2f)
                val a4 = CornerShapes.circle
                val nf = IconButtonStyles.border(CardBorder(stroke, a4, 2), un, 29)
                // The flags argument carries function's bit pair shifted down by 6 and z's bits at
                // 0x1c00 unchanged.
                MaterialParts.iconButton(
                    function, g, zValue, null, IconButtonStyles.shape(a4, 30), of, nf,
                    ComposableLambdas.composableLambda(-962748131, qm6(m, s, 3), un), un,
                    ((i2 shr 6) and 0xe) or 0x30 or (i2 and 0x1c00), 564
                )
            } else {
                un.X()
            }
            val xy = un.u()
            if (xy != null) {
                xy.d = tu0(m, s, function, zValue, i, i1)
            }
        }

        /**
         * Sets the selected index first, then acts. With a leading action (z), index 0 sets n1
         * true and launches pf6 without calling function; any other index sets n1 false, passes
         * the matching id to function and launches x82 for that index. With z, 1 gives null and k
         * gives list[k - 2]; without z, 0 gives null and k gives list[k - 1]. Example: z true,
         * list [a, b], i 3 gives b; i 5 gives null through getOrNull.
         */
        @JvmStatic
        fun navigateToIndex(
            z: Boolean,
            scope: CoroutineScope,
            list: List<*>,
            function: Function1<String?, Any?>,
            n: MutableState<Int>,
            n1: MutableState<Boolean>,
            yp: CarouselState2,
            list1: List<FocusRequester>,
            i: Int
        ) {
            n.value = i
            if (z && i == 0) {
                n1.value = true
                scope.launch(block = pf6(15, yp, list1, null) as suspend CoroutineScope.() -> Unit)
            } else {
                n1.value = false
                val str = (if (z) { if (i != 1) list.getOrNull(i - 2) else null } else if (i != 0) list.getOrNull(i - 1) else null) as String?
                function(str)
                scope.launch(block = x82(yp, i, list1, null, 1) as suspend CoroutineScope.() -> Unit)
            }
        }

        /**
         * Returns null for null or for values outside Int range. Example: 3000000000 gives null;
         * -5 gives -5.
         */
        @JvmStatic
        fun toIntOrNull(l: Long?): Int? {
            var value = l
            if (value != null) {
                val longValue: Long = value
                if (-2147483648L > longValue || longValue > 2147483647L) {
                    value = null
                }
                if (value != null) {
                    return value.toInt()
                }
            }
            return null
        }

        @JvmStatic
        fun chain(xn: Transform, xn1: Transform): ChainedTransform {
            // The two transforms are kept in the order given, xn first.
            val list = listOf(xn, xn1)
            return ChainedTransform(list)
        }

        /**
         * Returns false when h has no requester. If no visible item has index h, it scrolls to h
         * and waits one frame on the context's frame clock so the item can be laid out before the
         * requester is used; an exception from g.a() becomes false.
         */
        suspend fun isAddonEnabledAsync(c: CarouselState2, h: Int, list: List<FocusRequester>): Boolean {
            val g = list.getOrNull(h) ?: return false
            val k = c.layoutInfo.visibleItemsInfo
            // Scroll the row and wait a frame only when the target item is not visible yet
            if (k.none { (it as CollectionItemData).index == h }) {
                c.scrollToItem(h, 0)
                val wz = wz7(14)
                FrameClocks.clockOf(coroutineContext).withFrameNanos(wz)
            }
            return runCatching { g.a() }.getOrDefault(false)
        }

        /**
         * fontMetricsInt.top is negative, so subtracting it adds its size. Example: paddingTop 8
         * and top -24 give 32.
         */
        @JvmStatic
        fun getTopPaddingOffset(au1: AppCompatTextView): Int =
            au1.paddingTop - au1.paint.fontMetricsInt.top

        /**
         * bottom is positive. Example: paddingBottom 8 and bottom 6 give 14.
         */
        @JvmStatic
        fun getBottomPaddingOffset(au1: AppCompatTextView): Int =
            au1.paddingBottom + au1.paint.fontMetricsInt.bottom

        /**
         * The first call builds and stores the 24 by 24 vector; later calls return the stored
         * instance.
         */
        @JvmStatic
        fun getSearchIcon(): ImageVector {
            val c_local = searchIcon
            if (c_local != null) return c_local
            val crossImageVector = ImageVector.Builder("Filled.Search", 24.dp, 24.dp, 24f, 24f).apply {
                val solidColor = SolidColor(Color.Black)
                val pathBuilder = PathBuilder()
                pathBuilder.moveTo(15.5f, 14.0f)
                pathBuilder.horizontalLineToRelative(-0.79f)
                pathBuilder.lineToRelative(-0.28f, -0.27f)
                pathBuilder.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                pathBuilder.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                pathBuilder.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                pathBuilder.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                pathBuilder.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                pathBuilder.lineToRelative(0.27f, 0.28f)
                pathBuilder.verticalLineToRelative(0.79f)
                pathBuilder.lineToRelative(5.0f, 4.99f)
                pathBuilder.lineTo(20.49f, 19.0f)
                pathBuilder.lineToRelative(-4.99f, -5.0f)
                pathBuilder.close()
                pathBuilder.moveTo(9.5f, 14.0f)
                pathBuilder.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                pathBuilder.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                pathBuilder.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                pathBuilder.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                pathBuilder.close()
                addPath(pathBuilder.nodes, fill = solidColor)
            }.build()
            searchIcon = crossImageVector
            return crossImageVector
        }

        /**
         * Same lazy caching as getSearchIcon, kept in speedIcon.
         */
        @JvmStatic
        fun getSpeedIcon(): ImageVector {
            val c_local = speedIcon
            if (c_local != null) return c_local
            val crossImageVector = ImageVector.Builder("Filled.Speed", 24.dp, 24.dp, 24f, 24f).apply {
                val solidColor = SolidColor(Color.Black)
                val pathBuilder = PathBuilder()
                val nodes = pathBuilder.nodes
                pathBuilder.moveTo(20.38f, 8.57f)
                pathBuilder.lineToRelative(-1.23f, 1.85f)
                pathBuilder.arcToRelative(8.0f, 8.0f, 0.0f, false, true, -0.22f, 7.58f)
                pathBuilder.lineTo(5.07f, 18.0f)
                pathBuilder.arcTo(8.0f, 8.0f, 0.0f, false, true, 15.58f, 6.85f)
                pathBuilder.lineToRelative(1.85f, -1.23f)
                pathBuilder.arcTo(10.0f, 10.0f, 0.0f, false, false, 3.35f, 19.0f)
                pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.72f, 1.0f)
                pathBuilder.horizontalLineToRelative(13.85f)
                pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.74f, -1.0f)
                pathBuilder.arcToRelative(10.0f, 10.0f, 0.0f, false, false, -0.27f, -10.44f)
                pathBuilder.close()
                pathBuilder.moveTo(10.59f, 15.41f)
                pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 2.83f, 0.0f)
                pathBuilder.lineToRelative(5.66f, -8.49f)
                pathBuilder.lineToRelative(-8.49f, 5.66f)
                pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 0.0f, 2.83f)
                pathBuilder.close()
                addPath(nodes, fill = solidColor)
            }.build()
            speedIcon = crossImageVector
            return crossImageVector
        }

        /**
         * From API 28 the platform params are wrapped directly. Earlier levels copy the view's
         * paint, so later changes to the view's paint do not alter the result, and pick a
         * heuristic: a password transformation forces LTR; otherwise textDirection 2 to 7 map to
         * their heuristics and any other value follows layoutDirection, 1 giving FIRSTSTRONG_RTL
         * and anything else FIRSTSTRONG_LTR.
         */
        @JvmStatic
        fun readTextParams(au1: AppCompatTextView): TextParams {
            if (Build.VERSION.SDK_INT >= 28) {
                return TextParams(ApiHelpers.getTextMetricsParams(au1))
            }
            val textPaint = TextPaint(au1.paint)
            var textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy: Int = au1.breakStrategy
            val hyphenationFrequency: Int = au1.hyphenationFrequency
            if (au1.transformationMethod is PasswordTransformationMethod) {
                textDirectionHeuristic = TextDirectionHeuristics.LTR
            } else if (Build.VERSION.SDK_INT < 28 || (au1.inputType and 0xf) != 3) {
                textDirectionHeuristic = when (au1.textDirection) {
                    2 -> TextDirectionHeuristics.ANYRTL_LTR
                    3 -> TextDirectionHeuristics.LTR
                    4 -> TextDirectionHeuristics.RTL
                    5 -> TextDirectionHeuristics.LOCALE
                    6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                    7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> (if (au1.layoutDirection == 1) 1 else 0).let { if (it != 0) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR }
                }
            } else {
                textDirectionHeuristic = ApiHelpers.getDigitStrings(DecimalFormatSymbols.getInstance(au1.textLocale)).let {
                    when (Character.getDirectionality(it[0].codePointAt(0))) {
                        1.toByte(), 2.toByte() -> TextDirectionHeuristics.RTL
                        else -> TextDirectionHeuristics.LTR
                    }
                }
            }
            return TextParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency)
        }

        /**
         * Same lazy caching as getSearchIcon, kept in visibilityOffIcon.
         */
        @JvmStatic
        fun getVisibilityOffIcon(): ImageVector {
            val c_local = visibilityOffIcon
            if (c_local != null) return c_local
            val crossImageVector = ImageVector.Builder("Filled.VisibilityOff", 24.dp, 24.dp, 24f, 24f).apply {
                val solidColor = SolidColor(Color.Black)
                val pathBuilder = PathBuilder().apply { moveTo(12.0f, 7.0f) }
                pathBuilder.curveToRelative(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                pathBuilder.curveToRelative(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                pathBuilder.lineToRelative(2.92f, 2.92f)
                pathBuilder.curveToRelative(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                pathBuilder.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                pathBuilder.curveToRelative(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                pathBuilder.lineToRelative(2.16f, 2.16f)
                pathBuilder.curveTo(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                pathBuilder.close()
                pathBuilder.moveTo(2.0f, 4.27f)
                pathBuilder.lineToRelative(2.28f, 2.28f)
                pathBuilder.lineToRelative(0.46f, 0.46f)
                pathBuilder.curveTo(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                pathBuilder.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                pathBuilder.curveToRelative(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                pathBuilder.lineToRelative(0.42f, 0.42f)
                pathBuilder.lineTo(19.73f, 22.0f)
                pathBuilder.lineTo(21.0f, 20.73f)
                pathBuilder.lineTo(3.27f, 3.0f)
                pathBuilder.lineTo(2.0f, 4.27f)
                pathBuilder.close()
                pathBuilder.moveTo(7.53f, 9.8f)
                pathBuilder.lineToRelative(1.55f, 1.55f)
                pathBuilder.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                pathBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                pathBuilder.curveToRelative(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                pathBuilder.lineToRelative(1.55f, 1.55f)
                pathBuilder.curveToRelative(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                pathBuilder.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                pathBuilder.curveToRelative(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                pathBuilder.close()
                pathBuilder.moveTo(11.84f, 9.02f)
                pathBuilder.lineToRelative(3.15f, 3.15f)
                pathBuilder.lineToRelative(0.02f, -0.16f)
                pathBuilder.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                pathBuilder.lineToRelative(-0.17f, 0.01f)
                pathBuilder.close()
                addPath(pathBuilder.nodes, fill = solidColor)
            }.build()
            visibilityOffIcon = crossImageVector
            return crossImageVector
        }

        @JvmStatic
        fun isInactiveStatus(status: LibraryStatus?): Boolean {
            // null and every other status give false.
            return status == LibraryStatus.ON_HOLD || status == LibraryStatus.DROPPED
        }

        /**
         * ON_HOLD and DROPPED count as settled whatever the times. COMPLETED counts only when
         * completedAt parses to a time at or after lastWatched. Example: completed at 500 with
         * progress at 600 is not settled; any other status never is.
         */
        @JvmStatic
        fun isSettledAfter(entry: LibraryEntry, progress: WatchProgress): Boolean {
            if (!isInactiveStatus(entry.status)) {
                if (entry.status == LibraryStatus.COMPLETED) {
                    val number = LibrarySyncUtils.parseTimestamp(entry.completedAt)
                    if (number != null && number >= progress.lastWatched) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun missingSavedState(key: String): Nothing {
            // The Nothing return type lets callers use this call where a value is expected, for
            // example after an elvis operator.
            throw IllegalArgumentException(
                SharedHelpers.concat(
                    "No valid saved state was found for the key '", key,
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
                )
            )
        }

        /**
         * Returns false when the entry has no ids. A provider item id equal to s ignoring case
         * matches, and a null s never matches there. Otherwise the content id is compared ignoring
         * case, and last LibrarySyncUtils.idsMatch compares the parsed ids with the entry's
         * external ids.
         */
        @JvmStatic
        fun matchesProgress(entry: LibraryEntry, contentId: String, parsedContentIds: ParsedContentIds, s: String?): Boolean {
            val ids = entry.ids() ?: return false
            val s1 = LibrarySyncUtils.providerItemIdOf(ids)
            if (s1 != null && s1.equals(s, ignoreCase = true) || LibrarySyncUtils.contentIdOf(ids).equals(contentId, ignoreCase = true)) {
                return true
            }
            return LibrarySyncUtils.idsMatch(parsedContentIds, LibrarySyncUtils.externalIdsOf(ids))
        }

        /**
         * Same pattern as onNestedPreFling: consumed is passed through and AbstractMethodError
         * yields false.
         */
        @JvmStatic
        fun onNestedFling(parent: ViewParent, target: ViewGroup, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
            return try {
                parent.onNestedFling(target, velocityX, velocityY, consumed)
            } catch (e: AbstractMethodError) {
                Log.e("ViewParentCompat", "ViewParent $parent does not implement interface method onNestedFling", e)
                false
            }
        }
    }
}

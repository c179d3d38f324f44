/*
 * Collects View helpers, parsing and formatting utilities, and composables for the tracking
 * settings screen, the profile and home screens and several picker dialogs into one abstract class
 * and its companion. The two alpha methods try av first and fall back to View.alpha. The View-flag
 * method uses reflection. These instance methods record any fallback in companion fields that
 * every instance shares. Each composable casts its composer to un2, builds dirty bits from its
 * changed argument, runs its body only when comp.U allows it, and ends by giving comp.u() an
 * object built from its original arguments. TrackingSettingsScreen keeps provider, confirm and
 * dialog state in remembered slots and passes plain values and callbacks down to
 * TrackingSettingsContent. The option dialogs it opens take their texts from librarySourceLabel,
 * syncSourceLabel and watchWindowLabel.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.formatHexColor
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.Locale
import java.util.stream.IntStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

abstract class SelectorDialog {

    /**
     * Reads the alpha through av.c while the shared transitionAlphaAvailable flag is true. The
     * first NoSuchMethodError clears that flag for every instance. From then on, this method and
     * setTransitionAlpha go straight to View.alpha without trying av again.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (transitionAlphaAvailable) {
            try {
                return av.c(view)
            } catch (_: NoSuchMethodError) {
                transitionAlphaAvailable = false
            }
        }
        return view.alpha
    }

    /**
     * Counterpart of getTransitionAlpha: it tries av.r and returns on success. On
     * NoSuchMethodError it clears the shared flag and falls through to set View.alpha, so the
     * value is still applied on the call that failed.
     */
    open fun setTransitionAlpha(view: View, f: Float) {
        if (transitionAlphaAvailable) {
            try {
                av.r(view, f)
                return
            } catch (_: NoSuchMethodError) {
                transitionAlphaAvailable = false
            }
        }
        view.alpha = f
    }

    /**
     * Writes into View's private mViewFlags through reflection. The Field is looked up once per
     * process, and viewFlagsFieldFetched is set even when the lookup throws NoSuchFieldException.
     * A missing field is therefore logged once, and every later call does nothing. An
     * IllegalAccessException during the read or write is swallowed and leaves the view unchanged.
     */
    open fun setViewFlags(flags: Int, view: View) {
        if (!viewFlagsFieldFetched) {
            try {
                // isAccessible = true is needed because mViewFlags is not public. Without it,
                // getInt and setInt throw IllegalAccessException, which the code catches and
                // ignores.
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (_: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Worked example: current = 0x100C and flags = 0x4 give 0x1000 or 0x4 = 0x1004.
                // Bits of current outside 0xc are kept, and every bit set in flags is ORed in as
                // given.
                val current = field.getInt(view)
                // Only the visibility bits (mask 0xc) are replaced.
                field.setInt(view, flags or (current and 0xc.inv()))
            } catch (_: IllegalAccessException) {
            }
        }
    }

    companion object {
        /**
         * Starts true and only ever changes to false, after av.c or av.r throws NoSuchMethodError.
         * Nothing in this class sets it back to true.
         */
        @JvmField
        var transitionAlphaAvailable: Boolean = true

        /**
         * Cached mViewFlags Field. It stays null if the lookup failed or has not run yet, and
         * setViewFlags then does nothing.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Guards the one-time lookup in setViewFlags. Once this is true, viewFlagsField is never
         * looked up again, even when it is null.
         */
        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        /**
         * Appends s, unescaped, after '#' on a fixed troubleshooting page address, so s selects
         * the anchor on that page.
         */
        @JvmStatic
        fun troubleshootingUrl(s: String): String {
            return "https://github.com/google/gson/blob/main/Troubleshooting.md#$s"
        }

        /**
         * Picks the largest unit the value reaches. 2_500_000 gives "2.5 Mbps", 1_500 gives "2
         * kbps" because %.0f rounds half up, and 999 gives "999 bps". Zero and negative values
         * take the bps branch unchanged. String.format uses the default locale here, so the
         * decimal separator may not be '.'.
         */
        @JvmStatic
        fun formatBitrate(bps: Int): String {
            return when {
                bps >= 1_000_000 -> "%.1f Mbps".format(bps / 1_000_000.0)
                bps >= 1_000 -> "%.0f kbps".format(bps / 1_000.0)
                else -> "$bps bps"
            }
        }

        /**
         * Thin wrapper over Resources.getColorStateList(int, Theme). An unknown id makes that call
         * throw Resources.NotFoundException rather than return null.
         */
        @JvmStatic
        fun getColorStateList(resources: Resources, i: Int, theme: Resources.Theme): ColorStateList {
            return resources.getColorStateList(i, theme)
        }

        /**
         * Scans the map's entries in order and returns the value of the first key that equals key,
         * ignoring case. If both "Retry-After" and "retry-after" are present, the map's iteration
         * order decides which one wins. No match, including an empty map, yields null.
         */
        @JvmStatic
        fun headerValueIgnoreCase(key: String, headers: Map<String, String>): String? =
            headers.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value

        /**
         * True only for a non-null string with the literal, case-sensitive "srv1:" prefix. Nothing
         * after the prefix is checked, so parseSrv1Id can still return null for ids this accepts.
         */
        @JvmStatic
        fun isSrv1Id(raw: String?): Boolean =
            raw?.startsWith("srv1:") == true

        /**
         * Maps four LibrarySourceMode values to a resource id and a key and resolves the text
         * through kb2.f. Any other mode throws the value returned by u84.t. The TRAKT, SIMKL and
         * MDBLIST ids match those syncSourceLabel uses for ordinals 0 to 2.
         * TrackingSettingsContent also passes them as the provider name in its error messages.
         */
        @JvmStatic
        fun librarySourceLabel(mode: LibrarySourceMode, composer: a71): String {
            val comp = composer as un2
            val resId: Int
            val key: Int
            when (mode) {
                LibrarySourceMode.TRAKT -> {
                    resId = 2131823889
                    key = 1978940385
                }
                LibrarySourceMode.SIMKL -> {
                    resId = 2131823416
                    key = 1978942529
                }
                LibrarySourceMode.MDBLIST -> {
                    resId = 2131822569
                    key = 1978944739
                }
                LibrarySourceMode.LOCAL -> {
                    resId = 2131823873
                    key = 1978946961
                }
                else -> throw u84.t(comp, 1978939213, false)
            }
            return kb2.f(comp, key, resId, composer, false)
        }

        /**
         * Splits an id of the form "srv1:<prefix>:<value>" and returns mk7(prefix, decoded value).
         * It returns null when the prefix is missing, when no ':' follows it or the first ':'
         * comes right after it, when that ':' is last, or when the value holds another raw ':'.
         * Example: "srv1:abc:x%3Ay" gives rest "abc:x%3Ay", separator 3, encoded "x%3Ay", and
         * mk7("abc", "x:y").
         */
        @JvmStatic
        fun parseSrv1Id(raw: String?): mk7? {
            if (raw == null || !raw.startsWith("srv1:")) return null
            val rest = raw.removePrefix("srv1:")
            val separator = rest.indexOf(':')
            // separator <= 0 rejects both indexOf's -1 and an empty first part such as "srv1::v".
            // separator == rest.lastIndex rejects an empty value such as "srv1:a:".
            if (separator <= 0 || separator == rest.lastIndex) return null
            val encoded = rest.substring(separator + 1)
            // A raw ':' in the value makes the if-expression null, and the elvis on its closing
            // line then returns null from the whole function.
            val value = if (encoded.contains(':')) {
                null
            } else {
                // %3A is decoded before %25, so "%253A" becomes the literal text "%3A" rather than
                // ":". Swapping the two replace calls would turn it into ":".
                encoded.replace("%3A", ":").replace("%25", "%")
            } ?: return null
            return mk7(rest.substring(0, separator), value)
        }

        /**
         * Returns minutes from free text, or null for null, blank or digit-free input. The text is
         * trimmed and lowercased with Locale.ROOT, so "1H" also matches. Hours and minutes each
         * come from the first match of their regex: "1h 45m" gives 60 + 45 = 105, "2 h" gives 120
         * and "45 min" gives 45.
         */
        @JvmStatic
        fun parseRuntimeMinutes(raw: String?): Int? {
            val text = raw?.trim()?.lowercase(Locale.ROOT)?.takeUnless { it.isBlank() } ?: return null
            val hours = Regex("(\\d+)\\s*h").find(text)?.groupValues?.getOrNull(1)?.toIntOrNull()
            val minutes = Regex("(\\d+)\\s*m(?:in)?").find(text)?.groupValues?.getOrNull(1)?.toIntOrNull()
            // With neither unit present, every digit in the text is joined in order, so "90" gives
            // 90. A digit run too long for Int makes toIntOrNull return null.
            if (hours == null && minutes == null) {
                val digits = StringBuilder()
                for (ch in text) {
                    if (Character.isDigit(ch)) {
                        digits.append(ch)
                    }
                }
                return digits.toString().toIntOrNull()
            }
            // A missing part counts as 0, so "3h" yields 180 and "20m" yields 20.
            return (hours ?: 0) * 60 + (minutes ?: 0)
        }

        /**
         * Computes the delay for retry attempt i, which must be 0 to 4; any other value fails
         * require with IllegalArgumentException. The base doubles per attempt, 1000 shl i giving
         * 1000 to 16000 ms. value, read as whole seconds after its last comma, replaces the base
         * when larger. e is clamped to 0..1000 and added, and the sum is capped at 60000. Example:
         * i = 2, value "5", e = 250 gives max(4000, 5000) + 250 = 5250.
         */
        @JvmStatic
        fun retryDelayMillis(i: Int, value: String?, e: Long): Long {
            require(i in 0..4)
            val l1 = 1000L shl i
            val l2 = run {
                if (value == null) return@run 0L
                // Only the text after the last comma counts, so "10, 3" uses 3. A missing or
                // non-numeric number gives 0, and max lifts a negative one to 0, leaving the
                // doubling base in charge.
                val n = value.substringAfterLast(',').trim().toLongOrNull() ?: return@run 0L
                1000L * max(0L, n)
            }
            val l3 = max(l1, l2)
            val r = e.coerceIn(0L, 1000L)
            val result = l3 + r
            // The cap applies after e is added, so i = 4 with value "120" gives 120000 + e, which
            // is returned as 60000.
            return result.coerceAtMost(60000L)
        }

        /**
         * A null streamId is treated as empty and yields false. The result is true only when
         * isPlaybackStream is false and the id starts with "stream/", compared case-sensitively.
         */
        @JvmStatic
        fun isStreamPath(streamId: String?, isPlaybackStream: Boolean): Boolean =
            !isPlaybackStream && streamId.orEmpty().startsWith("stream/")

        /**
         * Emits a full-width column holding a header from uo7.c with two resource strings, then a
         * full-width uo7.f. The uo7.f content is kj0.P wrapping kr5(onManageProfiles,
         * focusRequester). The composer must be an un2, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun ProfilesSection(onManageProfiles: () -> Unit, focusRequester: tg2?, composer: a71, changed: Int) {
            val comp = composer as un2
            comp.f0(163219234)
            // Bits 0x6 of changed belong to onManageProfiles and bits 0x30 to focusRequester.
            // Where the caller left a pair at zero, comp.h or comp.f fills it with 4 or 2, or 32
            // or 16 for the second pair. A non-zero pair is kept as the caller passed it.
            var dirty = if ((changed and 6) == 0) (if (comp.h(onManageProfiles)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.f(focusRequester)) 32 else 16)
            }
            // The body runs when comp.U, given bit 0 and this test, returns true. (dirty and 0x13)
            // equals 18 only when bit 0 is clear and bits 1 and 4 are both set, as with the 2 and
            // 16 values filled in above.
            if (comp.U(dirty and 1, (dirty and 0x13) != 18)) {
                val base = d05.b
                val fill = androidx.compose.foundation.layout.b.d(base, 1.0f)
                // The column node follows a fixed sequence. First the measure policy, local map
                // and key hash are computed. Then comp.h0 opens the node, and comp.S chooses
                // between comp.k(factory) and comp.r0. Next, five o67 calls store values against
                // r61 members. Finally comp.p(true), after the children, closes it.
                // TrackingSettingsContent repeats this sequence for its column and its box.
                val column = k01.a(qv.g(mg5.a.f), if0.s, comp, 0)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val materialized = ph0.K(comp, fill)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, column, r61.f)
                o67.U(comp, localMap, r61.e)
                o67.U(comp, keyHash, r61.g)
                o67.R(comp, r61.h)
                o67.U(comp, materialized, r61.d)
                // The header takes two string resources. The uo7.f that follows fills the width
                // and hosts the kr5 content.
                uo7.c(0, 4, comp, null, m57.O(2131823146, comp), m57.O(2131823145, comp))
                uo7.f(
                    androidx.compose.foundation.layout.b.f(base, 1.0f), null, null,
                    kj0.P(1532219262, kr5(onManageProfiles, focusRequester), comp), comp, 3078, 6
                )
                comp.p(true)
            } else {
                // When comp.U returns false, comp.X runs in place of the body, and no children are
                // emitted on that pass.
                comp.X()
            }
            // comp.u() may return null. When it does not, its d field receives a tt6 built from
            // the original arguments and the caller's changed value, not the locally computed
            // dirty bits.
            val scope = comp.u()
            if (scope != null) {
                scope.d = tt6(onManageProfiles, focusRequester, changed, 0)
            }
        }

        /**
         * Shows CatalogScreen with empty strings for its first three arguments. It is backed by
         * two view models: ly2 from the "home" back-stack entry when one is found, and zj7 from
         * the given backStackEntry. The open and back handlers come from navController and are
         * rebuilt only when comp.h(navController) returns true.
         */
        @JvmStatic
        fun HomeScopedScreen(navController: t65, backStackEntry: t55, composer: a71, changed: Int) {
            val comp = composer as un2
            comp.f0(-714738171)
            var dirty = if ((changed and 6) == 0) (if (comp.h(navController)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.h(backStackEntry)) 32 else 16)
            }
            if (comp.U(dirty and 1, (dirty and 0x13) != 18)) {
                var remembered = comp.R()
                val empty = y61.a
                if (remembered === empty) {
                    // navController.g("home") is wrapped in runCatching, so a throw becomes null.
                    // The result, null included, is handed to comp.o0, and the lookup runs only
                    // while comp.R() still yields y61.a.
                    remembered = runCatching { navController.g("home") }.getOrNull() as t55?
                    comp.o0(remembered)
                }
                // Without a home entry both view models are created against backStackEntry, still
                // as two different classes.
                val homeEntry = (remembered as t55?) ?: backStackEntry
                // Each view model lookup is bracketed by comp.e0 with 1890788296 and then
                // 1729797275, and closed by two comp.p(false) calls, one for each e0.
                // TrackingSettingsScreen uses the same bracket for each of its four lookups.
                comp.e0(1890788296)
                val homeFactory = kj0.C(homeEntry, comp)
                comp.e0(1729797275)
                val homeExtras = homeEntry.defaultViewModelCreationExtras
                val homeModel = m57.S(ly2::class.java, homeEntry, homeFactory, homeExtras, comp)
                comp.p(false)
                comp.p(false)
                val homeViewModel = homeModel as ly2
                comp.e0(1890788296)
                val entryFactory = kj0.C(backStackEntry, comp)
                comp.e0(1729797275)
                val entryExtras = backStackEntry.defaultViewModelCreationExtras
                val entryModel = m57.S(zj7::class.java, backStackEntry, entryFactory, entryExtras, comp)
                comp.p(false)
                comp.p(false)
                val entryViewModel = entryModel as zj7
                val navChanged = comp.h(navController)
                var openHandler = comp.R()
                // The open handler ts1(navController, 16) is stored with comp.o0 and reused until
                // comp.h(navController) returns true or the slot is still empty. The back handler
                // gf5 follows the same rule.
                if (navChanged || openHandler === empty) {
                    openHandler = ts1(navController, 16)
                    comp.o0(openHandler)
                }
                val onOpen = openHandler as Function3<Any?, Any?, Any?, Unit>
                val navChanged2 = comp.h(navController)
                var backHandler = comp.R()
                if (navChanged2 || backHandler === empty) {
                    backHandler = gf5(navController, 8)
                    comp.o0(backHandler)
                }
                // Argument order matters: entryViewModel (zj7) comes before homeViewModel (ly2).
                // The two handlers are cast to Function3 and Function0 to match CatalogScreen's
                // parameters.
                CatalogScreens.CatalogScreen(
                    "", "", "", null, entryViewModel, homeViewModel, null, onOpen, backHandler as Function0<Unit>, comp,
                    438, 72
                )
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                // The stored object is a zq with tag 11 and, as elsewhere, carries the original
                // changed value.
                scope.d = zq(navController, backStackEntry, changed, 11)
            }
        }

        /**
         * Builds the settings screen for the three tracking providers. It resolves four view
         * models, collects their state, and keeps the open provider, return provider, pending
         * confirmation, focus target and six dialog flags in remembered slots. After rendering
         * TrackingSettingsContent, it draws at most one provider sheet, an optional confirm
         * dialog, and each option dialog whose flag is true. Choices reach the view models only
         * through the w59, x59, e37, kf5, y54 and n9 handlers built here.
         */
        @JvmStatic
        fun TrackingSettingsScreen(
            traktViewModel: mg9?,
            simklViewModel: vz7?,
            mdbListViewModel: ti4?,
            trackingViewModel: j69?,
            initialFocusRequester: tg2?,
            composer: a71,
            changed: Int
        ) {
            val comp = composer as un2
            comp.f0(-869415445)
            // 0x492 is ORed in unconditionally, so the bits for the four view-model parameters are
            // fixed. Only initialFocusRequester, in bits 0x6000, is compared, through comp.f, when
            // the caller left those bits at zero.
            var dirty = changed or 0x492
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (comp.f(initialFocusRequester)) 16384 else 8192)
            }
            val traktVm: mg9?
            val simklVm: vz7?
            val mdbVm: ti4?
            val trackingVm: j69?
            if (comp.U(dirty and 1, (dirty and 0x2493) != 9362)) {
                comp.Z()
                // When bit 0 of changed is set and comp.D() returns false, the four arguments are
                // used as passed. On every other path, each view model is resolved from the owner
                // x14.a returns, and the arguments are not read.
                if ((changed and 1) != 0 && !comp.D()) {
                    comp.X()
                    traktVm = traktViewModel
                    simklVm = simklViewModel
                    mdbVm = mdbListViewModel
                    trackingVm = trackingViewModel
                } else {
                    comp.e0(1890788296)
                    // If x14.a returns null, composition stops with IllegalStateException. The
                    // creation extras come from the owner when it is a ks2 and default to xd1.b
                    // otherwise. The same steps repeat for simkl, mdbList and tracking, each with
                    // its own x14.a call.
                    val traktOwner = x14.a(comp)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val traktFactory = kj0.C(traktOwner, comp)
                    comp.e0(1729797275)
                    val traktExtras = if (traktOwner is ks2) traktOwner.defaultViewModelCreationExtras else xd1.b
                    val traktModel = m57.S(mg9::class.java, traktOwner, traktFactory, traktExtras, comp)
                    comp.p(false)
                    comp.p(false)
                    traktVm = traktModel as mg9
                    comp.e0(1890788296)
                    val simklOwner = x14.a(comp)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val simklFactory = kj0.C(simklOwner, comp)
                    comp.e0(1729797275)
                    val simklExtras = if (simklOwner is ks2) simklOwner.defaultViewModelCreationExtras else xd1.b
                    val simklModel = m57.S(vz7::class.java, simklOwner, simklFactory, simklExtras, comp)
                    comp.p(false)
                    comp.p(false)
                    simklVm = simklModel as vz7
                    comp.e0(1890788296)
                    val mdbOwner = x14.a(comp)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val mdbFactory = kj0.C(mdbOwner, comp)
                    comp.e0(1729797275)
                    val mdbExtras = if (mdbOwner is ks2) mdbOwner.defaultViewModelCreationExtras else xd1.b
                    val mdbModel = m57.S(ti4::class.java, mdbOwner, mdbFactory, mdbExtras, comp)
                    comp.p(false)
                    comp.p(false)
                    mdbVm = mdbModel as ti4
                    comp.e0(1890788296)
                    val trackingOwner = x14.a(comp)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val trackingFactory = kj0.C(trackingOwner, comp)
                    comp.e0(1729797275)
                    val trackingExtras = if (trackingOwner is ks2) trackingOwner.defaultViewModelCreationExtras else xd1.b
                    val trackingModel = m57.S(j69::class.java, trackingOwner, trackingFactory, trackingExtras, comp)
                    comp.p(false)
                    comp.p(false)
                    trackingVm = trackingModel as j69
                }
                comp.q()
                // Five states are collected: traktVm.g, simklVm.e and trackingVm.e, plus two from
                // mdbVm. mdbVm.k is later read as oi4, and mdbVm.l as the be4 list settings.
                val traktState = lj0.y(traktVm!!.g, comp)
                val simklState = lj0.y(simklVm!!.e, comp)
                val mdbListState = lj0.y(mdbVm!!.k, comp)
                val mdbListSettingsState = lj0.y(mdbVm.l, comp)
                val trackingState = lj0.y(trackingVm!!.e, comp)
                val remembered = comp.R()
                val empty = y61.a
                // The Trakt requester is remembered like the others, but a non-null
                // initialFocusRequester replaces it for this pass. The Trakt row and the focus
                // effect's key then both use the caller's requester.
                var traktFocus = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
                if (initialFocusRequester != null) {
                    traktFocus = initialFocusRequester
                }
                val rememberedSimkl = comp.R()
                val simklFocus = (if (rememberedSimkl === empty) lq0.d(comp) else rememberedSimkl) as tg2
                val rememberedMdbList = comp.R()
                val mdbListFocus = (if (rememberedMdbList === empty) lq0.d(comp) else rememberedMdbList) as tg2
                val rememberedLibrary = comp.R()
                val libraryFocus = (if (rememberedLibrary === empty) lq0.d(comp) else rememberedLibrary) as tg2
                val rememberedProgress = comp.R()
                val watchProgressFocus = (if (rememberedProgress === empty) lq0.d(comp) else rememberedProgress) as tg2
                val rememberedWindow = comp.R()
                val continueWatchingFocus = (if (rememberedWindow === empty) lq0.d(comp) else rememberedWindow) as tg2
                val rememberedMoreLikeThis = comp.R()
                val moreLikeThisFocus = (if (rememberedMoreLikeThis === empty) lq0.d(comp) else rememberedMoreLikeThis) as tg2
                // Four nullable slots start at null: activeProvider (the g59 whose sheet is
                // drawn), returnProvider, confirmProvider (the g59 whose confirm dialog is drawn)
                // and focusTarget (a v39 read as a focus-effect key).
                var activeSlot = comp.R()
                if (activeSlot === empty) {
                    activeSlot = a67.N(null)
                    comp.o0(activeSlot)
                }
                val activeProvider = activeSlot as n45<Any?>
                var returnSlot = comp.R()
                if (returnSlot === empty) {
                    returnSlot = a67.N(null)
                    comp.o0(returnSlot)
                }
                val returnProvider = returnSlot as n45<Any?>
                var confirmSlot = comp.R()
                if (confirmSlot === empty) {
                    confirmSlot = a67.N(null)
                    comp.o0(confirmSlot)
                }
                val confirmProvider = confirmSlot as n45<Any?>
                var focusTargetSlot = comp.R()
                if (focusTargetSlot === empty) {
                    focusTargetSlot = a67.N(null)
                    comp.o0(focusTargetSlot)
                }
                val focusTarget = focusTargetSlot as n45<Any?>
                // Six boolean slots start false, and each gates one dialog drawn near the end of
                // this function. They are handed to the f91, o19, w59, x59 and kf5 handlers built
                // below.
                var librarySlot = comp.R()
                if (librarySlot === empty) {
                    librarySlot = a67.N(false)
                    comp.o0(librarySlot)
                }
                val showLibrarySourceDialog = librarySlot as n45<Any?>
                var syncSlot = comp.R()
                if (syncSlot === empty) {
                    syncSlot = a67.N(false)
                    comp.o0(syncSlot)
                }
                val showSyncSourceDialog = syncSlot as n45<Any?>
                var windowSlot = comp.R()
                if (windowSlot === empty) {
                    windowSlot = a67.N(false)
                    comp.o0(windowSlot)
                }
                val showWindowDialog = windowSlot as n45<Any?>
                var moreLikeThisSlot = comp.R()
                if (moreLikeThisSlot === empty) {
                    moreLikeThisSlot = a67.N(false)
                    comp.o0(moreLikeThisSlot)
                }
                val showMoreLikeThisDialog = moreLikeThisSlot as n45<Any?>
                var animeIdSlot = comp.R()
                if (animeIdSlot === empty) {
                    animeIdSlot = a67.N(false)
                    comp.o0(animeIdSlot)
                }
                val showAnimeIdDialog = animeIdSlot as n45<Any?>
                var mdbListSlot = comp.R()
                if (mdbListSlot === empty) {
                    mdbListSlot = a67.N(false)
                    comp.o0(mdbListSlot)
                }
                val showMdbListDialog = mdbListSlot as n45<Any?>
                // dialogOpen is true as soon as a provider sheet or confirm dialog is set, or any
                // of the six flags is true. It keys the focus effect, and kf receives it along
                // with every focus requester.
                val dialogOpen = !((activeProvider.value as g59?) == null && (confirmProvider.value as g59?) == null &&
                    !(showLibrarySourceDialog.value as Boolean) && !(showSyncSourceDialog.value as Boolean) &&
                    !(showWindowDialog.value as Boolean) && !(showMoreLikeThisDialog.value as Boolean) &&
                    !(showAnimeIdDialog.value as Boolean) && !(showMdbListDialog.value as Boolean))
                // The provider effect is keyed on this array: the open and return providers plus
                // field a of each provider state. It is passed with the q82 block to z12.g.
                val providerKeys = arrayOf<Any?>(
                    activeProvider.value as g59?,
                    returnProvider.value as g59?,
                    (traktState.value as eg9).a,
                    (simklState.value as rz7).a,
                    (mdbListState.value as oi4).a
                )
                // The q82 block is rebuilt and stored only when comp.f reports a change for one of
                // the three states, or the slot is still empty. Using or rather than || means all
                // three comp.f calls run on every pass.
                val statesChanged = comp.f(traktState) or comp.f(simklState) or comp.f(mdbListState)
                var providerEffect = comp.R()
                if (statesChanged || providerEffect === empty) {
                    providerEffect = q82(returnProvider, traktState, simklState, mdbListState, activeProvider, null)
                    comp.o0(providerEffect)
                }
                z12.g(providerKeys, providerEffect as Function2<Any?, Any?, Any?>, comp)
                // focusTarget's value is read here, before this pass builds the content and
                // dialogs. It is passed with dialogOpen as the key pair of z12.f.
                val target = focusTarget.value as v39?
                val focusKeysChanged = comp.g(dialogOpen) or comp.f(traktFocus)
                var focusEffect = comp.R()
                if (focusKeysChanged || focusEffect === empty) {
                    focusEffect = kf(
                        dialogOpen, focusTarget, traktFocus, simklFocus, mdbListFocus, libraryFocus,
                        watchProgressFocus, continueWatchingFocus, moreLikeThisFocus, null
                    )
                    comp.o0(focusEffect)
                }
                z12.f(dialogOpen, target, focusEffect as Function2<Any?, Any?, Any?>, comp)
                // v8 is the shared open-provider handler. It captures all three view models and
                // states plus the focus, active, confirm and return slots, so it is rebuilt
                // whenever any state or view model reports a change.
                val viewModelsChanged = comp.f(traktState) or comp.h(traktVm) or comp.f(simklState) or
                    comp.h(simklVm) or comp.f(mdbListState) or comp.h(mdbVm)
                var providerHandler = comp.R()
                if (viewModelsChanged || providerHandler === empty) {
                    providerHandler = v8(
                        traktVm, simklVm, mdbVm, focusTarget, activeProvider, confirmProvider, traktState,
                        returnProvider, simklState, mdbListState
                    )
                    comp.o0(providerHandler)
                }
                val openProvider = providerHandler as Function1<Any?, Unit>
                val traktValue = traktState.value as eg9
                val simklValue = simklState.value as rz7
                val mdbListValue = mdbListState.value as oi4
                val trackingValue = trackingState.value as g69
                val traktHandlerChanged = comp.f(openProvider)
                var traktClick = comp.R()
                if (traktHandlerChanged || traktClick === empty) {
                    // vk8 binds openProvider under tags 3, 4 and 5 for the Trakt, Simkl and
                    // MDBList rows. Each is rebuilt only when comp.f(openProvider) reports a new
                    // handler.
                    traktClick = vk8(3, openProvider)
                    comp.o0(traktClick)
                }
                val onTraktClick = traktClick as Function0<Unit>
                val simklHandlerChanged = comp.f(openProvider)
                var simklClick = comp.R()
                if (simklHandlerChanged || simklClick === empty) {
                    simklClick = vk8(4, openProvider)
                    comp.o0(simklClick)
                }
                val onSimklClick = simklClick as Function0<Unit>
                val mdbListHandlerChanged = comp.f(openProvider)
                var mdbListClick = comp.R()
                if (mdbListHandlerChanged || mdbListClick === empty) {
                    mdbListClick = vk8(5, openProvider)
                    comp.o0(mdbListClick)
                }
                val onMdbListClick = mdbListClick as Function0<Unit>
                var libraryClick = comp.R()
                if (libraryClick === empty) {
                    // f91 pairs focusTarget with one dialog flag under tags 21 to 24, for the
                    // library, watch progress, window and more-like-this rows. None of them checks
                    // a key, so each is built once and then kept.
                    libraryClick = f91(focusTarget, showLibrarySourceDialog, 21)
                    comp.o0(libraryClick)
                }
                val onLibrarySourceClick = libraryClick as Function0<Unit>
                var progressClick = comp.R()
                if (progressClick === empty) {
                    progressClick = f91(focusTarget, showSyncSourceDialog, 22)
                    comp.o0(progressClick)
                }
                val onWatchProgressClick = progressClick as Function0<Unit>
                var windowClick = comp.R()
                if (windowClick === empty) {
                    windowClick = f91(focusTarget, showWindowDialog, 23)
                    comp.o0(windowClick)
                }
                val onContinueWatchingWindowClick = windowClick as Function0<Unit>
                val traktVmChanged = comp.h(traktVm)
                var commentsHandler = comp.R()
                if (traktVmChanged || commentsHandler === empty) {
                    // e37(traktVm) becomes onCommentsChanged. The same constructor wraps mdbVm for
                    // the MDBList settings dialog further down.
                    commentsHandler = e37(traktVm)
                    comp.o0(commentsHandler)
                }
                val onCommentsChanged = commentsHandler as Function1<*, *>
                var moreLikeThisClick = comp.R()
                if (moreLikeThisClick === empty) {
                    moreLikeThisClick = f91(focusTarget, showMoreLikeThisDialog, 24)
                    comp.o0(moreLikeThisClick)
                }
                val onMoreLikeThisClick = moreLikeThisClick as Function0<Unit>
                var animeIdClick = comp.R()
                if (animeIdClick === empty) {
                    // The anime-id click is an o19 with tag 8 and only its flag. Unlike the f91
                    // clicks, it gets no focusTarget.
                    animeIdClick = o19(8, showAnimeIdDialog)
                    comp.o0(animeIdClick)
                }
                val onAnimeIdClick = animeIdClick as Function0<Unit>
                val mdbListSettings = mdbListSettingsState.value as be4
                val mdbVmChanged = comp.h(mdbVm)
                var mdbListSettingsClick = comp.R()
                if (mdbVmChanged || mdbListSettingsClick === empty) {
                    mdbListSettingsClick = kf5(mdbVm, showMdbListDialog, 19)
                    comp.o0(mdbListSettingsClick)
                }
                // The content receives the values read from each State in this pass, not the State
                // objects, together with every requester and callback.
                TrackingSettingsContent(
                    traktValue, simklValue, mdbListValue, trackingValue, traktFocus, simklFocus, mdbListFocus,
                    libraryFocus, watchProgressFocus, continueWatchingFocus, moreLikeThisFocus, onTraktClick,
                    onSimklClick, onMdbListClick, onLibrarySourceClick, onWatchProgressClick,
                    onContinueWatchingWindowClick, onCommentsChanged, onMoreLikeThisClick, onAnimeIdClick,
                    mdbListSettings, mdbListSettingsClick as Function0<Unit>, comp, 920322048
                )
                // Draws the sheet for activeProvider. Every branch, including the null branch that
                // draws nothing, opens with comp.d0 and closes with comp.s. An unexpected g59
                // value still calls comp.s before throwing NoWhenBranchMatchedException.
                when (activeProvider.value as g59?) {
                    null -> {
                        comp.d0(2010690127)
                        comp.s()
                    }
                    g59.TRAKT -> {
                        comp.d0(-2095362815)
                        val state = traktState.value as eg9
                        val connectChanged = comp.h(traktVm)
                        var connect = comp.R()
                        if (connectChanged || connect === empty) {
                            // y54 wraps a view model with a tag, here 20 and 21 for Trakt connect
                            // and refresh. The Trakt sheet f59.k takes no cancel callback, while
                            // Simkl and MDBList also get a cancel built with tags 24 and 27.
                            connect = y54(traktVm, 20)
                            comp.o0(connect)
                        }
                        val onConnect = connect as Function0<Unit>
                        val refreshChanged = comp.h(traktVm)
                        var refresh = comp.R()
                        if (refreshChanged || refresh === empty) {
                            refresh = y54(traktVm, 21)
                            comp.o0(refresh)
                        }
                        val onRefresh = refresh as Function0<Unit>
                        var disconnect = comp.R()
                        if (disconnect === empty) {
                            // k64 captures only the three provider slots, with tag 2, 3 or 4 per
                            // provider, so it is built once and never rebuilt.
                            disconnect = k64(activeProvider, returnProvider, confirmProvider, 2)
                            comp.o0(disconnect)
                        }
                        val onDisconnect = disconnect as Function0<Unit>
                        val closeChanged = comp.f(traktState) or comp.h(traktVm)
                        var close = comp.R()
                        if (closeChanged || close === empty) {
                            // The close handler n9 captures the provider's view model and state
                            // plus the active and return slots. Tags 21, 22 and 23 set the three
                            // providers apart, and it is rebuilt when that state or view model
                            // changes.
                            close = n9(traktVm, traktState, activeProvider, returnProvider, 21)
                            comp.o0(close)
                        }
                        f59.k(state, onConnect, onRefresh, onDisconnect, close as Function0<Unit>, comp, 3072)
                        comp.s()
                    }
                    g59.SIMKL -> {
                        comp.d0(-2094604772)
                        val state = simklState.value as rz7
                        val connectChanged = comp.h(simklVm)
                        var connect = comp.R()
                        if (connectChanged || connect === empty) {
                            connect = y54(simklVm, 22)
                            comp.o0(connect)
                        }
                        val onConnect = connect as Function0<Unit>
                        val refreshChanged = comp.h(simklVm)
                        var refresh = comp.R()
                        if (refreshChanged || refresh === empty) {
                            refresh = y54(simklVm, 23)
                            comp.o0(refresh)
                        }
                        val onRefresh = refresh as Function0<Unit>
                        val cancelChanged = comp.h(simklVm)
                        var cancel = comp.R()
                        if (cancelChanged || cancel === empty) {
                            cancel = y54(simklVm, 24)
                            comp.o0(cancel)
                        }
                        val onCancel = cancel as Function0<Unit>
                        var disconnect = comp.R()
                        if (disconnect === empty) {
                            disconnect = k64(activeProvider, returnProvider, confirmProvider, 3)
                            comp.o0(disconnect)
                        }
                        val onDisconnect = disconnect as Function0<Unit>
                        val closeChanged = comp.f(simklState) or comp.h(simklVm)
                        var close = comp.R()
                        if (closeChanged || close === empty) {
                            close = n9(simklVm, simklState, activeProvider, returnProvider, 22)
                            comp.o0(close)
                        }
                        // Simkl's f59.c and MDBList's v04.m take the cancel callback before
                        // disconnect. Both pass 24576 as their last argument, while Trakt's f59.k
                        // passes 3072.
                        f59.c(state, onConnect, onRefresh, onCancel, onDisconnect, close as Function0<Unit>, comp, 24576)
                        comp.s()
                    }
                    g59.MDBLIST -> {
                        comp.d0(-2093810955)
                        val state = mdbListState.value as oi4
                        val connectChanged = comp.h(mdbVm)
                        var connect = comp.R()
                        if (connectChanged || connect === empty) {
                            connect = y54(mdbVm, 25)
                            comp.o0(connect)
                        }
                        val onConnect = connect as Function0<Unit>
                        val refreshChanged = comp.h(mdbVm)
                        var refresh = comp.R()
                        if (refreshChanged || refresh === empty) {
                            refresh = y54(mdbVm, 26)
                            comp.o0(refresh)
                        }
                        val onRefresh = refresh as Function0<Unit>
                        val cancelChanged = comp.h(mdbVm)
                        var cancel = comp.R()
                        if (cancelChanged || cancel === empty) {
                            cancel = y54(mdbVm, 27)
                            comp.o0(cancel)
                        }
                        val onCancel = cancel as Function0<Unit>
                        var disconnect = comp.R()
                        if (disconnect === empty) {
                            disconnect = k64(activeProvider, returnProvider, confirmProvider, 4)
                            comp.o0(disconnect)
                        }
                        val onDisconnect = disconnect as Function0<Unit>
                        val closeChanged = comp.f(mdbListState) or comp.h(mdbVm)
                        var close = comp.R()
                        if (closeChanged || close === empty) {
                            close = n9(mdbVm, mdbListState, activeProvider, returnProvider, 23)
                            comp.o0(close)
                        }
                        v04.m(state, onConnect, onRefresh, onCancel, onDisconnect, close as Function0<Unit>, comp, 24576)
                        comp.s()
                    }
                    else -> {
                        comp.d0(2010617345)
                        comp.s()
                        throw NoWhenBranchMatchedException()
                    }
                }
                // The confirm dialog does not depend on the sheet above, so both appear in the
                // same pass when both slots are set.
                val confirm = confirmProvider.value as g59?
                if (confirm == null) {
                    comp.d0(-2093020828)
                    comp.s()
                } else {
                    comp.d0(-2093020827)
                    val ordinalChanged = comp.d(confirm.ordinal)
                    var dismiss = comp.R()
                    if (ordinalChanged || dismiss === empty) {
                        dismiss = u59(confirm, confirmProvider, activeProvider, 0)
                        comp.o0(dismiss)
                    }
                    val onDismissConfirm = dismiss as Function0<Unit>
                    // Title and message resources are chosen by g59 ordinal 0, 1 or 2, and any
                    // other ordinal throws NoWhenBranchMatchedException. The dismiss handler u59
                    // is rebuilt when comp.d reports a different ordinal.
                    val titleRes = when (confirm.ordinal) {
                        0 -> 2131823832
                        1 -> 2131823410
                        2 -> 2131822549
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val confirmTitle = m57.O(titleRes, comp)
                    val messageRes = when (confirm.ordinal) {
                        0 -> 2131823831
                        1 -> 2131823409
                        2 -> 2131822548
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val confirmMessage = m57.O(messageRes, comp)
                    // v59 builds the dialog body from the confirmed provider, all three view
                    // models and both slots. The dialog is 520 wide.
                    val confirmContent = v59(confirm, traktVm, simklVm, mdbVm, confirmProvider, activeProvider, 0)
                    z14.l(
                        onDismissConfirm, confirmTitle, confirmMessage, 520f, 0, false, false, null, null, 0.0f, 0.0f,
                        0.0f, 0.0f, null, kj0.P(466965871, confirmContent, comp), comp, 199680, 24576, 16336
                    )
                    comp.s()
                }
                // Builds the library source options. LOCAL always comes first, followed by each
                // connected provider in TRAKT, SIMKL, MDBLIST order. Example: connected =
                // {MDBLIST, TRAKT} gives [LOCAL, TRAKT, MDBLIST]. The current choice is field b of
                // the tracking state, and w59 with tag 0 receives the selection.
                if (showLibrarySourceDialog.value as Boolean) {
                    comp.d0(-2091122294)
                    val title = m57.O(2131823872, comp)
                    val subtitle = m57.O(2131823784, comp)
                    comp.d0(2010762155)
                    val connected = trackingStateOf(trackingState).c
                    val modes = buildList<LibrarySourceMode> {
                        add(LibrarySourceMode.LOCAL)
                        if (connected.contains(g59.TRAKT)) {
                            add(LibrarySourceMode.TRAKT)
                        }
                        if (connected.contains(g59.SIMKL)) {
                            add(LibrarySourceMode.SIMKL)
                        }
                        if (connected.contains(g59.MDBLIST)) {
                            add(LibrarySourceMode.MDBLIST)
                        }
                    }
                    val options = modes.map { cp7(it, librarySourceLabel(it, comp), null, null, null, 28) }
                    comp.s()
                    val current = trackingStateOf(trackingState).b
                    val width = 620f
                    val height = 340f
                    val vmChanged = comp.h(trackingVm)
                    var select = comp.R()
                    if (vmChanged || select === empty) {
                        select = w59(trackingVm, showLibrarySourceDialog, 0)
                        comp.o0(select)
                    }
                    val onSelect = select as Function1<Any?, Unit>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(2, showLibrarySourceDialog)
                        comp.o0(dismiss)
                    }
                    // Every option dialog calls uo7.j with the same shape: title, options,
                    // current, onSelect, dismiss, subtitle, width and height. Only the size
                    // changes, here 620 by 340.
                    uo7.j(title, options, current, onSelect, dismiss as Function0<Unit>, subtitle, width, height, comp, 14180352, 0)
                    comp.s()
                } else {
                    comp.d0(-2090427305)
                    comp.s()
                }
                // The sync source dialog is 660 by 360. Its current value is field a of the
                // tracking state, and w59 with tag 1 receives the choice.
                if (showSyncSourceDialog.value as Boolean) {
                    comp.d0(-2090359756)
                    val title = m57.O(2131823917, comp)
                    val subtitle = m57.O(2131823809, comp)
                    comp.d0(2010786807)
                    val connected = trackingStateOf(trackingState).c
                    val sources = buildList<ky9> {
                        // SYSALIN_SYNC is always offered. Providers follow in the same order as in
                        // the library list.
                        add(ky9.SYSALIN_SYNC)
                        if (connected.contains(g59.TRAKT)) {
                            add(ky9.TRAKT)
                        }
                        if (connected.contains(g59.SIMKL)) {
                            add(ky9.SIMKL)
                        }
                        if (connected.contains(g59.MDBLIST)) {
                            add(ky9.MDBLIST)
                        }
                    }
                    val options = sources.map { cp7(it, syncSourceLabel(it, comp), null, null, null, 28) }
                    comp.s()
                    val current = trackingStateOf(trackingState).a
                    val width = 660f
                    val height = 360f
                    val vmChanged = comp.h(trackingVm)
                    var select = comp.R()
                    if (vmChanged || select === empty) {
                        select = w59(trackingVm, showSyncSourceDialog, 1)
                        comp.o0(select)
                    }
                    val onSelect = select as Function1<Any?, Unit>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(3, showSyncSourceDialog)
                        comp.o0(dismiss)
                    }
                    uo7.j(title, options, current, onSelect, dismiss as Function0<Unit>, subtitle, width, height, comp, 14180352, 0)
                    comp.s()
                } else {
                    comp.d0(-2089643625)
                    comp.s()
                }
                // Builds the continue-watching window dialog. The day list is stored once and
                // labelled by watchWindowLabel, where 0 gets its own text instead of a count. The
                // current value is Trakt state field l, and x59 with tag 0 passes the choice to
                // traktVm.
                if (showWindowDialog.value as Boolean) {
                    comp.d0(-2089585469)
                    var rememberedDays = comp.R()
                    if (rememberedDays === empty) {
                        rememberedDays = listOf(14, 30, 60, 90, 180, 365, 0)
                        comp.o0(rememberedDays)
                    }
                    val windowDays = rememberedDays as List<Int>
                    val title = m57.O(2131823827, comp)
                    val subtitle = m57.O(2131823826, comp)
                    comp.d0(2010818484)
                    val options = windowDays.map { days -> cp7(days, watchWindowLabel(days, comp), null, null, null, 28) }
                    comp.s()
                    val current = (traktState.value as eg9).l
                    val width = 620f
                    val height = 420f
                    val vmChanged = comp.h(traktVm)
                    var select = comp.R()
                    if (vmChanged || select === empty) {
                        select = x59(traktVm, showWindowDialog, 0)
                        comp.o0(select)
                    }
                    val onSelect = select as Function1<Any?, Unit>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(4, showWindowDialog)
                        comp.o0(dismiss)
                    }
                    uo7.j(title, options, current, onSelect, dismiss as Function0<Unit>, subtitle, width, height, comp, 14180352, 0)
                    comp.s()
                } else {
                    comp.d0(-2088674441)
                    comp.s()
                }
                // Builds the more-like-this source dialog with three fixed options, TRAKT, TMDB
                // and SIMKL, shown whichever providers are connected. The current value is Trakt
                // state field q, and x59 with tag 1 receives it.
                if (showMoreLikeThisDialog.value as Boolean) {
                    comp.d0(-2088587703)
                    val title = m57.O(2131823883, comp)
                    val subtitle = m57.O(2131823882, comp)
                    val options = listOf(
                        cp7(c15.TRAKT, m57.O(2131823888, comp), null, null, null, 28),
                        cp7(c15.TMDB, m57.O(2131823887, comp), null, null, null, 28),
                        cp7(c15.SIMKL, m57.O(2131823884, comp), null, null, null, 28)
                    )
                    val current = (traktState.value as eg9).q
                    val width = 620f
                    val height = 320f
                    val vmChanged = comp.h(traktVm)
                    var select = comp.R()
                    if (vmChanged || select === empty) {
                        select = x59(traktVm, showMoreLikeThisDialog, 1)
                        comp.o0(select)
                    }
                    val onSelect = select as Function1<Any?, Unit>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(5, showMoreLikeThisDialog)
                        comp.o0(dismiss)
                    }
                    uo7.j(title, options, current, onSelect, dismiss as Function0<Unit>, subtitle, width, height, comp, 14180352, 0)
                    comp.s()
                } else {
                    comp.d0(-2087430473)
                    comp.s()
                }
                // The MDBList settings dialog is not an option list. uz3.r gets the be4 settings,
                // an e37 update handler wrapping mdbVm, and an o19 dismiss with tag 6.
                if (showMdbListDialog.value as Boolean) {
                    comp.d0(-2087382950)
                    val settings = mdbListSettingsState.value as be4
                    val vmChanged = comp.h(mdbVm)
                    var update = comp.R()
                    if (vmChanged || update === empty) {
                        update = e37(mdbVm)
                        comp.o0(update)
                    }
                    val onUpdate = update as Function1<*, *>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(6, showMdbListDialog)
                        comp.o0(dismiss)
                    }
                    uz3.r(settings, onUpdate, dismiss as Function0<Unit>, comp, 384)
                    comp.s()
                } else {
                    comp.d0(-2087170569)
                    comp.s()
                }
                // Builds the anime id source dialog with four fixed options: IMDB, MAL, KITSU and
                // TVDB. The current value is tracking state field d, and w59 with tag 2 receives
                // the choice.
                if (showAnimeIdDialog.value as Boolean) {
                    comp.d0(-2087091023)
                    val title = m57.O(2131823796, comp)
                    val subtitle = m57.O(2131823795, comp)
                    val options = listOf(
                        cp7(qs7.IMDB, m57.O(2131823792, comp), null, null, null, 28),
                        cp7(qs7.MAL, m57.O(2131823794, comp), null, null, null, 28),
                        cp7(qs7.KITSU, m57.O(2131823793, comp), null, null, null, 28),
                        cp7(qs7.TVDB, m57.O(2131823797, comp), null, null, null, 28)
                    )
                    val current = trackingStateOf(trackingState).d
                    val width = 620f
                    val height = 360f
                    val vmChanged = comp.h(trackingVm)
                    var select = comp.R()
                    if (vmChanged || select === empty) {
                        select = w59(trackingVm, showAnimeIdDialog, 2)
                        comp.o0(select)
                    }
                    val onSelect = select as Function1<Any?, Unit>
                    var dismiss = comp.R()
                    if (dismiss === empty) {
                        dismiss = o19(7, showAnimeIdDialog)
                        comp.o0(dismiss)
                    }
                    uo7.j(title, options, current, onSelect, dismiss as Function0<Unit>, subtitle, width, height, comp, 14180352, 0)
                    comp.s()
                } else {
                    comp.d0(-2085818473)
                    comp.s()
                }
            } else {
                // When the body is skipped, the parameters are carried through unchanged, so the
                // object built below holds what the caller passed.
                comp.X()
                traktVm = traktViewModel
                simklVm = simklViewModel
                mdbVm = mdbListViewModel
                trackingVm = trackingViewModel
            }
            val scope = comp.u()
            if (scope != null) {
                // This screen stores its br object through scope.g, while the other composables
                // here assign scope.d directly.
                scope.g(br(traktVm, simklVm, mdbVm, trackingVm, initialFocusRequester, changed, 5))
            }
        }

        /**
         * Matching ignores case under Locale.ROOT but does not trim: "Movies" and "MOVIE" give
         * MOVIE, "shows" gives SHOW, and " movie" or "series" give null.
         */
        @JvmStatic
        fun parseMediaType(s: String): e49? {
            return when (s.lowercase(Locale.ROOT)) {
                "movies", "movie" -> e49.MOVIE
                "tv", "show", "shows" -> e49.SHOW
                "anime" -> e49.ANIME
                else -> null
            }
        }

        /**
         * Unchecked read of a State's value as g69. A value of another type, or null, makes the
         * cast throw instead of returning.
         */
        @JvmStatic
        fun trackingStateOf(state: androidx.compose.runtime.State<*>): g69 {
            return state.value as g69
        }

        /**
         * Renders the tracking overview as a column: a header from uo7.c, then a weighted box
         * holding the list. It first derives a q39 for each provider from a colour, a message and
         * an action text. It then builds the list content through y59 and stores it, rebuilding
         * only when a compared input changes.
         */
        @JvmStatic
        fun TrackingSettingsContent(
            traktState: eg9,
            simklState: rz7,
            mdbListState: oi4,
            trackingState: g69,
            traktFocusRequester: tg2,
            simklFocusRequester: tg2,
            mdbListFocusRequester: tg2,
            libraryFocusRequester: tg2,
            watchProgressFocusRequester: tg2,
            continueWatchingFocusRequester: tg2,
            moreLikeThisFocusRequester: tg2,
            onTraktClick: () -> Unit,
            onSimklClick: () -> Unit,
            onMdbListClick: () -> Unit,
            onLibrarySourceClick: () -> Unit,
            onWatchProgressClick: () -> Unit,
            onContinueWatchingWindowClick: () -> Unit,
            onCommentsChanged: Function1<*, *>,
            onMoreLikeThisClick: () -> Unit,
            onAnimeIdClick: () -> Unit,
            mdbListSettings: be4?,
            onMdbListSettingsClick: Function0<*>?,
            composer: a71,
            changed: Int
        ) {
            val comp = composer as un2
            comp.f0(2064842186)
            // Unlike the screen above, each compared input's bits are ORed in straight from comp.f
            // or comp.h, without first checking whether the caller set them.
            val dirtyTrakt = changed or (if (comp.f(traktState)) 4 else 2)
            val dirtySimkl = dirtyTrakt or (if (comp.f(simklState)) 32 else 16)
            val dirtyMdbList = dirtySimkl or (if (comp.f(mdbListState)) 256 else 128)
            val dirty = dirtyMdbList or (if (comp.f(trackingState)) 2048 else 1024) or
                (if (comp.f(traktFocusRequester)) 16384 else 8192)
            // Among the handlers, only onTraktClick, onSimklClick, onMdbListClick and
            // onCommentsChanged are compared. The remaining handlers and requesters get fixed bits
            // from the constant 0x361b6006.
            val dirtyHandlers = 0x361b6006 or (if (comp.h(onTraktClick)) 32 else 16) or
                (if (comp.h(onSimklClick)) 256 else 128) or (if (comp.h(onMdbListClick)) 2048 else 1024) or
                (if (comp.h(onCommentsChanged)) 8388608 else 4194304)
            val dirtySettings = (if (comp.f(mdbListSettings)) 4 else 2) or (if (comp.h(onMdbListSettingsClick)) 32 else 16)
            // 306783378 is 0x12492492, so each of the first two tests holds unless bit 0 is clear
            // and bit 1 of every masked three-bit group is set. dirtySettings is checked the same
            // way against 18.
            if (comp.U(
                    dirty and 1,
                    (dirty and 0x12492493) != 306783378 || (dirtyHandlers and 0x12492493) != 306783378 ||
                        (dirtySettings and 0x13) != 18
                )
            ) {
                comp.Z()
                if ((changed and 1) != 0 && !comp.D()) {
                    comp.X()
                }
                comp.q()
                // The list state starts at item 0 with offset 0. The list and xp7.b below share
                // it.
                val listState = zp3.a(0, 0, comp, 0, 3)
                val traktBits = dirty and 0xe
                val traktHasError = traktState.c
                val traktConnection = traktState.a
                val traktStatus: q39
                // Each provider's status follows this order: an error while not connected wins,
                // then CONNECTED, then AWAITING_APPROVAL, then the idle case. An error flag
                // alongside CONNECTED therefore still shows the connected message.
                if (traktHasError && traktConnection != l99.CONNECTED) {
                    comp.d0(-1714647802)
                    // The error message is a format string filled with the provider's name, using
                    // the same resource id as librarySourceLabel for that provider. Its colour is
                    // field w of the he5 from comp.j(pw8.a). The connected, awaiting and idle
                    // cases use v, u and m.
                    val message = m57.P(2131823782, arrayOf<Any>(m57.O(2131823889, comp)), comp)
                    val action = m57.O(2131823803, comp)
                    val color = (comp.j(pw8.a) as he5).w
                    traktStatus = q39(color, message, action)
                    comp.p(false)
                } else if (traktConnection == l99.CONNECTED) {
                    comp.d0(-1714637241)
                    val user: String
                    val storedUser = traktState.f
                    // Without a stored user name, the connected message uses a fixed string
                    // resolved through lq0.j. Otherwise an empty comp.d0/comp.p(false) group is
                    // emitted in its place.
                    if (storedUser == null) {
                        user = lq0.j(comp, -1714632734, 2131823914, comp, false)
                    } else {
                        comp.d0(-1714633292)
                        comp.p(false)
                        user = storedUser
                    }
                    val message = m57.P(2131823823, arrayOf<Any>(user), comp)
                    val action = m57.O(2131823802, comp)
                    val color = (comp.j(pw8.a) as he5).v
                    traktStatus = q39(color, message, action)
                    comp.p(false)
                } else if (traktConnection == l99.AWAITING_APPROVAL) {
                    comp.d0(-1714624513)
                    val message = m57.O(2131823783, comp)
                    val action = m57.O(2131823805, comp)
                    val color = (comp.j(pw8.a) as he5).u
                    traktStatus = q39(color, message, action)
                    comp.p(false)
                } else {
                    comp.d0(-1714616511)
                    val message = m57.O(2131823829, comp)
                    val action = m57.O(2131823804, comp)
                    val color = (comp.j(pw8.a) as he5).m
                    traktStatus = q39(color, message, action)
                    comp.p(false)
                }
                // Simkl follows the Trakt rules with its own xt7 enum, its own resources and a
                // user name from field e. The action texts for each case are the same resource ids
                // for all three providers.
                val simklHasError = simklState.c
                val simklConnection = simklState.a
                val simklStatus: q39
                if (simklHasError && simklConnection != xt7.CONNECTED) {
                    comp.d0(541272609)
                    val message = m57.P(2131823782, arrayOf<Any>(m57.O(2131823416, comp)), comp)
                    val action = m57.O(2131823803, comp)
                    val color = (comp.j(pw8.a) as he5).w
                    simklStatus = q39(color, message, action)
                    comp.p(false)
                } else if (simklConnection == xt7.CONNECTED) {
                    comp.d0(541283170)
                    val user: String
                    val storedUser = simklState.e
                    if (storedUser == null) {
                        user = lq0.j(comp, 541287677, 2131823431, comp, false)
                    } else {
                        comp.d0(541287119)
                        comp.p(false)
                        user = storedUser
                    }
                    val message = m57.P(2131823406, arrayOf<Any>(user), comp)
                    val action = m57.O(2131823802, comp)
                    val color = (comp.j(pw8.a) as he5).v
                    simklStatus = q39(color, message, action)
                    comp.p(false)
                } else if (simklConnection == xt7.AWAITING_APPROVAL) {
                    comp.d0(541295898)
                    val message = m57.O(2131823783, comp)
                    val action = m57.O(2131823805, comp)
                    val color = (comp.j(pw8.a) as he5).u
                    simklStatus = q39(color, message, action)
                    comp.p(false)
                } else {
                    comp.d0(541303900)
                    val message = m57.O(2131823407, comp)
                    val action = m57.O(2131823804, comp)
                    val color = (comp.j(pw8.a) as he5).m
                    simklStatus = q39(color, message, action)
                    comp.p(false)
                }
                // MDBList uses booleans instead of an enum: e is the error flag and a is
                // connected. Between connected and idle, a non-null c picks the case drawn with
                // colour u and the awaiting action. In that case and in the idle case, a non-null
                // message i replaces the default text.
                val mdbListHasError = mdbListState.e
                val mdbListMessage = mdbListState.i
                val mdbListConnected = mdbListState.a
                val mdbListStatus: q39
                if (mdbListHasError && !mdbListConnected) {
                    comp.d0(-392622369)
                    val message = m57.P(2131823782, arrayOf<Any>(m57.O(2131822569, comp)), comp)
                    val action = m57.O(2131823803, comp)
                    val color = (comp.j(pw8.a) as he5).w
                    mdbListStatus = q39(color, message, action)
                    comp.p(false)
                } else if (mdbListConnected) {
                    comp.d0(-392614377)
                    val user: String
                    val storedUser = mdbListState.b
                    if (storedUser == null) {
                        user = lq0.j(comp, -392611247, 2131822536, comp, false)
                    } else {
                        comp.d0(-392611805)
                        comp.p(false)
                        user = storedUser
                    }
                    val message = m57.P(2131822544, arrayOf<Any>(user), comp)
                    val action = m57.O(2131823802, comp)
                    val color = (comp.j(pw8.a) as he5).v
                    mdbListStatus = q39(color, message, action)
                    comp.p(false)
                } else if (mdbListState.c != null) {
                    comp.d0(-392605556)
                    val message: String
                    if (mdbListMessage == null) {
                        message = lq0.j(comp, -392603725, 2131823783, comp, false)
                    } else {
                        comp.d0(-392604407)
                        comp.p(false)
                        message = mdbListMessage
                    }
                    val action = m57.O(2131823805, comp)
                    val color = (comp.j(pw8.a) as he5).u
                    mdbListStatus = q39(color, message, action)
                    comp.p(false)
                } else {
                    comp.d0(-392598599)
                    val message: String
                    if (mdbListMessage == null) {
                        message = lq0.j(comp, -392596779, 2131822589, comp, false)
                    } else {
                        comp.d0(-392597461)
                        comp.p(false)
                        message = mdbListMessage
                    }
                    val action = m57.O(2131823804, comp)
                    val color = (comp.j(pw8.a) as he5).m
                    mdbListStatus = q39(color, message, action)
                    comp.p(false)
                }
                // These two booleans are captured by y59 and have no dirty bits, so contentChanged
                // compares them with comp.g.
                val traktConnected = traktConnection == l99.CONNECTED
                val traktIsSyncSource = trackingState.a == ky9.TRAKT
                val base = d05.b
                val fill = androidx.compose.foundation.layout.b.d(base, 1.0f)
                val gap = 14f
                // The column spaces its children 14 apart, and the list's arrangement below reuses
                // the same gap.
                val column = k01.a(qv.g(gap), if0.s, comp, 6)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val columnModifier = ph0.K(comp, fill)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                val setMeasurePolicy = r61.f
                o67.U(comp, column, setMeasurePolicy)
                val setLocalMap = r61.e
                o67.U(comp, localMap, setLocalMap)
                val setKeyHash = r61.g
                o67.U(comp, keyHash, setKeyHash)
                val applyKeyHash = r61.h
                o67.R(comp, applyKeyHash)
                val setModifier = r61.d
                o67.U(comp, columnModifier, setModifier)
                uo7.c(0, 4, comp, null, m57.O(2131823386, comp), m57.O(2131823385, comp))
                if (!(1.0f > 0.0)) {
                    z73.a("invalid weight; must be greater than zero")
                }
                val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                // The box takes jm3(1.0f, true) as its modifier. It is opened with the same
                // factory and r61 setters as the column, with lq0.u taking the place of the
                // keyHash store-and-apply pair.
                val weighted = jm3(weight, true)
                val box = nd0.d(if0.g, false)
                val boxKeyHash = comp.T.hashCode()
                val boxLocalMap = comp.l()
                val boxModifier = ph0.K(comp, weighted)
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, box, setMeasurePolicy)
                o67.U(comp, boxLocalMap, setLocalMap)
                lq0.u(boxKeyHash, comp, setKeyHash, comp, applyKeyHash)
                o67.U(comp, boxModifier, setModifier)
                val listModifier = xp2.z(androidx.compose.foundation.layout.b.d(base, 1.0f), "tracking_overview_list")
                val contentPadding = c82.M(0.0f, 0.0f, 0.0f, mg5.a.f, 7)
                val arrangement = qv.g(gap)
                // contentChanged ORs dirty-bit tests for the compared parameters, comp.f on the
                // three q39 statuses, comp.g on the two booleans, and the mdbListSettings and
                // onMdbListSettingsClick bits. Apart from the && and || on the settings test,
                // every term uses or, so those comp.f and comp.g calls all run on each pass.
                val contentChanged = ((dirtyHandlers and 0x1c00000) == 8388608) or
                    (comp.f(traktStatus) or ((0xe000 and dirty) == 16384) or ((dirtyHandlers and 0x70) == 32) or
                        comp.f(simklStatus) or ((dirtyHandlers and 0x380) == 256) or comp.f(mdbListStatus) or
                        ((dirtyHandlers and 0x1c00) == 2048) or ((dirty and 0x1c00) == 2048) or
                        comp.g(traktConnected) or ((dirty and 0x70) == 32) or (traktBits == 4) or
                        comp.g(traktIsSyncSource)) or
                    ((dirty and 0x380) == 256) or
                    ((((dirtySettings and 0xe) xor 6) > 4 && comp.f(mdbListSettings)) || (dirtySettings and 6) == 4) or
                    ((dirtySettings and 0x70) == 32)
                var content = comp.R()
                // The y59 content is rebuilt and stored only when contentChanged is true or
                // nothing is stored yet. Otherwise the stored lambda, with its earlier captures,
                // is reused.
                if (contentChanged || content === y61.a) {
                    val listContent = y59(
                        traktConnected, simklState, mdbListState, traktStatus, traktFocusRequester, onTraktClick,
                        simklStatus, simklFocusRequester, onSimklClick, mdbListStatus, mdbListFocusRequester,
                        onMdbListClick, trackingState, libraryFocusRequester, onLibrarySourceClick,
                        watchProgressFocusRequester, onWatchProgressClick, traktState, moreLikeThisFocusRequester,
                        onMoreLikeThisClick, traktIsSyncSource, continueWatchingFocusRequester,
                        onContinueWatchingWindowClick, onCommentsChanged, onAnimeIdClick, mdbListSettings,
                        onMdbListSettingsClick
                    )
                    comp.o0(listContent)
                    content = listContent
                }
                // mf3.d draws the list with the stored content, and xp7.b then receives the same
                // list state. The two comp.p(true) calls close the box and then the column, the
                // reverse of the order they were opened.
                mf3.d(
                    listModifier, listState, contentPadding, arrangement, null, null, false, null,
                    content as Function1<Any?, Unit>, comp, 24582, 488
                )
                xp7.b(listState, null, comp, 6)
                comp.p(true)
                comp.p(true)
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                // tt3 receives every original parameter plus changed, not the dirty values
                // computed above.
                scope.d = tt3(
                    traktState, simklState, mdbListState, trackingState, traktFocusRequester, simklFocusRequester,
                    mdbListFocusRequester, libraryFocusRequester, watchProgressFocusRequester,
                    continueWatchingFocusRequester, moreLikeThisFocusRequester, onTraktClick, onSimklClick,
                    onMdbListClick, onLibrarySourceClick, onWatchProgressClick, onContinueWatchingWindowClick,
                    onCommentsChanged, onMoreLikeThisClick, onAnimeIdClick, mdbListSettings, onMdbListSettingsClick,
                    changed
                )
            }
        }

        /**
         * Wraps the tracking settings in a page. It registers a back handler built from
         * onBackPress and requests focus through an effect keyed on Unit. It then shows uo7.k with
         * the same title and subtitle resources as the TrackingSettingsContent header, and
         * vv3(focusRequester, 1) as content.
         */
        @JvmStatic
        fun TrackingSettingsPage(onBackPress: () -> Unit, composer: a71, changed: Int) {
            val comp = composer as un2
            comp.f0(1418715402)
            val dirty = (if (comp.h(onBackPress)) 4 else 2) or changed
            if (comp.U(dirty and 1, (dirty and 3) != 2)) {
                val remembered = comp.R()
                val empty = y61.a
                val focusRequester = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
                // (dirty and 0xe) is 4 when comp.h returned true and changed added no bits within
                // 0xe. In that case xw8 is rebuilt.
                val backChanged = (dirty and 0xe) == 4
                var backHandler = comp.R()
                if (backChanged || backHandler === empty) {
                    backHandler = xw8(3, onBackPress)
                    comp.o0(backHandler)
                }
                i02.a(false, backHandler as Function0<Unit>, comp, 0, 1)
                var focusEffect = comp.R()
                if (focusEffect === empty) {
                    focusEffect = e59(1, focusRequester, null)
                    comp.o0(focusEffect)
                }
                // The e59 effect is keyed on Unit, so its key never differs between passes. e59 is
                // created only once, so it keeps the focusRequester it first captured.
                z12.d(comp, Unit, focusEffect as Function2<Any?, Any?, Any?>)
                uo7.k(
                    m57.O(2131823386, comp), m57.O(2131823385, comp), false,
                    kj0.P(-1717167736, vv3(focusRequester, 1), comp), comp, 3456, 0
                )
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                scope.d = ee(changed, 3, onBackPress)
            }
        }

        /**
         * Shows a dialog 560 wide with fixed title and message resources. Its body r4 gets the
         * focus requester and both callbacks. A focus effect, built once and keyed on Unit,
         * targets that requester.
         */
        @JvmStatic
        fun SettingsPromptDialog(onOpenSettings: () -> Unit, onDismiss: () -> Unit, composer: a71, changed: Int) {
            val comp = composer as un2
            comp.f0(1274007114)
            var dirty = if ((changed and 6) == 0) changed or (if (comp.h(onOpenSettings)) 4 else 2) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.h(onDismiss)) 32 else 16)
            }
            if (comp.U(dirty and 1, (dirty and 0x13) != 18)) {
                val remembered = comp.R()
                val empty = y61.a
                val focusRequester = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
                var focusEffect = comp.R()
                if (focusEffect === empty) {
                    focusEffect = ru(15, focusRequester, null)
                    comp.o0(focusEffect)
                }
                z12.d(comp, Unit, focusEffect as Function2<Any?, Any?, Any?>)
                // ((dirty shr 3) and 0xe) moves onDismiss's pair down from bits 0x30 to 0x6, the
                // slot of z14.l's first argument, which is onDismiss. 0x30c00 adds fixed bits for
                // other arguments.
                z14.l(
                    onDismiss, m57.O(2131823962, comp), m57.O(2131823963, comp), 560f, 0, false, false, null, null,
                    0.0f, 0.0f, 0.0f, 0.0f, null,
                    kj0.P(1986696081, r4(focusRequester, onOpenSettings, onDismiss), comp), comp,
                    ((dirty shr 3) and 0xe) or 0x30c00, 24576, 16336
                )
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                scope.d = an5(changed, 1, onOpenSettings, onDismiss)
            }
        }

        /**
         * Shows a colour picker. It picks an initial colour from colors to match selectedColor and
         * scrolls the list to it. It keeps the working colour and an alpha percentage in
         * remembered state, then shows z14.l with an ap7 body that gets these values, both labels
         * and both callbacks. A focus effect keyed on the initial index follows the dialog.
         */
        @JvmStatic
        fun ColorPickerDialog(
            title: String,
            colors: List<oz0>,
            selectedColor: Long,
            allowAlpha: Boolean,
            onColorSelected: Function1<*, *>,
            onDismiss: () -> Unit,
            composer: a71,
            changed: Int,
            defaults: Int
        ) {
            // showAlpha starts as allowAlpha, and defaults bit 8 forces it to false. Within this
            // function it only reaches the bp7 object stored at the end, not the dialog body.
            var showAlpha = allowAlpha
            val comp = composer as un2
            comp.f0(-1674432740)
            var dirty = if ((changed and 6) == 0) (if (comp.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.f(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (comp.e(selectedColor)) 256 else 128)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (comp.h(onColorSelected)) 16384 else 8192)
            }
            // onDismiss's pair sits at 0x30000: 131072 when comp.h reports a change, 65536
            // otherwise. The comp.U test, (dirtyAll and 0x12093) != 73874, leaves allowAlpha's
            // group out of its mask.
            val dirtyAll = if ((changed and 0x30000) == 0) dirty or (if (comp.h(onDismiss)) 131072 else 65536) else dirty
            if (comp.U(dirtyAll and 1, (dirtyAll and 0x12093) != 73874)) {
                showAlpha = if ((defaults and 8) != 0) false else showAlpha
                val remembered = comp.R()
                val empty = y61.a
                val focusRequester = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
                val actionLabel = m57.O(2131821067, comp)
                val secondaryLabel = m57.O(2131821078, comp)
                // The initial colour is chosen in this order: an entry equal to selectedColor when
                // both pass through ng0.V; else an entry equal once both first pass through oz0.b
                // with 1.0f; else the first entry; else, for an empty list, selectedColor itself.
                // Example: colors = [c0, c1], where only the second test matches c1, gives initial
                // c1 and index 1.
                val exact = colors.firstOrNull { ng0.V(it.a) == ng0.V(selectedColor) }
                val initial: Long = if (exact == null) {
                    val opaque = colors.firstOrNull {
                        ng0.V(oz0.b(it.a, 1.0f)) == ng0.V(oz0.b(selectedColor, 1.0f))
                    }
                    if (opaque != null) {
                        opaque.a
                    } else {
                        colors.firstOrNull()?.a ?: selectedColor
                    }
                } else {
                    exact.a
                }
                // index is where initial sits in colors. It can be -1 only for an empty list,
                // where it becomes 0. It seeds the list's first visible item and keys the focus
                // effect.
                var index = colors.indexOfFirst { ng0.V(it.a) == ng0.V(initial) }
                if (index < 0) {
                    index = 0
                }
                val listState = zp3.a(index, 0, comp, 0, 2)
                var rememberedColor = comp.R()
                // The working colour is set on the first pass only. Creation runs only while
                // comp.R() yields y61.a, so later passes with another selectedColor leave it as it
                // was.
                if (rememberedColor === empty) {
                    rememberedColor = a67.N(oz0(initial))
                    comp.o0(rememberedColor)
                }
                val currentColor = rememberedColor as n45<Any?>
                val rememberedAlpha = comp.R()
                val alphaPercent = (if (rememberedAlpha === empty) {
                    // The alpha percentage is oz0.c(selectedColor) times 100, rounded and clamped
                    // to 0..100: 0.5 becomes 50, and 1.2 becomes 120, which is clamped to 100.
                    f81.b((oz0.c(selectedColor) * 100.0f).roundToInt().coerceIn(0, 100), comp)
                } else {
                    rememberedAlpha
                }) as ip5
                // ((dirtyAll shr 15) and 0xe) moves onDismiss's pair down from 0x30000 to 0x6.
                // ((dirtyAll shl 3) and 0x70) moves title's pair up from 0x6 to 0x30. Together
                // they match z14.l's first two arguments, onDismiss and title.
                z14.l(
                    onDismiss, title, null, 0.0f, 0, false, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null,
                    kj0.P(
                        -429393355,
                        ap7(listState, colors, index, focusRequester, currentColor, alphaPercent, actionLabel,
                            secondaryLabel, onDismiss, onColorSelected),
                        comp
                    ),
                    comp, ((dirtyAll shr 15) and 0xe) or 0x30000 or ((dirtyAll shl 3) and 0x70), 24576, 16348
                )
                var focusEffect = comp.R()
                if (focusEffect === empty) {
                    focusEffect = ru(12, focusRequester, null)
                    comp.o0(focusEffect)
                }
                // z12.d is keyed on index, so the ru effect is tied to the initial colour's
                // position rather than to Unit.
                z12.d(comp, index, focusEffect as Function2<Any?, Any?, Any?>)
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                scope.d = bp7(title, colors, selectedColor, showAlpha, onColorSelected, onDismiss, changed, defaults)
            }
        }

        /**
         * Shows a language picker. The options are an optional auto entry with a null code, then
         * extraLanguages in the given order, then a remembered list of gj8 sorted with tg6(6).
         * uo7.j shows them at 400 by 320, with selectedLanguage as the current value.
         */
        @JvmStatic
        fun LanguageSelectionDialog(
            title: String,
            selectedLanguage: String?,
            showAuto: Boolean,
            extraLanguages: List<Pair<String, String>>?,
            onLanguageSelected: Function1<*, *>,
            onDismiss: () -> Unit,
            composer: a71,
            changed: Int,
            defaults: Int
        ) {
            val comp = composer as un2
            comp.f0(-1214146539)
            var dirty = if ((changed and 6) == 0) (if (comp.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.f(selectedLanguage)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (comp.g(showAuto)) 256 else 128)
            }
            val extrasDefault = defaults and 8
            var extras = extraLanguages
            // With defaults bit 8 set, the extras pair is marked 0xc00 whatever the argument, and
            // extras becomes an empty list inside the body. Otherwise the argument is used as
            // passed.
            if (extrasDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (comp.f(extraLanguages)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (comp.h(onLanguageSelected)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (comp.h(onDismiss)) 131072 else 65536)
            }
            if (comp.U(dirty and 1, (0x12493 and dirty) != 74898)) {
                if (extrasDefault != 0) {
                    extras = emptyList()
                }
                val subtitleTitle = m57.O(2131823761, comp)
                var remembered = comp.R()
                if (remembered === y61.a) {
                    // The base list is rg6.b when title equals the string for 2131823761, rg6.a
                    // otherwise. It is sorted and stored once, so a later title change does not
                    // swap it.
                    remembered = (if (title == subtitleTitle) rg6.b else rg6.a).sortedWith(tg6(6))
                    comp.o0(remembered)
                }
                val languages = remembered as List<gj8>
                val originalLabel = m57.O(2131820847, comp)
                comp.d0(1436302131)
                val options = buildList<cp7> {
                    // The auto entry is built inside its own comp.d0/comp.p(false) group. When
                    // showAuto is false, an empty group with a different key is emitted instead.
                    if (showAuto) {
                        comp.d0(1897728582)
                        val autoLabel = m57.O(2131820660, comp)
                        add(cp7(null, autoLabel, null, null, null, 28))
                        comp.p(false)
                    } else {
                        comp.d0(1897817955)
                        comp.p(false)
                    }
                    // Each extra becomes a cp7 with its name. The code "original" gets
                    // originalLabel as a badge and no code label, and any other code gets an
                    // uppercase label, so ("en", "English") shows "EN". Locale.ROOT keeps the
                    // uppercasing the same under any device language, so "id" stays "ID" even
                    // under a Turkish locale.
                    for ((code, name) in extras!!) {
                        val badge = if (code == "original") originalLabel else null
                        val codeLabel = if (code == "original") null else code.uppercase(Locale.ROOT)
                        add(cp7(code, name, badge, codeLabel, null, 16))
                    }
                    // Built-in languages follow the extras, named by rg6.b(language) and labelled
                    // with their uppercase code. A code present in both lists appears twice.
                    for (language in languages) {
                        val code = language.a
                        val name = rg6.b(language)
                        val codeLabel = language.a.uppercase(Locale.ROOT)
                        add(cp7(code, name, null, codeLabel, null, 20))
                    }
                }
                comp.p(false)
                val shifted = dirty shr 3
                // The flags argument re-packs dirty bits into uo7.j's parameter order. title stays
                // in 0xe, and selectedLanguage's 0x70 shifts left to 0x380. onLanguageSelected's
                // 0xe000 and onDismiss's 0x70000 shift right by 3, to 0x1c00 and 0xe000.
                uo7.j(
                    title, options, selectedLanguage, onLanguageSelected as Function1<Any?, Unit>, onDismiss, null, 400f, 320f, comp,
                    (dirty and 0xe) or 0xd80000 or ((dirty shl 3) and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000),
                    32
                )
            } else {
                comp.X()
            }
            val scope = comp.u()
            if (scope != null) {
                // wo7 receives extras as it stands after the default may have replaced it,
                // together with the original changed and defaults.
                scope.d = wo7(title, selectedLanguage, showAuto, extras, onLanguageSelected, onDismiss, changed, defaults)
            }
        }

        /**
         * Returns the label for a ky9 sync source by ordinal 0 to 3. Ordinals 0 to 2 reuse the
         * resource ids of TRAKT, SIMKL and MDBLIST in librarySourceLabel. Any other ordinal throws
         * the value from u84.t.
         */
        @JvmStatic
        fun syncSourceLabel(source: ky9, composer: a71): String {
            val comp = composer as un2
            val resId: Int
            val key: Int
            when (source.ordinal) {
                0 -> {
                    resId = 2131823889
                    key = -2057901084
                }
                1 -> {
                    resId = 2131823416
                    key = -2057898876
                }
                2 -> {
                    resId = 2131822569
                    key = -2057896602
                }
                3 -> {
                    resId = 2131823919
                    key = -2057894149
                }
                else -> throw u84.t(comp, -2057902362, false)
            }
            return kb2.f(comp, key, resId, composer, false)
        }

        /**
         * Looks up the Retry-After header ignoring case and returns null when it is absent. When
         * several spellings are present, headerValueIgnoreCase's first-match rule applies.
         */
        @JvmStatic
        fun retryAfterHeader(headers: Map<String, String>): String? = headerValueIgnoreCase("retry-after", headers)

        /**
         * Returns UTF-16 code units, so a character outside the Basic Multilingual Plane yields
         * two surrogate values. "a" plus one emoji gives 3 values here.
         */
        @JvmStatic
        fun charsOf(sequence: CharSequence): IntStream {
            return sequence.chars()
        }

        /**
         * Joins surrogate pairs into single code points, so the same "a" plus one emoji gives 2
         * values. An unpaired surrogate passes through as its own value.
         */
        @JvmStatic
        fun codePointsOf(sequence: CharSequence): IntStream {
            return sequence.codePoints()
        }

        /**
         * Zero days picks a dedicated string through kb2.f. Any other count, including a negative
         * one, fills the format resource with the number, so 30 gives that string formatted with
         * 30. The non-zero path wraps the lookup in comp.d0 and comp.p(false).
         */
        @JvmStatic
        fun watchWindowLabel(days: Int, composer: a71): String {
            if (days == 0) {
                return kb2.f(composer as un2, -1815507888, 2131823811, composer, false)
            }
            val comp = composer as un2
            comp.d0(-1815444214)
            val label = m57.P(2131823828, arrayOf<Any>(days), composer)
            comp.p(false)
            return label
        }
    }
}

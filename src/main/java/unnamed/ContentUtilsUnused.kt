/*
 * Holds helpers of three kinds: content-id and Simkl sync rules, Compose UI for a profile editor,
 * and colour defaults. normalizeContentId leans on toTraktIds and hasAnyId to keep a content id
 * that already parses to a known id, and otherwise borrows one from the video id.
 * resolveSimklStatusUpdate consults getSimklSyncTypes, so clearing a status throws unless
 * deleteHistory allows dropping watched history or a rating. ProfileEditorTabs places one or two
 * ProfileEditorTabButton calls, each with its own remembered focus flag that drives its colours
 * and border. ProfileBackdrop stacks an image or a gradient under a logo column, and
 * withColorDefaults fills unset colours from resolveColorScheme, which caches its result on the
 * scheme.
 */
package unnamed

// Out of the build (build/excluded-sources.txt): top-level functions of ContentUtils.kt that nothing calls. They
// name types that no file of the tree holds (ListEntry3, SimklSyncType, SimklStatusUpdate, CatalogSnapshot,
// SectionedRow, ProfileEditorTab, the colour scheme tokens' holder uo8) or merged lambdas whose bodies are in no file
// (pf6, b16, fm1, my4, xi6, w91).

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.b
import androidx.compose.ui.platform.LocalContext

import coil3.compose.AsyncImagePainter

import com.sysalin.tv.R
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

import java.net.URI
import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.Properties
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.StateFlow

/**
 * Remembers an integer state keyed by [key] and starts an effect for it while the key is set.
 */
fun rememberKeyedInt(key: String?, composerParam: a71): Int {
    // The result of f(key) is kept as keyChanged; together with the identity test against y61.a,
    // it decides whether the stored state is rebuilt.
    val keyChanged = (composerParam as un2).f(key)
    val composer = composerParam
    val cached = composer.R()
    val empty = y61.a
    // A fresh state seeded with 0 is built when keyChanged is true or the stored slot is the very
    // object y61.a. Otherwise the stored object is reused and cast to ip5.
    val state = (if (keyChanged || cached === empty) f81.b(0, composer) else cached) as ip5
    // Both branches open with d0 and close with p(false), so the calls stay paired whether or not
    // an effect is started. A null key starts no effect.
    if (key != null) {
        composer.d0(-1916087752)
        val effectChanged = composer.f(key) or composer.f(state)
        var effect = composer.R()
        if (effectChanged || effect === empty) {
            // The effect is rebuilt and stored with o0 only when one of the checks on key or state
            // is true, or the slot still holds y61.a.
            effect = pf6(9, key, state, null)
            composer.o0(effect)
        }
        z12.d(composerParam, key, effect as Function2<*, *, *>)
        composer.p(false)
    } else {
        composer.d0(-1915864800)
        composer.p(false)
    }
    // The value is read from state whichever branch ran.
    return state.h()
}

/**
 * Works in this order. If contentId's own parsed ids have any non-blank id, it is returned
 * unchanged. Next, a null or blank fallback, or one equal to contentId, also returns contentId.
 * Otherwise the fallback's ids are tried in the order imdb, then tmdb, then trakt. For example,
 * fallback ids with imdb null and tmdb 550 give "tmdb:550".
 */
internal fun normalizeContentId(contentId: String, fallbackVideoId: String?): String {
    val identityIds = toTraktIds(parseContentIds(contentId))
    if (identityIds.hasAnyId()) return contentId

    if (fallbackVideoId.isNullOrBlank() || fallbackVideoId == contentId) return contentId

    val videoIds = parseContentIds(fallbackVideoId)
    // If the fallback's ids hold nothing, or only ids outside imdb, tmdb and trakt, control falls
    // through and contentId comes back as given.
    if (toTraktIds(videoIds).hasAnyId()) {
        val imdb = videoIds.imdb
        if (!imdb.isNullOrBlank()) return imdb
        val tmdb = videoIds.tmdb
        if (tmdb != null) return "tmdb:$tmdb"
        val trakt = videoIds.trakt
        if (trakt != null) return trakt.toString()
    }

    return contentId
}

/**
 * An unchanged status returns null, including the case where both statuses are null. A new
 * non-null status always becomes Set with its apiValue. Clearing it with a null record yields an
 * empty type set and so Clear. A record with watch data or a rating throws ConstraintException
 * unless deleteHistory is true.
 */
fun resolveSimklStatusUpdate(
    record: ListEntry3?,
    previousSimklStatus: SimklStatus?,
    currentSimklStatus: SimklStatus?,
    deleteHistory: Boolean
): SimklStatusUpdate? {
    if (currentSimklStatus == previousSimklStatus) return null

    return when {
        currentSimklStatus != null -> SimklStatusUpdate.Set(currentSimklStatus.apiValue)

        else -> {
            val syncTypes = record?.getSimklSyncTypes().orEmpty()

            if (
                syncTypes.isNotEmpty() &&
                !deleteHistory
            ) {
                throw ConstraintException(
                    "Removing this Simkl status would also clear watched history or a rating",
                    0
                )
            }

            SimklStatusUpdate.Clear
        }
    }
}

/**
 * Stores owner as the view's tag under this id and replaces any owner set there before.
 */
fun View.setNavigationEventOwner(owner: w75) {
    setTag(R.id.view_tree_navigation_event_dispatcher_owner, owner)
}

/**
 * Provider names on both sides are lowercased with Locale.ROOT, so "TMDB" in the snapshot matches
 * a "tmdb" credential. An empty snapshot gives false. A non-empty snapshot with no credential rows
 * gives true.
 */
internal fun hasUnmatchedProviders(
    snapshot: CatalogSnapshot,
    rows: List<SupabaseProviderCredential>
): Boolean {
    val configuredProviders = rows.mapTo(linkedSetOf()) { credential ->
        credential.provider.lowercase(Locale.ROOT)
    }

    return snapshot.entries
        .any { pref -> pref.provider.lowercase(Locale.ROOT) !in configuredProviders }
}

/**
 * Index 0 never starts a new section. Any other index compares its section with the row just
 * before. An index past the end throws IndexOutOfBoundsException from the list access.
 */
fun List<SectionedRow>.startsNewSection(index: Int): Boolean {
    return index > 0 && this[index - 1].section != this[index].section
}

/**
 * Position 2 gets i02.e, and every other position, including negative ones, gets i02.d.
 */
fun getTabShape(position: Int): Shape {
    return when (position) {
        2 -> i02.e
        else -> i02.d
    }
}

/**
 * Only trakt, imdb and tmdb are copied over. Every other TraktIdsDto field keeps its constructor
 * value, so hasAnyId on the result depends mostly on these three.
 */
fun toTraktIds(ids: IdPair): TraktIdsDto {
    return TraktIdsDto(trakt = ids.trakt, imdb = ids.imdb, tmdb = ids.tmdb)
}

/**
 * Each argument sets one of two bits in dirty, ORed with changed: label gives 4 or 2, selected
 * gives 32 or 16, and onClick gives 256 or 128.
 */
fun ProfileEditorTabButton(label: String, selected: Boolean, onClick: Function0<Unit>, composerParam: a71, changed: Int) {
    val composer = composerParam as un2
    composer.f0(868804915)
    val dirty = changed or
        (if (composer.f(label)) 4 else 2) or
        (if (composer.g(selected)) 32 else 16) or
        (if (composer.h(onClick)) 256 else 128)
    // The second argument is false only when the bits under mask 0x93 equal 146 (2 + 16 + 128).
    // That happens when all three checks came back false and bit 0 is clear. When U returns false,
    // the else branch only calls X.
    if (composer.U(dirty and 1, (dirty and 0x93) != 146)) {
        val empty = y61.a
        var cachedFocus = composer.R()
        // The focus flag is created once with N(false) and then kept, so focus survives
        // recomposition no matter how the arguments change.
        if (cachedFocus === empty) {
            cachedFocus = a67.N(false)
            composer.o0(cachedFocus)
        }
        val focusedState = cachedFocus as n45<Any?>
        val cachedInteraction = composer.R()
        val interactionSource = (if (cachedInteraction === empty) lq0.e(composer) else cachedInteraction) as o35

        val backgroundTarget: Long
        // Focus is checked before selection. A focused tab takes the q colour even when selected.
        // An unselected, unfocused tab gets oz0.d passed to oz0.b with 0.06f.
        if (focusedState.value as Boolean) {
            composer.d0(1697878850)
            backgroundTarget = (composer.j(pw8.a) as he5).q
            composer.p(false)
        } else if (selected) {
            composer.d0(1697881094)
            backgroundTarget = oz0.b((composer.j(pw8.a) as he5).h, 0.22f)
            composer.p(false)
        } else {
            composer.d0(1697882758)
            composer.p(false)
            backgroundTarget = oz0.b(oz0.d, 0.06f)
        }
        val background = b38.a(backgroundTarget, i02.E(120, 0, null, 6), "profileEditorTabBackground", composer, 432, 8)

        val contentTarget: Long
        // The content colour is oz0.d whenever the tab is selected or focused. Only an idle tab
        // takes the m colour.
        if (!selected && !(focusedState.value as Boolean)) {
            composer.d0(1697890624)
            contentTarget = (composer.j(pw8.a) as he5).m
            composer.p(false)
        } else {
            composer.d0(1697889688)
            composer.p(false)
            contentTarget = oz0.d
        }
        val content = b38.a(contentTarget, i02.E(120, 0, null, 6), "profileEditorTabText", composer, 432, 8)

        val shape = c67.b(20f)
        val contentColor = (content.value as oz0).a
        val fontSize = o67.E(13)
        val weight = if (selected) sk2.k else sk2.j
        val backgroundModifier = i5a.h(ng0.r(d05.b, shape), (background.value as oz0).a, i5a.r)

        val border: dd0
        // A focused tab gets a width-2 border from ue5.a. Otherwise the width is 1, with colour h
        // when selected and x when not. The inner d0 pair is closed by the first p(false) and the
        // outer one by the second.
        if (focusedState.value as Boolean) {
            composer.d0(1095459974)
            border = (composer.j(pw8.g) as ue5).a(2f, 1.0f)
            composer.p(false)
        } else {
            composer.d0(1095540202)
            val width = 1f
            val borderColor: Long
            if (selected) {
                composer.d0(1697910268)
                borderColor = (composer.j(pw8.a) as he5).h
            } else {
                composer.d0(1697911321)
                borderColor = (composer.j(pw8.a) as he5).x
            }
            composer.p(false)
            border = i5a.d(borderColor, width)
            composer.p(false)
        }
        val borderModifier = xp5.U(backgroundModifier, border.width, border.brush, shape)

        // This callback is created once and only captures focusedState, which is itself
        // remembered, so it never needs rebuilding.
        var focusCallback = composer.R()
        if (focusCallback === empty) {
            focusCallback = my4(28, focusedState)
            composer.o0(focusCallback)
        }
        val clickableModifier = c82.z0(borderModifier, focusCallback as Function1<*, *>).clickable(interactionSource, null,
            onClick = onClick)

        // With changed adding no bits, mask 0x70 yields 32 only when selected's check returned
        // true. The semantics lambda is then rebuilt to carry the new selected value.
        val selectedChanged = (dirty and 0x70) == 32
        var semantics = composer.R()
        if (selectedChanged || semantics === empty) {
            semantics = xi6(selected, 3)
            composer.o0(semantics)
        }
        // Only the label's bits, dirty and 0xe, are forwarded, together with the fixed 0xc00.
        ku8.b(label, c82.C0(nh7.b(clickableModifier, false, semantics as Function1<*, *>), 18f, mg5.a.e), contentColor,
            fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, (dirty and 0xe) or 0xc00, 0, 131024)
    } else {
        composer.X()
    }
    // This runs after both branches and stores an fm1 holding the same four arguments whenever u()
    // returns non-null.
    composer.u()?.d = fm1(label, selected, onClick, changed, 7)
}

/**
 * Unlike the button, each bit group is computed only when the matching bits of changed are zero.
 * The tab is compared by its ordinal rather than by the object itself.
 */
fun ProfileEditorTabs(
    selectedTab: ProfileEditorTab,
    showBackgroundTab: Boolean,
    onTabSelected: Function1<ProfileEditorTab, Unit>,
    modifier: g05,
    composerParam: a71,
    changed: Int
) {
    val composer = composerParam as un2
    composer.f0(1378873451)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.d(selectedTab.ordinal)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(showBackgroundTab)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onTabSelected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    // 1170 is 2 + 16 + 128 + 1024, the value formed when all four checks came back false.
    if (composer.U(dirty and 1, (dirty and 0x493) != 1170)) {
        val rowPolicy = h67.a(qv.g(mg5.a.e), if0.p, composer, 0)
        // The h0 call opened here is closed by the p(true) after the tabs. Between them, either k
        // or r0 runs, followed by the five U and R calls.
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ph0.K(composer, modifier)
        val factory = r61.b
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        o67.U(composer, rowPolicy, r61.f)
        o67.U(composer, localMap, r61.e)
        o67.U(composer, compositeKey, r61.g)
        o67.R(composer, r61.h)
        o67.U(composer, materialized, r61.d)

        val avatarLabel = m57.O(2131823086, composer)
        val avatarSelected = selectedTab == ProfileEditorTab.Avatar
        // callbackBits equals 256 exactly when onTabSelected's check returned true. Both click
        // lambdas are then rebuilt, differing only in the first argument, 21 or 22.
        val callbackBits = dirty and 0x380
        val empty = y61.a
        var onAvatarClick = composer.R()
        if (callbackBits == 256 || onAvatarClick === empty) {
            onAvatarClick = b16(21, onTabSelected)
            composer.o0(onAvatarClick)
        }
        // Passing 0 as changed makes the button work out all of its bits itself.
        ProfileEditorTabButton(avatarLabel, avatarSelected, onAvatarClick as Function0<Unit>, composer, 0)
        // Without showBackgroundTab only an empty d0 and p(false) pair runs, so a single tab is
        // shown.
        if (showBackgroundTab) {
            composer.d0(1406580726)
            val backgroundLabel = m57.O(2131823087, composer)
            val backgroundSelected = selectedTab == ProfileEditorTab.Background
            var onBackgroundClick = composer.R()
            if (callbackBits == 256 || onBackgroundClick === empty) {
                onBackgroundClick = b16(22, onTabSelected)
                composer.o0(onBackgroundClick)
            }
            ProfileEditorTabButton(backgroundLabel, backgroundSelected, onBackgroundClick as Function0<Unit>, composer, 0)
            composer.p(false)
        } else {
            composer.d0(1406854611)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.X()
    }
    composer.u()?.d = w91(selectedTab, showBackgroundTab, onTabSelected, modifier, changed)
}

fun ProfileBackdrop(
    colorHex: String?,
    imageUrl: String?,
    cacheKey: String?,
    suppressGradient: Boolean,
    logoResId: Int?,
    modifier: g05,
    composerParam: a71,
    changed: Int
) {
    val composer = composerParam as un2
    composer.f0(1779549347)
    val dirty = changed or
        (if (composer.f(colorHex)) 4 else 2) or
        (if (composer.f(imageUrl)) 32 else 16) or
        (if (composer.f(cacheKey)) 256 else 128) or
        (if (composer.g(suppressGradient)) 2048 else 1024) or
        (if (composer.f(logoResId)) 16384 else 8192) or
        (if (composer.f(modifier)) 131072 else 65536)
    // 74898 is 0x12492, the sum of the "unchanged" bit for all six arguments.
    if (composer.U(dirty and 1, (dirty and 0x12493) != 74898)) {
        // The accent is recomputed only when colorHex's bits read 4, or on first composition. A
        // null hex, or one that Color.parseColor rejects such as "not-a-colour", falls back to
        // wf5.s.
        val colorChanged = (dirty and 0xe) == 4
        var cachedAccent = composer.R()
        val empty = y61.a
        if (colorChanged || cachedAccent === empty) {
            val accent = if (colorHex != null) {
                runCatching { oz0(ng0.d(Color.parseColor(colorHex))) }.getOrNull()?.a ?: wf5.s
            } else {
                wf5.s
            }
            cachedAccent = oz0(accent)
            composer.o0(cachedAccent)
        }
        val accentColor = (cachedAccent as oz0).a

        val boxModifier = i5a.h(b.d(modifier, 1.0f), oz0.b, i5a.r)
        val boxPolicy = nd0.d(if0.g, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ph0.K(composer, boxModifier)
        val factory = r61.b
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        val setPolicy = r61.f
        o67.U(composer, boxPolicy, setPolicy)
        val setLocals = r61.e
        o67.U(composer, localMap, setLocals)
        val setCompositeKey = r61.g
        o67.U(composer, compositeKey, setCompositeKey)
        val reuse = r61.h
        o67.R(composer, reuse)
        val setModifier = r61.d
        o67.U(composer, materialized, setModifier)

        val base = d05.b
        // The image takes priority over everything else, so suppressGradient matters only when
        // imageUrl is null or blank.
        if (imageUrl != null && !imageUrl.isBlank()) {
            composer.d0(160620862)
            // A "file:" URL is turned into a File through URI so it is loaded from disk. Any other
            // string is handed to the request as is.
            val data: Any = if (imageUrl.startsWith("file:")) File(URI(imageUrl)) else imageUrl
            val request = a43(composer.j(LocalContext) as Context)
            request.c = data
            g43.a(request, 0)
            if (cacheKey != null) {
                request.e = cacheKey
                request.h = cacheKey
                request.e(cacheKey)
            }
            o67.a(request.a(), null, b.d(base, 1.0f), null, na1.a, 0.0f, composer, 1573296, 1976)
            composer.p(false)
        } else if (!suppressGradient) {
            composer.d0(161484057)
            val baseDark = ng0.f(4279374354L)
            val topColor = ng0.L(wf5.f, accentColor, 0.3f)
            val middleColor = ng0.L(baseDark, accentColor, 0.14f)
            val glowStrong = oz0.b(accentColor, 0.26f)
            val glowSoft = oz0.b(accentColor, 0.08f)
            val fill = b.d(base, 1.0f)
            var drawBlock = composer.R()
            // The draw block is created once and not keyed, so later accent changes reach the
            // gradient only through the stop colours.
            if (drawBlock === empty) {
                drawBlock = wz7(6)
                composer.o0(drawBlock)
            }
            val layered = c82.o0(fill, drawBlock as Function1<*, *>)
            // Vertical stops run top to middle at 0.42 and then to baseDark at 1.0. The radial
            // glow fades to transparent by 0.72 and stays clear to the edge.
            val verticalStops = arrayOf(
                lq0.t(topColor, 0.0f),
                lq0.t(middleColor, 0.42f),
                lq0.t(baseDark, 1.0f)
            )
            val vertical = i5a.g(layered, b3a.u(verticalStops, 0.0f, 0.0f, 14), null, 6)
            val transparent = oz0.k
            val radialStops = arrayOf(
                lq0.t(glowStrong, 0.0f),
                lq0.t(glowSoft, 0.45f),
                lq0.t(transparent, 0.72f),
                lq0.t(transparent, 1.0f)
            )
            nd0.a(i5a.g(vertical, b3a.p(radialStops, 0.0f, 0.0f, 14), null, 6), composer, 0)
            composer.p(false)
        } else {
            composer.d0(162837145)
            composer.p(false)
        }

        // The logo column is set up after whichever branch ran, so it is present whether an image,
        // a gradient or nothing was drawn.
        val columnModifier = b.d(base, 1.0f)
        val columnPolicy = k01.a(qv.e, if0.t, composer, 54)
        val columnKey = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = ph0.K(composer, columnModifier)
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        o67.U(composer, columnPolicy, setPolicy)
        o67.U(composer, columnLocals, setLocals)
        lq0.u(columnKey, composer, setCompositeKey, composer, reuse)
        o67.U(composer, columnMaterialized, setModifier)
        // Only logoResId's bits, dirty and 0xe000, are forwarded, together with the fixed 6.
        j5a.f(b.h(base, 48f), m57.O(2131821087, composer), null, 0.0f, logoResId, composer,
            (dirty and 0xe000) or 6, 12)
        val spacing = mg5.a
        h37.c(composer, b.h(base, spacing.i))
        f04.a(b.n(base, spacing.j), 0L, composer, 0, 2)
        // The first p(true) closes the column and the second closes the outer box, matching their
        // two h0 calls.
        composer.p(true)
        composer.p(true)
    } else {
        composer.X()
    }
    composer.u()?.d = ck(colorHex, imageUrl, cacheKey, suppressGradient, logoResId, modifier, changed)
}

/**
 * Bit 0x10 of defaultsMask forces the accent to oz0.l, and bit 0x20 does the same for the accent
 * content. Each of the four colour arguments survives unless it equals 16L, in which case the
 * scheme's slot takes its place. For example, mask 0x10 with oz0.l equal to 16L yields defaults.e
 * for the accent.
 */
fun withColorDefaults(
    baseColor: Long,
    baseContentColor: Long,
    accentColor: Long,
    accentContentColor: Long,
    composer: a71,
    defaultsMask: Int
): ColorDefaultsResult {
    val unspecified = oz0.l
    // The twelve slots that take no argument use oz0.l unless it equals 16L, in which case each
    // uses its own default.
    val resolvedAccent = if ((defaultsMask and 0x10) != 0) unspecified else accentColor
    val resolvedAccentContent = if ((defaultsMask and 0x20) != 0) unspecified else accentContentColor
    // The scheme comes from composer.j(a01.a) and is resolved through the per-scheme cache.
    val defaults = resolveColorScheme((composer as un2).j(a01.a) as wz0)
    // 16L is the unspecified color value.
    return uo8(
        if (baseColor != 16L) baseColor else defaults.a,
        if (baseContentColor != 16L) baseContentColor else defaults.b,
        if (unspecified != 16L) unspecified else defaults.c,
        if (unspecified != 16L) unspecified else defaults.d,
        if (resolvedAccent == 16L) defaults.e else resolvedAccent,
        if (resolvedAccentContent == 16L) defaults.f else resolvedAccentContent,
        if (unspecified != 16L) unspecified else defaults.g,
        if (unspecified != 16L) unspecified else defaults.h,
        if (unspecified != 16L) unspecified else defaults.i,
        if (unspecified != 16L) unspecified else defaults.j,
        if (unspecified != 16L) unspecified else defaults.k,
        if (unspecified != 16L) unspecified else defaults.l,
        if (unspecified != 16L) unspecified else defaults.m,
        if (unspecified != 16L) unspecified else defaults.n,
        if (unspecified != 16L) unspecified else defaults.o,
        if (unspecified == 16L) defaults.p else unspecified
    )
}

private typealias ColorDefaultsResult = uo8

/**
 * WATCHED_HISTORY is added for any status other than plan-to-watch, or when any watch data exists.
 * RATING is decided separately. For example, plan-to-watch with no dates, 0 episodes and rating 8
 * gives only RATING.
 */
fun ListEntry3.getSimklSyncTypes(): Set<SimklSyncType> = buildSet {
    // Plan-to-watch entries without any watch data carry no history to clear.
    val onlyPlanned = status == SimklListStatus.PLAN_TO_WATCH &&
        watchedAt == null &&
        lastWatchedAt == null &&
        watchedEpisodeCount <= 0 &&
        seasons.none { season -> season.episodes.any { episode -> episode.watchedAt != null } }
    if (!onlyPlanned) {
        add(SimklSyncType.WATCHED_HISTORY)
    }
    if (rating != null || ratedAt != null) {
        add(SimklSyncType.RATING)
    }
}

/**
 * The first call builds all sixteen slots and stores them in scheme.D. Every later call returns
 * that same object, and nothing here clears D, so the values reflect the scheme as it was on the
 * first call.
 */
fun resolveColorScheme(scheme: wz0): uo8 {
    val cached = scheme.D
    if (cached == null) {
        val transparent = oz0.k
        val colors = uo8(
            a01.b(scheme, ap8.i),
            a01.b(scheme, ap8.l),
            transparent,
            a01.b(scheme, ap8.k),
            a01.b(scheme, ap8.r),
            a01.b(scheme, ap8.u),
            a01.b(scheme, ap8.q),
            a01.b(scheme, ap8.t),
            ng0.t(oz0.b(a01.b(scheme, ap8.a), 1.0f), scheme.n()),
            ng0.t(oz0.b(a01.b(scheme, ap8.c), 0.12f), scheme.n()),
            transparent,
            ng0.t(oz0.b(a01.b(scheme, ap8.b), 0.38f), scheme.n()),
            ng0.t(oz0.b(a01.b(scheme, ap8.d), 0.38f), scheme.n()),
            ng0.t(oz0.b(a01.b(scheme, ap8.f), 0.12f), scheme.n()),
            ng0.t(oz0.b(a01.b(scheme, ap8.g), 0.12f), scheme.n()),
            ng0.t(oz0.b(a01.b(scheme, ap8.e), 0.38f), scheme.n())
        )
        scheme.D = colors
        return colors
    }
    return cached
}

/**
 * Blank imdb or slug strings do not count, while any non-null numeric id counts, even 0. For
 * example, imdb "" with everything else null gives false.
 */
fun TraktIdsDto.hasAnyId(): Boolean {
    return trakt != null ||
        !imdb.isNullOrBlank() ||
        tmdb != null ||
        tvdb != null ||
        !slug.isNullOrBlank()
}

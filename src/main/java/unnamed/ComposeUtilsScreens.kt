/*
 * Builds the Compose pieces behind the continue-watching row, the episode action dialog, episode
 * thumbnails, the artwork backdrop gradient and the catalog picker and editor screens, plus two
 * plain helpers for merging skip intervals and keeping a color's luminance in a mid range. Each
 * composable follows one shape: it packs per-parameter change results into bit slots, skips its
 * body when every slot reads unchanged, caches lambdas and state in the composer's slot table, and
 * registers a restart block that calls it again with the same arguments. Cached values are read
 * back by position, so the order of rememberedValue calls inside a body must stay fixed. Shared
 * mutable holders, such as the selected menu item and the removed index in the row, are created
 * once and handed to both the effects and the action lambdas, which is how a menu action reaches
 * the focus logic.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.util.Xml
import android.view.DragEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.Video
import java.io.File
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// Screens, rows and drawing helpers moved out of ComposeUtils.kt: the start does not reach them; they
// come in with the screens that call them (continue-watching row, catalog editor).

fun drawFadeOverlay(scope: CanvasScope, color: Long) {
	// Paints a diagonal darkening band over the right side of the canvas in the given color; a
	// transparent color draws nothing, so the gradient and rectangle below are never built for it.
	val transparent = ColorValue.TRANSPARENT
	if (color == transparent) return
	// The size is packed with width in the high 32 bits and height in the low 32 bits, so the
	// width float is read from the high half; the rectangle starts 29% of the way across, e.g. x =
	// 290 for a width of 1000.
	val inset = Float.fromBits((scope.size.packedValue shr 32).toInt()) * 0.29f
	// The gradient stays fully clear over its first 42%, then rises to 16%, 30% and finally 44%
	// opacity of the color at positions 0.66, 0.84 and 1.0.
	val stops = arrayOf(
		ComposeHelpers.colorStop(transparent, 0.0f),
		ComposeHelpers.colorStop(transparent, 0.42f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.16f), 0.66f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.3f), 0.84f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.44f), 1.0f),
	)
	// Gradient start point, packed the same way as a size: x = 12% of the width in the high half
	// and y = 0 in the low half.
	val start = ((Float.fromBits((scope.size.packedValue shr 32).toInt()) * 0.12f).toRawBits().toLong() shl 32) or
		(0.0f.toRawBits().toLong() and 0xffffffffL)
	val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
	// The gradient ends at the right edge and 82% of the way down, so it runs diagonally toward
	// the lower right.
	val endY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) * 0.82f
	val widthBits = width.toRawBits().toLong()
	// The end offset packs x = full width into the high half and y = endY into the low half; for a
	// 1000 by 500 canvas the gradient runs from (120, 0) to (1000, 410).
	val brush = GraphicsUtil.linearGradient(stops, start, (endY.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32))
	// Top-left corner of the filled rectangle: x = inset, y = 0, so the left 29% of the canvas
	// stays untouched.
	val topLeft = (inset.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
	val rectWidth = Float.fromBits((scope.size.packedValue shr 32).toInt()) - inset
	val rectHeight = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt())
	// The rectangle spans from the inset to the right edge and covers the full height; for 1000 by
	// 500 it is 710 by 500 at (290, 0), with the gradient positions still measured against the
	// whole canvas.
	CanvasScope.drawRectWithDefaults(
		scope, brush, topLeft,
		(rectWidth.toRawBits().toLong() shl 32) or (rectHeight.toRawBits().toLong() and 0xffffffffL), 0.0f,
		null, null, 0, 120,
	)
}

/**
 * Resolves a backdrop tint for an artwork: it derives a luminance-clamped tint from the artwork
 * key and the fallback, and, when there is a usable URL, hands that tint to a background task on
 * the IO dispatcher whose result is returned; without a URL it returns the tint wrapped in
 * BackdropTint right away.
 */
suspend fun loadBackdropColor(context: Context, artwork: ArtworkSource, fallbackColor: Long): Any? {
	val key = artwork.key
	val tint: Long
	// A blank key gives no hue to mix in, so the fallback color is used alone after luminance
	// clamping.
	if (key.isBlank()) {
		tint = clampLuminance(fallbackColor)
	} else {
		// Stable hue derived from the artwork key
		val hue = ((key.hashCode().toLong() and 0xffffffffL) % 360L).toFloat()
		// The tint moves 58% of the way from the fallback toward a fixed-saturation, fixed-value
		// color at that hue, then is clamped, so the same key always gives the same tint for a
		// given fallback.
		tint = clampLuminance(GraphicsMath.lerp(fallbackColor, GraphicsUtil.hsv(hue, 0.58f, 0.82f), 0.58f))
	}
	val url = artwork.url
	if (url != null) {
		// A blank URL counts the same as a missing one and drops to the plain tint result.
		val usableUrl = if (url.isBlank()) null else url
		if (usableUrl != null) {
			// The task receives the URL and the already computed tint and runs on the IO
			// dispatcher; whatever it returns is passed back unchanged, so callers must accept
			// either this result or a BackdropTint.
			@Suppress("UNCHECKED_CAST")
			val task = BackdropColorTask(context, usableUrl, tint, null, 0) as suspend CoroutineScope.() -> Any?
			return withContext(Dispatchers.IO, task)
		}
	}
	// Reached for a null or blank URL; the tint is wrapped with the flag set to true.
	return BackdropTint(tint, true)
}

/**
 * Shows a full-size screen with a header row (title and back button) above a vertical list of
 * catalogs, where the list content is built from catalogs, alreadyAdded and onToggle and is cached
 * between recompositions.
 */
@Suppress("UNCHECKED_CAST")
fun CatalogPickerContent(
	catalogs: List<Any?>,
	alreadyAdded: List<Any?>,
	onToggle: (Any?) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1930592106)
	// Each parameter gets its own 3-bit slot starting at bit 1: 4 in a slot means the value
	// changed since the last composition, 2 means it did not; the incoming changed bits are ORed
	// in first.
	val dirty = changed or (if (cmp.changed(catalogs)) 4 else 2) or (if (cmp.changed(alreadyAdded)) 32 else 16) or
		(if (cmp.changedInstance(onToggle)) 256 else 128) or (if (cmp.changedInstance(onBack)) 2048 else 1024)
	// The body is skipped only when every slot reads unchanged: catalogs 2, alreadyAdded 16,
	// onToggle 128 and onBack 1024 sum to 1170, which is what the masked value must equal.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val spacing = SpacingTokens.DEFAULT
		val screenPadding = spacing.screenPadding
		val horizontalPadding = spacing.medium
		// screenPadding is passed for three sides and 0 for the fourth, so one edge of the column
		// has no padding.
		val padded = ModifierFactory.padding(fillSize, screenPadding, screenPadding, screenPadding, 0.0f, 8)
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val columnModifier = ModifierMaterializer.materialize(cmp, padded)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		val setPolicy = NodeUpdaters.SET_MEASURE_POLICY
		ComposeNodes.set(cmp, columnPolicy, setPolicy)
		val setLocals = NodeUpdaters.SET_LOCALS
		ComposeNodes.set(cmp, localMap, setLocals)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		ComposeNodes.set(cmp, keyHash, setKeyHash)
		val nodeAction = NodeUpdaters.NODE_ACTION
		ComposeNodes.init(cmp, nodeAction)
		val setModifier = NodeUpdaters.SET_MODIFIER
		ComposeNodes.set(cmp, columnModifier, setModifier)
		val headerModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
		// The header row spreads its children with space between them and centers them vertically,
		// putting the title and the back button at opposite ends.
		val rowPolicy = RowLayout.measurePolicy(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, cmp, 54)
		val rowKeyHash = cmp.compoundKeyHash.hashCode()
		val rowLocalMap = cmp.currentCompositionLocalMap()
		val rowModifier = ModifierMaterializer.materialize(cmp, headerModifier)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, rowPolicy, setPolicy)
		ComposeNodes.set(cmp, rowLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(rowKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, rowModifier, setModifier)
		// The title text comes from a string resource and is drawn in the theme headline style and
		// primary text color.
		val title = ResourceHelpers.stringResource(2131821279, cmp)
		val titleStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).headline
		TextLabels.label(title, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, cmp, 0, 0, 65530)
		// The onBack slot sits in bits 9 to 11 and is moved down to bits 1 to 3, the back button's
		// first slot; a changed onBack (2048) becomes 4 there, while 0xc00 marks the content slot
		// as fixed.
		SettingsComponents.BackButton(onBack, null, false, ComposableLambdas.BACK_CONTENT, cmp, ((dirty shr 9) and 0xe) or 0xc00, 6)
		// Closes the header row node so the spacer and the list that follow become children of the
		// outer column.
		cmp.end(true)
		Spacers.gap(cmp, androidx.compose.foundation.layout.b.h(root, spacing.sectionGap))
		val listModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val topPadding = spacing.small
		val bottomPadding = spacing.screenPadding
		val contentPadding = ContentPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
		val arrangement = Arrangements.spacedBy(horizontalPadding)
		// The cached list content is rebuilt when catalogs, alreadyAdded or onToggle is marked
		// changed; onBack is left out because the list content is not given it.
		val invalid = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
		var listContent = cmp.rememberedValue()
		if (invalid || listContent == ComposerConstants.EMPTY) {
			listContent = CatalogListContent(catalogs, alreadyAdded, onToggle, 4)
			cmp.updateRememberedValue(listContent)
		}
		// The cached content lambda is handed to the vertical list, which fills the remaining size
		// and spaces items by the medium spacing token.
		LazyAndSaveable.verticalList(listModifier, null, contentPadding, arrangement, null, null, false, null, listContent as (Any?) -> Unit, cmp, 6, 490)
		cmp.end(true)
	} else {
		// When nothing changed, the previously emitted column is kept as is and no child code
		// runs.
		cmp.skipToGroupEnd()
	}
	// The restart block receives the original changed value, not the computed dirty bits, so a
	// later recomposition compares the parameters afresh.
	cmp.endRestartGroup()?.updateBlock = CatalogPickerRestart(catalogs, alreadyAdded, onToggle, onBack, changed, 4)
}

/**
 * Draws a full-size backdrop of up to two gradient layers that crossfade between an outgoing and
 * an incoming color; a launched effect works out the colors from the artwork, accent and fallback
 * providers and writes them into shared state, and nothing is drawn while disabled or while both
 * layers are invisible.
 */
@Suppress("UNCHECKED_CAST")
fun ArtworkBackdrop(
	artworkProvider: () -> Any?,
	enabled: Boolean,
	accentKeyProvider: (() -> Any?)?,
	fallbackKeyProvider: (() -> Any?)?,
	modifier: UiModifier,
	composer: ComposerHandle,
	changed: Int,
	defaults: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(1718103751)
	val dirtyBase = changed or (if (cmp.changedBoolean(enabled)) 32 else 16)
	// Bit 4 of defaults means the accent provider was not supplied and bit 8 means the fallback
	// provider was not supplied; each is then replaced by a cached provider below.
	val accentDefault = defaults and 4
	var accentProvider = accentKeyProvider
	val dirtyAccent = if (accentDefault != 0) {
		// A defaulted provider gets both bits of its slot set (0x180), so later tests that look
		// for the changed value 256 never fire for it.
		dirtyBase or 0x180
	} else {
		dirtyBase or (if (cmp.changedInstance(accentKeyProvider)) 256 else 128)
	}
	val fallbackDefault = defaults and 8
	var fallbackProvider = fallbackKeyProvider
	val dirty = if (fallbackDefault != 0) {
		dirtyAccent or 0xc00
	} else {
		dirtyAccent or (if (cmp.changedInstance(fallbackKeyProvider)) 2048 else 1024)
	}
	val resolvedAccent: (() -> Any?)?
	val resolvedFallback: (() -> Any?)?
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
		val empty = ComposerConstants.EMPTY
		// The default providers are cached in their own slots, so the same instance is reused and
		// the effect keyed on them is not restarted on every pass.
		if (accentDefault != 0) {
			var remembered = cmp.rememberedValue()
			if (remembered == empty) {
				remembered = NullKeyProvider(10)
				cmp.updateRememberedValue(remembered)
			}
			accentProvider = remembered as () -> Any?
		}
		if (fallbackDefault != 0) {
			var remembered = cmp.rememberedValue()
			if (remembered == empty) {
				remembered = EmptyKeyProvider(15)
				cmp.updateRememberedValue(remembered)
			}
			fallbackProvider = remembered as () -> Any?
		}
		// While disabled, the restart block is registered and the function returns before reading
		// any theme values, so no cache, gradient state or effect exists until it is enabled.
		if (!enabled) {
			cmp.endRestartGroup()?.updateBlock = ArtworkBackdropRestart(artworkProvider, enabled, accentProvider, fallbackProvider, modifier, changed, defaults, 0)
			return
		}
		val context = cmp.consume(LocalContext) as Context
		val accent = (cmp.consume(ColorLocals.LOCAL) as ThemeColors).accent
		val accentChanged = cmp.changedLong(accent)
		var cacheRemembered = cmp.rememberedValue()
		// A new color cache is built whenever the theme accent changes, so colors worked out for
		// the previous accent are not reused.
		if (accentChanged || cacheRemembered == empty) {
			cacheRemembered = ColorCache(0.75f, 256, 2, true)
			cmp.updateRememberedValue(cacheRemembered)
		}
		val colorCache = cacheRemembered as Map<*, *>
		var gradientRemembered = cmp.rememberedValue()
		if (gradientRemembered == empty) {
			val transparent = ColorValue.TRANSPARENT
			// The pair holds (outgoing, incoming) colors and starts fully transparent, so the
			// first pass draws nothing until the effect writes real colors.
			gradientRemembered = StateFactory.mutableStateOf(ColorValue(transparent) to ColorValue(transparent))
			cmp.updateRememberedValue(gradientRemembered)
		}
		val gradientColors = gradientRemembered as MutableValue<Any?>
		val tokenRemembered = cmp.rememberedValue()
		// A request counter starting at 0, handed to the effect together with the cache and the
		// color pair.
		val requestToken = (if (tokenRemembered == empty) IntStateHelpers.rememberIntState(0, cmp) else tokenRemembered) as MutableIntValue
		var progressRemembered = cmp.rememberedValue()
		if (progressRemembered == empty) {
			progressRemembered = MutableFloatValue(0.0f)
			cmp.updateRememberedValue(progressRemembered)
		}
		val crossfadeTarget = progressRemembered as MutableFloatValue
		// The effect drives crossfadeTarget and this animated value follows it with a tween of 400
		// and no delay; it splits opacity between the two layers below.
		val crossfade = AnimateAsState.animateFloat(crossfadeTarget.floatValue, ComposeSupport.tween(400, 0, null, 6), "classicFocusGradientCrossfade", null, cmp, 3072, 20)
		val accentColor = accent
		// The effect object is rebuilt when a provider slot changed, the cache instance changed,
		// or the context or accent changed, so it never captures a stale cache or accent.
		val invalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0x380) == 256) or cmp.changed(colorCache) or
			cmp.changedInstance(context) or cmp.changedLong(accent)
		var effect = cmp.rememberedValue()
		if (invalid || effect == empty) {
			effect = BackdropGradientEffect(artworkProvider, accentProvider, fallbackProvider, colorCache, requestToken, gradientColors, crossfadeTarget, context, accent, null)
			cmp.updateRememberedValue(effect)
		}
		resolvedAccent = accentProvider
		resolvedFallback = fallbackProvider
		// The effect is launched keyed on context and accent, so it is cancelled and started again
		// only when one of those two changes.
		Effects.launchedEffect2(context, accentColor, effect as Function2<Any?, Any?, Any?>, cmp)
		val outgoingColor = ((gradientColors.value as Pair<*, *>).first as ColorValue).value
		val incomingColor = ((gradientColors.value as Pair<*, *>).second as ColorValue).value
		// The two alphas always sum to 1: a crossfade of 0.25 gives the outgoing layer 0.75 and
		// the incoming layer 0.25.
		val outgoingAlpha = 1.0f - (crossfade.value as Number).toFloat()
		val incomingAlpha = (crossfade.value as Number).toFloat()
		val transparent = ColorValue.TRANSPARENT
		// A layer counts as invisible when its color is transparent or its alpha is below 0.005;
		// when both are invisible the box is not emitted at all and the function returns early.
		if ((outgoingColor == transparent || outgoingAlpha < 0.005f) && (incomingColor == transparent || incomingAlpha < 0.005f)) {
			cmp.endRestartGroup()?.updateBlock = ArtworkBackdropRestart(artworkProvider, enabled, resolvedAccent, resolvedFallback, modifier, changed, defaults, 1)
			return
		}
		val boxModifier = androidx.compose.foundation.layout.b.d(modifier, 1.0f)
		val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val materialized = ModifierMaterializer.materialize(cmp, boxModifier)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		ComposeNodes.set(cmp, keyHash, NodeUpdaters.SET_KEY_HASH)
		ComposeNodes.init(cmp, NodeUpdaters.NODE_ACTION)
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		val outgoingTransparent = outgoingColor == transparent
		val root = ModifierRoot.INSTANCE
		// The outgoing layer is drawn first, so the incoming layer ends up on top of it.
		if (!outgoingTransparent && outgoingAlpha >= 0.005f) {
			cmp.startReplaceGroup(875954213)
			val layerModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
			val alphaChanged = cmp.changedFloat(outgoingAlpha)
			var alphaBlock = cmp.rememberedValue()
			// The alpha block and the draw block are cached separately, each keyed on the one
			// value it uses, so an alpha-only change during the crossfade keeps the cached draw
			// block for the same color.
			if (alphaChanged || alphaBlock == empty) {
				alphaBlock = AlphaLayerBlock(outgoingAlpha, 0)
				cmp.updateRememberedValue(alphaBlock)
			}
			val layered = ModifierFactory.graphicsLayer(layerModifier, alphaBlock as (Any?) -> Unit)
			val colorChanged = cmp.changed(outgoingColor)
			var drawBlock = cmp.rememberedValue()
			if (colorChanged || drawBlock == empty) {
				drawBlock = GradientDrawBlock(outgoingColor, 0)
				cmp.updateRememberedValue(drawBlock)
			}
			ComposeBridges.canvas(layered, drawBlock as (Any?) -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			// The empty group with its own key keeps the group structure the same whether or not
			// the layer is drawn.
			cmp.startReplaceGroup(876288641)
			cmp.end(false)
		}
		// The incoming layer uses the same rule as the outgoing one, with its alpha rising from 0
		// to 1 as the crossfade advances.
		if (incomingColor != transparent && incomingAlpha >= 0.005f) {
			cmp.startReplaceGroup(876360933)
			val layerModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
			val alphaChanged = cmp.changedFloat(incomingAlpha)
			var alphaBlock = cmp.rememberedValue()
			if (alphaChanged || alphaBlock == empty) {
				alphaBlock = AlphaLayerBlock(incomingAlpha, 1)
				cmp.updateRememberedValue(alphaBlock)
			}
			val layered = ModifierFactory.graphicsLayer(layerModifier, alphaBlock as (Any?) -> Unit)
			val colorChanged = cmp.changed(incomingColor)
			var drawBlock = cmp.rememberedValue()
			if (colorChanged || drawBlock == empty) {
				drawBlock = GradientDrawBlock(incomingColor, 1)
				cmp.updateRememberedValue(drawBlock)
			}
			ComposeBridges.canvas(layered, drawBlock as (Any?) -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(876695361)
			cmp.end(false)
		}
		cmp.end(true)
	} else {
		// When skipping, the providers resolved on an earlier pass are not available here, so the
		// incoming parameters are handed to the restart block instead.
		cmp.skipToGroupEnd()
		resolvedAccent = accentProvider
		resolvedFallback = fallbackProvider
	}
	// No scope means nothing will restart this call, so registration is skipped.
	val scope = cmp.endRestartGroup() ?: return
	scope.updateBlock = ArtworkBackdropRestart(artworkProvider, enabled, resolvedAccent, resolvedFallback, modifier, changed, defaults, 2)
}

/**
 * Shows a dialog of episode actions and, on request, a secondary options menu for playing manually
 * or starting from the beginning; the dialog content, the dismiss action and the option actions
 * share the showOptions and optionsFocusIndex state created here.
 */
@Suppress("UNCHECKED_CAST")
fun EpisodeActionButtons(
	meta: Meta,
	episode: Video,
	isWatched: Boolean,
	isUpcoming: Boolean,
	canStartFromBeginning: Boolean,
	canPlayManually: Boolean,
	showShuffle: Boolean,
	compactLayout: Boolean,
	isStarting: Boolean,
	onBack: () -> Unit,
	onPlay: () -> Unit,
	onPlayManually: () -> Unit,
	onStartFromBeginning: () -> Unit,
	onShuffleAgain: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-164514306)
	// A slot the caller already filled in changed is trusted as given; only empty slots are
	// compared here.
	var dirtyFlags = if ((changed and 6) == 0) (if (cmp.changed(meta)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirtyFlags = dirtyFlags or (if (cmp.changed(episode)) 32 else 16)
	if ((changed and 0x180) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(isWatched)) 256 else 128)
	if ((changed and 0xc00) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(isUpcoming)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(canStartFromBeginning)) 16384 else 8192)
	if ((0x30000 and changed) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(canPlayManually)) 131072 else 65536)
	if ((0x180000 and changed) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(showShuffle)) 1048576 else 524288)
	if ((changed and 0xc00000) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(compactLayout)) 8388608 else 4194304)
	if ((changed and 0x6000000) == 0) dirtyFlags = dirtyFlags or (if (cmp.changedBoolean(isStarting)) 67108864 else 33554432)
	val dirty = if ((changed and 0x30000000) == 0) dirtyFlags or (if (cmp.changedInstance(onBack)) 536870912 else 268435456) else dirtyFlags
	// The four play-related callbacks do not fit into the ten slots of the first integer, so they
	// get their own set of flags laid out the same way.
	val dirtyActions = (if (cmp.changedInstance(onPlay)) 4 else 2) or (if (cmp.changedInstance(onPlayManually)) 32 else 16) or
		(if (cmp.changedInstance(onStartFromBeginning)) 256 else 128) or (if (cmp.changedInstance(onShuffleAgain)) 2048 else 1024)
	// The body runs if any of the ten primary slots or any of the four action slots is not in its
	// unchanged state (306783378 and 1170 are the all-unchanged sums).
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyActions and 0x493) != 1170)) {
		// Two focus requesters, a focus flag, the options flag and the options focus index each
		// take one cached slot, in this order, on every pass.
		val playRemembered = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		val playFocus = (if (playRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else playRemembered) as FocusTarget
		val secondaryRemembered = cmp.rememberedValue()
		val secondaryFocus = (if (secondaryRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else secondaryRemembered) as FocusTarget
		var focusedRemembered = cmp.rememberedValue()
		if (focusedRemembered == empty) {
			focusedRemembered = StateFactory.mutableStateOf(false)
			cmp.updateRememberedValue(focusedRemembered)
		}
		val hasFocus = focusedRemembered as MutableValue<Any?>
		val episodeChanged = cmp.changed(episode.id)
		var optionsRemembered = cmp.rememberedValue()
		// The options flag is recreated as false whenever the episode id changes, so an open
		// options menu closes when another episode is shown.
		if (episodeChanged || optionsRemembered == empty) {
			optionsRemembered = StateFactory.mutableStateOf(false)
			cmp.updateRememberedValue(optionsRemembered)
		}
		val showOptions = optionsRemembered as MutableValue<Any?>
		val indexRemembered = cmp.rememberedValue()
		val optionsFocusIndex = (if (indexRemembered == empty) IntStateHelpers.rememberIntState(0, cmp) else indexRemembered) as MutableIntValue
		// Screens under 600 dp tall are flagged as short and the flag is passed to the dialog
		// content.
		val isShortScreen = (cmp.consume(LocalConfiguration) as Configuration).screenHeightDp < 600
		// The dismiss action is rebuilt when isStarting or onBack changed, because it captures
		// both.
		val dismissInvalid = ((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000000) == 536870912)
		var dismiss = cmp.rememberedValue()
		if (dismissInvalid || dismiss == empty) {
			dismiss = DismissLambda(isStarting, onBack, 3)
			cmp.updateRememberedValue(dismiss)
		}
		// The dialog content captures every parameter and all the shared state, including
		// showOptions, so opening the options menu is done from inside the dialog content.
		Dialogs.show(
			dismiss as () -> Unit, DialogOptions(231, false, false),
			ComposableLambdaKt.rememberComposableLambda(
				1853873543,
				EpisodeDialogContent(isStarting, onBack, compactLayout, isShortScreen, playFocus, hasFocus, secondaryFocus, meta, episode, isUpcoming, showShuffle, isWatched, canStartFromBeginning, canPlayManually, showOptions, onPlay, onShuffleAgain, optionsFocusIndex),
				cmp,
			),
			cmp, 432, 0,
		)
		// The options menu appears only while showOptions is true, playback is not starting, and
		// at least one of the two options is allowed.
		if ((showOptions.value as Boolean) && !isStarting && (canPlayManually || canStartFromBeginning)) {
			cmp.startReplaceGroup(-480977205)
			val title = episode.title
			val displayTitle = TitleFormatter.format(cmp.consume(LocalContext) as Context, title)
			val season = episode.season
			// A missing season or episode number is shown as 0.
			val seasonNumber: Int = season ?: 0
			val episodeNumber = episode.episode
			// For season null and episode 3 the subtitle receives the arguments (0, 3).
			val subtitle = ResourceHelpers.formattedStringResource(2131823190, arrayOf<Any?>(seasonNumber, episodeNumber ?: 0), cmp)
			val closeChanged = cmp.changed(showOptions)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				// The close action is keyed on the showOptions holder and also gets the options
				// focus index.
				close = CloseOptionsLambda(showOptions, optionsFocusIndex)
				cmp.updateRememberedValue(close)
			}
			val onClose = close as () -> Unit
			// The manual-play action is rebuilt when the holder changes or when onPlayManually is
			// marked changed in the action flags.
			val manualInvalid = cmp.changed(showOptions) or ((dirtyActions and 0x70) == 32)
			var manual = cmp.rememberedValue()
			if (manualInvalid || manual == empty) {
				manual = OptionActionLambda(onPlayManually, showOptions, optionsFocusIndex, 0)
				cmp.updateRememberedValue(manual)
			}
			val onManual = manual as () -> Unit
			val restartInvalid = cmp.changed(showOptions) or ((dirtyActions and 0x380) == 256)
			var restart = cmp.rememberedValue()
			if (restartInvalid || restart == empty) {
				restart = OptionActionLambda(onStartFromBeginning, showOptions, optionsFocusIndex, 1)
				cmp.updateRememberedValue(restart)
			}
			// The flag moves canPlayManually from slot 5 to the menu's slot 3 and
			// canStartFromBeginning from slot 4 to the menu's slot 5, matching those parameters'
			// positions in Menu.
			EpisodeOptionsMenu.Menu(displayTitle, subtitle, onClose, canPlayManually, onManual, canStartFromBeginning, restart as () -> Unit, cmp, ((dirty shr 6) and 0x1c00) or ((dirty shl 3) and 0x70000), 0)
			cmp.end(false)
		} else {
			// The empty group keeps the group structure the same when the menu is hidden.
			cmp.startReplaceGroup(-480215132)
			cmp.end(false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = EpisodeActionsRestart(
		meta, episode, isWatched, isUpcoming, canStartFromBeginning, canPlayManually, showShuffle, compactLayout, isStarting,
		onBack, onPlay, onPlayManually, onStartFromBeginning, onShuffleAgain, changed,
	)
}

/**
 * Draws a titled horizontal row of continue-watching cards with initial focus, focus restoring, a
 * per-item options dialog and a refocus step after removal; the row keeps the selected menu item,
 * a pending focus index and the removed index in cached holders that the effects and menu actions
 * share.
 */
@Suppress("UNCHECKED_CAST")
fun ContinueWatchingRow(
	items: List<Any?>,
	onItemClick: (Any?) -> Unit,
	onDetailsClick: (Any?) -> Unit,
	onRemoveItem: (Any?) -> Unit,
	onMarkWatchedClick: (Any?) -> Unit,
	showMarkWatched: Boolean,
	onStartOverClick: (Any?) -> Unit,
	onHideClick: (Any?) -> Unit,
	modifier: UiModifier,
	title: String?,
	rowWidth: Float,
	initialFocusIndex: Int,
	focusedIndex: MutableIntValue,
	focusRequesters: Map<*, *>,
	listState: LazyListHandle,
	onItemFocused: (Any?) -> Unit,
	rowFocusRequester: FocusTarget,
	showProgress: Boolean,
	showEpisodeInfo: Boolean,
	style: ContinueWatchingCardStyle?,
	focusedScale: Float,
	cardWidth: DpValue?,
	cardHeight: DpValue?,
	composer: ComposerHandle,
	changed: Int,
	defaults: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(1491990772)
	val dirtyItems = changed or (if (cmp.changed(items)) 4 else 2)
	val clickChanged = cmp.changedInstance(onItemClick)
	val dirtyClick = dirtyItems or (if (clickChanged) 32 else 16)
	val detailsChanged = cmp.changedInstance(onDetailsClick)
	val dirtyRemove = dirtyClick or (if (detailsChanged) 256 else 128) or (if (cmp.changedInstance(onRemoveItem)) 2048 else 1024)
	val markChanged = cmp.changedInstance(onMarkWatchedClick)
	val dirtyMark = dirtyRemove or (if (markChanged) 16384 else 8192)
	val showMarkChanged = cmp.changedBoolean(showMarkWatched)
	val dirtyStartOver = dirtyMark or (if (showMarkChanged) 131072 else 65536) or (if (cmp.changedInstance(onStartOverClick)) 1048576 else 524288)
	val hideChanged = cmp.changedInstance(onHideClick)
	val dirtyHide = dirtyStartOver or (if (hideChanged) 8388608 else 4194304)
	// Bit 0x200 of defaults marks the title as not supplied; its slot is then filled with both
	// bits so it never reads as changed.
	val titleDefault = defaults and 0x200
	var resolvedTitle = title
	val dirty = if (titleDefault != 0) {
		dirtyHide or 0x30000000
	} else {
		dirtyHide or (if (cmp.changed(title)) 536870912 else 268435456)
	}
	// The second set of flags starts again at bit 1 with rowWidth, then initialFocusIndex,
	// focusedIndex and so on.
	val widthBits = if (cmp.changedFloat(rowWidth)) 4 else 2
	val indexDefault = defaults and 0x800
	// The slots for focusRequesters and rowFocusRequester are filled with a fixed 3 in both
	// branches rather than compared, so changes to them alone do not mark anything changed.
	val dirty1 = (if (indexDefault != 0) widthBits or 0x180c30 else 0x180c00 or widthBits or (if (cmp.changedInt(initialFocusIndex)) 32 else 16)) or
		(if (cmp.changed(focusedIndex)) 256 else 128) or
		(if (cmp.changed(listState)) 16384 else 8192) or
		(if (cmp.changedInstance(onItemFocused)) 131072 else 65536) or
		(if (cmp.changedBoolean(showProgress)) 8388608 else 4194304) or
		(if (cmp.changedBoolean(showEpisodeInfo)) 67108864 else 33554432) or
		(if (cmp.changedInt(style?.ordinal ?: -1)) 536870912 else 268435456)
	val dirty2 = (if (cmp.changedFloat(focusedScale)) 4 else 2) or (if (cmp.changed(cardWidth)) 32 else 16) or (if (cmp.changed(cardHeight)) 256 else 128)
	var resolvedIndex = initialFocusIndex
	// The body runs when any slot across the three flag integers is not in its unchanged state.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x93) != 146)) {
		cmp.startDefaults()
		// When the caller forces defaults to be kept and they are still valid, the incoming title
		// and index are used as they are; otherwise the missing ones are replaced below.
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
		} else {
			if (titleDefault != 0) {
				resolvedTitle = null
			}
			// A missing initial focus index becomes -1.
			resolvedIndex = if (indexDefault != 0) -1 else resolvedIndex
		}
		cmp.endDefaults()
		// With no items the row is not emitted at all: the restart block is registered and the
		// function returns before any cached slot is read.
		if (items.isEmpty()) {
			cmp.endRestartGroup()?.updateBlock = ContinueWatchingRowRestart(
				items, onItemClick, onDetailsClick, onRemoveItem, onMarkWatchedClick, showMarkWatched, onStartOverClick, onHideClick, modifier,
				resolvedTitle, rowWidth, resolvedIndex, focusedIndex, focusRequesters, listState, onItemFocused, rowFocusRequester, showProgress,
				showEpisodeInfo, style, focusedScale, cardWidth, cardHeight, changed, defaults, 1,
			)
			return
		}
		var menuRemembered = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (menuRemembered == empty) {
			menuRemembered = StateFactory.mutableStateOf(null)
			cmp.updateRememberedValue(menuRemembered)
		}
		val menuItem = menuRemembered as MutableValue<Any?>
		val pendingRemembered = cmp.rememberedValue()
		// The pending focus index starts at -1 and is shared by the initial-focus and
		// after-removal effects.
		val pendingFocusIndex = (if (pendingRemembered == empty) IntStateHelpers.rememberIntState(-1, cmp) else pendingRemembered) as MutableIntValue
		var removedRemembered = cmp.rememberedValue()
		if (removedRemembered == empty) {
			removedRemembered = StateFactory.mutableStateOf(null)
			cmp.updateRememberedValue(removedRemembered)
		}
		val removedIndex = removedRemembered as MutableValue<Any?>
		val indexKey: Int = resolvedIndex
		val itemsBits = dirty and 0xe
		// The initial-focus effect is rebuilt when initialFocusIndex or items changed, but it is
		// launched keyed only on the resolved index.
		val focusInvalid = ((dirty1 and 0x70) == 32) or (itemsBits == 4)
		var focusEffect = cmp.rememberedValue()
		if (focusInvalid || focusEffect == empty) {
			focusEffect = InitialFocusEffect(resolvedIndex, items, focusRequesters, pendingFocusIndex, null, 1)
			cmp.updateRememberedValue(focusEffect)
		}
		// Restarts only when the resolved initial index changes; a new items list alone swaps the
		// cached effect without restarting it.
		Effects.launchedEffect(cmp, indexKey, focusEffect as Function2<Any?, Any?, Any?>)
		val topArrangement = Arrangements.TOP
		val startAlignment = Alignments.START
		val columnPolicy = ColumnLayout.measurePolicy(topArrangement, startAlignment, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val columnModifier = ModifierMaterializer.materialize(cmp, modifier)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		val setPolicy = NodeUpdaters.SET_MEASURE_POLICY
		ComposeNodes.set(cmp, columnPolicy, setPolicy)
		val setLocals = NodeUpdaters.SET_LOCALS
		ComposeNodes.set(cmp, localMap, setLocals)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		ComposeNodes.set(cmp, keyHash, setKeyHash)
		val nodeAction = NodeUpdaters.NODE_ACTION
		ComposeNodes.init(cmp, nodeAction)
		val setModifier = NodeUpdaters.SET_MODIFIER
		ComposeNodes.set(cmp, columnModifier, setModifier)
		val root = ModifierRoot.INSTANCE
		val headerWidth = androidx.compose.foundation.layout.b.f(root, 1.0f)
		val spacing = SpacingTokens.DEFAULT
		// The header box is full width and padded with the headerGap and itemGap spacing tokens.
		val headerPadded = ModifierFactory.padding(headerWidth, 0.0f, spacing.headerGap, 0.0f, spacing.itemGap, 5)
		val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
		val boxKeyHash = cmp.compoundKeyHash.hashCode()
		val boxLocalMap = cmp.currentCompositionLocalMap()
		val boxModifier = ModifierMaterializer.materialize(cmp, headerPadded)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, setPolicy)
		ComposeNodes.set(cmp, boxLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(boxKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, boxModifier, setModifier)
		val titlePolicy = ColumnLayout.measurePolicy(topArrangement, startAlignment, cmp, 0)
		val titleKeyHash = cmp.compoundKeyHash.hashCode()
		val titleLocalMap = cmp.currentCompositionLocalMap()
		val titleModifier = ModifierMaterializer.materialize(cmp, root)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, titlePolicy, setPolicy)
		ComposeNodes.set(cmp, titleLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(titleKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, titleModifier, setModifier)
		val headerTitle: String
		// Without a title the header text comes from a string resource read inside its own group;
		// with a title an empty group is opened instead, so both branches keep the same group
		// count.
		if (resolvedTitle == null) {
			headerTitle = ComposeHelpers.stringInGroup(cmp, 1685796716, 2131821489, cmp, false)
		} else {
			cmp.startReplaceGroup(1685796437)
			cmp.end(false)
			headerTitle = resolvedTitle
		}
		val headerStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).headline
		TextLabels.label(headerTitle, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headerStyle, cmp, 0, 0, 65530)
		cmp.end(true)
		cmp.end(true)
		// A rowWidth equal to NaN stands for no fixed width and gives a full-width row; any other
		// value sets that width; either way the row focus requester is attached.
		val rowModifier = ModifierExtras.focusRequester(
			if (!DpValue.areEqual(rowWidth, Float.NaN)) androidx.compose.foundation.layout.b.m(root, rowWidth)
			else androidx.compose.foundation.layout.b.f(root, 1.0f),
			rowFocusRequester,
		)
		// The focus-restore target is rebuilt when items or focusedIndex changed, or when
		// listState changed; if listState's slot holds no definite answer, listState is compared
		// directly.
		val restoreBase = (itemsBits == 4) or
			((((dirty1 and 0xe000) xor 0x6000) > 16384 && cmp.changed(listState)) || (dirty1 and 0x6000) == 16384)
		val focusedIndexBits = dirty1 and 0x380
		val restoreInvalid = restoreBase or (focusedIndexBits == 256)
		var restoreTarget = cmp.rememberedValue()
		if (restoreInvalid || restoreTarget == empty) {
			// The restore target captures the list state, the focused index holder, the items and
			// the requesters, so focus can return to a card when the row regains focus.
			restoreTarget = FocusRestoreTarget(listState, focusedIndex, items, focusRequesters)
			cmp.updateRememberedValue(restoreTarget)
		}
		val listModifier = ComposeSupport.focusGroup(FocusModifiers.focusRestorer(rowModifier, restoreTarget as () -> Any?))
		// The row content is padded 36 on each side and by the tiny spacing token above and below,
		// with cards separated by itemGap.
		val horizontalPadding = 36f
		val verticalPadding = spacing.tiny
		val contentPadding = ContentPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
		val arrangement = Arrangements.spacedBy(spacing.itemGap)
		// The card content is rebuilt when any value it captures changed: items, focusRequesters
		// aside, onItemClick, focusedIndex, onItemFocused, style, card sizes, showProgress,
		// showEpisodeInfo or focusedScale.
		val contentInvalid = (((0xe000000 and dirty1) == 67108864) or ((itemsBits == 4) or ((dirty and 0x70) == 32) or
			(focusedIndexBits == 256) or ((dirty1 and 0x70000) == 131072) or
			((0x70000000 and dirty1) == 536870912) or ((dirty2 and 0x70) == 32) or
			((dirty2 and 0x380) == 256) or ((dirty1 and 0x1c00000) == 8388608))) or
			((((dirty2 and 0xe) xor 6) > 4 && cmp.changedFloat(focusedScale)) || (dirty2 and 6) == 4)
		var listContent = cmp.rememberedValue()
		if (contentInvalid || listContent == empty) {
			listContent = ContinueWatchingListContent(items, focusRequesters, focusedIndex, onItemFocused, style, cardWidth, cardHeight, showProgress, showEpisodeInfo, focusedScale, onItemClick, menuItem)
			cmp.updateRememberedValue(listContent)
		}
		// Shifting by 9 moves listState's slot (bits 13 to 15) into slot 1 of the list call; a
		// changed listState, 16384, becomes 32.
		LazyAndSaveable.horizontalList(listModifier, listState, contentPadding, arrangement, null, null, false, null, listContent as (Any?) -> Unit, cmp, (dirty1 shr 9) and 0x70, 488)
		cmp.end(true)
		// A card writes its item into menuItem to open the options dialog; null keeps the dialog
		// closed.
		val selectedItem = menuItem.value as ContinueWatchingItem?
		if (selectedItem != null) {
			cmp.startReplaceGroup(-712485409)
			var clearMenu = cmp.rememberedValue()
			if (clearMenu == empty) {
				// The dismiss action only clears menuItem, so it is created once and never
				// rebuilt.
				clearMenu = ClearMenuLambda(26, menuItem)
				cmp.updateRememberedValue(clearMenu)
			}
			val onDismiss = clearMenu as () -> Unit
			// Remove and hide both go through RemoveItemAction, which captures items, focusedIndex
			// and removedIndex, so either one can record which position disappeared for the
			// refocus step.
			val removeInvalid = (focusedIndexBits == 256) or (itemsBits == 4) or ((dirty and 0x1c00) == 2048) or cmp.changed(selectedItem)
			var removeAction = cmp.rememberedValue()
			if (removeInvalid || removeAction == empty) {
				removeAction = RemoveItemAction(items, focusedIndex, onRemoveItem, selectedItem, removedIndex, menuItem, 3)
				cmp.updateRememberedValue(removeAction)
			}
			val onRemove = removeAction as () -> Unit
			// If the onDetailsClick slot holds no definite answer it is compared directly; the
			// action is also rebuilt for a different selected item.
			val detailsInvalid = ((((dirty and 0x380) xor 0x180) > 256 && cmp.changed(onDetailsClick)) || (dirty and 0x180) == 256) or cmp.changed(selectedItem)
			var detailsAction = cmp.rememberedValue()
			if (detailsInvalid || detailsAction == empty) {
				detailsAction = MenuItemAction(onDetailsClick, selectedItem, menuItem, 5)
				cmp.updateRememberedValue(detailsAction)
			}
			val onDetails = detailsAction as () -> Unit
			val markInvalid = ((dirty and 0xe000) == 16384) or cmp.changed(selectedItem)
			var markAction = cmp.rememberedValue()
			if (markInvalid || markAction == empty) {
				markAction = MenuItemAction(onMarkWatchedClick, selectedItem, menuItem, 3)
				cmp.updateRememberedValue(markAction)
			}
			val onMark = markAction as () -> Unit
			val startOverInvalid = ((0x380000 and dirty) == 1048576) or cmp.changed(selectedItem)
			var startOverAction = cmp.rememberedValue()
			if (startOverInvalid || startOverAction == empty) {
				startOverAction = MenuItemAction(onStartOverClick, selectedItem, menuItem, 4)
				cmp.updateRememberedValue(startOverAction)
			}
			val onStartOver = startOverAction as () -> Unit
			val hideInvalid = (itemsBits == 4) or (focusedIndexBits == 256) or ((dirty and 0x1c00000) == 8388608) or cmp.changed(selectedItem)
			var hideAction = cmp.rememberedValue()
			if (hideInvalid || hideAction == empty) {
				hideAction = RemoveItemAction(items, focusedIndex, onHideClick, selectedItem, removedIndex, menuItem, 2)
				cmp.updateRememberedValue(hideAction)
			}
			// showMarkWatched keeps its slot 5 position, which matches the dialog's parameter
			// order, and 0x30 marks the dismiss action as fixed.
			ContinueWatchingMenu.OptionsDialog(selectedItem, onDismiss, onRemove, onDetails, onMark, showMarkWatched, onStartOver, hideAction as () -> Unit, cmp, (dirty and 0x70000) or 0x30)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-711456178)
			cmp.end(false)
		}
		val itemCount: Int = items.size
		// Set by the remove and hide actions; together with the item count it keys the refocus
		// effect.
		val removed = removedIndex.value as Int?
		var removalEffect = cmp.rememberedValue()
		if (removalEffect == empty) {
			// Cached once with no keys, because it reads the shared holders rather than captured
			// values.
			removalEffect = FocusAfterRemovalEffect(focusRequesters, removedIndex, pendingFocusIndex, null, 1)
			cmp.updateRememberedValue(removalEffect)
		}
		// Runs again whenever the item count or the removed index changes, so focus can move to a
		// remaining card after a removal.
		Effects.launchedEffect2(itemCount, removed, removalEffect as Function2<Any?, Any?, Any?>, cmp)
	} else {
		cmp.skipToGroupEnd()
	}
	val scope = cmp.endRestartGroup() ?: return
	scope.updateBlock = ContinueWatchingRowRestart(
		items, onItemClick, onDetailsClick, onRemoveItem, onMarkWatchedClick, showMarkWatched, onStartOverClick, onHideClick, modifier,
		resolvedTitle, rowWidth, resolvedIndex, focusedIndex, focusRequesters, listState, onItemFocused, rowFocusRequester, showProgress,
		showEpisodeInfo, style, focusedScale, cardWidth, cardHeight, changed, defaults, 0,
	)
}

/**
 * Draws a 16:9 episode frame with a centered placeholder icon, the thumbnail image on top when one
 * is available, and a watched or unwatched badge in the top-end corner.
 */
fun EpisodeThumbnail(
	video: Video,
	isWatched: Boolean,
	hideThumbnail: Boolean,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1660237043)
	val dirty = changed or (if (cmp.changed(video)) 4 else 2) or (if (cmp.changedBoolean(isWatched)) 32 else 16) or
		(if (cmp.changedBoolean(hideThumbnail)) 256 else 128)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val context = cmp.consume(LocalContext) as Context
		val thumbnail = video.thumbnail
		val contextChanged = cmp.changed(context)
		// The image request is rebuilt when hideThumbnail, the thumbnail string or the context
		// changes; the video slot itself is not part of this key.
		val invalid = ((dirty and 0x380) == 256) or (cmp.changed(thumbnail) or contextChanged)
		var request = cmp.rememberedValue()
		if (invalid || request == ComposerConstants.EMPTY) {
			var url = video.thumbnail
			request = null
			if (url != null) {
				// A blank URL or a hidden thumbnail gives no request, so only the placeholder and
				// the badge are shown.
				if (url.isBlank() || hideThumbnail) {
					url = null
				}
				if (url != null) {
					// The request asks for a 960 by 540 image.
					request = SettingsComponents.buildImageRequest(context, url, 960, 540, false)
				}
			}
			cmp.updateRememberedValue(request)
		}
		val imageRequest = request as ImageRequestModel?
		val root = ModifierRoot.INSTANCE
		// 1.7777778 is 16/9; the frame is full width, clipped to rounded corners of 16 and filled
		// with the surface color.
		val framed = GraphicsMath.clip(AspectRatios.aspectRatio(androidx.compose.foundation.layout.b.f(root, 1.0f), 1.7777778f), Shapes.rounded(16))
		val colorsLocal = ColorLocals.LOCAL
		val backgroundModifier = ModifierExtras.background(framed, (cmp.consume(colorsLocal) as ThemeColors).surface, ModifierExtras.RECTANGLE)
		val boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val boxModifier = ModifierMaterializer.materialize(cmp, backgroundModifier)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		val setPolicy = NodeUpdaters.SET_MEASURE_POLICY
		ComposeNodes.set(cmp, boxPolicy, setPolicy)
		val setLocals = NodeUpdaters.SET_LOCALS
		ComposeNodes.set(cmp, localMap, setLocals)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		ComposeNodes.set(cmp, keyHash, setKeyHash)
		val nodeAction = NodeUpdaters.NODE_ACTION
		ComposeNodes.init(cmp, nodeAction)
		val setModifier = NodeUpdaters.SET_MODIFIER
		ComposeNodes.set(cmp, boxModifier, setModifier)
		val centered = Alignments.CENTER_HORIZONTALLY
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(12), centered, cmp, 54)
		val columnKeyHash = cmp.compoundKeyHash.hashCode()
		val columnLocalMap = cmp.currentCompositionLocalMap()
		val columnModifier = ModifierMaterializer.materialize(cmp, root)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, columnPolicy, setPolicy)
		ComposeNodes.set(cmp, columnLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(columnKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, columnModifier, setModifier)
		// A hidden thumbnail shows the hidden icon with a text label below it; otherwise a play
		// icon is shown.
		val placeholderIcon = if (hideThumbnail) HiddenIcons.hidden() else PlayIcons.play()
		val iconTint = (cmp.consume(colorsLocal) as ThemeColors).secondaryText
		IconComposables.icon(placeholderIcon, null, androidx.compose.foundation.layout.b.n(root, 48), iconTint, cmp, 432, 0)
		if (hideThumbnail) {
			cmp.startReplaceGroup(-1833510753)
			val hiddenLabel = ResourceHelpers.stringResource(2131823389, cmp)
			val labelStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).label
			TextLabels.label(hiddenLabel, null, (cmp.consume(colorsLocal) as ThemeColors).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, cmp, 0, 0, 65530)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-1833362759)
			cmp.end(false)
		}
		cmp.end(true)
		// The image is emitted after the placeholder column, so when a request exists it is drawn
		// over the icon, cropped to fill the frame.
		if (imageRequest != null) {
			cmp.startReplaceGroup(1295966408)
			ComposeNodes.image(imageRequest, null, androidx.compose.foundation.layout.b.d(root, 1.0f), null, ContentScales.CROP, 0.0f, cmp, 1573296, 1976)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1296096143)
			cmp.end(false)
		}
		// The badge text switches between two string resources on isWatched.
		val statusLabel = ResourceHelpers.stringResource(if (isWatched) 2131822381 else 2131822438, cmp)
		val captionStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).caption
		val white = ColorValue.WHITE
		val corner = Alignments.TOP_END
		// The badge is aligned to the top-end corner, inset 14, on an 80% black rounded background
		// with horizontal and vertical padding of 10 and 5.
		TextLabels.label(
			statusLabel,
			ModifierFactory.paddingHorizontalVertical(
				ModifierExtras.background(ModifierFactory.paddingAll(BoxScopeHolder.INSTANCE.align(root, corner), 14), ColorValue.withAlpha(ColorValue.BLACK, 0.8f), Shapes.rounded(6)),
				10, 5,
			),
			white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, cmp, 384, 0, 65528,
		)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = EpisodeThumbnailRestart(video, isWatched, hideThumbnail, changed, 0)
}

/**
 * Shows a caption label above a full-width text field, passing the value, change callback and
 * placeholder through to the field.
 */
fun TitledTextSetting(
	label: String,
	value: String,
	onValueChange: (String) -> Unit,
	placeholder: String,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(947475981)
	// Only slots left empty by the caller are compared; filled slots are trusted.
	var dirty = if ((changed and 6) == 0) (if (cmp.changed(label)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changed(value)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onValueChange)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changed(placeholder)) 2048 else 1024)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(6), Alignments.START, cmp, 6)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val root = ModifierRoot.INSTANCE
		val materialized = ModifierMaterializer.materialize(cmp, root)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, columnPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		ComposeNodes.set(cmp, keyHash, NodeUpdaters.SET_KEY_HASH)
		ComposeNodes.init(cmp, NodeUpdaters.NODE_ACTION)
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		val captionStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).caption
		// The label's own slot is label's slot 0, so its bits are passed through unchanged.
		TextLabels.label(label, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, cmp, dirty and 0xe, 0, 65530)
		val fieldModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
		val shifted = dirty shr 3
		// Shifting by 3 moves value into the field's slot 0 and onValueChange into slot 1, 0x180
		// marks the modifier slot as fixed, and placeholder stays in slot 3 where both calls keep
		// it.
		SettingsComponents.SettingTextField(value, onValueChange, fieldModifier, placeholder, null, cmp, (shifted and 0x70) or ((shifted and 0xe) or 0x180) or (dirty and 0x1c00), 16)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = TitledTextRestart(label, value, onValueChange, placeholder, changed, 0)
}

/**
 * Shows three labeled rows for a collection query: one for media type with its both-types flag,
 * and two text rows for sort field and sort direction.
 */
fun TmdbCollectionSection(
	mediaType: TmdbCollectionMediaType,
	mediaBoth: Boolean,
	sortBy: String,
	sortHow: String,
	onMediaTypeChange: (Any?) -> Unit,
	onMediaBothChange: (Any?) -> Unit,
	onSortChange: (Any?) -> Unit,
	onSortHowChange: (Any?) -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1474411215)
	// The media type is compared by ordinal rather than by identity.
	val dirty = changed or (if (cmp.changedInt(mediaType.ordinal)) 4 else 2) or (if (cmp.changedBoolean(mediaBoth)) 32 else 16) or
		(if (cmp.changed(sortBy)) 256 else 128) or (if (cmp.changed(sortHow)) 2048 else 1024) or
		(if (cmp.changedInstance(onMediaTypeChange)) 16384 else 8192) or (if (cmp.changedInstance(onMediaBothChange)) 131072 else 65536) or
		(if (cmp.changedInstance(onSortChange)) 1048576 else 524288) or (if (cmp.changedInstance(onSortHowChange)) 8388608 else 4194304)
	// Eight slots are checked; 4793490 is their all-unchanged sum.
	if (cmp.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(SpacingTokens.DEFAULT.medium), Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val materialized = ModifierMaterializer.materialize(cmp, ModifierRoot.INSTANCE)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, columnPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		ComposeNodes.set(cmp, keyHash, NodeUpdaters.SET_KEY_HASH)
		ComposeNodes.init(cmp, NodeUpdaters.NODE_ACTION)
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		// The three labels come from string resources, and each row's content lambda is remembered
		// under its own key so the rows do not share cached content.
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131822380, cmp), ComposableLambdaKt.rememberComposableLambda(1415691737, MediaTypeRowContent(mediaType, mediaBoth, onMediaTypeChange, onMediaBothChange, 1), cmp), cmp, 48)
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131822379, cmp), ComposableLambdaKt.rememberComposableLambda(-1664572606, TextFieldRowContent(sortBy, onSortChange, 0, 0.toByte()), cmp), cmp, 48)
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131821421, cmp), ComposableLambdaKt.rememberComposableLambda(1662433761, TextFieldRowContent(sortHow, onSortHowChange, 1, 0.toByte()), cmp), cmp, 48)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = TmdbSectionRestart(mediaType, mediaBoth, sortBy, sortHow, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange, changed)
}

/**
 * Shows a single settings row with the group's title and subtitle, calling onClick when it is
 * chosen.
 */
fun SettingsGroup(
	group: SettingsGroupState,
	onClick: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-570251027)
	val dirty = (if (cmp.changed(group)) 4 else 2) or changed or (if (cmp.changedInstance(onClick)) 32 else 16)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
		// onClick moves from slot 1 to slot 2, its position in GroupRow; the two text values get
		// no bits and are compared there.
		ScreenComponents.GroupRow(group.title, group.subtitle, onClick, cmp, (dirty shl 3) and 0x380)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = SettingsGroupRestart(group, onClick, changed, 5)
}

/**
 * Draws body-styled text in the secondary text color; only the text is compared.
 */
fun ScreenSubtitleText(changed: Int, composer: ComposerHandle, text: String) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(605901262)
	val dirty = (if (cmp.changed(text)) 4 else 2) or changed
	// Bit 0 and the text slot together decide: 2 means the text is unchanged and nothing is
	// forced, so the label is skipped.
	if (cmp.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
		val bodyStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).body
		TextLabels.label(text, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, cmp, dirty and 0xe, 0, 65530)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = SubtitleRestart(text, changed, 4)
}

/**
 * Lays out the catalog form: input and title fields, the collection query section, and a row with
 * a search button and an add button whose content depends on isEditing.
 */
fun CatalogFormSection(
	uiState: CatalogEditorState,
	isEditing: Boolean,
	onInputChange: (String) -> Unit,
	onTitleChange: (String) -> Unit,
	onMediaTypeChange: (Any?) -> Unit,
	onMediaBothChange: (Any?) -> Unit,
	onSortChange: (Any?) -> Unit,
	onSortHowChange: (Any?) -> Unit,
	onSearch: () -> Unit,
	onAddFromInput: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1713182481)
	val dirty = changed or (if (cmp.changed(uiState)) 4 else 2) or (if (cmp.changedBoolean(isEditing)) 32 else 16) or
		(if (cmp.changedInstance(onInputChange)) 256 else 128) or (if (cmp.changedInstance(onTitleChange)) 2048 else 1024) or
		(if (cmp.changedInstance(onMediaTypeChange)) 16384 else 8192) or (if (cmp.changedInstance(onMediaBothChange)) 131072 else 65536) or
		(if (cmp.changedInstance(onSortChange)) 1048576 else 524288) or (if (cmp.changedInstance(onSortHowChange)) 8388608 else 4194304) or
		(if (cmp.changedInstance(onSearch)) 67108864 else 33554432) or (if (cmp.changedInstance(onAddFromInput)) 536870912 else 268435456)
	if (cmp.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
		val spacing = SpacingTokens.DEFAULT
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(spacing.itemGap), Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val root = ModifierRoot.INSTANCE
		val columnModifier = ModifierMaterializer.materialize(cmp, root)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		val setPolicy = NodeUpdaters.SET_MEASURE_POLICY
		ComposeNodes.set(cmp, columnPolicy, setPolicy)
		val setLocals = NodeUpdaters.SET_LOCALS
		ComposeNodes.set(cmp, localMap, setLocals)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		ComposeNodes.set(cmp, keyHash, setKeyHash)
		val nodeAction = NodeUpdaters.NODE_ACTION
		ComposeNodes.init(cmp, nodeAction)
		val setModifier = NodeUpdaters.SET_MODIFIER
		ComposeNodes.set(cmp, columnModifier, setModifier)
		// onInputChange's slot 2 maps straight to the setting's onValueChange slot; the labels and
		// text values get no bits and are compared there.
		TitledTextSetting(ResourceHelpers.stringResource(2131821425, cmp), uiState.inputText, onInputChange, ResourceHelpers.stringResource(2131821176, cmp), cmp, dirty and 0x380)
		// Shifting by 3 moves onTitleChange from slot 3 to the setting's slot 2.
		TitledTextSetting(ResourceHelpers.stringResource(2131821322, cmp), uiState.title, onTitleChange, ResourceHelpers.stringResource(2131821175, cmp), cmp, (dirty shr 3) and 0x380)
		// The four query callbacks sit in slots 4 to 7 here and in the section, so masking alone
		// keeps them aligned, and the uiState fields are compared inside the section.
		TmdbCollectionSection(uiState.mediaType, uiState.mediaBoth, uiState.sortBy, uiState.sortHow, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange, cmp, dirty and 0x1ffe000)
		val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(spacing.itemGap), Alignments.TOP, cmp, 0)
		val rowKeyHash = cmp.compoundKeyHash.hashCode()
		val rowLocalMap = cmp.currentCompositionLocalMap()
		val rowModifier = ModifierMaterializer.materialize(cmp, root)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, rowPolicy, setPolicy)
		ComposeNodes.set(cmp, rowLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(rowKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, rowModifier, setModifier)
		// onSearch's slot 8 is shifted down to slot 0; 0x1b0 marks the button's boolean and
		// content slots as fixed.
		ScreenComponents.ActionButton(onSearch, false, ComposableLambdas.SEARCH_CONTENT, cmp, ((dirty shr 24) and 0xe) or 0x1b0)
		// onAddFromInput's slot 9 is shifted down to slot 0, and the content lambda captures
		// isEditing so the button can vary with editing state.
		ScreenComponents.ActionButton(onAddFromInput, true, ComposableLambdaKt.rememberComposableLambda(-481445906, AddButtonContent(isEditing, 3, 0.toByte()), cmp), cmp, ((dirty shr 27) and 0xe) or 0x1b0)
		cmp.end(true)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = CatalogFormRestart(
		uiState, isEditing, onInputChange, onTitleChange, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange,
		onSearch, onAddFromInput, changed,
	)
}

/**
 * Builds the full catalog editor screen: a header with a heading and close button, an optional
 * error line, and a vertical list whose content is built from the form state and all form
 * callbacks and is cached until any of them changes.
 */
@Suppress("UNCHECKED_CAST")
fun CatalogEditorScreen(
	uiState: CatalogEditorState,
	isEditing: Boolean,
	onInputChange: (String) -> Unit,
	onTitleChange: (String) -> Unit,
	onMediaTypeChange: (Any?) -> Unit,
	onMediaBothChange: (Any?) -> Unit,
	onSortChange: (Any?) -> Unit,
	onSortHowChange: (Any?) -> Unit,
	onSearch: () -> Unit,
	onAddFromInput: () -> Unit,
	onAddResult: (Any?) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(822403261)
	var dirty = if ((changed and 6) == 0) (if (cmp.changed(uiState)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedBoolean(isEditing)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onInputChange)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changedInstance(onTitleChange)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirty = dirty or (if (cmp.changedInstance(onMediaTypeChange)) 16384 else 8192)
	if ((changed and 0x30000) == 0) dirty = dirty or (if (cmp.changedInstance(onMediaBothChange)) 131072 else 65536)
	if ((changed and 0x180000) == 0) dirty = dirty or (if (cmp.changedInstance(onSortChange)) 1048576 else 524288)
	if ((changed and 0xc00000) == 0) dirty = dirty or (if (cmp.changedInstance(onSortHowChange)) 8388608 else 4194304)
	if ((changed and 0x6000000) == 0) dirty = dirty or (if (cmp.changedInstance(onSearch)) 67108864 else 33554432)
	if ((changed and 0x30000000) == 0) dirty = dirty or (if (cmp.changedInstance(onAddFromInput)) 536870912 else 268435456)
	// onAddResult and onBack do not fit into the first integer's ten slots and get their own
	// flags.
	val dirtyExtra = (if (cmp.changedInstance(onAddResult)) 4 else 2) or (if (cmp.changedInstance(onBack)) 32 else 16)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyExtra and 0x13) != 18)) {
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val spacing = SpacingTokens.DEFAULT
		val screenPadding = spacing.screenPadding
		val padded = ModifierFactory.padding(fillSize, screenPadding, screenPadding, screenPadding, 0.0f, 8)
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val columnModifier = ModifierMaterializer.materialize(cmp, padded)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		val setPolicy = NodeUpdaters.SET_MEASURE_POLICY
		ComposeNodes.set(cmp, columnPolicy, setPolicy)
		val setLocals = NodeUpdaters.SET_LOCALS
		ComposeNodes.set(cmp, localMap, setLocals)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		ComposeNodes.set(cmp, keyHash, setKeyHash)
		val nodeAction = NodeUpdaters.NODE_ACTION
		ComposeNodes.init(cmp, nodeAction)
		val setModifier = NodeUpdaters.SET_MODIFIER
		ComposeNodes.set(cmp, columnModifier, setModifier)
		val headerModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
		val rowPolicy = RowLayout.measurePolicy(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, cmp, 54)
		val rowKeyHash = cmp.compoundKeyHash.hashCode()
		val rowLocalMap = cmp.currentCompositionLocalMap()
		val rowModifier = ModifierMaterializer.materialize(cmp, headerModifier)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, rowPolicy, setPolicy)
		ComposeNodes.set(cmp, rowLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(rowKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, rowModifier, setModifier)
		// The heading string switches on isEditing, and its style is the headline with one
		// property overridden.
		val heading = ResourceHelpers.stringResource(if (isEditing) 2131821218 else 2131821432, cmp)
		val typographyLocal = TypographyLocals.LOCAL
		val headingStyle = TextAppearance.copyWith((cmp.consume(typographyLocal) as ThemeTypography).headline, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
		val colorsLocal = ColorLocals.LOCAL
		TextLabels.label(heading, null, (cmp.consume(colorsLocal) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, cmp, 0, 0, 65530)
		// onBack's slot 1 moves to the close button's slot 0.
		SettingsComponents.BackButton(onBack, null, false, ComposableLambdas.CLOSE_CONTENT, cmp, ((dirtyExtra shr 3) and 0xe) or 0xc00, 6)
		cmp.end(true)
		Spacers.gap(cmp, androidx.compose.foundation.layout.b.h(root, spacing.sectionGap))
		var errorMessage = uiState.errorMessage
		// A blank error message is treated as no error, so the error line and its gap are omitted.
		if (errorMessage == null || errorMessage.isBlank()) {
			errorMessage = null
		}
		if (errorMessage == null) {
			cmp.startReplaceGroup(-182572713)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-182572712)
			TextLabels.label(errorMessage, null, (cmp.consume(colorsLocal) as ThemeColors).errorText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (cmp.consume(typographyLocal) as ThemeTypography).label, cmp, 0, 0, 65530)
			Spacers.gap(cmp, androidx.compose.foundation.layout.b.h(root, spacing.medium))
			cmp.end(false)
		}
		val listModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val contentPadding = ModifierFactory.paddingValues(0.0f, 6, 0.0f, spacing.screenPadding, 5)
		val arrangement = Arrangements.spacedBy(spacing.itemGap)
		// The list content is rebuilt when uiState, isEditing, any form callback or onAddResult
		// changed; onBack is left out because the list content is not given it.
		val invalid = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or
			((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384) or
			((0x70000 and dirty) == 131072) or ((0x380000 and dirty) == 1048576) or
			((0x1c00000 and dirty) == 8388608) or ((0xe000000 and dirty) == 67108864) or
			((dirty and 0x70000000) == 536870912) or ((dirtyExtra and 0xe) == 4)
		var listContent = cmp.rememberedValue()
		if (invalid || listContent == ComposerConstants.EMPTY) {
			val content = CatalogEditorListContent(uiState, isEditing, onInputChange, onTitleChange, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange, onSearch, onAddFromInput, onAddResult)
			cmp.updateRememberedValue(content)
			listContent = content
		}
		LazyAndSaveable.verticalList(listModifier, null, contentPadding, arrangement, null, null, false, null, listContent as (Any?) -> Unit, cmp, 6, 490)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = CatalogEditorRestart(
		uiState, isEditing, onInputChange, onTitleChange, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange,
		onSearch, onAddFromInput, onAddResult, onBack, changed,
	)
}

/**
 * Chooses or merges skip intervals from two sources, returning one list as it is whenever the
 * other is empty or API intervals are preferred.
 */
fun mergeChapterIntervals(apiIntervals: List<SkipInterval>, chapterIntervals: List<SkipInterval>, preferApiIntervals: Boolean): List<SkipInterval> {
	// With no chapter intervals the API list itself is returned, and vice versa; an empty result
	// only happens when both are empty.
	if (chapterIntervals.isEmpty()) return apiIntervals
	if (apiIntervals.isEmpty()) return chapterIntervals
	// Reached only with both lists non-empty, so preferring API intervals discards the chapters
	// entirely.
	if (preferApiIntervals && apiIntervals.isNotEmpty()) return apiIntervals

	// Keyed intervals keep the first occurrence, chapters first
	val byKey = LinkedHashMap<String, SkipInterval>()
	// Chapters are inserted first, and putIfAbsent keeps the first interval seen per key, so a
	// chapter interval wins over an API interval with the same key; an interval whose type has no
	// key is skipped here.
	for (interval in chapterIntervals) {
		val key = UiHelpers.intervalKey(interval.type) ?: continue
		byKey.putIfAbsent(key, interval)
	}
	// API intervals only fill keys chapters lacked; with chapter keys K1, K2 and API keys K1, K3,
	// the result holds chapter K1, chapter K2, then API K3, in insertion order.
	for (interval in apiIntervals) {
		val key = UiHelpers.intervalKey(interval.type) ?: continue
		byKey.putIfAbsent(key, interval)
	}
	val unkeyed = ArrayList<SkipInterval>()
	// Every interval whose type has no key is kept, chapters before API intervals, with no
	// duplicate removal.
	for (interval in chapterIntervals + apiIntervals) {
		if (UiHelpers.intervalKey(interval.type) == null) {
			unkeyed.add(interval)
		}
	}
	// Keyed intervals come first in insertion order, followed by all unkeyed ones.
	return byKey.values.toList() + unkeyed
}

/**
 * Keeps an opaque color out of the very dark and very bright ranges with one blend step: luminance
 * under 0.16 moves it 34% toward white, over 0.72 moves it 32% toward black, anything between is
 * left as is.
 */
fun clampLuminance(color: Long): Long {
	var opaque = ColorValue.withAlpha(color, 1.0f)
	// Only one blend is applied, so a very dark color may still end up under 0.16 after it.
	if (GraphicsMath.luminance(opaque) < 0.16f) {
		opaque = GraphicsMath.lerp(opaque, ColorValue.WHITE, 0.34f)
	} else if (GraphicsMath.luminance(opaque) > 0.72f) {
		opaque = GraphicsMath.lerp(opaque, ColorValue.BLACK, 0.32f)
	}
	// Alpha is forced to 1 again, so the result is always fully opaque whatever alpha the input
	// had.
	return ColorValue.withAlpha(opaque, 1.0f)
}

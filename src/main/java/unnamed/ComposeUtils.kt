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

// Utility functions for Compose and Android interop.

@JvmField
var editIcon: VectorIcon? = null

@JvmField
var cachedIcon: VectorIcon? = null

/**
 * Holds the icon built by getKeyboardArrowLeftIcon; it is null until the first call.
 */
@JvmField
var keyboardArrowLeftIcon: VectorIcon? = null

const val defaultFlag = 0

abstract class ComposeUtils {
	abstract fun process(tokens: TokensCache, cursor: TokenCursor, delimiters: ArrayList<*>, collector: ParseResultCollector)

	abstract fun scan(tokens: TokensCache, iterator: TokenIterator, delimiters: ArrayList<*>): Int
}

/**
 * Widens an IntArray element by element. A LongArray is returned as the same instance, and null or
 * any other type gives null. Example: intArrayOf(1, -2) gives longArrayOf(1L, -2L).
 */
fun toLongArray(serializable: Serializable?): LongArray? =
	when (serializable) {
		is IntArray -> LongArray(serializable.size) { index -> serializable[index].toLong() }
		is LongArray -> serializable
		else -> null
	}

/**
 * Builds a serializer whose descriptor lists one element per enum constant, in declaration order.
 * When entryNames is shorter than enumValues, the constant's own name is used. A null annotation
 * array leaves that element without annotations.
 */
fun createAnnotatedEnumDescriptor(serialName: String, enumValues: Array<Enum<*>>, entryNames: Array<String>, entryAnnotations: Array<Array<Annotation>?>): EnumValueSerializer {
	val descriptor = EnumValueDescriptor(serialName, enumValues.size)
	for ((index, value) in enumValues.withIndex()) {
		val name = entryNames.getOrNull(index) ?: value.name
		descriptor.addElement(name, false)
		val annotations = entryAnnotations.getOrNull(index)
		if (annotations != null) {
			for (annotation in annotations) {
				val annotationsByElement = descriptor.elementAnnotations
				// The list is looked up under descriptor.addedIndex after addElement for this
				// entry, so this loop must stay after addElement. A list is created only when an
				// entry has annotations, with room for one.
				var list = annotationsByElement[descriptor.addedIndex]
				if (list == null) {
					list = ArrayList(1)
					annotationsByElement[descriptor.addedIndex] = list
				}
				list.add(annotation)
			}
		}
	}
	val serializer = EnumValueSerializer(serialName, enumValues)
	// Without this assignment the result equals createEnumDescriptor, and the names and
	// annotations collected above are not used.
	serializer.descriptorOverride = descriptor
	return serializer
}

fun createEnumDescriptor(serialName: String, enumValues: Array<Enum<*>>): EnumValueSerializer =
	EnumValueSerializer(serialName, enumValues)

/**
 * From API 25 the connection is always wrapped. Below that it is wrapped only when the editor
 * declares content MIME types. With none declared, the original connection is returned unchanged
 * and listener is not attached.
 */
fun wrapInputConnection(receiver: ContentReceiver, connection: InputConnection, info: EditorInfo): InputConnection {
	val listener = CommitContentListener(receiver, 11)
	if (Build.VERSION.SDK_INT >= 25) {
		return CommitContentConnection(connection, listener)
	}
	if (EditorInfoHelper.contentMimeTypes(info).isEmpty()) {
		return connection
	}
	return LegacyCommitContentConnection(connection, listener)
}

/**
 * Draws a diagonal fade of color over the right part of the canvas. canvasSize packs the width as
 * float bits in the high 32 bits and the height in the low 32 bits. Every point and size built
 * here uses the same packing.
 */
fun drawFadeOverlay(scope: CanvasScope, color: Long) {
	val transparent = ColorValue.TRANSPARENT
	// A fully transparent color draws nothing, so no brush or stops are built for it.
	if (color == transparent) return
	// Example for a 1000 x 500 canvas: the inset is 290, the rect covers x 290 to 1000 at full
	// height, and the gradient runs from (120, 0) to (1000, 410).
	val inset = Float.fromBits((scope.canvasSize() shr 32).toInt()) * 0.29f
	// The stops stay transparent up to 42% of the gradient, then rise to alpha 0.16 at 66%, 0.3 at
	// 84% and 0.44 at the end. The strongest tint therefore lands toward the lower right.
	val stops = arrayOf(
		ComposeHelpers.colorStop(transparent, 0.0f),
		ComposeHelpers.colorStop(transparent, 0.42f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.16f), 0.66f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.3f), 0.84f),
		ComposeHelpers.colorStop(ColorValue.withAlpha(color, 0.44f), 1.0f),
	)
	// The start point packs x = 12% of the width with y = 0.
	val start = ((Float.fromBits((scope.canvasSize() shr 32).toInt()) * 0.12f).toRawBits().toLong() shl 32) or
		(0.0f.toRawBits().toLong() and 0xffffffffL)
	val width = Float.fromBits((scope.canvasSize() shr 32).toInt())
	val endY = Float.fromBits((scope.canvasSize() and 0xffffffffL).toInt()) * 0.82f
	val widthBits = width.toRawBits().toLong()
	// The end point packs x = full width in the high half and y = 82% of the height in the low
	// half.
	val brush = GraphicsUtil.linearGradient(stops, start, (endY.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32))
	// The rect starts 29% in from the left edge and its width is the remainder, so it always ends
	// exactly at the right edge.
	val topLeft = (inset.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
	val rectWidth = Float.fromBits((scope.canvasSize() shr 32).toInt()) - inset
	val rectHeight = Float.fromBits((scope.canvasSize() and 0xffffffffL).toInt())
	CanvasScope.drawRectWithDefaults(
		scope, brush, topLeft,
		(rectWidth.toRawBits().toLong() shl 32) or (rectHeight.toRawBits().toLong() and 0xffffffffL), 0.0f,
		null, null, 0, 120,
	)
}

/**
 * Returns the 24 x 24 filled edit icon. It is built on the first call and kept in editIcon
 * afterwards.
 */
fun getEditIcon(): VectorIcon {
	val cached = editIcon
	if (cached != null) return cached
	val builder = VectorIconBuilder("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
	val fill = SolidBrush(ColorValue.BLACK)
	val path = PathBuilder(2)
	path.moveTo(3.0f, 17.25f)
	path.verticalLineTo(21.0f)
	path.horizontalLineToRelative(3.75f)
	path.lineTo(17.81f, 9.94f)
	path.lineToRelative(-3.75f, -3.75f)
	path.lineTo(3.0f, 17.25f)
	path.close()
	path.moveTo(20.71f, 7.04f)
	path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
	path.lineToRelative(-2.34f, -2.34f)
	path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
	path.lineToRelative(-1.83f, 1.83f)
	path.lineToRelative(3.75f, 3.75f)
	path.lineToRelative(1.83f, -1.83f)
	path.close()
	VectorIconBuilder.addPath(builder, path.nodes, 0, fill)
	val icon = builder.build()
	editIcon = icon
	return icon
}

fun Context.getMediaDirs(): Array<File> = externalMediaDirs

/**
 * With no usable artwork URL, this returns a BackdropTint directly. Otherwise it returns whatever
 * BackdropColorTask yields on Dispatchers.IO, seeded with the computed tint. The tint always goes
 * through clampLuminance, so it is opaque.
 */
suspend fun loadBackdropColor(context: Context, artwork: ArtworkSource, fallbackColor: Long): Any? {
	val key = artwork.key
	val tint: Long
	if (key.isBlank()) {
		tint = clampLuminance(fallbackColor)
	} else {
		// Stable hue derived from the artwork key
		val hue = ((key.hashCode().toLong() and 0xffffffffL) % 360L).toFloat()
		// The fallback moves 58% of the way toward an HSV color with saturation 0.58 and value
		// 0.82. The same key and fallback therefore always give the same tint.
		tint = clampLuminance(GraphicsMath.lerp(fallbackColor, GraphicsUtil.hsv(hue, 0.58f, 0.82f), 0.58f))
	}
	val url = artwork.url
	if (url != null) {
		// A blank URL is handled like an absent one and falls through to the plain tint.
		val usableUrl = if (url.isBlank()) null else url
		if (usableUrl != null) {
			@Suppress("UNCHECKED_CAST")
			val task = BackdropColorTask(context, usableUrl, tint, null, 0) as suspend CoroutineScope.() -> Any?
			return withContext(Dispatchers.IO, task)
		}
	}
	return BackdropTint(tint, true)
}

/**
 * Returns the auto-mirrored left-arrow icon, built once and then reused from
 * keyboardArrowLeftIcon.
 */
fun getKeyboardArrowLeftIcon(): VectorIcon {
	val cached = keyboardArrowLeftIcon
	if (cached != null) return cached
	val builder = VectorIconBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
	val fill = SolidBrush(ColorValue.BLACK)
	val nodes = ArrayList<Any>(32)
	nodes.add(MoveToNode(15.41f, 16.59f))
	nodes.add(LineToNode(10.83f, 12.0f))
	nodes.add(RelativeLineToNode(4.58f, -4.59f))
	nodes.add(LineToNode(14.0f, 6.0f))
	nodes.add(RelativeLineToNode(-6.0f, 6.0f))
	nodes.add(RelativeLineToNode(6.0f, 6.0f))
	nodes.add(RelativeLineToNode(1.41f, -1.41f))
	nodes.add(PathNodes.CLOSE)
	VectorIconBuilder.addPath(builder, nodes, 0, fill)
	val icon = builder.build()
	keyboardArrowLeftIcon = icon
	return icon
}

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
	// Each parameter owns a 3-bit slot, starting at bit 1 and moving up three bits per parameter.
	// A value of 4 in a slot means changed since the last call; 2 means the same. Here catalogs
	// uses 4 or 2, alreadyAdded 32 or 16, onToggle 256 or 128, and onBack 2048 or 1024. Bit 0
	// comes from changed and is handed to shouldExecute on its own.
	val dirty = changed or (if (cmp.changed(catalogs)) 4 else 2) or (if (cmp.changed(alreadyAdded)) 32 else 16) or
		(if (cmp.changedInstance(onToggle)) 256 else 128) or (if (cmp.changedInstance(onBack)) 2048 else 1024)
	// 0x493 keeps bit 0 plus the low bit of each of the four slots. 1170 (2 + 16 + 128 + 1024) is
	// that mask with bit 0 clear and every slot reading 2. A changed slot, or bit 0, makes the
	// second argument true; otherwise the body is skipped.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val spacing = SpacingTokens.DEFAULT
		val screenPadding = spacing.screenPadding
		val horizontalPadding = spacing.medium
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
		val title = ResourceHelpers.stringResource(2131821279, cmp)
		val titleStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).headline
		TextLabels.label(title, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, cmp, 0, 0, 65530)
		// (dirty shr 9) and 0xe moves onBack's slot (bits 10 to 12) into the button's first slot.
		// 0xc00 presets the button's fourth slot.
		SettingsComponents.BackButton(onBack, null, false, ComposableLambdas.BACK_CONTENT, cmp, ((dirty shr 9) and 0xe) or 0xc00, 6)
		cmp.end(true)
		Spacers.gap(cmp, androidx.compose.foundation.layout.b.h(root, spacing.sectionGap))
		val listModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val topPadding = spacing.small
		val bottomPadding = spacing.screenPadding
		val contentPadding = ContentPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
		val arrangement = Arrangements.spacedBy(horizontalPadding)
		// The list content captures catalogs, alreadyAdded and onToggle. It is rebuilt when any of
		// their slots reads changed (4, 32 or 256). onBack is not part of it because only the back
		// button uses it.
		val invalid = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
		// Each rememberedValue call reads the next remembered slot in order. Adding, removing,
		// reordering or conditionally skipping one of these reads shifts every later slot.
		var listContent = cmp.rememberedValue()
		if (invalid || listContent == ComposerConstants.EMPTY) {
			listContent = CatalogListContent(catalogs, alreadyAdded, onToggle, 4)
			cmp.updateRememberedValue(listContent)
		}
		LazyAndSaveable.verticalList(listModifier, null, contentPadding, arrangement, null, null, false, null, listContent as (Any?) -> Unit, cmp, 6, 490)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = CatalogPickerRestart(catalogs, alreadyAdded, onToggle, onBack, changed, 4)
}

/**
 * Returns false for a null prefix or one longer than bs; an empty prefix matches any array. Only
 * the first prefix.size bytes of bs are compared.
 */
fun bytesStartWith(bs: ByteArray, prefix: ByteArray?): Boolean {
	if (prefix == null || bs.size < prefix.size) return false

	for (i in prefix.indices) {
		if (bs[i] != prefix[i]) return false
	}
	return true
}

/**
 * Draws a full-size, crossfading gradient behind artwork. Bit 4 of defaults replaces
 * accentKeyProvider with a remembered default, and bit 8 does the same for fallbackKeyProvider.
 * When disabled, or when both layers are invisible, nothing is emitted.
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
	val accentDefault = defaults and 4
	var accentProvider = accentKeyProvider
	// A defaulted provider's slot is preset to 3 (0x180 or 0xc00), so it is not compared with the
	// previous call.
	val dirtyAccent = if (accentDefault != 0) {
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
		// Disabled returns after the provider defaults are remembered but before any other state,
		// so its restart block still gets the resolved providers.
		if (!enabled) {
			cmp.endRestartGroup()?.updateBlock = ArtworkBackdropRestart(artworkProvider, enabled, accentProvider, fallbackProvider, modifier, changed, defaults, 0)
			return
		}
		val context = cmp.consume(LocalContext) as Context
		val accent = (cmp.consume(ColorLocals.LOCAL) as ThemeColors).accent
		val accentChanged = cmp.changedLong(accent)
		// The color cache is replaced whenever the theme accent changes, so entries stored under
		// the old accent are dropped.
		var cacheRemembered = cmp.rememberedValue()
		if (accentChanged || cacheRemembered == empty) {
			cacheRemembered = ColorCache(0.75f, 256, 2, true)
			cmp.updateRememberedValue(cacheRemembered)
		}
		val colorCache = cacheRemembered as Map<*, *>
		var gradientRemembered = cmp.rememberedValue()
		if (gradientRemembered == empty) {
			val transparent = ColorValue.TRANSPARENT
			// Holds the (outgoing, incoming) colors. Both start transparent, so nothing is drawn
			// until the effect sets a color.
			gradientRemembered = StateFactory.mutableStateOf(ColorValue(transparent) to ColorValue(transparent))
			cmp.updateRememberedValue(gradientRemembered)
		}
		val gradientColors = gradientRemembered as MutableValue<Any?>
		val tokenRemembered = cmp.rememberedValue()
		val requestToken = (if (tokenRemembered == empty) IntStateHelpers.rememberIntState(0, cmp) else tokenRemembered) as MutableIntValue
		var progressRemembered = cmp.rememberedValue()
		if (progressRemembered == empty) {
			progressRemembered = MutableFloatValue(0.0f)
			cmp.updateRememberedValue(progressRemembered)
		}
		val crossfadeTarget = progressRemembered as MutableFloatValue
		// The crossfade animates toward crossfadeTarget over 400 ms. Outgoing alpha is 1 -
		// crossfade and incoming alpha is crossfade, so the two always sum to 1.
		val crossfade = AnimateAsState.animateFloat(crossfadeTarget.current(), ComposeSupport.tween(400, 0, null, 6), "classicFocusGradientCrossfade", null, cmp, 3072, 20)
		val accentColor = ColorValue(accent)
		// The effect block is rebuilt when either key provider, the cache, the context or the
		// accent changes. artworkProvider is not part of this check, so a new provider alone does
		// not rebuild it.
		val invalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0x380) == 256) or cmp.changed(colorCache) or
			cmp.changedInstance(context) or cmp.changedLong(accent)
		var effect = cmp.rememberedValue()
		if (invalid || effect == empty) {
			effect = BackdropGradientEffect(artworkProvider, accentProvider, fallbackProvider, colorCache, requestToken, gradientColors, crossfadeTarget, context, accent, null)
			cmp.updateRememberedValue(effect)
		}
		resolvedAccent = accentProvider
		resolvedFallback = fallbackProvider
		// The effect is keyed on context and accentColor; the rebuilt block is passed alongside
		// those keys.
		Effects.launchedEffect2(context, accentColor, effect as Function2<Any?, Any?, Any?>, cmp)
		val outgoingColor = ((gradientColors.value as Pair<*, *>).first as ColorValue).value
		val incomingColor = ((gradientColors.value as Pair<*, *>).second as ColorValue).value
		val outgoingAlpha = 1.0f - (crossfade.value as Number).toFloat()
		val incomingAlpha = (crossfade.value as Number).toFloat()
		val transparent = ColorValue.TRANSPARENT
		// A layer counts as invisible when its color is transparent or its alpha is below 0.005.
		// When neither layer would draw, the function returns without emitting the box.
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
		if (!outgoingTransparent && outgoingAlpha >= 0.005f) {
			// Each layer sits in its own replace group. The empty group in the else branch keeps
			// the group layout the same whether or not the layer draws.
			cmp.startReplaceGroup(875954213)
			val layerModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
			val alphaChanged = cmp.changedFloat(outgoingAlpha)
			var alphaBlock = cmp.rememberedValue()
			// The alpha block and draw block are rebuilt only when this layer's alpha or color
			// changes.
			if (alphaChanged || alphaBlock == empty) {
				alphaBlock = AlphaLayerBlock(outgoingAlpha, 0)
				cmp.updateRememberedValue(alphaBlock)
			}
			val layered = ModifierFactory.graphicsLayer(layerModifier, alphaBlock as (Any?) -> Unit)
			val colorChanged = cmp.changedLong(outgoingColor)
			var drawBlock = cmp.rememberedValue()
			if (colorChanged || drawBlock == empty) {
				drawBlock = GradientDrawBlock(outgoingColor, 0)
				cmp.updateRememberedValue(drawBlock)
			}
			ComposeBridges.canvas(layered, drawBlock as (Any?) -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(876288641)
			cmp.end(false)
		}
		// The incoming layer is emitted after the outgoing one, so it draws on top of it inside
		// the box.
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
			val colorChanged = cmp.changedLong(incomingColor)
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
		cmp.skipToGroupEnd()
		resolvedAccent = accentProvider
		resolvedFallback = fallbackProvider
	}
	// Only the full path and the skip path reach this point; both early returns above register
	// their own block.
	val scope = cmp.endRestartGroup() ?: return
	scope.updateBlock = ArtworkBackdropRestart(artworkProvider, enabled, resolvedAccent, resolvedFallback, modifier, changed, defaults, 2)
}

fun SubtitleSettingsSection(
	onAddonsClick: () -> Unit,
	onPluginsClick: () -> Unit,
	onServersClick: () -> Unit,
	isActive: Boolean,
	firstFocus: FocusTarget,
	restoreFocus: Boolean,
	serversFocus: FocusTarget,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(290045619)
	// A slot the caller already filled is used as given; only an empty slot (0) is compared here.
	// Example: with changed = 0 every argument is compared, but with changed = 6, onAddonsClick is
	// not.
	var dirty = if ((changed and 6) == 0) (if (cmp.changedInstance(onAddonsClick)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onPluginsClick)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onServersClick)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changedBoolean(isActive)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirty = dirty or (if (cmp.changed(firstFocus)) 16384 else 8192)
	if ((0x30000 and changed) == 0) dirty = dirty or (if (cmp.changedBoolean(restoreFocus)) 131072 else 65536)
	if ((0x180000 and changed) == 0) dirty = dirty or (if (cmp.changed(serversFocus)) 1048576 else 524288)
	// 0x92493 reads bit 0 and the low bit of all seven slots, and 599186 is that mask without bit
	// 0. The body is skipped only when every argument reads the same and bit 0 is clear.
	if (cmp.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(SpacingTokens.DEFAULT.itemGap), Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val materialized = ModifierMaterializer.materialize(cmp, fillSize)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, columnPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		ComposeNodes.set(cmp, keyHash, NodeUpdaters.SET_KEY_HASH)
		ComposeNodes.init(cmp, NodeUpdaters.NODE_ACTION)
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		SettingsUi.SectionHeader(0, 4, cmp, null, ResourceHelpers.stringResource(2131823299, cmp), ResourceHelpers.stringResource(2131823302, cmp))
		SettingsUi.SettingsCard(
			androidx.compose.foundation.layout.b.f(root, 1.0f), null, null,
			ComposableLambdaKt.rememberComposableLambda(92653015, ConnectionsCardContent(firstFocus, restoreFocus, onAddonsClick, serversFocus, onServersClick, isActive, onPluginsClick), cmp),
			cmp, 3078, 6,
		)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = ConnectionsSectionRestart(onAddonsClick, onPluginsClick, onServersClick, isActive, firstFocus, restoreFocus, serversFocus, changed)
}

/**
 * Hosts three screens on one saved route value. null shows the section list, "servers" shows the
 * servers screen, and any other string shows the detail screen for that route. route and
 * listVisited are kept through rememberSaveable.
 */
@Suppress("UNCHECKED_CAST")
fun ConnectionsSettingsContent(
	changed: Int,
	composer: ComposerHandle,
	focusRequester: FocusTarget,
	onNavigateToAddons: () -> Unit,
	onNavigateToPlugins: () -> Unit,
	isActive: Boolean,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(1465461378)
	var dirty = if ((changed and 6) == 0) (if (cmp.changedInstance(onNavigateToAddons)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onNavigateToPlugins)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedBoolean(isActive)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changed(focusRequester)) 2048 else 1024)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		// The empty key arrays mean the saved values are never reset by an input change.
		val routeKeys = arrayOfNulls<Any>(0)
		var routeInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (routeInit == empty) {
			routeInit = SaveableInitializer(6)
			cmp.updateRememberedValue(routeInit)
		}
		val route = LazyAndSaveable.rememberSaveable(routeKeys, routeInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val listKeys = arrayOfNulls<Any>(0)
		var listInit = cmp.rememberedValue()
		if (listInit == empty) {
			listInit = SaveableInitializer(7)
			cmp.updateRememberedValue(listInit)
		}
		val listVisited = LazyAndSaveable.rememberSaveable(listKeys, listInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val addonsRemembered = cmp.rememberedValue()
		val listFocus = (if (addonsRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else addonsRemembered) as FocusTarget
		val serversRemembered = cmp.rememberedValue()
		val serversFocus = (if (serversRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else serversRemembered) as FocusTarget
		val detailRemembered = cmp.rememberedValue()
		val detailFocus = (if (detailRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else detailRemembered) as FocusTarget
		var returningRemembered = cmp.rememberedValue()
		if (returningRemembered == empty) {
			returningRemembered = StateFactory.mutableStateOf(false)
			cmp.updateRememberedValue(returningRemembered)
		}
		val returning = returningRemembered as MutableValue<Any?>
		// The back handler is enabled only while a route is selected; at the list, back is left to
		// the caller.
		val hasRoute = (route.value as String?) != null
		val routeChanged = cmp.changed(route)
		var backLambda = cmp.rememberedValue()
		if (routeChanged || backLambda == empty) {
			backLambda = RouteBackHandler(route, returning, 1)
			cmp.updateRememberedValue(backLambda)
		}
		ComposeSupport.backHandler(hasRoute, backLambda as () -> Unit, cmp, 0, 0)
		val currentRoute = route.value as String?
		val routeChangedForEffect = cmp.changed(route)
		var focusEffect = cmp.rememberedValue()
		if (routeChangedForEffect || focusEffect == empty) {
			// The focus effect gets all three focus requesters plus route and returning, and runs
			// again whenever currentRoute changes.
			focusEffect = RouteFocusEffect(listFocus, serversFocus, detailFocus, route, returning, null, 0)
			cmp.updateRememberedValue(focusEffect)
		}
		Effects.launchedEffect(cmp, currentRoute, focusEffect as Function2<Any?, Any?, Any?>)
		val selectedRoute = route.value as String?
		if (selectedRoute == null) {
			cmp.startReplaceGroup(-440851508)
			val addonsInvalid = cmp.changed(listVisited) or ((dirty and 0xe) == 4)
			var addonsClick = cmp.rememberedValue()
			if (addonsInvalid || addonsClick == empty) {
				addonsClick = NavigateAndRemember(onNavigateToAddons, listVisited, 4)
				cmp.updateRememberedValue(addonsClick)
			}
			val onAddonsClick = addonsClick as () -> Unit
			val pluginsInvalid = cmp.changed(listVisited) or ((dirty and 0x70) == 32)
			var pluginsClick = cmp.rememberedValue()
			if (pluginsInvalid || pluginsClick == empty) {
				pluginsClick = NavigateAndRemember(onNavigateToPlugins, listVisited, 5)
				cmp.updateRememberedValue(pluginsClick)
			}
			val onPluginsClick = pluginsClick as () -> Unit
			val serversRouteChanged = cmp.changed(route)
			var serversClick = cmp.rememberedValue()
			if (serversRouteChanged || serversClick == empty) {
				serversClick = RouteSetter(25, route)
				cmp.updateRememberedValue(serversClick)
			}
			val onServersClick = serversClick as () -> Unit
			// restoreFocus is true only when listVisited holds true and the section is active.
			val restoreFocus = (listVisited.value as Boolean) && isActive
			val shifted = dirty shl 3
			// dirty shl 3 moves isActive (bits 7 to 9) to bits 10 to 12, and focusRequester (bits
			// 10 to 12) to bits 13 to 15, matching the callee's slots. 0x180000 presets the last
			// slot, so listFocus is not compared there.
			SubtitleSettingsSection(onAddonsClick, onPluginsClick, onServersClick, isActive, focusRequester, restoreFocus, listFocus, cmp, (shifted and 0xe000) or ((shifted and 0x1c00) or 0x180000))
			cmp.end(false)
		} else if (selectedRoute == "servers") {
			cmp.startReplaceGroup(-440832403)
			val serversRouteChanged = cmp.changed(route)
			var serversCallback = cmp.rememberedValue()
			if (serversRouteChanged || serversCallback == empty) {
				serversCallback = RouteCallback(26, route)
				cmp.updateRememberedValue(serversCallback)
			}
			ServerScreens.ServersContent(serversFocus, serversCallback as (Any?) -> Unit, null, cmp, 6)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-440827328)
			val detailRouteChanged = cmp.changed(route)
			var detailCallback = cmp.rememberedValue()
			if (detailRouteChanged || detailCallback == empty) {
				detailCallback = RouteCallback(27, route)
				cmp.updateRememberedValue(detailCallback)
			}
			val onRouteSelected = detailCallback as (Any?) -> Unit
			val closeRouteChanged = cmp.changed(route)
			var closeRoute = cmp.rememberedValue()
			if (closeRouteChanged || closeRoute == empty) {
				closeRoute = RouteSetter(26, route)
				cmp.updateRememberedValue(closeRoute)
			}
			PluginScreens.RouteDetailContent(selectedRoute, detailFocus, onRouteSelected, closeRoute as () -> Unit, null, cmp, 48)
			cmp.end(false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = ConnectionsContentRestart(changed, 0, onNavigateToAddons, onNavigateToPlugins, focusRequester, isActive)
}

/**
 * Three-option dialog listing blur, artwork and none. style is compared by ordinal, so only a
 * different constant marks it changed.
 */
fun EpisodeOptionsOverlayPicker(
	style: EpisodeOptionsOverlayStyle,
	onSetStyle: (EpisodeOptionsOverlayStyle) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1251944053)
	val dirty = changed or (if (cmp.changedInt(style.ordinal)) 4 else 2) or (if (cmp.changedInstance(onSetStyle)) 32 else 16) or
		(if (cmp.changedInstance(onBack)) 256 else 128)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val options = listOf(
			PickerOption(EpisodeOptionsOverlayStyle.BLUR, ResourceHelpers.stringResource(2131822248, cmp), ResourceHelpers.stringResource(2131822249, cmp), null, null, 24),
			PickerOption(EpisodeOptionsOverlayStyle.ARTWORK, ResourceHelpers.stringResource(2131822246, cmp), ResourceHelpers.stringResource(2131822247, cmp), null, null, 24),
			PickerOption(EpisodeOptionsOverlayStyle.NONE, ResourceHelpers.stringResource(2131822250, cmp), ResourceHelpers.stringResource(2131822251, cmp), null, null, 24),
		)
		val title = ResourceHelpers.stringResource(2131822245, cmp)
		val subtitle = ResourceHelpers.stringResource(2131822252, cmp)
		// dirty shl 6 moves style, onSetStyle and onBack from slots 0 to 2 into the dialog's slots
		// 2 to 4 (0x380, 0x1c00, 0xe000).
		val shifted = dirty shl 6
		SettingsUi.OptionPickerDialog(title, options, style, onSetStyle, onBack, subtitle, 460, 380, cmp, (shifted and 0x380) or 0xd80000 or (shifted and 0x1c00) or (shifted and 0xe000), 0)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = PickerRestart(style, onSetStyle, onBack, changed, 12)
}

/**
 * Three-option dialog; the current value is compared by ordinal, and the slots are repacked the
 * same way as in EpisodeOptionsOverlayPicker.
 */
fun ImdbRatingsVisibilityPicker(
	visibility: DetailImdbRatingsVisibility,
	onSetVisibility: (DetailImdbRatingsVisibility) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1227784929)
	val dirty = changed or (if (cmp.changedInt(visibility.ordinal)) 4 else 2) or (if (cmp.changedInstance(onSetVisibility)) 32 else 16) or
		(if (cmp.changedInstance(onBack)) 256 else 128)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val options = listOf(
			PickerOption(DetailImdbRatingsVisibility.SHOW_ALL, ResourceHelpers.stringResource(2131822307, cmp), null, null, null, 28),
			PickerOption(DetailImdbRatingsVisibility.HIDE_EPISODES, ResourceHelpers.stringResource(2131822305, cmp), null, null, null, 28),
			PickerOption(DetailImdbRatingsVisibility.HIDE_UNWATCHED_EPISODES, ResourceHelpers.stringResource(2131822306, cmp), null, null, null, 28),
		)
		val title = ResourceHelpers.stringResource(2131822253, cmp)
		val subtitle = ResourceHelpers.stringResource(2131822254, cmp)
		val shifted = dirty shl 6
		SettingsUi.OptionPickerDialog(title, options, visibility, onSetVisibility, onBack, subtitle, 420, 340, cmp, (shifted and 0x380) or 0xd80000 or (shifted and 0x1c00) or (shifted and 0xe000), 0)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = PickerRestart(visibility, onSetVisibility, onBack, changed, 13)
}

/**
 * Episode dialog with play and secondary actions, plus an options menu for manual play and
 * starting from the beginning.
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
	val dirtyActions = (if (cmp.changedInstance(onPlay)) 4 else 2) or (if (cmp.changedInstance(onPlayManually)) 32 else 16) or
		(if (cmp.changedInstance(onStartFromBeginning)) 256 else 128) or (if (cmp.changedInstance(onShuffleAgain)) 2048 else 1024)
	// 0x12492493 covers bit 0 and the ten slots of dirty, and 306783378 is that mask with bit 0
	// clear. The four action callbacks live in dirtyActions. A change in either word makes the
	// body run.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyActions and 0x493) != 1170)) {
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
		// showOptions is keyed on episode.id, so switching to another episode closes the options
		// menu.
		if (episodeChanged || optionsRemembered == empty) {
			optionsRemembered = StateFactory.mutableStateOf(false)
			cmp.updateRememberedValue(optionsRemembered)
		}
		val showOptions = optionsRemembered as MutableValue<Any?>
		val indexRemembered = cmp.rememberedValue()
		val optionsFocusIndex = (if (indexRemembered == empty) IntStateHelpers.rememberIntState(0, cmp) else indexRemembered) as MutableIntValue
		// Screens under 600 dp tall get the short layout.
		val isShortScreen = (cmp.consume(LocalConfiguration) as Configuration).screenHeightDp < 600
		// The dismiss lambda captures isStarting and onBack, so it is rebuilt when either slot
		// reads changed.
		val dismissInvalid = ((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000000) == 536870912)
		var dismiss = cmp.rememberedValue()
		if (dismissInvalid || dismiss == empty) {
			dismiss = DismissLambda(isStarting, onBack, 3)
			cmp.updateRememberedValue(dismiss)
		}
		Dialogs.show(
			dismiss as () -> Unit, DialogOptions(231, false, false),
			ComposableLambdaKt.rememberComposableLambda(
				1853873543,
				EpisodeDialogContent(isStarting, onBack, compactLayout, isShortScreen, playFocus, hasFocus, secondaryFocus, meta, episode, isUpcoming, showShuffle, isWatched, canStartFromBeginning, canPlayManually, showOptions, onPlay, onShuffleAgain, optionsFocusIndex),
				cmp,
			),
			cmp, 432, 0,
		)
		// The options menu appears only while showOptions is set, no start is in progress, and at
		// least one of its two actions is allowed.
		if ((showOptions.value as Boolean) && !isStarting && (canPlayManually || canStartFromBeginning)) {
			cmp.startReplaceGroup(-480977205)
			val title = episode.title
			val displayTitle = TitleFormatter.format(cmp.consume(LocalContext) as Context, title)
			val season = episode.season
			// An absent season or episode number is shown as 0.
			val seasonNumber: Int = season ?: 0
			val episodeNumber = episode.episode
			val subtitle = ResourceHelpers.formattedStringResource(2131823190, arrayOf<Any?>(seasonNumber, episodeNumber ?: 0), cmp)
			val closeChanged = cmp.changed(showOptions)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				close = CloseOptionsLambda(showOptions, optionsFocusIndex)
				cmp.updateRememberedValue(close)
			}
			val onClose = close as () -> Unit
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
			// Repacks canPlayManually (bits 16 to 18) into the menu's slot 3, and
			// canStartFromBeginning (bits 13 to 15) into its slot 5.
			EpisodeOptionsMenu.Menu(displayTitle, subtitle, onClose, canPlayManually, onManual, canStartFromBeginning, restart as () -> Unit, cmp, ((dirty shr 6) and 0x1c00) or ((dirty shl 3) and 0x70000), 0)
			cmp.end(false)
		} else {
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
 * Horizontal row of continue-watching cards, with a header and a per-item options dialog. Bit
 * 0x200 of defaults makes title null, which shows the heading from resources. Bit 0x800 makes
 * initialFocusIndex -1.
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
	val titleDefault = defaults and 0x200
	var resolvedTitle = title
	val dirty = if (titleDefault != 0) {
		dirtyHide or 0x30000000
	} else {
		dirtyHide or (if (cmp.changed(title)) 536870912 else 268435456)
	}
	val widthBits = if (cmp.changedFloat(rowWidth)) 4 else 2
	val indexDefault = defaults and 0x800
	// Slots 3 and 6 of dirty1 (focusRequesters and rowFocusRequester) are preset to 3 and never
	// compared here. When the index is defaulted, its slot (0x30) is preset as well.
	val dirty1 = (if (indexDefault != 0) widthBits or 0x180c30 else 0x180c00 or widthBits or (if (cmp.changedInt(initialFocusIndex)) 32 else 16)) or
		(if (cmp.changed(focusedIndex)) 256 else 128) or
		(if (cmp.changed(listState)) 16384 else 8192) or
		(if (cmp.changedInstance(onItemFocused)) 131072 else 65536) or
		(if (cmp.changedBoolean(showProgress)) 8388608 else 4194304) or
		(if (cmp.changedBoolean(showEpisodeInfo)) 67108864 else 33554432) or
		(if (cmp.changedInt(style?.ordinal ?: -1)) 536870912 else 268435456)
	val dirty2 = (if (cmp.changedFloat(focusedScale)) 4 else 2) or (if (cmp.changed(cardWidth)) 32 else 16) or (if (cmp.changed(cardHeight)) 256 else 128)
	var resolvedIndex = initialFocusIndex
	// Three words are checked: dirty for the first ten arguments, dirty1 for the next ten, and
	// dirty2 for the last three. The body runs when any of them shows a change or bit 0 is set.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x93) != 146)) {
		cmp.startDefaults()
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
		} else {
			if (titleDefault != 0) {
				resolvedTitle = null
			}
			resolvedIndex = if (indexDefault != 0) -1 else resolvedIndex
		}
		cmp.endDefaults()
		// An empty list returns before any state below is remembered, and emits nothing.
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
		val pendingFocusIndex = (if (pendingRemembered == empty) IntStateHelpers.rememberIntState(-1, cmp) else pendingRemembered) as MutableIntValue
		var removedRemembered = cmp.rememberedValue()
		if (removedRemembered == empty) {
			removedRemembered = StateFactory.mutableStateOf(null)
			cmp.updateRememberedValue(removedRemembered)
		}
		val removedIndex = removedRemembered as MutableValue<Any?>
		val indexKey: Int = resolvedIndex
		val itemsBits = dirty and 0xe
		// The initial-focus effect captures resolvedIndex and items, and is rebuilt when either
		// slot reads changed. It is keyed on the index alone.
		val focusInvalid = ((dirty1 and 0x70) == 32) or (itemsBits == 4)
		var focusEffect = cmp.rememberedValue()
		if (focusInvalid || focusEffect == empty) {
			focusEffect = InitialFocusEffect(resolvedIndex, items, focusRequesters, pendingFocusIndex, null, 1)
			cmp.updateRememberedValue(focusEffect)
		}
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
		if (resolvedTitle == null) {
			// With no title, the heading is read from resources inside its own group. A given
			// title uses an empty group with a different key.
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
		// A rowWidth equal to NaN gives no fixed width, so the row fills the available width
		// instead.
		val rowModifier = ModifierExtras.focusRequester(
			if (!DpValue.areEqual(rowWidth, Float.NaN)) androidx.compose.foundation.layout.b.m(root, rowWidth)
			else androidx.compose.foundation.layout.b.f(root, 1.0f),
			rowFocusRequester,
		)
		val restoreBase = (itemsBits == 4) or
			((((dirty1 and 0xe000) xor 0x6000) > 16384 && cmp.changed(listState)) || (dirty1 and 0x6000) == 16384)
		val focusedIndexBits = dirty1 and 0x380
		val restoreInvalid = restoreBase or (focusedIndexBits == 256)
		var restoreTarget = cmp.rememberedValue()
		if (restoreInvalid || restoreTarget == empty) {
			restoreTarget = FocusRestoreTarget(listState, focusedIndex, items, focusRequesters)
			cmp.updateRememberedValue(restoreTarget)
		}
		// The focus restorer is given restoreTarget, which captures listState, focusedIndex, items
		// and focusRequesters.
		val listModifier = ComposeSupport.focusGroup(FocusModifiers.focusRestorer(rowModifier, restoreTarget as () -> Any?))
		val horizontalPadding = 36f
		val verticalPadding = spacing.tiny
		val contentPadding = ContentPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
		val arrangement = Arrangements.spacedBy(spacing.itemGap)
		// The list content captures items, the click and focus callbacks, focusedIndex, style,
		// card sizes, both flags and focusedScale. It is rebuilt when any of their slots reads
		// changed.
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
		LazyAndSaveable.horizontalList(listModifier, listState, contentPadding, arrangement, null, null, false, null, listContent as (Any?) -> Unit, cmp, (dirty1 shr 9) and 0x70, 488)
		cmp.end(true)
		val selectedItem = menuItem.value as ContinueWatchingItem?
		if (selectedItem != null) {
			cmp.startReplaceGroup(-712485409)
			var clearMenu = cmp.rememberedValue()
			if (clearMenu == empty) {
				clearMenu = ClearMenuLambda(26, menuItem)
				cmp.updateRememberedValue(clearMenu)
			}
			val onDismiss = clearMenu as () -> Unit
			// Remove and hide both go through RemoveItemAction with removedIndex and menuItem;
			// they differ only in the callback.
			val removeInvalid = (focusedIndexBits == 256) or (itemsBits == 4) or ((dirty and 0x1c00) == 2048) or cmp.changed(selectedItem)
			var removeAction = cmp.rememberedValue()
			if (removeInvalid || removeAction == empty) {
				removeAction = RemoveItemAction(items, focusedIndex, onRemoveItem, selectedItem, removedIndex, menuItem, 3)
				cmp.updateRememberedValue(removeAction)
			}
			val onRemove = removeAction as () -> Unit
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
			ContinueWatchingMenu.OptionsDialog(selectedItem, onDismiss, onRemove, onDetails, onMark, showMarkWatched, onStartOver, hideAction as () -> Unit, cmp, (dirty and 0x70000) or 0x30)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-711456178)
			cmp.end(false)
		}
		val itemCount: Int = items.size
		val removed = removedIndex.value as Int?
		var removalEffect = cmp.rememberedValue()
		// The removal effect holds only state objects and focusRequesters, so it is built once and
		// never rebuilt. It runs again when the item count or the removed index changes.
		if (removalEffect == empty) {
			removalEffect = FocusAfterRemovalEffect(focusRequesters, removedIndex, pendingFocusIndex, null, 1)
			cmp.updateRememberedValue(removalEffect)
		}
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
 * Resolves colors, shape and enabled, then hands them to PosterBackdropBox. Unless the defaults
 * group is skipped, the passed values are all replaced. Colors come from the content color in
 * scope, shape from IconButtonTokens.SHAPE, and enabled becomes true.
 */
fun PosterGradientSurface(
	changed: Int,
	content: ComposableContent,
	composer: ComposerHandle,
	colors: SurfaceColors,
	modifier: UiModifier,
	shape: SurfaceShape,
	onClick: () -> Unit,
	enabled: Boolean,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(1413012038)
	var dirty = if ((changed and 6) == 0) (if (cmp.changedInstance(onClick)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changed(modifier)) 32 else 16)
	var dirtyEnabled = dirty or 0x180
	if ((changed and 0xc00) == 0) dirtyEnabled = dirty or 0x580
	var dirtyShape = dirtyEnabled or 0x6000
	if ((0x30000 and changed) == 0) dirtyShape = 0x16000 or dirtyEnabled
	if ((0x180000 and changed) == 0) dirtyShape = dirtyShape or (if (cmp.changedInstance(content)) 1048576 else 524288)
	val resolvedColors: SurfaceColors
	val resolvedShape: SurfaceShape
	var resolvedEnabled = enabled
	if (cmp.shouldExecute(dirtyShape and 1, (0x92493 and dirtyShape) != 599186)) {
		cmp.startDefaults()
		val dirtyFinal: Int
		// With bit 0 set and valid defaults, defaults are not resolved again and the passed colors
		// and shape are kept.
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
			dirtyFinal = dirtyShape and 0x71c00.inv()
			resolvedColors = colors
			resolvedShape = shape
		} else {
			var contentColor = (cmp.consume(ContentColorLocal.LOCAL) as ColorValue).value
			val materialColors = cmp.consume(MaterialColorLocals.LOCAL) as MaterialColors
			var surfaceColors = materialColors.defaultSurfaceColors
			// The default colors are built once and stored on the MaterialColors instance, so
			// later calls reuse them.
			if (surfaceColors == null) {
				val transparent = ColorValue.TRANSPARENT
				surfaceColors = SurfaceColors(transparent, contentColor, transparent, ColorValue.withAlpha(contentColor, DisabledAlpha.VALUE))
				materialColors.defaultSurfaceColors = surfaceColors
			}
			val defaultContent = surfaceColors.contentColor
			// When the content color in scope differs from the cached default, a copy carries the
			// current content color and its disabled variant. The cached container colors are
			// kept.
			if (defaultContent != contentColor) {
				var disabledContent = ColorValue.withAlpha(contentColor, DisabledAlpha.VALUE)
				val container = surfaceColors.containerColor
				val disabledContainer = surfaceColors.disabledContainerColor
				// 16L marks an unspecified color
				if (contentColor == 16L) {
					contentColor = defaultContent
				}
				if (disabledContent == 16L) {
					disabledContent = surfaceColors.disabledContentColor
				}
				surfaceColors = SurfaceColors(container, contentColor, disabledContainer, disabledContent)
			}
			resolvedColors = surfaceColors
			resolvedShape = ShapeResolver.resolve(IconButtonTokens.SHAPE, cmp)
			dirtyFinal = dirtyShape and 0x71c00.inv()
			resolvedEnabled = true
		}
		cmp.endDefaults()
		val shifted = dirtyFinal shl 3
		// Repacks the slots into PosterBackdropBox's parameter order: modifier moves to slot 0 and
		// onClick to slot 1. enabled (0x380) and content (0x380000) keep their slots.
		PosterBackdropBox(
			((dirtyFinal shr 3) and 0xe) or (shifted and 0x70) or (dirtyFinal and 0x380) or (shifted and 0x70000) or (dirtyFinal and 0x380000),
			content, cmp, resolvedColors, modifier, resolvedShape, onClick, resolvedEnabled,
		)
	} else {
		cmp.skipToGroupEnd()
		resolvedColors = colors
		resolvedShape = shape
	}
	cmp.endRestartGroup()?.updateBlock = IconSurfaceRestart(onClick, modifier, resolvedEnabled, resolvedColors, resolvedShape, content, changed)
}

/**
 * A clickable box of icon-button size that clips and fills itself with shape. Both the container
 * color and the color provided to content switch to their disabled variants when enabled is false.
 */
fun PosterBackdropBox(
	changed: Int,
	content: ComposableContent,
	composer: ComposerHandle,
	colors: SurfaceColors,
	modifier: UiModifier,
	shape: SurfaceShape,
	onClick: () -> Unit,
	enabled: Boolean,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-1134296466)
	var dirty = if ((changed and 6) == 0) (if (cmp.changed(modifier)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onClick)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedBoolean(enabled)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changed(shape)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirty = dirty or (if (cmp.changed(colors)) 16384 else 8192)
	if ((0x30000 and changed) == 0) dirty = dirty or (if (cmp.changed(null)) 131072 else 65536)
	if ((0x180000 and changed) == 0) dirty = dirty or (if (cmp.changedInstance(content)) 1048576 else 524288)
	if (cmp.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
		cmp.startReplaceGroup(977045485)
		val remembered = cmp.rememberedValue()
		val interactionSource = (if (remembered == ComposerConstants.EMPTY) ComposeHelpers.rememberInteractionSource(cmp) else remembered) as InteractionSourceHandle
		cmp.end(false)
		val touchTarget = modifier.then(InteractiveSizeModifiers.MINIMUM)
		val padding = IconButtonTokens.PADDING
		// Width is the icon size plus padding on both sides; height is IconButtonTokens.HEIGHT.
		val size = GraphicsMath.dpSize(IconButtonTokens.ICON_SIZE + (padding + padding), IconButtonTokens.HEIGHT)
		val surfaceModifier = ScreenComponents.interactiveModifier(
			Clickables.clickable(
				ModifierExtras.background(
					GraphicsMath.clip(androidx.compose.foundation.layout.b.o(touchTarget, DpSizes.width(size), DpSizes.height(size)), shape),
					if (enabled) colors.containerColor else colors.disabledContainerColor, shape,
				),
				interactionSource, Ripples.create(0.0f, 7, false), enabled, SemanticRole(0), onClick, 8,
			),
		)
		val boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val materialized = ModifierMaterializer.materialize(cmp, surfaceModifier)
		val factory = NodeUpdaters.CONSTRUCTOR
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		// The key hash is written only on insert, or when it differs from the remembered value.
		if (cmp.inserting || cmp.rememberedValue() != keyHash) {
			KeyHashSetter.apply(keyHash, cmp, keyHash, setKeyHash)
		}
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		val iconColor = if (enabled) colors.contentColor else colors.disabledContentColor
		// (dirty shr 15) and 0x70 moves content's slot (bits 19 to 21) into the provider's content
		// slot.
		ComposableLambdaKt.provideLocal(ContentColorLocal.LOCAL.provides(ColorValue(iconColor)), content, cmp, ((dirty shr 15) and 0x70) or 8)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = IconSurfaceRestart(modifier, onClick, enabled, shape, colors, content, changed)
}

/**
 * Display settings: overlay-style and IMDb-ratings pickers, detail-page toggles, trailer options
 * and episode progress. Two saveable flags control which picker dialog is open.
 */
@Suppress("UNCHECKED_CAST")
fun DisplaySettingsContent(
	uiState: LayoutUiState,
	onEvent: (Any?) -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-949723340)
	var dirty = if ((changed and 6) == 0) changed or (if (cmp.changed(uiState)) 4 else 2) else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onEvent)) 32 else 16)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
		val overlayKeys = arrayOfNulls<Any>(0)
		var overlayInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (overlayInit == empty) {
			overlayInit = FalseStateInitializer(9)
			cmp.updateRememberedValue(overlayInit)
		}
		val showOverlayPicker = LazyAndSaveable.rememberSaveable(overlayKeys, overlayInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val ratingsKeys = arrayOfNulls<Any>(0)
		var ratingsInit = cmp.rememberedValue()
		if (ratingsInit == empty) {
			ratingsInit = FalseStateInitializer(10)
			cmp.updateRememberedValue(ratingsInit)
		}
		val showRatingsPicker = LazyAndSaveable.rememberSaveable(ratingsKeys, ratingsInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		SettingsTitles.GroupTitle(0, 6, cmp, null, ResourceHelpers.stringResource(2131822236, cmp), null)
		val overlayTitle = ResourceHelpers.stringResource(2131822245, cmp)
		val overlaySubtitle = ResourceHelpers.stringResource(2131822252, cmp)
		val overlayStyle = uiState.episodeOverlayStyle
		val ratingsVisibility = uiState.imdbRatingsVisibility
		// An overlay style other than the three listed throws.
		val overlayValue = when (overlayStyle) {
			EpisodeOptionsOverlayStyle.NONE -> ComposeHelpers.stringInGroup(cmp, 754870997, 2131822250, cmp, false)
			EpisodeOptionsOverlayStyle.ARTWORK -> ComposeHelpers.stringInGroup(cmp, 754874424, 2131822246, cmp, false)
			EpisodeOptionsOverlayStyle.BLUR -> ComposeHelpers.stringInGroup(cmp, 754877845, 2131822248, cmp, false)
			else -> throw ComposeErrors.noBranchMatched(cmp, 754869419, false)
		}
		val overlayPickerChanged = cmp.changed(showOverlayPicker)
		var openOverlay = cmp.rememberedValue()
		if (overlayPickerChanged || openOverlay == empty) {
			openOverlay = ToggleDialogLambda(3, showOverlayPicker)
			cmp.updateRememberedValue(openOverlay)
		}
		SettingsUi.NavigationItem(overlayTitle, overlaySubtitle, overlayValue, openOverlay as () -> Unit, null, null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, 0, 0, 16368)
		val eventBits = dirty and 0x70
		val stateBits = dirty and 0xe
		val descriptionsTitle = ResourceHelpers.stringResource(2131823163, cmp)
		val descriptionsSubtitle = ResourceHelpers.stringResource(2131822304, cmp)
		val descriptionsEnabled = uiState.showEpisodeDescriptions
		var descriptionsToggle = cmp.rememberedValue()
		// Each toggle captures onEvent and uiState. It is rebuilt when either slot reads changed:
		// 32 for onEvent, 4 for uiState.
		if (((eventBits == 32) or (stateBits == 4)) || descriptionsToggle == empty) {
			descriptionsToggle = LayoutEventLambda(onEvent, uiState, 10)
			cmp.updateRememberedValue(descriptionsToggle)
		}
		SettingsUi.ToggleItem(descriptionsTitle, descriptionsSubtitle, descriptionsEnabled, descriptionsToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		val castTitle = ResourceHelpers.stringResource(2131822197, cmp)
		val castSubtitle = ResourceHelpers.stringResource(2131822198, cmp)
		val castEnabled = uiState.showCastSection
		var castToggle = cmp.rememberedValue()
		if (((eventBits == 32) or (stateBits == 4)) || castToggle == empty) {
			castToggle = LayoutEventLambda(onEvent, uiState, 11)
			cmp.updateRememberedValue(castToggle)
		}
		SettingsUi.ToggleItem(castTitle, castSubtitle, castEnabled, castToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		val ratingsTitle = ResourceHelpers.stringResource(2131822253, cmp)
		val ratingsSubtitle = ResourceHelpers.stringResource(2131822254, cmp)
		// HIDE_EPISODES, and any other value, fall through to the last label.
		val ratingsValue = when (ratingsVisibility) {
			DetailImdbRatingsVisibility.SHOW_ALL -> ComposeHelpers.stringInGroup(cmp, 1755660873, 2131822307, cmp, false)
			DetailImdbRatingsVisibility.HIDE_UNWATCHED_EPISODES -> ComposeHelpers.stringInGroup(cmp, 1755664339, 2131822306, cmp, false)
			else -> ComposeHelpers.stringInGroup(cmp, 1755669257, 2131822305, cmp, false)
		}
		val ratingsPickerChanged = cmp.changed(showRatingsPicker)
		var openRatings = cmp.rememberedValue()
		if (ratingsPickerChanged || openRatings == empty) {
			openRatings = ToggleDialogLambda(4, showRatingsPicker)
			cmp.updateRememberedValue(openRatings)
		}
		SettingsUi.NavigationItem(ratingsTitle, ratingsSubtitle, ratingsValue, openRatings as () -> Unit, null, null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, 0, 0, 16368)
		SettingsTitles.GroupTitle(0, 6, cmp, null, ResourceHelpers.stringResource(2131822238, cmp), null)
		cmp.startReplaceGroup(2038329922)
		val trailerTitle = ResourceHelpers.stringResource(2131820808, cmp)
		val trailerSubtitle = ResourceHelpers.stringResource(2131820809, cmp)
		val trailerEnabled = uiState.autoplayTrailers
		var trailerToggle = cmp.rememberedValue()
		if (((eventBits == 32) or (stateBits == 4)) || trailerToggle == empty) {
			trailerToggle = LayoutEventLambda(onEvent, uiState, 12)
			cmp.updateRememberedValue(trailerToggle)
		}
		SettingsUi.ToggleItem(trailerTitle, trailerSubtitle, trailerEnabled, trailerToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		// Sound is offered only with autoplay on, and loop only with sound on. The delay slider
		// also needs autoplay.
		if (uiState.autoplayTrailers) {
			cmp.startReplaceGroup(2038768510)
			val soundTitle = ResourceHelpers.stringResource(2131822353, cmp)
			val soundSubtitle = ResourceHelpers.stringResource(2131822354, cmp)
			val soundEnabled = uiState.trailerSoundEnabled
			var soundToggle = cmp.rememberedValue()
			if (((eventBits == 32) or (stateBits == 4)) || soundToggle == empty) {
				soundToggle = LayoutEventLambda(onEvent, uiState, 13)
				cmp.updateRememberedValue(soundToggle)
			}
			SettingsUi.ToggleItem(soundTitle, soundSubtitle, soundEnabled, soundToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
			if (uiState.trailerSoundEnabled) {
				cmp.startReplaceGroup(2039258620)
				val loopTitle = ResourceHelpers.stringResource(2131822351, cmp)
				val loopSubtitle = ResourceHelpers.stringResource(2131822352, cmp)
				val loopEnabled = uiState.trailerLoop
				var loopToggle = cmp.rememberedValue()
				if (((eventBits == 32) or (stateBits == 4)) || loopToggle == empty) {
					loopToggle = LayoutEventLambda(onEvent, uiState, 14)
					cmp.updateRememberedValue(loopToggle)
				}
				SettingsUi.ToggleItem(loopTitle, loopSubtitle, loopEnabled, loopToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
				cmp.end(false)
			} else {
				cmp.startReplaceGroup(2039737198)
				cmp.end(false)
			}
			val delayTitle = ResourceHelpers.stringResource(2131820893, cmp)
			val delaySeconds = uiState.trailerDelaySeconds
			val delayLabel = ComposeHelpers.withSuffix(delaySeconds, "s")
			var delayChange = cmp.rememberedValue()
			// The slider callback captures only onEvent, so a uiState change does not rebuild it.
			if ((eventBits == 32) || delayChange == empty) {
				delayChange = SliderEventLambda(21, onEvent)
				cmp.updateRememberedValue(delayChange)
			}
			UiHelpers.SliderSetting(delayTitle, delaySeconds, delayLabel, 3, 15, 1, delayChange as (Any?) -> Unit, null, null, false, null, cmp, 224256, 1920)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(2040259982)
			cmp.end(false)
		}
		val similarTitle = ResourceHelpers.stringResource(2131822340, cmp)
		val similarSubtitle = ResourceHelpers.stringResource(2131822341, cmp)
		val similarEnabled = uiState.showMoreLikeThis
		var similarToggle = cmp.rememberedValue()
		if (((eventBits == 32) or (stateBits == 4)) || similarToggle == empty) {
			similarToggle = LayoutEventLambda(onEvent, uiState, 15)
			cmp.updateRememberedValue(similarToggle)
		}
		SettingsUi.ToggleItem(similarTitle, similarSubtitle, similarEnabled, similarToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		cmp.end(false)
		val collectionsTitle = ResourceHelpers.stringResource(2131822342, cmp)
		val collectionsSubtitle = ResourceHelpers.stringResource(2131822343, cmp)
		val collectionsEnabled = uiState.showCollections
		var collectionsToggle = cmp.rememberedValue()
		if (((eventBits == 32) or (stateBits == 4)) || collectionsToggle == empty) {
			collectionsToggle = LayoutEventLambda(onEvent, uiState, 16)
			cmp.updateRememberedValue(collectionsToggle)
		}
		SettingsUi.ToggleItem(collectionsTitle, collectionsSubtitle, collectionsEnabled, collectionsToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		SettingsTitles.GroupTitle(0, 6, cmp, null, ResourceHelpers.stringResource(2131822237, cmp), null)
		val progressTitle = ResourceHelpers.stringResource(2131822289, cmp)
		val progressSubtitle = ResourceHelpers.stringResource(2131822290, cmp)
		val progressEnabled = uiState.rememberEpisodeProgress
		var progressToggle = cmp.rememberedValue()
		if (((eventBits == 32) or (stateBits == 4)) || progressToggle == empty) {
			progressToggle = LayoutEventLambda(onEvent, uiState, 17)
			cmp.updateRememberedValue(progressToggle)
		}
		SettingsUi.ToggleItem(progressTitle, progressSubtitle, progressEnabled, progressToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		val buttonTitle = ResourceHelpers.stringResource(2131822332, cmp)
		val buttonSubtitle = ResourceHelpers.stringResource(2131822333, cmp)
		val buttonEnabled = uiState.showTrailerButton
		var buttonToggle = cmp.rememberedValue()
		if (((stateBits == 4) or (eventBits == 32)) || buttonToggle == empty) {
			buttonToggle = LayoutEventLambda(onEvent, uiState, 18)
			cmp.updateRememberedValue(buttonToggle)
		}
		SettingsUi.ToggleItem(buttonTitle, buttonSubtitle, buttonEnabled, buttonToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		// The selection lambda captures the dialog flag as well as onEvent. It is rebuilt when
		// either changes.
		if (showOverlayPicker.value as Boolean) {
			cmp.startReplaceGroup(2041789088)
			val currentStyle = uiState.episodeOverlayStyle
			val selectInvalid = (eventBits == 32) or cmp.changed(showOverlayPicker)
			var select = cmp.rememberedValue()
			if (selectInvalid || select == empty) {
				select = SelectAndCloseLambda(onEvent, showOverlayPicker, 6)
				cmp.updateRememberedValue(select)
			}
			val onSelect = select as (EpisodeOptionsOverlayStyle) -> Unit
			val closeChanged = cmp.changed(showOverlayPicker)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				close = ToggleDialogLambda(9, showOverlayPicker)
				cmp.updateRememberedValue(close)
			}
			EpisodeOptionsOverlayPicker(currentStyle, onSelect, close as () -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(2042140814)
			cmp.end(false)
		}
		if (showRatingsPicker.value as Boolean) {
			cmp.startReplaceGroup(2042179936)
			val eventChanged = eventBits == 32
			val selectInvalid = cmp.changed(showRatingsPicker) or eventChanged
			var select = cmp.rememberedValue()
			if (selectInvalid || select == empty) {
				select = SelectAndCloseLambda(onEvent, showRatingsPicker, 7)
				cmp.updateRememberedValue(select)
			}
			val onSelect = select as (DetailImdbRatingsVisibility) -> Unit
			val closeChanged = cmp.changed(showRatingsPicker)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				close = ToggleDialogLambda(10, showRatingsPicker)
				cmp.updateRememberedValue(close)
			}
			ImdbRatingsVisibilityPicker(ratingsVisibility, onSelect, close as () -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(2042531662)
			cmp.end(false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = LayoutSectionRestart(uiState, onEvent, changed, 4)
}

/**
 * Packs the drag point the same way as canvas sizes: x as float bits in the high 32 bits, y in the
 * low 32 bits. Example: x = 1.0f puts 0x3F800000 in the high half.
 */
fun getDragPosition(event: DropEventHolder): Long {
	val dragEvent = event.platformEvent as DragEvent
	val x = dragEvent.x
	val y = dragEvent.y
	return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/**
 * Shows one layout section, chosen by ordinal; an ordinal above 9 throws. Every method reference
 * passed down is remembered and rebuilt only when viewModel's slot or instance changes.
 */
@Suppress("UNCHECKED_CAST")
fun LayoutSettingsPage(
	section: LayoutSection,
	uiState: LayoutUiState,
	badgeState: StreamBadgeUiState,
	viewModel: LayoutSettingsViewModel,
	posterFocus: FocusTarget,
	badgesFocus: FocusTarget,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(749298160)
	val dirty = changed or (if (cmp.changedInt(section.ordinal)) 4 else 2) or (if (cmp.changed(uiState)) 32 else 16) or
		(if (cmp.changedInstance(badgeState)) 256 else 128) or (if (cmp.changedInstance(viewModel)) 2048 else 1024)
	if (cmp.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
		val viewModelBits = dirty and 0x1c00
		val eventInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
		var eventRef = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (eventInvalid || eventRef == empty) {
			val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "onEvent", "onEvent(Lcom/sysalin/tv/ui/screens/settings/LayoutSettingsEvent;)V", 0, 16)
			cmp.updateRememberedValue(reference)
			eventRef = reference
		}
		val onEvent = eventRef as (Any?) -> Unit
		// (dirty shr 3) and 0xe moves uiState's slot to slot 0. That is the only slot the section
		// composables receive from here.
		val stateFlags = (dirty shr 3) and 0xe
		// Dispatch is by ordinal, so reordering the LayoutSection constants changes which branch
		// each section reaches.
		when (section.ordinal) {
			0 -> {
				cmp.startReplaceGroup(-1478960807)
				SettingsComponents.LayoutStyleSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			1 -> {
				cmp.startReplaceGroup(-1478958246)
				SettingsComponents.LayoutRowsSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			2 -> {
				cmp.startReplaceGroup(-1478955818)
				SettingsComponents.LayoutHeroSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			3 -> {
				cmp.startReplaceGroup(-1478953185)
				ScreenComponents.LayoutCardsSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			4 -> {
				cmp.startReplaceGroup(-1478950372)
				ScreenComponents.LayoutDetailsSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			5 -> {
				cmp.startReplaceGroup(-1478947751)
				ScreenComponents.LayoutSidebarSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			6 -> {
				cmp.startReplaceGroup(-1478945256)
				ScreenComponents.LayoutFocusSection(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			7 -> {
				cmp.startReplaceGroup(-1478942478)
				val qrInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var qrRef = cmp.rememberedValue()
				if (qrInvalid || qrRef == empty) {
					val reference = FunctionRef0(0, viewModel, LayoutSettingsViewModel::class.java, "startCustomPosterQrMode", "startCustomPosterQrMode()V", 0, 12)
					cmp.updateRememberedValue(reference)
					qrRef = reference
				}
				// The extra 0x1c00 part carries posterFocus's slot (bits 13 to 15) down to slot 3.
				ScreenComponents.LayoutPosterSection(uiState, onEvent, qrRef as () -> Unit, posterFocus, cmp, (dirty shr 3) and 0x1c0e)
				cmp.end(false)
			}
			8 -> {
				cmp.startReplaceGroup(-1478934215)
				DisplaySettingsContent(uiState, onEvent, cmp, stateFlags)
				cmp.end(false)
			}
			9 -> {
				cmp.startReplaceGroup(-1478931274)
				val sizeInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var sizeRef = cmp.rememberedValue()
				if (sizeInvalid || sizeRef == empty) {
					val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "setShowFileSizeBadges", "setShowFileSizeBadges(Z)V", 0, 11)
					cmp.updateRememberedValue(reference)
					sizeRef = reference
				}
				val onShowFileSizeBadgesChange = sizeRef as (Boolean) -> Unit
				val logoInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var logoRef = cmp.rememberedValue()
				if (logoInvalid || logoRef == empty) {
					val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "setShowAddonLogo", "setShowAddonLogo(Z)V", 0, 12)
					cmp.updateRememberedValue(reference)
					logoRef = reference
				}
				val onShowAddonLogoChange = logoRef as (Boolean) -> Unit
				val placementInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var placementRef = cmp.rememberedValue()
				if (placementInvalid || placementRef == empty) {
					val reference = FunctionRef1(
						1, viewModel, LayoutSettingsViewModel::class.java, "setStreamBadgePlacement",
						"setStreamBadgePlacement(Lcom/sysalin/tv/core/streams/StreamBadgePlacement;)V", 0, 13,
					)
					cmp.updateRememberedValue(reference)
					placementRef = reference
				}
				val onBadgePlacementSelected = placementRef as (Any?) -> Unit
				val badgeQrInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var badgeQrRef = cmp.rememberedValue()
				if (badgeQrInvalid || badgeQrRef == empty) {
					val reference = FunctionRef0(0, viewModel, LayoutSettingsViewModel::class.java, "startStreamBadgeQrMode", "startStreamBadgeQrMode()V", 0, 13)
					cmp.updateRememberedValue(reference)
					badgeQrRef = reference
				}
				val onConfigureBadges = badgeQrRef as () -> Unit
				val playerInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var playerRef = cmp.rememberedValue()
				if (playerInvalid || playerRef == empty) {
					val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "setShowBadgesInPlayer", "setShowBadgesInPlayer(Z)V", 0, 14)
					cmp.updateRememberedValue(reference)
					playerRef = reference
				}
				val onShowInPlayerChange = playerRef as (Boolean) -> Unit
				val sourceInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
				var sourceRef = cmp.rememberedValue()
				if (sourceInvalid || sourceRef == empty) {
					val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "setPlayerBadgeSource", "setPlayerBadgeSource(Ljava/lang/String;)V", 0, 15)
					cmp.updateRememberedValue(reference)
					sourceRef = reference
				}
				StreamBadgeSettings(
					badgeState, onShowFileSizeBadgesChange, onShowAddonLogoChange, onBadgePlacementSelected, onConfigureBadges,
					onShowInPlayerChange, sourceRef as (String) -> Unit, badgesFocus, cmp, ((dirty shr 6) and 0xe) or 0xc00008,
				)
				cmp.end(false)
			}
			else -> throw ComposeErrors.noBranchMatched(cmp, -1478961028, false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = LayoutSettingsPageRestart(section, uiState, badgeState, viewModel, posterFocus, badgesFocus, changed)
}

/**
 * Entry screen for layout settings. Bit 1 of defaults takes viewModel from the current
 * ViewModelStoreOwner, bit 2 sets initialFocus to null, and bit 4 sets homeLayoutOnly to false.
 */
@Suppress("UNCHECKED_CAST")
fun HomeLayoutSettingsScreen(
	viewModel: LayoutSettingsViewModel?,
	initialFocus: FocusTarget?,
	homeLayoutOnly: Boolean,
	composer: ComposerHandle,
	changed: Int,
	defaults: Int,
) {
	var resolvedViewModel = viewModel
	var layoutOnly = homeLayoutOnly
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-773918660)
	var dirty = if ((changed and 6) == 0) {
		(if ((defaults and 1) == 0 && (if ((changed and 8) == 0) cmp.changed(viewModel) else cmp.changedInstance(viewModel))) 4 else 2) or changed
	} else {
		changed
	}
	val focusDefault = defaults and 2
	var resolvedFocus: FocusTarget?
	if (focusDefault != 0) {
		dirty = dirty or 0x30
		resolvedFocus = initialFocus
	} else if ((changed and 0x30) == 0) {
		resolvedFocus = initialFocus
		dirty = dirty or (if (cmp.changed(initialFocus)) 32 else 16)
	} else {
		resolvedFocus = initialFocus
	}
	val layoutOnlyDefault = defaults and 4
	if (layoutOnlyDefault != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x180) == 0) {
		dirty = dirty or (if (cmp.changedBoolean(homeLayoutOnly)) 256 else 128)
	}
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		cmp.startDefaults()
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
			if ((defaults and 1) != 0) {
				dirty = dirty and 0xe.inv()
			}
		} else {
			if ((defaults and 1) != 0) {
				cmp.startReplaceableGroup(1890788296)
				val owner = LocalOwnerAccess.current(cmp)
					?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
				val factory = ComposableLambdaKt.createViewModelFactory(owner, cmp)
				cmp.startReplaceableGroup(1729797275)
				val extras = if (owner is HasDefaultCreationExtras) owner.getDefaultViewModelCreationExtras() else EmptyExtras.INSTANCE
				val created = ResourceHelpers.createViewModel(LayoutSettingsViewModel::class.java, owner, factory, extras, cmp)
				cmp.end(false)
				cmp.end(false)
				resolvedViewModel = created as LayoutSettingsViewModel
				// Once the viewModel is created here, its slot is cleared so the caller's change
				// state for it no longer applies.
				dirty = dirty and 0xe.inv()
			}
			if (focusDefault != 0) {
				resolvedFocus = null
			}
			if (layoutOnlyDefault != 0) {
				layoutOnly = false
			}
		}
		cmp.endDefaults()
		// This throws when defaults bit 1 is clear and a null viewModel was passed.
		val vm = resolvedViewModel!!
		val uiStateValue = ComposeBridges.collectAsState(vm.uiState, cmp)
		val badgeStateValue = ComposeBridges.collectAsState(vm.streamBadgeState, cmp)
		val qrState = ComposeBridges.collectAsState(vm.posterQrState, cmp)
		val context = cmp.consume(LocalContext) as Context
		val uiState = uiStateValue.value as LayoutUiState
		val layout = uiState.homeLayout
		// The focused-poster section is left out of the full list in the GRID layout.
		val showFocusedPoster = layout != HomeLayout.GRID
		val sections: List<Any?>
		// homeLayoutOnly narrows the list to HOME_LAYOUT alone.
		if (layoutOnly) {
			sections = listOf(LayoutSection.HOME_LAYOUT)
		} else {
			val filtered = ArrayList<Any?>()
			for (entry in LayoutSection.entries) {
				if (entry == LayoutSection.FOCUSED_POSTER && !showFocusedPoster) {
					continue
				}
				filtered.add(entry)
			}
			sections = filtered
		}
		// The saved selection is keyed on layoutOnly, so switching between the full and the
		// narrowed list starts a new selection.
		val selectionKeys = arrayOf<Any?>(layoutOnly)
		val layoutOnlyInvalid = (dirty and 0x380) == 256
		var selectionInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (layoutOnlyInvalid || selectionInit == empty) {
			selectionInit = SectionStateInitializer(layoutOnly, 1)
			cmp.updateRememberedValue(selectionInit)
		}
		val selectedSection = LazyAndSaveable.rememberSaveable(selectionKeys, selectionInit as () -> Any?, cmp, 0) as MutableValue<Any?>
		val posterRemembered = cmp.rememberedValue()
		val posterFocus = (if (posterRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else posterRemembered) as FocusTarget
		val badgesRemembered = cmp.rememberedValue()
		val badgesFocus = (if (badgesRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else badgesRemembered) as FocusTarget
		val qrUrl = (badgeStateValue.value as StreamBadgeUiState).qrUrl
		val qrInvalid = cmp.changed(badgeStateValue) or cmp.changedInstance(context)
		var qrEffect = cmp.rememberedValue()
		if (qrInvalid || qrEffect == empty) {
			qrEffect = QrLaunchEffect(context, badgeStateValue, null, 1)
			cmp.updateRememberedValue(qrEffect)
		}
		// The QR effect is keyed on qrUrl; a change in badgeStateValue or context only rebuilds
		// the block.
		Effects.launchedEffect(cmp, qrUrl, qrEffect as Function2<Any?, Any?, Any?>)
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(14), Alignments.START, cmp, 6)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val columnModifier = ModifierMaterializer.materialize(cmp, fillSize)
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
		SettingsUi.SectionHeader(0, 4, cmp, null, ResourceHelpers.stringResource(2131822339, cmp), ResourceHelpers.stringResource(if (layoutOnly) 2131822328 else 2131822338, cmp))
		val bodyWidth = androidx.compose.foundation.layout.b.f(root, 1.0f)
		// The weight is the constant 1, so this check never fails.
		if (!(1.0f > 0.0)) {
			InternalChecks.fail("invalid weight; must be greater than zero")
		}
		val bodyModifier = bodyWidth.then(WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true))
		val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
		val boxKeyHash = cmp.compoundKeyHash.hashCode()
		val boxLocalMap = cmp.currentCompositionLocalMap()
		val boxModifier = ModifierMaterializer.materialize(cmp, bodyModifier)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, setPolicy)
		ComposeNodes.set(cmp, boxLocalMap, setLocals)
		ComposeHelpers.setCompositeKeyHash(boxKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, boxModifier, setModifier)
		SettingsUi.SettingsCard(
			androidx.compose.foundation.layout.b.d(root, 1.0f), null, null,
			ComposableLambdaKt.rememberComposableLambda(-1578010778, LayoutSettingsBody(resolvedFocus, posterFocus, badgesFocus, vm, selectedSection, uiStateValue, badgeStateValue, sections), cmp),
			cmp, 3078, 6,
		)
		val vmInvalidBits = dirty
		// The badge QR and poster QR dialogs are independent. Their stop lambdas differ only in
		// which focus requester they are given.
		if ((badgeStateValue.value as StreamBadgeUiState).qrVisible) {
			cmp.startReplaceGroup(-1712808408)
			val qrBitmap = (badgeStateValue.value as StreamBadgeUiState).qrBitmap
			val qrLink = (badgeStateValue.value as StreamBadgeUiState).qrLink
			val qrTitle = ResourceHelpers.stringResource(2131823471, cmp)
			// Slot values 2, 4 and 6 are taken as given, and only a value of 4 rebuilds the
			// lambda. Any other value falls back to an instance comparison of vm.
			val stopInvalid = (((vmInvalidBits and 0xe) xor 6) > 4 && cmp.changedInstance(vm)) || (vmInvalidBits and 6) == 4
			var stop = cmp.rememberedValue()
			if (stopInvalid || stop == empty) {
				stop = StopQrModeLambda(badgesFocus, vm, 0)
				cmp.updateRememberedValue(stop)
			}
			Dialogs.qrCode(qrBitmap, qrLink, qrTitle, stop as () -> Unit, false, 168, GraphicsMath.clip(root, SettingsUi.dialogShape(cmp)), cmp, 196608, 16)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-1712314454)
			cmp.end(false)
		}
		if ((qrState.value as QrModeState).visible) {
			cmp.startReplaceGroup(-1712254717)
			val qrBitmap: Bitmap? = (qrState.value as QrModeState).bitmap
			val qrLink = (qrState.value as QrModeState).link
			val qrTitle = ResourceHelpers.stringResource(2131821505, cmp)
			val stopInvalid = (((vmInvalidBits and 0xe) xor 6) > 4 && cmp.changedInstance(vm)) || (vmInvalidBits and 6) == 4
			var stop = cmp.rememberedValue()
			if (stopInvalid || stop == empty) {
				stop = StopQrModeLambda(posterFocus, vm, 1)
				cmp.updateRememberedValue(stop)
			}
			Dialogs.qrCode(qrBitmap, qrLink, qrTitle, stop as () -> Unit, false, 168, GraphicsMath.clip(root, SettingsUi.dialogShape(cmp)), cmp, 196608, 16)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(-1711755958)
			cmp.end(false)
		}
		cmp.end(true)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = HomeLayoutScreenRestart(resolvedViewModel, resolvedFocus, layoutOnly, changed, defaults)
}

/**
 * Unless the defaults group is skipped, the viewModel is always obtained from the
 * ViewModelStoreOwner, so a passed viewModel is replaced on that path.
 */
@Suppress("UNCHECKED_CAST")
fun SettingsScreenHeader(
	viewModel: LayoutSettingsViewModel?,
	onBackPress: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	var resolvedViewModel = viewModel
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(359351929)
	// viewModel's slot is fixed to 2, so the viewModel is never counted as changed.
	val dirty = changed or 2 or (if (cmp.changedInstance(onBackPress)) 32 else 16)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
		cmp.startDefaults()
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
		} else {
			cmp.startReplaceableGroup(1890788296)
			val owner = LocalOwnerAccess.current(cmp)
				?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
			val factory = ComposableLambdaKt.createViewModelFactory(owner, cmp)
			cmp.startReplaceableGroup(1729797275)
			val extras = if (owner is HasDefaultCreationExtras) owner.getDefaultViewModelCreationExtras() else EmptyExtras.INSTANCE
			val created = ResourceHelpers.createViewModel(LayoutSettingsViewModel::class.java, owner, factory, extras, cmp)
			cmp.end(false)
			cmp.end(false)
			resolvedViewModel = created as LayoutSettingsViewModel
		}
		val dirtyResolved = dirty and 0xe.inv()
		cmp.endDefaults()
		val backInvalid = (dirtyResolved and 0x70) == 32
		var back = cmp.rememberedValue()
		if (backInvalid || back == ComposerConstants.EMPTY) {
			back = BackPressLambda(10, onBackPress)
			cmp.updateRememberedValue(back)
		}
		ComposeSupport.backHandler(false, back as () -> Unit, cmp, 0, 1)
		SettingsUi.SettingsScaffold(
			ResourceHelpers.stringResource(2131822339, cmp), ResourceHelpers.stringResource(2131822338, cmp), false,
			ComposableLambdaKt.rememberComposableLambda(-1669442569, LayoutScreenContent(resolvedViewModel, 10), cmp),
			cmp, 3072, 4,
		)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = SettingsScreenRestart(resolvedViewModel, onBackPress, changed, 1)
}

/**
 * Stream badge settings: a file-size toggle, a placement picker, the badge configuration entry, a
 * player-badge toggle with its source picker, and an addon-logo toggle.
 */
@Suppress("UNCHECKED_CAST")
fun StreamBadgeSettings(
	streamBadgeUiState: StreamBadgeUiState,
	onShowFileSizeBadgesChange: (Boolean) -> Unit,
	onShowAddonLogoChange: (Boolean) -> Unit,
	onBadgePlacementSelected: (Any?) -> Unit,
	onConfigureBadges: () -> Unit,
	onShowInPlayerChange: (Boolean) -> Unit,
	onPlayerBadgeSourceSelected: (String) -> Unit,
	configureBadgesFocusRequester: FocusTarget,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(456485704)
	var dirty = if ((changed and 6) == 0) {
		(if (if ((changed and 8) == 0) cmp.changed(streamBadgeUiState) else cmp.changedInstance(streamBadgeUiState)) 4 else 2) or changed
	} else {
		changed
	}
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onShowFileSizeBadgesChange)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onShowAddonLogoChange)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changedInstance(onBadgePlacementSelected)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirty = dirty or (if (cmp.changedInstance(onConfigureBadges)) 16384 else 8192)
	if ((0x30000 and changed) == 0) dirty = dirty or (if (cmp.changedInstance(onShowInPlayerChange)) 131072 else 65536)
	if ((changed and 0x180000) == 0) dirty = dirty or (if (cmp.changedInstance(onPlayerBadgeSourceSelected)) 1048576 else 524288)
	if ((changed and 0xc00000) == 0) dirty = dirty or (if (cmp.changed(configureBadgesFocusRequester)) 8388608 else 4194304)
	if (cmp.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
		val sourceKeys = arrayOfNulls<Any>(0)
		var placementInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (placementInit == empty) {
			placementInit = FalseStateInitializer(11)
			cmp.updateRememberedValue(placementInit)
		}
		val showPlacementPicker = LazyAndSaveable.rememberSaveable(sourceKeys, placementInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val sourcePickerKeys = arrayOfNulls<Any>(0)
		var sourceInit = cmp.rememberedValue()
		if (sourceInit == empty) {
			sourceInit = FalseStateInitializer(12)
			cmp.updateRememberedValue(sourceInit)
		}
		val showSourcePicker = LazyAndSaveable.rememberSaveable(sourcePickerKeys, sourceInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		SettingsTitles.GroupTitle(0, 6, cmp, null, ResourceHelpers.stringResource(2131823371, cmp), null)
		val sizeTitle = ResourceHelpers.stringResource(2131823377, cmp)
		val sizeSubtitle = ResourceHelpers.stringResource(2131823376, cmp)
		val settings = streamBadgeUiState.settings
		val showFileSize = settings.showFileSizeBadges
		val stateBits = dirty and 0xe
		// With bit 3 (8) of slot 0 set, streamBadgeUiState is compared by instance rather than by
		// equality. Each toggle captures it, so a new state rebuilds the toggle.
		val sizeInvalid = ((dirty and 0x70) == 32) or (stateBits == 4 || ((dirty and 8) != 0 && cmp.changedInstance(streamBadgeUiState)))
		var sizeToggle = cmp.rememberedValue()
		if (sizeInvalid || sizeToggle == empty) {
			sizeToggle = StreamBadgeToggleLambda(onShowFileSizeBadgesChange, streamBadgeUiState, 0)
			cmp.updateRememberedValue(sizeToggle)
		}
		SettingsUi.ToggleItem(sizeTitle, sizeSubtitle, showFileSize, sizeToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		val placementTitle = ResourceHelpers.stringResource(2131823364, cmp)
		val placement = settings.placement
		val badgeConfig = settings.config
		val placementOrdinal = placement.ordinal
		val placementValue: String
		// Placement ordinal 0 shows the label BadgePlacementPicker uses for TOP, and ordinal 1 the
		// label it uses for BOTTOM. Any other ordinal throws.
		if (placementOrdinal != 0) {
			if (placementOrdinal != 1) {
				throw ComposeErrors.noBranchMatched(cmp, 1502302715, false)
			}
			placementValue = ComposeHelpers.stringInGroup(cmp, 1502307483, 2131823360, cmp, false)
		} else {
			placementValue = ComposeHelpers.stringInGroup(cmp, 1502304312, 2131823365, cmp, false)
		}
		val placementPickerChanged = cmp.changed(showPlacementPicker)
		var openPlacement = cmp.rememberedValue()
		if (placementPickerChanged || openPlacement == empty) {
			openPlacement = ToggleDialogLambda(6, showPlacementPicker)
			cmp.updateRememberedValue(openPlacement)
		}
		SettingsUi.NavigationItem(placementTitle, null, placementValue, openPlacement as () -> Unit, null, null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, 48, 0, 16368)
		val configureTitle = ResourceHelpers.stringResource(2131823368, cmp)
		val pickerFlags = 8 or stateBits
		val normalized = badgeConfig.normalized()
		val configureSubtitle: String
		// The subtitle describes the normalized config, while the toggles and the source row below
		// use the config as stored.
		if (normalized.isConfigured()) {
			cmp.startReplaceGroup(-140379090)
			configureSubtitle = ResourceHelpers.formattedStringResource(2131823318, arrayOf<Any?>(normalized.sources.size, 3, normalized.summary()), cmp)
			cmp.end(false)
		} else {
			configureSubtitle = ComposeHelpers.stringInGroup(cmp, -140176877, 2131823317, cmp, false)
		}
		SettingsUi.NavigationItem(
			configureTitle, configureSubtitle, null, onConfigureBadges, ModifierExtras.focusRequester(ModifierRoot.INSTANCE, configureBadgesFocusRequester),
			null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, (dirty shr 3) and 0x1c00, 0, 16356,
		)
		val playerTitle = ResourceHelpers.stringResource(2131823370, cmp)
		val playerSubtitle = ResourceHelpers.stringResource(2131823369, cmp)
		val showInPlayer = settings.showInPlayer
		val configured = badgeConfig.isConfigured()
		val playerInvalid = ((dirty and 0x70000) == 131072) or (stateBits == 4 || ((dirty and 8) != 0 && cmp.changedInstance(streamBadgeUiState)))
		var playerToggle = cmp.rememberedValue()
		if (playerInvalid || playerToggle == empty) {
			playerToggle = StreamBadgeToggleLambda(onShowInPlayerChange, streamBadgeUiState, 1)
			cmp.updateRememberedValue(playerToggle)
		}
		SettingsUi.ToggleItem(playerTitle, playerSubtitle, showInPlayer, playerToggle as () -> Unit, null, null, configured, null, 0L, false, cmp, 0, 944)
		// The source row appears only when badges show in the player and the stored config is
		// configured.
		if (settings.showInPlayer && badgeConfig.isConfigured()) {
			cmp.startReplaceGroup(1301139302)
			val sourceTitle = ResourceHelpers.stringResource(2131823375, cmp)
			// Source names are matched case-insensitively; when none matches, the default label is
			// shown.
			val match = (badgeConfig.sources as Iterable<BadgeSource>).firstOrNull { it.name.equals(settings.playerBadgeSource, ignoreCase = true) }
			var sourceName: String? = null
			if (match != null) {
				sourceName = match.name
			}
			if (sourceName == null) {
				sourceName = ComposeHelpers.stringInGroup(cmp, -177574476, 2131823374, cmp, false)
			} else {
				cmp.startReplaceGroup(-177578382)
				cmp.end(false)
			}
			val sourcePickerChanged = cmp.changed(showSourcePicker)
			var openSource = cmp.rememberedValue()
			if (sourcePickerChanged || openSource == empty) {
				openSource = ToggleDialogLambda(7, showSourcePicker)
				cmp.updateRememberedValue(openSource)
			}
			SettingsUi.NavigationItem(sourceTitle, sourceName, null, openSource as () -> Unit, null, null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, 0, 0, 16372)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1301373786)
			cmp.end(false)
		}
		SettingsTitles.GroupTitle(0, 6, cmp, null, ResourceHelpers.stringResource(2131823372, cmp), null)
		val logoTitle = ResourceHelpers.stringResource(2131823359, cmp)
		val logoSubtitle = ResourceHelpers.stringResource(2131823358, cmp)
		val showLogo = settings.showAddonLogo
		val logoCallbackChanged = (dirty and 0x380) == 256
		val logoInvalid = (stateBits == 4 || ((dirty and 8) != 0 && cmp.changedInstance(streamBadgeUiState))) or logoCallbackChanged
		var logoToggle = cmp.rememberedValue()
		if (logoInvalid || logoToggle == empty) {
			logoToggle = StreamBadgeToggleLambda(onShowAddonLogoChange, streamBadgeUiState, 2)
			cmp.updateRememberedValue(logoToggle)
		}
		SettingsUi.ToggleItem(logoTitle, logoSubtitle, showLogo, logoToggle as () -> Unit, null, null, false, null, 0L, false, cmp, 0, 1008)
		if (showSourcePicker.value as Boolean) {
			cmp.startReplaceGroup(1301824960)
			val sourceCallbackChanged = (0x380000 and dirty) == 1048576
			val selectInvalid = cmp.changed(showSourcePicker) or sourceCallbackChanged
			var select = cmp.rememberedValue()
			if (selectInvalid || select == empty) {
				select = SelectAndCloseLambda(onPlayerBadgeSourceSelected, showSourcePicker, 4)
				cmp.updateRememberedValue(select)
			}
			val onSelect = select as (Any?) -> Unit
			val closeChanged = cmp.changed(showSourcePicker)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				close = ToggleDialogLambda(8, showSourcePicker)
				cmp.updateRememberedValue(close)
			}
			// pickerFlags passes the state's slot along and forces bit 3, so
			// PlayerBadgeSourcePicker compares badgeState by instance.
			PlayerBadgeSourcePicker(streamBadgeUiState, onSelect, close as () -> Unit, cmp, pickerFlags)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1302126714)
			cmp.end(false)
		}
		if (showPlacementPicker.value as Boolean) {
			cmp.startReplaceGroup(1302166766)
			val currentPlacement = settings.placement
			val placementCallbackChanged = (dirty and 0x1c00) == 2048
			val selectInvalid = cmp.changed(showPlacementPicker) or placementCallbackChanged
			var select = cmp.rememberedValue()
			if (selectInvalid || select == empty) {
				select = SelectAndCloseLambda(onBadgePlacementSelected, showPlacementPicker, 5)
				cmp.updateRememberedValue(select)
			}
			val onSelect = select as (Any?) -> Unit
			val closeChanged = cmp.changed(showPlacementPicker)
			var close = cmp.rememberedValue()
			if (closeChanged || close == empty) {
				close = ToggleDialogLambda(5, showPlacementPicker)
				cmp.updateRememberedValue(close)
			}
			BadgePlacementPicker(currentPlacement, onSelect, close as () -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1302485818)
			cmp.end(false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = StreamBadgeSettingsRestart(
		streamBadgeUiState, onShowFileSizeBadgesChange, onShowAddonLogoChange, onBadgePlacementSelected, onConfigureBadges,
		onShowInPlayerChange, onPlayerBadgeSourceSelected, configureBadgesFocusRequester, changed,
	)
}

/**
 * The options are the default entry with key "" followed by every normalized source name, in
 * order. A saved source that matches none selects the default entry.
 */
@Suppress("UNCHECKED_CAST")
fun PlayerBadgeSourcePicker(
	badgeState: StreamBadgeUiState,
	onSelect: (Any?) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(185708005)
	var dirty = if ((changed and 6) == 0) {
		(if (if ((changed and 8) == 0) cmp.changed(badgeState) else cmp.changedInstance(badgeState)) 4 else 2) or changed
	} else {
		changed
	}
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onSelect)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onBack)) 256 else 128)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val sources = badgeState.settings.config.normalized().sources as Iterable<BadgeSource>
		val match = sources.firstOrNull { it.name.equals(badgeState.settings.playerBadgeSource, ignoreCase = true) }
		var matchedName: String? = null
		if (match != null) {
			matchedName = match.name
		}
		val selected = matchedName ?: ""
		val defaultOptions: Collection<PickerOption> = listOf(PickerOption("", ResourceHelpers.stringResource(2131823374, cmp), null, null, null, 28))
		// Capacity falls back to 10 when sources is not a Collection.
		val sourceOptions = ArrayList<PickerOption>(if (sources is Collection<*>) sources.size else 10)
		for (source in sources) {
			val name = source.name
			sourceOptions.add(PickerOption(name, name, null, null, null, 28))
		}
		val options = defaultOptions + sourceOptions
		val title = ResourceHelpers.stringResource(2131823375, cmp)
		val subtitle = ResourceHelpers.stringResource(2131823373, cmp)
		val shifted = dirty shl 6
		// (shifted and 0x1c00) and (shifted and 0xe000) carry onSelect and onBack to the dialog's
		// slots 3 and 4. badgeState's slot is not passed, because the dialog receives options
		// derived from it.
		SettingsUi.OptionPickerDialog(title, options, selected, onSelect, onBack, subtitle, 640, 0.0f, cmp, (shifted and 0x1c00) or 0x180000 or (shifted and 0xe000), 128)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = BadgePickerRestart(changed, 9, badgeState, onSelect, onBack)
}

/**
 * A 16:9 frame with rounded corners holding a placeholder icon, the thumbnail drawn over it when
 * available, and a watched-status label at the top end.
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
		// The image request is rebuilt when hideThumbnail, the thumbnail URL or the context
		// changes. isWatched only affects the label.
		val invalid = ((dirty and 0x380) == 256) or (cmp.changed(thumbnail) or contextChanged)
		var request = cmp.rememberedValue()
		if (invalid || request == ComposerConstants.EMPTY) {
			var url = video.thumbnail
			request = null
			if (url != null) {
				// A blank URL, or hideThumbnail, gives no request, leaving only the placeholder
				// visible.
				if (url.isBlank() || hideThumbnail) {
					url = null
				}
				if (url != null) {
					// 960 x 540 matches the frame's 16:9 ratio (1.7777778 = 16 / 9).
					request = SettingsComponents.buildImageRequest(context, url, 960, 540, false)
				}
			}
			cmp.updateRememberedValue(request)
		}
		val imageRequest = request as ImageRequestModel?
		val root = ModifierRoot.INSTANCE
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
		// The image is emitted after the placeholder column, so it covers the placeholder once
		// loaded.
		if (imageRequest != null) {
			cmp.startReplaceGroup(1295966408)
			ComposeNodes.image(imageRequest, null, androidx.compose.foundation.layout.b.d(root, 1.0f), null, ContentScales.CROP, 0.0f, cmp, 1573296, 1976)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1296096143)
			cmp.end(false)
		}
		val statusLabel = ResourceHelpers.stringResource(if (isWatched) 2131822381 else 2131822438, cmp)
		val captionStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).caption
		val white = ColorValue.WHITE
		val corner = Alignments.TOP_END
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
 * Two-option dialog listing BOTTOM before TOP; the current placement is compared by ordinal.
 */
fun BadgePlacementPicker(
	placement: BadgePlacement,
	onSelect: (Any?) -> Unit,
	onBack: () -> Unit,
	composer: ComposerHandle,
	changed: Int,
) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(-517851943)
	val dirty = changed or (if (cmp.changedInt(placement.ordinal)) 4 else 2) or (if (cmp.changedInstance(onSelect)) 32 else 16) or
		(if (cmp.changedInstance(onBack)) 256 else 128)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val options = listOf(
			PickerOption(BadgePlacement.BOTTOM, ResourceHelpers.stringResource(2131823360, cmp), null, null, null, 28),
			PickerOption(BadgePlacement.TOP, ResourceHelpers.stringResource(2131823365, cmp), null, null, null, 28),
		)
		val title = ResourceHelpers.stringResource(2131823363, cmp)
		val subtitle = ResourceHelpers.stringResource(2131823362, cmp)
		val shifted = dirty shl 6
		SettingsUi.OptionPickerDialog(title, options, placement, onSelect, onBack, subtitle, 420, 260, cmp, (shifted and 0x380) or 0xd80000 or (shifted and 0x1c00) or (shifted and 0xe000), 0)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = PickerRestart(placement, onSelect, onBack, changed, 14)
}

/**
 * A caption label above a full-width text field.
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
		TextLabels.label(label, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, cmp, dirty and 0xe, 0, 65530)
		val fieldModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
		val shifted = dirty shr 3
		// Repacks value and onValueChange from slots 1 and 2 into the field's slots 0 and 1. The
		// modifier slot is preset to 3, and placeholder keeps slot 3.
		SettingsComponents.SettingTextField(value, onValueChange, fieldModifier, placeholder, null, cmp, (shifted and 0x70) or ((shifted and 0xe) or 0x180) or (dirty and 0x1c00), 16)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = TitledTextRestart(label, value, onValueChange, placeholder, changed, 0)
}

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
	val dirty = changed or (if (cmp.changedInt(mediaType.ordinal)) 4 else 2) or (if (cmp.changedBoolean(mediaBoth)) 32 else 16) or
		(if (cmp.changed(sortBy)) 256 else 128) or (if (cmp.changed(sortHow)) 2048 else 1024) or
		(if (cmp.changedInstance(onMediaTypeChange)) 16384 else 8192) or (if (cmp.changedInstance(onMediaBothChange)) 131072 else 65536) or
		(if (cmp.changedInstance(onSortChange)) 1048576 else 524288) or (if (cmp.changedInstance(onSortHowChange)) 8388608 else 4194304)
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
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131822380, cmp), ComposableLambdaKt.rememberComposableLambda(1415691737, MediaTypeRowContent(mediaType, mediaBoth, onMediaTypeChange, onMediaBothChange, 1), cmp), cmp, 48)
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131822379, cmp), ComposableLambdaKt.rememberComposableLambda(-1664572606, TextFieldRowContent(sortBy, onSortChange, 0, 0.toByte()), cmp), cmp, 48)
		ScreenComponents.LabeledRow(ResourceHelpers.stringResource(2131821421, cmp), ComposableLambdaKt.rememberComposableLambda(1662433761, TextFieldRowContent(sortHow, onSortHowChange, 1, 0.toByte()), cmp), cmp, 48)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = TmdbSectionRestart(mediaType, mediaBoth, sortBy, sortHow, onMediaTypeChange, onMediaBothChange, onSortChange, onSortHowChange, changed)
}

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
		// (dirty shl 3) and 0x380 moves onClick from slot 1 into the row's slot 2.
		ScreenComponents.GroupRow(group.title, group.subtitle, onClick, cmp, (dirty shl 3) and 0x380)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = SettingsGroupRestart(group, onClick, changed, 5)
}

/**
 * API level 31 is Android 12.
 */
fun isAndroid12OrNewer(): Boolean = Build.VERSION.SDK_INT >= 31

fun ScreenSubtitleText(changed: Int, composer: ComposerHandle, text: String) {
	val cmp = composer as ComposerRuntime
	cmp.startRestartGroup(605901262)
	val dirty = (if (cmp.changed(text)) 4 else 2) or changed
	if (cmp.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
		val bodyStyle = (cmp.consume(TypographyLocals.LOCAL) as ThemeTypography).body
		TextLabels.label(text, null, (cmp.consume(ColorLocals.LOCAL) as ThemeColors).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, cmp, dirty and 0xe, 0, 65530)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = SubtitleRestart(text, changed, 4)
}

/**
 * Returns pattern when screen is in enabledScreens, otherwise an empty string.
 */
fun selectIfEnabled(pattern: String, screen: Any, enabledScreens: Set<Any>): String =
	if (enabledScreens.contains(screen)) pattern else ""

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
		TitledTextSetting(ResourceHelpers.stringResource(2131821425, cmp), uiState.inputText, onInputChange, ResourceHelpers.stringResource(2131821176, cmp), cmp, dirty and 0x380)
		TitledTextSetting(ResourceHelpers.stringResource(2131821322, cmp), uiState.title, onTitleChange, ResourceHelpers.stringResource(2131821175, cmp), cmp, (dirty shr 3) and 0x380)
		// The four callbacks already sit in the same slots (4 to 7) that TmdbCollectionSection
		// uses, so they pass through unshifted.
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
		// onSearch's slot (bits 25 to 27) and onAddFromInput's slot (bits 28 to 30) are moved to
		// each button's slot 0. 0x1b0 presets slots 1 and 2.
		ScreenComponents.ActionButton(onSearch, false, ComposableLambdas.SEARCH_CONTENT, cmp, ((dirty shr 24) and 0xe) or 0x1b0)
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
 * Editor screen: a header with a back button, an optional error line, then a lazy list built from
 * the remaining arguments. The first ten arguments live in dirty, while onAddResult and onBack use
 * dirtyExtra.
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
		val heading = ResourceHelpers.stringResource(if (isEditing) 2131821218 else 2131821432, cmp)
		val typographyLocal = TypographyLocals.LOCAL
		val headingStyle = TextAppearance.copyWith((cmp.consume(typographyLocal) as ThemeTypography).headline, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711679)
		val colorsLocal = ColorLocals.LOCAL
		TextLabels.label(heading, null, (cmp.consume(colorsLocal) as ThemeColors).primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, cmp, 0, 0, 65530)
		SettingsComponents.BackButton(onBack, null, false, ComposableLambdas.CLOSE_CONTENT, cmp, ((dirtyExtra shr 3) and 0xe) or 0xc00, 6)
		cmp.end(true)
		Spacers.gap(cmp, androidx.compose.foundation.layout.b.h(root, spacing.sectionGap))
		var errorMessage = uiState.errorMessage
		// A blank error message is treated as none, so no error line or gap is emitted.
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
		// Every argument captured by the list content is checked here. onBack, slot 1 of
		// dirtyExtra, is left out because only the back button uses it.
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
 * Adds the pairs in order through a builder. If the builder already holds a built map, that map is
 * returned as is. Otherwise a new map is made from the builder's first key, last key and hash map,
 * then stored in builder.builtMap, so a later read returns the same instance.
 */
fun persistentMapOf(vararg pairs: Pair<Any?, Any?>): PersistentMapBase {
	val empty = OrderedPersistentMap.EMPTY
	val builder = OrderedPersistentMapBuilder(empty)
	builder.putAll(pairs)
	val built = builder.builtMap
	val hashBuilder = builder.hashMapBuilder
	if (built != null) {
		return built
	}
	val hashMap = hashBuilder.build()
	val result = OrderedPersistentMap(builder.firstKey, builder.lastKey, hashMap)
	builder.builtMap = result
	return result
}

/**
 * Parses a font-family XML resource into either a provider-backed family or a family of font
 * files. A file-based family with no <font> children gives null.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun parseFontFamily(parser: XmlResourceParser, resources: Resources): FontFamilyEntry? {
	var type: Int
	// Event 2 is XmlPullParser.START_TAG and 1 is END_DOCUMENT. Reaching the end of the document
	// before any start tag throws.
	do {
		type = parser.next()
	} while (type != 2 && type != 1)
	if (type != 2) {
		throw XmlPullParserException("No start tag found")
	}
	// Throws XmlPullParserException unless the first element is <font-family>.
	parser.require(2, null, "font-family")
	if (parser.name == "font-family") {
		val typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY)
		val authority = typedArray.getString(0)
		val providerPackage = typedArray.getString(5)
		val query = typedArray.getString(6)
		val fallbackQuery = typedArray.getString(2)
		val certsId = typedArray.getResourceId(1, 0)
		// When the attributes are absent, the fetch strategy defaults to 1 and the fetch timeout
		// to 500.
		val fetchStrategy = typedArray.getInteger(3, 1)
		val fetchTimeout = typedArray.getInteger(4, 500)
		val systemFontFamily = typedArray.getString(7)
		typedArray.recycle()
		// A provider family needs authority, package and query together. If any of the three is
		// absent, the children are read as <font> files instead. For a provider family, the
		// children are skipped unread.
		if (authority != null && providerPackage != null && query != null) {
			while (parser.next() != 3) {
				skipElement(parser)
			}
			val certificates = loadBase64Arrays(resources, certsId)
			// The fallback request shares the authority, package and certificates, and differs
			// only in its query.
			val fallbackRequest = if (fallbackQuery != null) FontRequestData(authority, providerPackage, fallbackQuery, certificates) else null
			return ProviderFontFamilyEntry(FontRequestData(authority, providerPackage, query, certificates), fallbackRequest, fetchStrategy, fetchTimeout, systemFontFamily)
		}
		val fonts = ArrayList<FontFileEntry>()
		while (parser.next() != 3) {
			if (parser.eventType != 2) continue
			if (parser.name == "font") {
				val attrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT)
				// Each font attribute is read from one of two indices, and the first index is used
				// when it has a value. Weight defaults to 400, italic is set only by the value 1,
				// and the TTC index defaults to 0.
				val weightIndex = if (attrs.hasValue(8)) 8 else 1
				val weight = attrs.getInt(weightIndex, 400)
				val italic = 1 == attrs.getInt(if (attrs.hasValue(6)) 6 else 2, 0)
				val ttcIndexIndex = if (attrs.hasValue(9)) 9 else 3
				val variationSettings = attrs.getString(if (attrs.hasValue(7)) 7 else 4)
				val ttcIndex = attrs.getInt(ttcIndexIndex, 0)
				val fontIndex = if (attrs.hasValue(5)) 5 else 0
				// The same index supplies both the resource id and the file-name string.
				val resourceId = attrs.getResourceId(fontIndex, 0)
				val fileName = attrs.getString(fontIndex)
				// The attributes are recycled before the child elements are skipped, so nothing
				// reads attrs after this point.
				attrs.recycle()
				while (parser.next() != 3) {
					skipElement(parser)
				}
				fonts.add(FontFileEntry(fileName, weight, variationSettings, ttcIndex, resourceId, italic))
				continue
			}
			skipElement(parser)
		}
		if (fonts.isEmpty()) {
			return null
		}
		return FontFileFamilyEntry(fonts.toTypedArray())
	}
	skipElement(parser)
	return null
}

/**
 * Returns one list of decoded byte arrays per certificate set. An id of 0, or an empty array,
 * gives an empty list.
 */
fun loadBase64Arrays(resources: Resources, arrayId: Int): List<List<ByteArray>> {
	if (arrayId == 0) return emptyList()

	val typedArray = resources.obtainTypedArray(arrayId)
	val result = ArrayList<List<ByteArray>>()
	try {
		if (typedArray.length() == 0) return emptyList()

		// Type 1 is TypedValue.TYPE_REFERENCE. In that case the array lists string-array
		// resources, each becoming its own list, and entries with id 0 are skipped. Otherwise the
		// array is itself a string array and becomes a single list.
		if (typedArray.getType(0) == 1) {
			for (index in 0 until typedArray.length()) {
				val resId = typedArray.getResourceId(index, 0)
				if (resId != 0) {
					val stringArray = resources.getStringArray(resId)
					val decoded = ArrayList<ByteArray>()
					for (base64 in stringArray) {
						// Flag 0 is Base64.DEFAULT. Malformed input makes decode throw, and the
						// finally block still recycles the typed array.
						decoded.add(Base64.decode(base64, 0))
					}
					result.add(decoded)
				}
			}
		} else {
			val stringArray = resources.getStringArray(arrayId)
			val decoded = ArrayList<ByteArray>()
			for (base64 in stringArray) {
				decoded.add(Base64.decode(base64, 0))
			}
			result.add(decoded)
		}
	} finally {
		// Recycling happens on every exit, including the early return for an empty array.
		typedArray.recycle()
	}
	return result
}

/**
 * Returns one input unchanged when the other is empty, and returns apiIntervals as is when
 * preferApiIntervals is set. Otherwise it merges the two lists. Keyed intervals appear first in
 * first-seen order, followed by every unkeyed interval.
 */
fun mergeChapterIntervals(apiIntervals: List<SkipInterval>, chapterIntervals: List<SkipInterval>, preferApiIntervals: Boolean): List<SkipInterval> {
	if (chapterIntervals.isEmpty()) return apiIntervals
	if (apiIntervals.isEmpty()) return chapterIntervals
	if (preferApiIntervals && apiIntervals.isNotEmpty()) return apiIntervals

	// Keyed intervals keep the first occurrence, chapters first
	val byKey = LinkedHashMap<String, SkipInterval>()
	// For a key present in both lists, the chapter interval wins. Example: chapters [A1 (key A), X
	// (no key)] and API [A2 (key A), B1 (key B)] give [A1, B1, X].
	for (interval in chapterIntervals) {
		val key = UiHelpers.intervalKey(interval.type) ?: continue
		byKey.putIfAbsent(key, interval)
	}
	for (interval in apiIntervals) {
		val key = UiHelpers.intervalKey(interval.type) ?: continue
		byKey.putIfAbsent(key, interval)
	}
	val unkeyed = ArrayList<SkipInterval>()
	// Unkeyed intervals are never deduplicated, so an identical unkeyed interval from both sources
	// appears twice. Chapter intervals come before API ones.
	for (interval in chapterIntervals + apiIntervals) {
		if (UiHelpers.intervalKey(interval.type) == null) {
			unkeyed.add(interval)
		}
	}
	return byKey.values.toList() + unkeyed
}

/**
 * Call this with the parser positioned on a START_TAG. It consumes events up to and including the
 * matching END_TAG (3), counting nested START_TAGs (2) as it goes. Text and other event types
 * leave the depth unchanged.
 */
fun skipElement(parser: XmlPullParser) {
	var depth = 1
	while (depth > 0) {
		when (parser.next()) {
			3 -> depth--
			2 -> depth++
		}
	}
}

/**
 * Matches a bracketed label that starts at an OPEN_BRACKET and ends at the first CLOSE_BRACKET. It
 * returns null for an empty label "[]", for a nested OPEN_BRACKET, or when the tokens run out
 * first. Example: '[' 'a' 'b' ']' at indices 5 to 8 gives the label range IntRange(5, 9) and one
 * delegate range 6..7.
 */
fun matchBracketRangeForward(iterator: TokenIterator): LocalParsingResult? {
	if (iterator.type() != MarkdownTokenTypes.OPEN_BRACKET) return null
	val startIndex = iterator.index
	val delegateRanges = ArrayList<IntRange>()
	var current = iterator.advance()
	// -239 means no run of consecutive indices has started yet. lastIndex starts at the same
	// value, so the first token always opens a new run.
	var lastIndex = -239
	var rangeStart = -239
	var index: Int
	val closeType = MarkdownTokenTypes.CLOSE_BRACKET
	while (true) {
		val type = current.type()
		index = current.index
		if (type == closeType || current.type() == null) {
			break
		}
		// Consecutive token indices form one delegate range. A gap in the indices closes the
		// current run and starts a new one at this index.
		if (lastIndex + 1 != index) {
			if (rangeStart != -239) {
				delegateRanges.add(IntRange(rangeStart, lastIndex))
			}
			rangeStart = index
		}
		// A nested opening bracket ends the label without a match
		if (current.type() == MarkdownTokenTypes.OPEN_BRACKET) {
			lastIndex = index
			break
		}
		current = current.advance()
		lastIndex = index
	}
	// index != startIndex + 1 rejects a close bracket that directly follows the open bracket, so
	// an empty label never matches.
	if (current.type() == closeType && index != startIndex + 1) {
		val range = IntRange(startIndex, index + 1)
		val parsedNodes: Collection<Any?> = listOf(TypedRange(range, MarkdownElementTypes.LINK_LABEL))
		if (rangeStart != -239) {
			delegateRanges.add(IntRange(rangeStart, lastIndex))
		}
		return LocalParsingResult(current, parsedNodes, delegateRanges)
	}
	return null
}

/**
 * Matches link text up to the CLOSE_BRACKET that balances the opening one, counting nested
 * brackets with depth. Empty text "[]" is accepted. Running out of tokens gives null. Example:
 * "[a[b]c]" at indices 0 to 6 gives IntRange(0, 7) with one delegate range 1..5.
 */
fun matchLinkText(iterator: TokenIterator): LocalParsingResult? {
	if (iterator.type() != MarkdownTokenTypes.OPEN_BRACKET) return null
	val startIndex = iterator.index
	val delegateRanges = ArrayList<IntRange>()
	var current = iterator.advance()
	var lastIndex = -239
	var rangeStart = -239
	var depth = 1
	var index: Int
	while (true) {
		val type = current.type()
		index = current.index
		// depth is decremented only on a CLOSE_BRACKET, because && short-circuits. The loop stops
		// only at the bracket that returns depth to 0.
		if (type == null || (current.type() == MarkdownTokenTypes.CLOSE_BRACKET && --depth == 0)) {
			break
		}
		if (lastIndex + 1 != index) {
			if (rangeStart != -239) {
				delegateRanges.add(IntRange(rangeStart, lastIndex))
			}
			rangeStart = index
		}
		if (current.type() == MarkdownTokenTypes.OPEN_BRACKET) {
			depth++
		}
		current = current.advance()
		lastIndex = index
	}
	if (current.type() == MarkdownTokenTypes.CLOSE_BRACKET) {
		val range = IntRange(startIndex, index + 1)
		val parsedNodes: Collection<Any?> = listOf(TypedRange(range, MarkdownElementTypes.LINK_TEXT))
		if (rangeStart != -239) {
			delegateRanges.add(IntRange(rangeStart, lastIndex))
		}
		return LocalParsingResult(current, parsedNodes, delegateRanges)
	}
	return null
}

/**
 * Capacity is 8 characters per requested item, capped at 2^30. The multiply is done in Long, so
 * large sizes cannot overflow. Example: size 200 gives 1600, and size 300000000 gives the cap of
 * 1073741824.
 */
fun createStringBuilder(size: Int): StringBuilder {
	ArgumentChecks.checkNonNegative(size, "size")
	return StringBuilder(minOf(size * 8.toLong(), 1073741824L).toInt())
}

/**
 * Decides whether the delimiter run between left and right can open emphasis, and whether it can
 * close it. The run is left-flanking when the next character is not blank, and that character is
 * not punctuation unless the character before the run is blank or punctuation. Right-flanking is
 * the mirror image of this. It also requires the character before the run to differ from the
 * character at the start of left's current token.
 */
fun computeSpacingPair(tokens: TokensCache, left: TokenIterator, right: TokenIterator, canSplitText: Boolean): Pair<Boolean, Boolean> {
	val leftFlanking = !isBlankChar(right, 1) &&
		(!isSymbolOrPunctuation(right, 1) || isBlankChar(left, -1) || isSymbolOrPunctuation(left, -1))
	val previousChar = left.charLookup(-1)
	val rightFlanking = previousChar != (left.cache as TokensCache).charAt(left.tokenAt(0).start) &&
		!isBlankChar(left, -1) &&
		(!isSymbolOrPunctuation(left, -1) || isBlankChar(right, 1) || isSymbolOrPunctuation(right, 1))

	// With canSplitText, the flanking results decide directly. Otherwise a run that flanks on both
	// sides can open only when the character before it is punctuation, and can close only when the
	// character after it is. A run that flanks on one side only opens or closes on that side
	// alone.
	val canOpen = if (canSplitText) {
		leftFlanking
	} else if (leftFlanking) {
		if (rightFlanking) {
			val before = left.charLookup(-1)
			"\$^`".contains(before) || ((1676673024 shr Character.getType(before)) and 1) != 0
		} else {
			true
		}
	} else {
		false
	}
	val canClose = if (canSplitText) {
		rightFlanking
	} else if (rightFlanking) {
		if (leftFlanking) {
			val after = right.charLookup(1)
			"\$^`".contains(after) || ((1676673024 shr Character.getType(after)) and 1) != 0
		} else {
			true
		}
	} else {
		false
	}
	return canOpen to canClose
}

/**
 * Punctuation here means "$", "^", "`", or a character whose Character.getType category has its
 * bit set in 1676673024. computeSpacingPair repeats the same test inline, so the two must change
 * together.
 */
fun isSymbolOrPunctuation(info: TokenIterator, offset: Int): Boolean {
	val char = info.charLookup(offset)
	return "\$^`".contains(char) || ((1676673024 shr Character.getType(char)) and 1) != 0
}

fun isBlankChar(info: TokenIterator, offset: Int): Boolean {
	val char = info.charLookup(offset)
	return char == '\u0000' || Character.isSpaceChar(char) || char.isWhitespace()
}

/**
 * Forces full alpha, then pulls very dark or very light colors toward the middle. Below luminance
 * 0.16 the color moves 34% toward white; above 0.72 it moves 32% toward black. Only one step is
 * taken and the result is not checked again.
 */
fun clampLuminance(color: Long): Long {
	var opaque = ColorValue.withAlpha(color, 1.0f)
	if (GraphicsMath.luminance(opaque) < 0.16f) {
		opaque = GraphicsMath.lerp(opaque, ColorValue.WHITE, 0.34f)
	} else if (GraphicsMath.luminance(opaque) > 0.72f) {
		opaque = GraphicsMath.lerp(opaque, ColorValue.BLACK, 0.32f)
	}
	return ColorValue.withAlpha(opaque, 1.0f)
}

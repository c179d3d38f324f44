/*
 * Builds vector icons on first request and caches them in top-level nullable fields, creates enum
 * serializers whose element names and annotations can be overridden, and wraps an input connection
 * so it can accept committed content. Two composer functions form a chain: PosterGradientSurface
 * works out default colours, shape and enabled state, then hands them, with repacked change flags,
 * to PosterBackdropBox, which emits the clickable box. parseFontFamily reads font XML through
 * skipElement and loadBase64Arrays. The markdown helpers match bracket ranges over a token
 * iterator and decide, from the characters around a delimiter run, whether it can open or close.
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
import androidx.compose.ui.graphics.vector.PathBuilder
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

// Decompiled copies of library internals (material icons, kotlinx-serialization, core-ktx, the markdown
// parser, persistent maps, font XML parsing, a material icon button) that nothing in the app calls; moved
// out of ComposeUtils.kt. The served libraries do this work.

@JvmField
var editIcon: VectorIcon? = null

@JvmField
var cachedIcon: VectorIcon? = null

/**
 * Null until getKeyboardArrowLeftIcon first runs; after that, every call returns this same
 * instance.
 */
@JvmField
var keyboardArrowLeftIcon: VectorIcon? = null

/**
 * A markdown delimiter pass: scan reads tokens through an iterator, and process reads them through
 * a cursor and reports into a collector. Both calls receive a list of delimiters.
 */
abstract class DelimiterParser {
	abstract fun process(tokens: TokensCache, cursor: TokenCursor, delimiters: ArrayList<*>, collector: ParseResultCollector)

	abstract fun scan(tokens: TokensCache, iterator: TokenIterator, delimiters: ArrayList<*>): Int
}

/**
 * Adds one element per enum constant. An element is named by entryNames at the same index, or by
 * the constant's own name when that array is shorter. For example, constants [A, B] with names
 * ["x"] give the elements x and B. Annotations for index i, when present, go to the element just
 * added, which the descriptor tracks through addedIndex.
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
				// An element's annotation list is created, with capacity 1, only when its first
				// annotation arrives, so elements without annotations get no entry in the map.
				var list = annotationsByElement[descriptor.addedIndex]
				if (list == null) {
					list = ArrayList(1)
					annotationsByElement[descriptor.addedIndex] = list
				}
				list.add(annotation)
			}
		}
	}
	// The serializer is built from the constants alone, and descriptorOverride makes it use the
	// descriptor above with its custom names and annotations.
	val serializer = EnumValueSerializer(serialName, enumValues)
	serializer.descriptorOverride = descriptor
	return serializer
}

/**
 * No name overrides or annotations are applied, so the serializer keeps the descriptor it builds
 * for itself.
 */
fun createEnumDescriptor(serialName: String, enumValues: Array<Enum<*>>): EnumValueSerializer =
	EnumValueSerializer(serialName, enumValues)

/**
 * On API 25 and above the connection is always wrapped. Below that, it is wrapped only when the
 * editor declares content MIME types; otherwise the original connection is returned unchanged.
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
 * The icon is built once: a 24 by 24 viewport with a solid black fill and two closed subpaths. It
 * is then stored in editIcon, so later calls return the same object.
 */
fun getEditIcon(): VectorIcon {
	val cached = editIcon
	if (cached != null) return cached
	val builder = VectorIconBuilder("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
	val fill = SolidBrush(ColorValue.BLACK)
	val path = PathBuilder()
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

/**
 * Uses the same caching as getEditIcon, but the single subpath is built directly from node objects
 * and ends with PathNodes.CLOSE. The builder's boolean argument is true here, while the edit icon
 * passes false.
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

/**
 * Each parameter takes a slot in changed. When the caller has left a slot's bits at zero, the
 * composer is asked whether the value changed and the slot is filled in. For example, onClick sits
 * in bits 1–2 and becomes 4 when changedInstance reports a new instance, otherwise 2.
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
	// The body is skipped when bit 0 is clear and the masked flags equal the fixed pattern.
	// Otherwise, defaults are computed inside a defaults group.
	if (cmp.shouldExecute(dirtyShape and 1, (0x92493 and dirtyShape) != 599186)) {
		cmp.startDefaults()
		val dirtyFinal: Int
		// When bit 0 is set and the stored defaults are still valid, the values the caller passed
		// are kept, and the bits in 0x71c00 are cleared from the flags.
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
			dirtyFinal = dirtyShape and 0x71c00.inv()
			resolvedColors = colors
			resolvedShape = shape
		} else {
			// Default surface colours are built once per MaterialColors and stored on it:
			// transparent containers, the enclosing content colour, and that colour at
			// DisabledAlpha for disabled content.
			var contentColor = (cmp.consume(ContentColorLocal.LOCAL) as ColorValue).value
			val materialColors = cmp.consume(MaterialColorLocals.LOCAL) as MaterialColors
			var surfaceColors = materialColors.defaultSurfaceColors
			if (surfaceColors == null) {
				val transparent = ColorValue.TRANSPARENT
				surfaceColors = SurfaceColors(transparent, contentColor, transparent, ColorValue.withAlpha(contentColor, DisabledAlpha.VALUE))
				materialColors.defaultSurfaceColors = surfaceColors
			}
			val defaultContent = surfaceColors.contentColor
			// If the cached defaults were built for a different content colour, a new set is built
			// for the current one, keeping the cached container colours.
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
			// In this branch the shape comes from the icon button token and enabled is forced to
			// true, whatever the caller passed.
			resolvedShape = ShapeResolver.resolve(IconButtonTokens.SHAPE, cmp)
			dirtyFinal = dirtyShape and 0x71c00.inv()
			resolvedEnabled = true
		}
		cmp.endDefaults()
		// The flags are repacked into PosterBackdropBox's parameter order by shifting each 3-bit
		// slot to the position that function reads.
		val shifted = dirtyFinal shl 3
		PosterBackdropBox(
			((dirtyFinal shr 3) and 0xe) or (shifted and 0x70) or (dirtyFinal and 0x380) or (shifted and 0x70000) or (dirtyFinal and 0x380000),
			content, cmp, resolvedColors, modifier, resolvedShape, onClick, resolvedEnabled,
		)
	} else {
		cmp.skipToGroupEnd()
		resolvedColors = colors
		resolvedShape = shape
	}
	// The restart block lets the composer re-run just this call, with the same arguments, when its
	// scope is invalidated.
	cmp.endRestartGroup()?.updateBlock = IconSurfaceRestart(onClick, modifier, resolvedEnabled, resolvedColors, resolvedShape, content, changed)
}

/**
 * Emits a centred box sized from the icon button tokens. The box is clipped to shape, filled with
 * the enabled or disabled container colour, and clickable with a ripple. The matching content
 * colour is provided to its content.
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
		// A new interaction source is created only when the remembered slot holds the empty
		// marker, so clicks and ripples keep the same source across recompositions.
		val remembered = cmp.rememberedValue()
		val interactionSource = (if (remembered == ComposerConstants.EMPTY) ComposeHelpers.rememberInteractionSource(cmp) else remembered) as InteractionSourceHandle
		cmp.end(false)
		val touchTarget = modifier.then(InteractiveSizeModifiers.MINIMUM)
		val padding = IconButtonTokens.PADDING
		// The width is the icon size plus padding on both sides; the height is the token height.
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
		// Creates the node when inserting and reuses it otherwise, then sets the measure policy,
		// locals, key hash and modifier. The key hash is written only when inserting or when the
		// remembered value differs.
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		val setKeyHash = NodeUpdaters.SET_KEY_HASH
		if (cmp.inserting || cmp.rememberedValue() != keyHash) {
			KeyHashUpdater.update(keyHash, cmp, keyHash, setKeyHash)
		}
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		val iconColor = if (enabled) colors.contentColor else colors.disabledContentColor
		// The content runs with the content colour local set, so anything inside picks up the
		// enabled or disabled content colour.
		ComposableLambdaKt.provideLocal(ContentColorLocal.LOCAL.provides(ColorValue(iconColor)), content, cmp, ((dirty shr 15) and 0x70) or 8)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = IconSurfaceRestart(modifier, onClick, enabled, shape, colors, content, changed)
}

/**
 * Packs the raw float bits of x into the high 32 bits and those of y into the low 32 bits. For
 * example, x = 1.0f (0x3F800000) and y = 0.0f give 0x3F80000000000000. Masking y stops a negative
 * bit pattern from sign-extending into x's half.
 */
fun getDragPosition(event: DropEventHolder): Long {
	val dragEvent = event.platformEvent as DragEvent
	val x = dragEvent.x
	val y = dragEvent.y
	return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/**
 * All pairs are put into a builder started from the empty ordered map. If the builder already
 * holds a built map, that map is returned. Otherwise one is made from the builder's first key,
 * last key and hash map, and stored back on the builder.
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
 * Skips ahead to the first start tag (type 2). If the end of the document (type 1) comes first, it
 * throws. A root that has authority, package and query attributes yields a provider entry.
 * Otherwise each font child becomes a file entry, and a family with no fonts yields null.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun parseFontFamily(parser: XmlResourceParser, resources: Resources): FontFamilyEntry? {
	var type: Int
	do {
		type = parser.next()
	} while (type != 2 && type != 1)
	if (type != 2) {
		throw XmlPullParserException("No start tag found")
	}
	parser.require(2, null, "font-family")
	if (parser.name == "font-family") {
		val typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY)
		val authority = typedArray.getString(0)
		val providerPackage = typedArray.getString(5)
		val query = typedArray.getString(6)
		val fallbackQuery = typedArray.getString(2)
		val certsId = typedArray.getResourceId(1, 0)
		val fetchStrategy = typedArray.getInteger(3, 1)
		val fetchTimeout = typedArray.getInteger(4, 500)
		val systemFontFamily = typedArray.getString(7)
		// The array is recycled before any child is read, so every attribute needed later must
		// already have been copied into a local.
		typedArray.recycle()
		if (authority != null && providerPackage != null && query != null) {
			// Children of a provider family are ignored: nested elements are skipped up to the
			// family's end tag (type 3).
			while (parser.next() != 3) {
				skipElement(parser)
			}
			val certificates = loadBase64Arrays(resources, certsId)
			val fallbackRequest = if (fallbackQuery != null) FontRequestData(authority, providerPackage, fallbackQuery, certificates) else null
			return ProviderFontFamilyEntry(FontRequestData(authority, providerPackage, query, certificates), fallbackRequest, fetchStrategy, fetchTimeout, systemFontFamily)
		}
		val fonts = ArrayList<FontFileEntry>()
		while (parser.next() != 3) {
			if (parser.eventType != 2) continue
			if (parser.name == "font") {
				val attrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT)
				// Each font attribute is read from the first index if it has a value, otherwise
				// from the second. For example, weight uses index 8 when set, else index 1, and
				// defaults to 400.
				val weightIndex = if (attrs.hasValue(8)) 8 else 1
				val weight = attrs.getInt(weightIndex, 400)
				// Italic is true only when the value read is exactly 1; any other value, or an
				// absent attribute, gives false.
				val italic = 1 == attrs.getInt(if (attrs.hasValue(6)) 6 else 2, 0)
				val ttcIndexIndex = if (attrs.hasValue(9)) 9 else 3
				val variationSettings = attrs.getString(if (attrs.hasValue(7)) 7 else 4)
				val ttcIndex = attrs.getInt(ttcIndexIndex, 0)
				val fontIndex = if (attrs.hasValue(5)) 5 else 0
				val resourceId = attrs.getResourceId(fontIndex, 0)
				val fileName = attrs.getString(fontIndex)
				attrs.recycle()
				// Anything nested inside a font tag is skipped, so the loop continues at the next
				// sibling.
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
 * An id of 0 gives an empty list. If the first entry is a reference (type 1), each non-zero entry
 * names a string array, and each such array becomes one list of decoded bytes. Otherwise the array
 * itself is treated as a single list of base64 strings.
 */
fun loadBase64Arrays(resources: Resources, arrayId: Int): List<List<ByteArray>> {
	if (arrayId == 0) return emptyList()

	val typedArray = resources.obtainTypedArray(arrayId)
	val result = ArrayList<List<ByteArray>>()
	try {
		if (typedArray.length() == 0) return emptyList()

		if (typedArray.getType(0) == 1) {
			for (index in 0 until typedArray.length()) {
				val resId = typedArray.getResourceId(index, 0)
				if (resId != 0) {
					val stringArray = resources.getStringArray(resId)
					val decoded = ArrayList<ByteArray>()
					for (base64 in stringArray) {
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
		// Recycling is done in finally, so it also happens on the early return for an empty array
		// and when Base64.decode throws IllegalArgumentException.
		typedArray.recycle()
	}
	return result
}

/**
 * Expects the parser to be on a start tag. It counts start tags up and end tags down until the
 * matching end tag. For example, in <a><b/></a>, starting at a, depth goes to 2 at b's start, 1 at
 * b's end and 0 at a's end.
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
 * Matches a label starting at an opening bracket. Token indices inside it are grouped into
 * contiguous delegate ranges, with -239 meaning no range has started yet. For example, tokens 5, 6
 * and 7 (open, text, close) give the range 5..8 and the delegate range 6..6.
 */
fun matchBracketRangeForward(iterator: TokenIterator): LocalParsingResult? {
	if (iterator.type() != MarkdownTokenTypes.OPEN_BRACKET) return null
	val startIndex = iterator.index
	val delegateRanges = ArrayList<IntRange>()
	var current = iterator.advance()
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
	// An empty label, where the close comes straight after the open, is rejected. So are a label
	// that stops at a nested opening bracket and one that runs to the end of the tokens.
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
 * Unlike matchBracketRangeForward, nested brackets are counted here rather than rejected. For
 * example, [a[b]c] closes at the final bracket, with the inner pair kept inside. An empty [] is
 * accepted.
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
 * Reserves 8 characters per element, with the product computed as a Long and capped at 1073741824
 * so it fits in an Int. For example, size 3 gives 24, and size 200000000 hits the cap.
 */
fun createStringBuilder(size: Int): StringBuilder {
	ArgumentChecks.checkNonNegative(size, "size")
	return StringBuilder(minOf(size * 8.toLong(), 1073741824L).toInt())
}

/**
 * A run is left-flanking when no blank follows it and, if punctuation follows, a blank or
 * punctuation comes before it. Right-flanking mirrors this and also requires the preceding
 * character to differ from the character at the left token's start.
 */
fun computeSpacingPair(tokens: TokensCache, left: TokenIterator, right: TokenIterator, canSplitText: Boolean): Pair<Boolean, Boolean> {
	val leftFlanking = !isBlankChar(right, 1) &&
		(!isSymbolOrPunctuation(right, 1) || isBlankChar(left, -1) || isSymbolOrPunctuation(left, -1))
	val previousChar = left.charLookup(-1)
	val rightFlanking = previousChar != (left.cache as TokensCache).charAt(left.tokenAt(0).start) &&
		!isBlankChar(left, -1) &&
		(!isSymbolOrPunctuation(left, -1) || isBlankChar(right, 1) || isSymbolOrPunctuation(right, 1))

	// When canSplitText is set, flanking alone decides. Otherwise, a run that flanks on both sides
	// can open only if the character before it is a symbol or punctuation, and can close only if
	// the character after it is.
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
 * True for $, ^ and the backtick, or when the mask bit at the character's Character.getType value
 * is set.
 */
fun isSymbolOrPunctuation(info: TokenIterator, offset: Int): Boolean {
	val char = info.charLookup(offset)
	return "\$^`".contains(char) || ((1676673024 shr Character.getType(char)) and 1) != 0
}

/**
 * The NUL character counts as blank, along with space characters and whitespace.
 */
fun isBlankChar(info: TokenIterator, offset: Int): Boolean {
	val char = info.charLookup(offset)
	return char == '\u0000' || Character.isSpaceChar(char) || char.isWhitespace()
}

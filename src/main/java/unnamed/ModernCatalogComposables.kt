/*
 * Builds the TV catalog cards and rows in Jetpack Compose: poster and landscape catalog cards,
 * continue-watching cards, and the horizontal row that holds them. ModernCatalogRowItem turns a
 * row payload into focus, watched, expansion and trailer flags, then hands them to
 * ModernCatalogCard. ModernCatalogCard picks logo, backdrop and main artwork URLs, builds sized
 * Coil requests and draws a focusable surface. CatalogRow keeps per-row state in the shared
 * MapHolder maps, keyed by row id or list-state key, so scroll position and focus outlive
 * recomposition. It also runs effects for placeholder reveal, pending focus, pagination, image
 * preloading and scrolling the expanded card into view. Two composition locals are shared: one
 * flags modern cards, and one carries a reduced-motion State that the card reads to drop its glow
 * and switch to a plain border.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Glow
import androidx.tv.material3.Text
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.isPlaceholder

/**
 * Groups the catalog composables and the composition locals they read, with no per-instance state.
 */
object ModernCatalogComposables {

    /**
     * Defaults to false when no provider is present; as a static local, providing a new value
     * recomposes the whole subtree below the provider.
     */
    internal val modernCardLocal = staticCompositionLocalOf { false }
    /**
     * Holds a State rather than a Boolean, so a provider can flip reduced motion by writing the
     * state without replacing the local. The default is a fresh state that stays false.
     * ModernCatalogCard reads its value to pick a plain white border and no glow.
     */
    val reducedMotionLocal = staticCompositionLocalOf<State<Boolean>> { mutableStateOf(false) }

    /**
     * Resolves artwork for one catalog item and draws it as a focusable card, with optional title
     * and subtitle below. Logo and backdrop URLs live in per-item state that is backfilled from
     * the item artwork and the enriched parameters. The main image is chosen by layout, expansion
     * and collection status, and is requested at a fixed decode size. When expansion is enabled,
     * width animates between the collapsed and expanded values; otherwise it follows the width
     * parameter directly. Clicks, focus and key events are forwarded through the given callbacks;
     * the drawing inside the surface is delegated to ModernCatalogCardBody.
     */
    @Composable
    fun ModernCatalogCard(
        item: CatalogItem,
        showLandscape: Boolean,
        preferBackdrop: Boolean,
        showTitle: Boolean,
        isVerticalRowsScrollingState: State<Boolean>,
        cornerRadius: Dp,
        width: Dp,
        height: Dp,
        expandEnabled: Boolean,
        isExpanded: Boolean,
        trailerPlaybackActive: Boolean,
        showLabels: Boolean,
        trailerPreviewUrl: String?,
        trailerPreviewAudioUrl: String?,
        isWatched: Boolean,
        logoUrl: String?,
        backdropUrl: String?,
        focusRequester: FocusRequester,
        onFocused: () -> Unit,
        onFocusChanged: (Boolean) -> Unit,
        onClick: () -> Unit,
        onLongPress: () -> Unit,
        onOptionsPress: () -> Unit,
        onTrailerEnded: () -> Unit,
        modifier: Modifier,
    ) {
        val title = item.title
        val payload = item.payload
        val itemKey = item.key
        val cardShape = remember(cornerRadius) { RoundedCornerShape(cornerRadius) }
        val cardDepthStyle = LocalCardDepthStyle.current
        val context = LocalContext.current
        val density = LocalDensity.current
        // Landscape cards keep their width when expanded, while portrait cards widen to height ×
        // 1.7777778; for example, a portrait card 180dp high expands to 320dp.
        val expandedCardWidth = if (showLandscape) width else height * 1.7777778f
        val targetCardWidth = if (expandEnabled && isExpanded) expandedCardWidth else width
        // animateDpAsState runs only when expansion is enabled; otherwise rememberUpdatedState
        // just tracks the width parameter, so collapsed-only cards never animate.
        val cardWidthState = if (expandEnabled) {
            animateDpAsState(targetValue = targetCardWidth, label = "modernCardWidth")
        } else {
            rememberUpdatedState(width)
        }

        val cachedLogoUrl = item.artwork.cachedLogoUrl?.takeUnless { isPlaceholder(it) }
        // Keyed on the item key, so the stored logo resets when the card shows a different item.
        // It starts from the cached logo, falling back to the artwork logo, and drops values that
        // isPlaceholder flags.
        val logoUrlState = remember(itemKey) {
            mutableStateOf(cachedLogoUrl ?: item.artwork.logoUrl?.takeUnless { isPlaceholder(it) })
        }
        // Writes state during composition: if the stored logo is blank or a placeholder, it is
        // backfilled from a real artwork logo.
        if (logoUrlState.value.isNullOrBlank() || isPlaceholder(logoUrlState.value)) {
            val artworkLogoUrl = item.artwork.logoUrl
            if (!artworkLogoUrl.isNullOrBlank() && !isPlaceholder(item.artwork.logoUrl)) {
                logoUrlState.value = item.artwork.logoUrl
            }
        }
        // An enriched logo from the caller replaces the stored one on portrait cards. On landscape
        // cards it only fills an empty slot, so a landscape card keeps the first logo it got.
        if (!logoUrl.isNullOrBlank() && logoUrlState.value != logoUrl) {
            if (showLandscape) {
                if (logoUrlState.value.isNullOrBlank()) {
                    logoUrlState.value = logoUrl
                }
            } else {
                logoUrlState.value = logoUrl
            }
        }
        // Filtered again because the enriched logoUrl parameter is stored without an isPlaceholder
        // check.
        val effectiveLogoUrl = logoUrlState.value?.takeUnless { isPlaceholder(it) }

        val cachedBackdropUrl = item.artwork.cachedBackdropUrl?.takeUnless { isPlaceholder(it) }
        // Uses the same per-item, cache-first scheme as the logo state above.
        val backdropUrlState = remember(itemKey) {
            mutableStateOf(cachedBackdropUrl ?: item.artwork.backdropUrl?.takeUnless { isPlaceholder(it) })
        }
        if (backdropUrlState.value.isNullOrBlank() || isPlaceholder(backdropUrlState.value)) {
            val artworkBackdropUrl = item.artwork.backdropUrl
            if (!artworkBackdropUrl.isNullOrBlank() && !isPlaceholder(item.artwork.backdropUrl)) {
                backdropUrlState.value = item.artwork.backdropUrl
            }
        }
        // Only portrait cards take the enriched backdrop; landscape cards keep the cached or
        // artwork backdrop.
        if (!showLandscape && !backdropUrl.isNullOrBlank() && backdropUrlState.value != backdropUrl) {
            backdropUrlState.value = backdropUrl
        }
        val effectiveBackdropUrl = backdropUrlState.value?.takeUnless { isPlaceholder(it) }

        // Card-local focus flag set by onFocusChanged; here it gates only the collection trailer
        // URL.
        val isFocused = remember { mutableStateOf(false) }
        val collectionPayload = payload as? RowItem.More
        val isCollection = payload is RowItem.More
        // True only for an expanded card that does not prefer the backdrop and whose preview meta
        // has a non-blank landscape poster.
        val showExpandedLandscapePoster = expandEnabled && isExpanded && !preferBackdrop &&
            !item.previewMeta?.landscapePoster.isNullOrBlank()

        // Image shown in the card, depending on the layout and expansion state.
        val cardImageUrl: String? = if (expandEnabled && isExpanded) {
            // Expanded cards try the backdrop chain first. The exception is non-preferBackdrop
            // cards: landscape ones put the landscape poster at the head of the chain, and
            // portrait ones use it alone when showExpandedLandscapePoster holds.
            if (showLandscape) {
                if (preferBackdrop) {
                    effectiveBackdropUrl ?: item.artwork.backdropUrl ?: item.primaryImageUrl
                        ?: item.artwork.posterUrl
                } else {
                    item.previewMeta?.landscapePoster ?: effectiveBackdropUrl ?: item.artwork.backdropUrl
                        ?: item.primaryImageUrl ?: item.artwork.posterUrl
                }
            } else if (showExpandedLandscapePoster) {
                item.previewMeta?.landscapePoster
            } else {
                effectiveBackdropUrl ?: item.artwork.backdropUrl ?: item.primaryImageUrl ?: item.artwork.posterUrl
            }
        } else if (showLandscape && !isCollection) {
            if (preferBackdrop) {
                effectiveBackdropUrl ?: item.artwork.posterUrl
            } else {
                item.previewMeta?.landscapePoster ?: effectiveBackdropUrl ?: item.artwork.posterUrl
            }
        } else if (isCollection && !collectionPayload?.customImageUrl.isNullOrBlank()) {
            item.primaryImageUrl
        } else {
            // Default portrait chain: primary image, then poster, then backdrop.
            item.primaryImageUrl ?: item.artwork.posterUrl ?: item.artwork.backdropUrl
        }

        // Non-null only for a focused collection (RowItem.More) whose payload reports a trailer;
        // any other card, or an unfocused one, gets null.
        val collectionTrailerUrl =
            if (collectionPayload == null || !collectionPayload.hasTrailer || !isFocused.value) {
                null
            } else {
                collectionPayload.trailerUrl
            }
        // Collection artwork is fitted so the whole image shows; all other images are cropped to
        // fill the card.
        val imageContentScale = if (payload is RowItem.More) ContentScale.Fit else ContentScale.Crop
        // When expansion is enabled, the image is decoded at the larger of the collapsed and
        // expanded widths, so one bitmap serves both states. Because decodeWidth does not change
        // with isExpanded, the requests below are not rebuilt while the width animates. Example: a
        // portrait card 120dp wide and 180dp high decodes at 320dp.
        val decodeWidth = if (expandEnabled) maxOf(width, expandedCardWidth) else width
        val requestWidthPx = remember(decodeWidth, density) {
            // coerceAtLeast(1) keeps a zero-size card from producing a 0-pixel request.
            with(density) { decodeWidth.roundToPx() }.coerceAtLeast(1)
        }
        val requestHeightPx = remember(height, density) {
            with(density) { height.roundToPx() }.coerceAtLeast(1)
        }
        // The version number is embedded in the memory cache key, so bumping it forces a fresh
        // entry for the same URL and size, e.g. "url_320x180_v2".
        val imageCacheVersion = rememberImageCacheVersion(cardImageUrl)
        // Reset whenever the image URL changes; showLogo reads it so a logo can be drawn when the
        // landscape poster fails to load.
        val imageLoadFailed = remember(cardImageUrl) { mutableStateOf(false) }
        val imageRequest = remember(context, cardImageUrl, requestWidthPx, requestHeightPx, imageCacheVersion) {
            if (cardImageUrl != null) {
                // The memory cache key combines URL, pixel size and version, so the same URL
                // decoded at different card sizes gets separate cache entries.
                val builder = ImageRequest.Builder(context)
                    .data(cardImageUrl)
                    .crossfade(true)
                    .memoryCacheKey("${cardImageUrl}_${requestWidthPx}x${requestHeightPx}_v$imageCacheVersion")
                    .size(requestWidthPx, requestHeightPx)
                // Show the previous version from the memory cache while the new one loads.
                if (imageCacheVersion > 0) {
                    builder.placeholderMemoryCacheKey(
                        "${cardImageUrl}_${requestWidthPx}x${requestHeightPx}_v${imageCacheVersion - 1}",
                    )
                }
                // If the card shows the landscape-poster path, the fallback is the background,
                // then the backdrop, then the raw poster. Otherwise the fallback is just the raw
                // poster.
                val fallbackPosterUrl = if (showLandscape && !preferBackdrop &&
                    !item.previewMeta?.landscapePoster.isNullOrBlank()
                ) {
                    item.previewMeta?.background ?: item.artwork.backdropUrl ?: item.previewMeta?.rawPosterUrl
                } else {
                    item.previewMeta?.rawPosterUrl
                }
                // The fallback is attached as a memory cache key extra only when it is non-blank
                // and differs from the main URL.
                if (!fallbackPosterUrl.isNullOrBlank() && fallbackPosterUrl != cardImageUrl) {
                    builder.memoryCacheKeyExtras(mapOf("custom_poster_fallback_url" to fallbackPosterUrl))
                }
                builder.build()
            } else {
                null
            }
        }

        // The logo box is 34% of the card height by 62% of the decode width; for example, height
        // 180dp and decode width 320dp give about 61dp by 198dp.
        val logoRequestHeight = height * 0.34f
        val logoHeightPx = remember(logoRequestHeight, density) {
            with(density) { logoRequestHeight.roundToPx() }.coerceAtLeast(1)
        }
        val logoWidthPx = remember(decodeWidth, density) {
            with(density) { (decodeWidth * 0.62f).roundToPx() }.coerceAtLeast(1)
        }
        // The logo request is rebuilt only when the logo URL or its pixel box changes; it has no
        // version suffix in its cache key.
        val logoRequest = remember(context, effectiveLogoUrl, logoWidthPx, logoHeightPx) {
            if (effectiveLogoUrl != null) {
                ImageRequest.Builder(context)
                    .data(effectiveLogoUrl)
                    .crossfade(true)
                    .memoryCacheKey("${effectiveLogoUrl}_${logoWidthPx}x$logoHeightPx")
                    .size(logoWidthPx, logoHeightPx)
                    .build()
            } else {
                null
            }
        }
        // Reset per logo URL, so a new logo gets a fresh attempt after an earlier one failed.
        val logoLoadFailed = remember(effectiveLogoUrl) { mutableStateOf(false) }
        // A trailer preview counts only when playback is active and a non-blank URL was passed.
        val hasTrailerPreview = trailerPlaybackActive && !trailerPreviewUrl.isNullOrBlank()
        // Reset per trailer URL; while false it hides the logo over an expanded landscape poster.
        val trailerReady = remember(trailerPreviewUrl) { mutableStateOf(false) }
        val hasCardImage = !cardImageUrl.isNullOrBlank()
        // Trace: for an expanded portrait card with a real logo and no landscape poster, every
        // clause holds, so the logo shows. For a collapsed landscape card with a landscape poster
        // and preferBackdrop off, the last clause is false until imageLoadFailed turns true.
        // Collections never show a logo.
        val showLogo = (showLandscape || isExpanded) && !isCollection && !effectiveLogoUrl.isNullOrBlank() &&
            !logoLoadFailed.value && (!showExpandedLandscapePoster || trailerReady.value) &&
            (preferBackdrop || isExpanded || item.previewMeta?.landscapePoster.isNullOrBlank() ||
                imageLoadFailed.value)
        // While true, the surface's click handler swallows exactly one click and clears the flag.
        // It is handed to the key handler together with the press state.
        val suppressNextClick = remember { mutableStateOf(false) }
        val keyPressState = rememberKeyPressState()
        val colors = LocalAppColors.current
        val containerColor = colors.cardBackground
        val borderStyles = LocalBorderStyles.current
        val focusedBorderStroke = borderStyles.focusedBorder(Dimens.spacingXxs)
        val typography = LocalAppTypography.current
        val titleStyle = typography.cardTitle
        val placeholderPainter = remember(containerColor) { ColorPainter(containerColor) }
        val focusedBorder = remember(cardShape, focusedBorderStroke) {
            Border(border = focusedBorderStroke, shape = cardShape)
        }
        // Reduced motion replaces the themed focus border with a white stroke of focusBorderWidth
        // and turns the glow off.
        val reducedEffects = reducedMotionLocal.current.value
        val reducedFocusedBorder = remember(cardShape) {
            Border(border = BorderStroke(Dimens.focusBorderWidth, Color.White), shape = cardShape)
        }
        val cardBorder = if (reducedEffects) reducedFocusedBorder else focusedBorder
        // A glow is computed only for collections, keyed on the card image and on
        // "title:collectionId"; every other card gets Glow.None.
        val collectionGlow = if (collectionPayload != null) {
            rememberArtworkGlow(cardImageUrl, "$title:${collectionPayload.collectionId}", collectionPayload.glowStyle)
        } else {
            Glow.None
        }
        val cardGlow = if (reducedEffects) Glow.None else collectionGlow
        val cardTitleStyle = remember(titleStyle) { titleStyle.copy(fontWeight = FontWeight.Medium) }

        // The column's width comes from cardWidthState through AnimatedWidthElement, chained after
        // the caller's modifier.
        Column(
            modifier = modifier.then(AnimatedWidthElement(cardWidthState)),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingXs),
            horizontalAlignment = Alignment.Start,
        ) {
            ModernCardSurface(
                onClick = {
                    if (suppressNextClick.value) {
                        suppressNextClick.value = false
                    } else {
                        onClick()
                    }
                },
                shape = cardShape,
                containerColor = containerColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .focusRequester(focusRequester)
                    .onFocusChanged { state ->
                        isFocused.value = state.isFocused
                        onFocusChanged(state.isFocused)
                        if (state.isFocused) {
                            onFocused()
                        }
                    }
                    .onPreviewKeyEvent { event ->
                        handleCardKeyEvent(
                            event,
                            expandEnabled,
                            onOptionsPress,
                            onLongPress,
                            keyPressState,
                            suppressNextClick,
                        )
                    },
                border = cardBorder,
                glow = cardGlow,
            ) {
                // Arguments are positional, so their order must match ModernCatalogCardBody's
                // parameter list exactly.
                ModernCatalogCardBody(
                    cardShape,
                    cardDepthStyle,
                    showLogo,
                    item,
                    height,
                    logoRequest,
                    logoLoadFailed,
                    showLandscape,
                    isExpanded,
                    isCollection,
                    showExpandedLandscapePoster,
                    preferBackdrop,
                    cardTitleStyle,
                    isWatched,
                    isVerticalRowsScrollingState,
                    hasCardImage,
                    imageRequest,
                    placeholderPainter,
                    imageLoadFailed,
                    imageContentScale,
                    collectionPayload,
                    collectionTrailerUrl,
                    context,
                    requestWidthPx,
                    requestHeightPx,
                    hasTrailerPreview,
                    trailerPreviewUrl,
                    trailerPreviewAudioUrl,
                    onTrailerEnded,
                    trailerReady,
                    showLabels,
                )
            }
            // The title block is hidden while the card is expanded and when the title is blank.
            if (showTitle && !isExpanded && title.isNotBlank()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingSm),
                ) {
                    Text(
                        text = title,
                        color = colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = cardTitleStyle.copy(textDirection = textDirectionFor(title)),
                    )
                    // A blank subtitle counts as absent, and the spacer is added only together
                    // with a subtitle.
                    val subtitle = item.subtitle?.takeUnless { it.isBlank() }
                    if (subtitle != null) {
                        Spacer(modifier = Modifier.height(Dimens.spacingXxs))
                        Text(
                            text = subtitle,
                            color = colors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.cardSubtitle.copy(textDirection = textDirectionFor(subtitle)),
                        )
                    }
                }
            }
        }
    }

    /**
     * Adapts one catalog payload to ModernCatalogCard. It derives the focus key, watched flag,
     * enriched logo and backdrop, card size, expansion state and in-card trailer URLs. Focus
     * changes are counted and fed to handleRowItemFocus from a restartable effect. Clicks go to
     * openCatalogItem along with the navigation callbacks.
     */
    @Composable
    fun ModernCatalogRowItem(
        item: CatalogItem,
        payload: RowItem,
        focusRequester: FocusRequester,
        requestFocus: Boolean,
        showLandscape: Boolean,
        preferBackdrop: Boolean,
        showTitle: Boolean,
        isVerticalRowsScrollingState: State<Boolean>,
        cornerRadius: Dp,
        posterWidth: Dp,
        posterHeight: Dp,
        landscapeWidth: Dp,
        landscapeHeight: Dp,
        showLabels: Boolean,
        expandEnabled: Boolean,
        trailerEnabled: Boolean,
        trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
        isExpansionAllowed: () -> Boolean,
        trailerPreviewUrl: () -> String?,
        trailerPreviewAudioUrl: () -> String?,
        isCatalogItemWatched: (MetaPreview) -> Boolean,
        onInteraction: () -> Unit,
        onSelectionFocused: (CatalogItem) -> Unit,
        onFocusSettled: () -> Unit,
        onItemFocus: (CatalogItem) -> Unit,
        onNavigateToDetail: (String, String, String) -> Unit,
        onNavigateToFolderDetail: (String, String) -> Unit,
        onLongPress: () -> Unit,
        onOptionsPress: () -> Unit,
        onExpandedFocusKeyChange: (String?) -> Unit,
        enrichedMetaState: State<Map<String, MetaPreview>>,
        modifier: Modifier = Modifier,
    ) {
        // Only Item and More payloads are accepted; a ContinueWatchingItem throws, so those
        // entries have to be drawn with ContinueWatchingCard instead.
        val focusKey = when (payload) {
            is RowItem.Item -> payload.focusKey
            is RowItem.More -> payload.focusKey
            is ContinueWatchingItem -> throw IllegalStateException("Unsupported payload for ModernCatalogRowItem")
        }
        val meta = item.meta
        // Items without meta are always treated as unwatched.
        val isWatched = if (meta != null) isCatalogItemWatched(meta) else false
        // The derived state recomputes when the enriched meta map it reads changes, and it
        // triggers recomposition only when the resolved meta differs.
        val resolvedMetaState = remember {
            derivedStateOf { resolveEnrichedMeta(payload, enrichedMetaState) }
        }
        val logoUrl = resolvedMetaState.value?.logo
        val backdropUrl = resolvedMetaState.value?.backdropUrl
        // Incremented on every focus gain. Regaining focus then restarts the effect below even if
        // the false-then-true flip of isFocused is never seen by a recomposition.
        val focusCount = remember { mutableIntStateOf(0) }
        var isFocused by remember { mutableStateOf(false) }
        // The latest callbacks are stored in states, so the long-running effect always calls the
        // current lambdas without being restarted.
        val currentOnInteraction = rememberUpdatedState(onInteraction)
        val currentOnSelectionFocused = rememberUpdatedState(onSelectionFocused)
        val currentOnFocusSettled = rememberUpdatedState(onFocusSettled)
        val currentOnItemFocus = rememberUpdatedState(onItemFocus)
        // Restarts when the focus count, focus flag or focus key changes; the coroutine of the
        // previous run is cancelled first.
        LaunchedEffect(focusCount.intValue, isFocused, focusKey) {
            handleRowItemFocus(
                item,
                payload,
                focusKey,
                focusCount,
                isFocused,
                currentOnInteraction,
                currentOnSelectionFocused,
                currentOnFocusSettled,
                currentOnItemFocus,
            )
        }
        // Runs when requestFocus changes and asks for focus only if the card does not already hold
        // it; staying true does not request again.
        LaunchedEffect(requestFocus) {
            if (requestFocus && !isFocused) {
                focusRequester.requestFocus()
            }
        }
        // While the hero-media trailer is active, cards never expand.
        val heroTrailerActive =
            trailerEnabled && trailerPlaybackTarget == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA
        // Recreated when the allowance lambda or the hero flag changes. Reading isFocused and
        // calling isExpansionAllowed inside the derived state makes state reads in either of them
        // tracked.
        val isExpandedState = remember(isExpansionAllowed, heroTrailerActive) {
            derivedStateOf { isFocused && !heroTrailerActive && isExpansionAllowed() }
        }
        val trailerPlaybackSuppressed = LocalTrailerPlaybackSuppressed.current
        // The trailer plays in the card only if all of these hold: trailers enabled, not
        // suppressed by LocalTrailerPlaybackSuppressed, card focused, target EXPANDED_CARD, and
        // card expanded.
        val playTrailerInCard = trailerEnabled && !trailerPlaybackSuppressed && isFocused &&
            trailerPlaybackTarget == FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD && isExpandedState.value
        // Both URLs are null unless the trailer plays in this card; the audio lambda is not even
        // called in that case.
        val cardTrailerUrl = trailerPreviewUrl().takeIf { playTrailerInCard }
        val cardTrailerAudioUrl = if (playTrailerInCard) trailerPreviewAudioUrl() else null
        // The card size is recalculated only when the item or one of the four dimensions or the
        // orientation flag changes.
        val cardSize = remember(item, showLandscape, posterWidth, posterHeight, landscapeWidth, landscapeHeight) {
            modernCardSize(item, showLandscape, posterWidth, posterHeight, landscapeWidth, landscapeHeight)
        }
        val isExpanded = isExpandedState.value

        ModernCatalogCard(
            item,
            showLandscape,
            preferBackdrop,
            showTitle,
            isVerticalRowsScrollingState,
            cornerRadius,
            cardSize.width,
            cardSize.height,
            expandEnabled,
            isExpanded,
            playTrailerInCard,
            showLabels,
            cardTrailerUrl,
            cardTrailerAudioUrl,
            isWatched,
            logoUrl,
            backdropUrl,
            focusRequester,
            onFocused = { focusCount.intValue++ },
            onFocusChanged = { focused -> isFocused = focused },
            onClick = {
                openCatalogItem(
                    item,
                    payload,
                    onNavigateToDetail,
                    onNavigateToFolderDetail,
                    currentOnInteraction,
                    currentOnSelectionFocused,
                )
            },
            onLongPress = onLongPress,
            onOptionsPress = onOptionsPress,
            onTrailerEnded = { onExpandedFocusKeyChange(null) },
            modifier = modifier,
        )
    }

    /**
     * Draws one continue-watching entry with its own focus tracking. onFocused is called on each
     * focus gain through the same counter-and-effect pattern as the catalog row item. Focus can
     * also be requested from outside through requestFocus. Click and options callbacks are bound
     * to the entry and passed on to ContinueWatchingCardBody.
     */
    @Composable
    fun ContinueWatchingCard(
        item: ContinueWatchingItem,
        focusRequester: FocusRequester,
        requestFocus: Boolean,
        width: Dp,
        height: Dp,
        showProgress: Boolean,
        showTitle: Boolean,
        cardStyle: ContinueWatchingCardStyle,
        cornerRadius: Dp,
        onFocused: () -> Unit,
        onClick: (ContinueWatchingEntry) -> Unit,
        onOptions: (ContinueWatchingEntry) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val entry = item.item
        // Rebuilt only when the entry or a callback changes, so the card body gets stable callbacks
        // across recompositions.
        val onEntryClick = remember(entry, onClick) { { onClick(entry) } }
        // Remembered on the entry and the callback, like the click lambda above.
        val onEntryOptions = remember(entry, onOptions) { { onOptions(entry) } }
        // Bumped on each focus gain, so the effect below runs onFocused again even if the focus
        // flag looks unchanged between compositions.
        val focusCount = remember { mutableIntStateOf(0) }
        val isFocused = remember { mutableStateOf(false) }
        val currentOnFocused = rememberUpdatedState(onFocused)
        LaunchedEffect(focusCount.intValue, isFocused.value) {
            if (isFocused.value) {
                currentOnFocused.value()
            }
        }
        // Requests focus only on a change of requestFocus to true, while the card is unfocused.
        LaunchedEffect(requestFocus) {
            if (requestFocus && !isFocused.value) {
                focusRequester.requestFocus()
            }
        }
        val focused = isFocused.value

        // The caller's modifier comes first, then the focus requester and focus listener; focused
        // is passed as a plain value read during composition.
        ContinueWatchingCardBody(
            entry,
            onEntryClick,
            onEntryOptions,
            modifier
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    isFocused.value = state.isFocused
                    if (state.isFocused) {
                        focusCount.intValue++
                    }
                },
            width,
            height,
            showProgress,
            showTitle,
            cardStyle,
            focused,
            cornerRadius,
        )
    }

    /**
     * Lays out one titled horizontal row of catalog or continue-watching cards. It creates or
     * reuses the row's LazyListState from the shared map, positioned at the initially focused item
     * when one can be found. It tracks a placeholder first item and can block focus on the whole
     * row while placeholders are revealed. Effects sync placeholders, apply pending focus, request
     * more pages near the end, preload images and scroll an expanded card into view. A
     * RowBringIntoViewSpec built from the 52dp start padding is provided for the content below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun CatalogRow(
        row: CatalogRowState,
        isActiveRow: () -> Boolean,
        rowFocusRequester: FocusRequester,
        isVerticalRowsScrollingState: State<Boolean>,
        titleBottomPadding: Dp,
        defaultBringIntoViewSpec: BringIntoViewSpec,
        initialItemIndex: Int,
        initialFocusedItemKey: String?,
        focusedItemByRow: MapHolder<String, String>,
        rowListStates: MapHolder<String, LazyListState>,
        loadMoreRequestedTotals: MapHolder<String, Int>,
        pendingRowFocusKey: State<String?>,
        pendingRowFocusIndex: State<Int?>,
        pendingRowFocusNonce: State<Int>,
        onPendingRowFocusCleared: () -> Unit,
        onRowItemFocused: (String, Int, CatalogItem) -> Unit,
        showLandscape: Boolean,
        preferBackdrop: Boolean,
        showTitles: Boolean,
        cardCornerRadius: Dp,
        showLabels: Boolean,
        expandEnabled: Boolean,
        trailerEnabled: Boolean,
        trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
        expandedCatalogFocusKey: State<String?>,
        expandedTrailerPreviewUrl: () -> String?,
        expandedTrailerPreviewAudioUrl: () -> String?,
        posterWidth: Dp,
        posterHeight: Dp,
        landscapeWidth: Dp,
        landscapeHeight: Dp,
        continueWatchingCardWidth: Dp,
        continueWatchingCardHeight: Dp,
        continueWatchingShowProgress: Boolean,
        continueWatchingShowTitle: Boolean,
        continueWatchingCardStyle: ContinueWatchingCardStyle,
        continueWatchingCornerRadius: Dp,
        onContinueWatchingClick: (ContinueWatchingEntry) -> Unit,
        onContinueWatchingOptions: (ContinueWatchingEntry) -> Unit,
        isCatalogItemWatched: (MetaPreview) -> Boolean,
        onCatalogItemLongPress: (CatalogItem, RowItem) -> Unit,
        onItemFocus: (CatalogItem) -> Unit,
        onPreloadAdjacentItem: (CatalogItem) -> Unit,
        enrichedMetaState: State<Map<String, MetaPreview>>?,
        onCatalogSelectionFocused: (CatalogItem) -> Unit,
        onNavigateToDetail: (String, String, String) -> Unit,
        onNavigateToFolderDetail: (String, String) -> Unit,
        onLoadMoreCatalog: (String, String, String) -> Unit,
        onBackdropInteraction: () -> Unit,
        onExpandedCatalogFocusKeyChange: (String?) -> Unit,
        focusedRowState: State<Boolean>?,
        rowItemStates: MapHolder<String, Any>,
    ) {
        // These maps come from MapHolders shared across rows, so list states, focused keys, load
        // totals and item states survive this row's recomposition.
        val isLoading = row.isLoading
        val page = row.page
        val focusedItems = focusedItemByRow.map
        val listStates = rowListStates.map
        val loadMoreTotals = loadMoreRequestedTotals.map
        val itemStates = rowItemStates.map
        val rowKey = row.id
        // Derived from the focused-item map for this row; it is rebuilt when the row id changes.
        val focusedItemKeyState = remember(rowKey) { derivedStateOf { focusedItems[rowKey] } }
        // While true, focusProperties turns off focus for the entire row column; the placeholder
        // helpers receive this state.
        val blockRowFocus = remember { mutableStateOf(false) }
        // The focus key for the row's first item is the row id with "__first" appended.
        val firstItemFocusKey = remember(rowKey) { rowKey + "__first" }
        val firstPayload = page.items.firstOrNull()?.payload as? RowItem.Item
        // A row counts as showing a placeholder when its first payload is an Item whose id starts
        // with "__placeholder_"; More payloads never count.
        val firstIsPlaceholder = firstPayload?.itemId?.startsWith("__placeholder_") == true
        // Placeholder tracking, keyed on the row id. It turns on whenever the first item is a
        // placeholder, unless it was dismissed earlier. When real items arrive, the first real key
        // is captured once. If the row is not active at that point, tracking is cleared and marked
        // dismissed, so later placeholders do not turn it back on.
        val showingPlaceholder = remember(rowKey) { mutableStateOf(firstIsPlaceholder) }
        val placeholderDismissed = remember(rowKey) { mutableStateOf(false) }
        val firstRealItemKey = remember(rowKey) { mutableStateOf<String?>(null) }
        if (firstIsPlaceholder && !placeholderDismissed.value) {
            showingPlaceholder.value = true
        }
        if (showingPlaceholder.value && !firstIsPlaceholder && firstRealItemKey.value == null) {
            firstRealItemKey.value = page.items.firstOrNull()?.key
        }
        // While the row is active, this function keeps showingPlaceholder set even after real
        // items arrive.
        if (showingPlaceholder.value && !firstIsPlaceholder && !isActiveRow()) {
            showingPlaceholder.value = false
            firstRealItemKey.value = null
            placeholderDismissed.value = true
        }
        val columnModifier = if (blockRowFocus.value) {
            Modifier.focusProperties { canFocus = false }
        } else {
            Modifier
        }

        Column(modifier = columnModifier) {
            val headerStyle = LocalAppTypography.current.cardTitle
            val rowTitleStyle = remember(headerStyle) { headerStyle.copy(fontWeight = FontWeight.SemiBold) }
            val rowTitle = row.title
            Text(
                text = rowTitle,
                modifier = remember(titleBottomPadding) { Modifier.padding(start = 52.dp, bottom = titleBottomPadding) },
                color = LocalAppColors.current.textPrimary,
                style = rowTitleStyle.copy(textDirection = textDirectionFor(rowTitle)),
            )

            val listStateKey = row.listStateKey
            // A list state is created once per listStateKey and then reused from the shared map.
            // Example: if initialFocusedItemKey is at index 4 of the visible page, the row starts
            // there. If the key is not found, indexOfFirst gives -1 and initialItemIndex is used.
            val listState = listStates.getOrPut(listStateKey) {
                val initialIndex = if (initialFocusedItemKey != null) {
                    row.visiblePage.items.indexOfFirst { it.key == initialFocusedItemKey }
                        .takeIf { it >= 0 } ?: initialItemIndex
                } else {
                    initialItemIndex
                }
                LazyListState(initialIndex, 0, RowPrefetchStrategy())
            }
            val firstPosterUrl = row.visiblePage.items.firstOrNull()?.primaryImageUrl
            // Remembered without keys, so the initial value comes only from the first composition:
            // loading with a placeholder first poster.
            val loadingPlaceholder = remember { mutableStateOf(isLoading && isPlaceholder(firstPosterUrl)) }
            val placeholderRevealPending = remember { mutableStateOf(false) }
            // Restarts whenever the loading flag, the first poster URL or the identity of the
            // isActiveRow lambda changes.
            LaunchedEffect(isLoading, firstPosterUrl, isActiveRow) {
                syncRowPlaceholder(
                    loadingPlaceholder,
                    row,
                    firstPosterUrl,
                    isActiveRow,
                    placeholderRevealPending,
                    blockRowFocus,
                )
            }
            // Finishing the reveal reruns when the pending flag flips or when the row's list-state
            // key changes.
            LaunchedEffect(placeholderRevealPending.value, row.listStateKey) {
                finishRowPlaceholderReveal(placeholderRevealPending, blockRowFocus)
            }
            // Becomes true once the first visible index passes 0; as derived state it triggers
            // recomposition only when that boolean flips.
            val isRowScrolledState = remember(listState) {
                derivedStateOf { listState.firstVisibleItemIndex > 0 }
            }
            // Long-running effects read the newest row through this state instead of restarting on
            // every row update.
            val currentRow = rememberUpdatedState(row)
            val catalogId = row.catalogId
            val addonId = row.addonId
            val catalogType = row.catalogType
            // Paging requires pagination support, more data, and non-blank catalog, addon and type
            // ids. When any of these fails, the effect below leaves composition and its coroutine
            // is cancelled.
            val canLoadMore = row.supportsPagination && row.hasMore && !catalogId.isNullOrBlank() &&
                !addonId.isNullOrBlank() && !catalogType.isNullOrBlank()
            // Keyed on the nonce, so the same pending key or index can be applied again by bumping
            // the counter.
            LaunchedEffect(row.listStateKey, pendingRowFocusNonce.value) {
                applyPendingRowFocus(pendingRowFocusKey, row, pendingRowFocusIndex, listState)
            }
            if (canLoadMore) {
                LaunchedEffect(row.listStateKey, listState, canLoadMore) {
                    requestMoreWhenNearEnd(
                        listState,
                        currentRow,
                        loadMoreTotals,
                        onLoadMoreCatalog,
                        catalogId,
                        addonId,
                        catalogType,
                    )
                }
            }

            val density = LocalDensity.current
            val context = LocalContext.current
            // The preload uses the app-wide Coil loader, so preloaded images go through the loader
            // the cards use.
            val imageLoader = SingletonImageLoader.get(context)
            val itemCount = row.visiblePage.items.size
            val rowStartPadding = 52.dp
            // Restarts when the row, its item count, any poster, landscape or continue-watching
            // size, or a continue-watching title or progress flag changes.
            LaunchedEffect(
                row.listStateKey,
                isActiveRow,
                isVerticalRowsScrollingState,
                itemCount,
                posterWidth,
                posterHeight,
                landscapeWidth,
                landscapeHeight,
                continueWatchingCardWidth,
                continueWatchingCardHeight,
                continueWatchingShowTitle,
                continueWatchingShowProgress,
            ) {
                preloadRowImages(
                    isActiveRow,
                    isVerticalRowsScrollingState,
                    density,
                    currentRow,
                    continueWatchingCardStyle,
                    continueWatchingCardWidth,
                    continueWatchingCardHeight,
                    showLandscape,
                    posterWidth,
                    posterHeight,
                    landscapeWidth,
                    landscapeHeight,
                    imageLoader,
                    continueWatchingShowProgress,
                    continueWatchingShowTitle,
                    context,
                    listState,
                )
            }
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            // The spec is rebuilt when density, the default spec or the layout direction changes;
            // for example, 52dp at density 2 becomes a 104px start padding.
            val bringIntoViewSpec = remember(density, defaultBringIntoViewSpec, isRtl) {
                val startPaddingPx = with(density) { rowStartPadding.roundToPx() }
                RowBringIntoViewSpec(defaultBringIntoViewSpec, isRtl, startPaddingPx)
            }
            // Shared between the scroll effect below and the row content.
            val expandedScrollPending = remember { mutableStateOf(false) }
            // Same formula as the card's expanded width: the landscape width, or posterHeight ×
            // 1.7777778 for portrait rows. For example, 180dp at density 1.5 gives 320dp, which is
            // 480px.
            val expandedCardWidthPx = if (showLandscape) {
                with(density) { landscapeWidth.roundToPx() }
            } else {
                with(density) { (posterHeight * 1.7777778f).roundToPx() }
            }
            // Reruns when the row, the expand setting or the item count changes.
            LaunchedEffect(row.listStateKey, expandEnabled, itemCount) {
                scrollExpandedCardIntoView(
                    expandEnabled,
                    expandedCatalogFocusKey,
                    row,
                    listState,
                    expandedCardWidthPx,
                    density,
                    expandedScrollPending,
                )
            }
            // Scrollable containers inside read LocalBringIntoViewSpec, so focus-driven scrolling
            // in this row uses the padded, direction-aware spec.
            CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
                // Arguments are positional, so their order must match CatalogRowContent's
                // parameter list exactly.
                CatalogRowContent(
                    row,
                    focusedRowState,
                    rowFocusRequester,
                    focusedItemKeyState,
                    itemStates,
                    rowStartPadding,
                    listState,
                    firstRealItemKey,
                    showingPlaceholder,
                    firstItemFocusKey,
                    onRowItemFocused,
                    pendingRowFocusKey,
                    pendingRowFocusIndex,
                    onPendingRowFocusCleared,
                    isActiveRow,
                    continueWatchingCardWidth,
                    continueWatchingCardHeight,
                    continueWatchingShowProgress,
                    continueWatchingShowTitle,
                    continueWatchingCardStyle,
                    continueWatchingCornerRadius,
                    onContinueWatchingClick,
                    onContinueWatchingOptions,
                    onCatalogItemLongPress,
                    expandEnabled,
                    isRowScrolledState,
                    expandedCatalogFocusKey,
                    onPreloadAdjacentItem,
                    showLandscape,
                    preferBackdrop,
                    showTitles,
                    cardCornerRadius,
                    posterWidth,
                    posterHeight,
                    landscapeWidth,
                    landscapeHeight,
                    showLabels,
                    trailerEnabled,
                    trailerPlaybackTarget,
                    expandedTrailerPreviewUrl,
                    expandedTrailerPreviewAudioUrl,
                    isCatalogItemWatched,
                    onItemFocus,
                    onCatalogSelectionFocused,
                    onNavigateToDetail,
                    onNavigateToFolderDetail,
                    onBackdropInteraction,
                    onExpandedCatalogFocusKeyChange,
                    enrichedMetaState,
                    expandedScrollPending,
                )
            }
        }
    }
}

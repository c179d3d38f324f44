/*
 * Holds a few small byte, array and platform helpers and a set of composable settings screens that
 * drive the composer directly. Each composable opens a restart group and builds a dirty mask from
 * the caller's changed bits and its own comparisons, with one three-bit slot per parameter. It
 * passes bit 0 and a slot test to shouldExecute, calls skipToGroupEnd otherwise, and registers a
 * restart block holding its arguments. HomeLayoutSettingsScreen resolves the view model, collects
 * its flows, builds the section list and hands a body lambda to a card. LayoutSettingsPage
 * dispatches one section, and DisplaySettingsContent and StreamBadgeSettings keep saveable dialog
 * flags that open the picker composables. ConnectionsSettingsContent keeps a saveable route string
 * that chooses between a connections list, a servers screen and a detail screen.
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

// Utility functions for Compose and Android interop.

const val defaultFlag = 0

/**
 * Copies an IntArray element by element into a new, widened LongArray. A LongArray argument is
 * returned as the same instance, not a copy, and null or any other Serializable gives null. For
 * example, intArrayOf(1, 2) becomes longArrayOf(1L, 2L).
 */
fun toLongArray(serializable: Serializable?): LongArray? =
	when (serializable) {
		is IntArray -> LongArray(serializable.size) { index -> serializable[index].toLong() }
		is LongArray -> serializable
		else -> null
	}

/**
 * Returns the platform's externalMediaDirs array for this Context as it is, without filtering the
 * entries or creating any directory.
 */
fun Context.getMediaDirs(): Array<File> = externalMediaDirs

/**
 * Compares the first prefix.size bytes of bs with prefix one index at a time and stops at the
 * first mismatch. A null prefix, or one longer than bs, gives false. An empty non-null prefix
 * gives true because the loop never runs. Example: for bs = [1, 2, 3], prefix [1, 2] gives true
 * and prefix [2] gives false at index 0.
 */
fun bytesStartWith(bs: ByteArray, prefix: ByteArray?): Boolean {
	// The length check also keeps bs[i] inside bs's bounds in the loop below.
	if (prefix == null || bs.size < prefix.size) return false

	for (i in prefix.indices) {
		if (bs[i] != prefix[i]) return false
	}
	return true
}

/**
 * Lays out a full-size column holding a section header and one settings card. The card's content
 * lambda captures all seven arguments: three click callbacks, the active flag, two focus targets
 * and the restore-focus flag. The dirty mask gives each parameter a three-bit slot starting at bit
 * 1, in parameter order. ConnectionsSettingsContent fills the isActive, firstFocus and
 * serversFocus slots itself. It leaves the three lambda slots and the restoreFocus slot at zero,
 * so this function compares those values.
 */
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
	// A slot is compared here only when the caller left it at zero. 4 marks a changed value and 2
	// an unchanged one, shifted three bits per parameter: 32/16 for the second, 256/128 for the
	// third, up to 1048576/524288 for the seventh.
	var dirty = if ((changed and 6) == 0) (if (cmp.changedInstance(onAddonsClick)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onPluginsClick)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedInstance(onServersClick)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changedBoolean(isActive)) 2048 else 1024)
	if ((changed and 0x6000) == 0) dirty = dirty or (if (cmp.changed(firstFocus)) 16384 else 8192)
	if ((0x30000 and changed) == 0) dirty = dirty or (if (cmp.changedBoolean(restoreFocus)) 131072 else 65536)
	if ((0x180000 and changed) == 0) dirty = dirty or (if (cmp.changed(serversFocus)) 1048576 else 524288)
	// 0x92493 picks bit 0 plus the low bit of each of the seven slots, and 599186 is the same
	// pattern without bit 0. The test is therefore false only when every slot reads unchanged (2,
	// 16, 128, …) and bit 0 is clear; a single slot holding 4 makes it true.
	if (cmp.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		// Children are spaced by SpacingTokens.DEFAULT.itemGap and aligned to Alignments.START,
		// with 0 as the flag argument.
		val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(SpacingTokens.DEFAULT.itemGap), Alignments.START, cmp, 0)
		val keyHash = cmp.compoundKeyHash.hashCode()
		val localMap = cmp.currentCompositionLocalMap()
		val materialized = ModifierMaterializer.materialize(cmp, fillSize)
		val factory = NodeUpdaters.CONSTRUCTOR
		// The layout node is created on first insertion and reused on later passes. The setters
		// after it apply the measure policy, composition locals, key hash and modifier to that
		// node. cmp.end(true) closes it after the children.
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, columnPolicy, NodeUpdaters.SET_MEASURE_POLICY)
		ComposeNodes.set(cmp, localMap, NodeUpdaters.SET_LOCALS)
		ComposeNodes.set(cmp, keyHash, NodeUpdaters.SET_KEY_HASH)
		ComposeNodes.init(cmp, NodeUpdaters.NODE_ACTION)
		ComposeNodes.set(cmp, materialized, NodeUpdaters.SET_MODIFIER)
		// The header's title and subtitle are read from two string resources through the composer.
		SettingsUi.SectionHeader(0, 4, cmp, null, ResourceHelpers.stringResource(2131823299, cmp), ResourceHelpers.stringResource(2131823302, cmp))
		// The card body is wrapped with rememberComposableLambda under a fixed key, and
		// ConnectionsCardContent captures all seven arguments.
		SettingsUi.SettingsCard(
			androidx.compose.foundation.layout.b.f(root, 1.0f), null, null,
			ComposableLambdaKt.rememberComposableLambda(92653015, ConnectionsCardContent(firstFocus, restoreFocus, onAddonsClick, serversFocus, onServersClick, isActive, onPluginsClick), cmp),
			cmp, 3078, 6,
		)
		cmp.end(true)
	} else {
		// When the slot test fails, the column and its children are not emitted again on this
		// pass.
		cmp.skipToGroupEnd()
	}
	// The restart block keeps every argument, including the original changed bits, so this scope
	// can be called again on its own with the same inputs.
	cmp.endRestartGroup()?.updateBlock = ConnectionsSectionRestart(onAddonsClick, onPluginsClick, onServersClick, isActive, firstFocus, restoreFocus, serversFocus, changed)
}

/**
 * Shows one of three views, chosen by a saveable route string. Null shows the connections list
 * built by SubtitleSettingsSection. "servers" shows ServerScreens.ServersContent. Any other string
 * is passed to PluginScreens.RouteDetailContent. Back handling is requested only while a route is
 * set, and a launched effect keyed on the route receives all three remembered focus targets.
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
	// Slots follow the order in which values are compared here, not the parameter list.
	// onNavigateToAddons is slot 0 (4/2), onNavigateToPlugins slot 1 (32/16), isActive slot 2
	// (256/128) and focusRequester slot 3 (2048/1024).
	var dirty = if ((changed and 6) == 0) (if (cmp.changedInstance(onNavigateToAddons)) 4 else 2) or changed else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onNavigateToPlugins)) 32 else 16)
	if ((changed and 0x180) == 0) dirty = dirty or (if (cmp.changedBoolean(isActive)) 256 else 128)
	if ((changed and 0xc00) == 0) dirty = dirty or (if (cmp.changed(focusRequester)) 2048 else 1024)
	// 0x493 covers bit 0 and the low bit of the four slots; 1170 is that pattern without bit 0.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		val routeKeys = arrayOfNulls<Any>(0)
		var routeInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		// The initializer object is created once and stored in the remembered slot, so later
		// passes hand rememberSaveable the same instance.
		if (routeInit == empty) {
			routeInit = SaveableInitializer(6)
			cmp.updateRememberedValue(routeInit)
		}
		// route.value is read as String? further down: null means the list, and any other value
		// means an open screen.
		val route = LazyAndSaveable.rememberSaveable(routeKeys, routeInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val listKeys = arrayOfNulls<Any>(0)
		var listInit = cmp.rememberedValue()
		if (listInit == empty) {
			listInit = SaveableInitializer(7)
			cmp.updateRememberedValue(listInit)
		}
		// listVisited is read as a Boolean. Combined with isActive, it decides whether the list is
		// asked to restore focus, and both navigation lambdas capture it.
		val listVisited = LazyAndSaveable.rememberSaveable(listKeys, listInit as () -> Any?, cmp, 48) as MutableValue<Any?>
		val addonsRemembered = cmp.rememberedValue()
		// There are three focus targets: one for the list, passed to SubtitleSettingsSection as
		// its serversFocus argument, one for the servers screen and one for the detail screen. The
		// route focus effect captures all three.
		val listFocus = (if (addonsRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else addonsRemembered) as FocusTarget
		val serversRemembered = cmp.rememberedValue()
		val serversFocus = (if (serversRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else serversRemembered) as FocusTarget
		val detailRemembered = cmp.rememberedValue()
		val detailFocus = (if (detailRemembered == empty) ComposeHelpers.rememberFocusRequester(cmp) else detailRemembered) as FocusTarget
		var returningRemembered = cmp.rememberedValue()
		if (returningRemembered == empty) {
			// returning starts as false. Both the back lambda and the focus effect capture it, so
			// it is the state they share.
			returningRemembered = StateFactory.mutableStateOf(false)
			cmp.updateRememberedValue(returningRemembered)
		}
		val returning = returningRemembered as MutableValue<Any?>
		// hasRoute is the enable argument of the back handler, so it is true only while a route is
		// open.
		val hasRoute = (route.value as String?) != null
		val routeChanged = cmp.changed(route)
		var backLambda = cmp.rememberedValue()
		// The back lambda is rebuilt whenever the route state object reports a change, and also on
		// the first pass.
		if (routeChanged || backLambda == empty) {
			backLambda = RouteBackHandler(route, returning, 1)
			cmp.updateRememberedValue(backLambda)
		}
		ComposeSupport.backHandler(hasRoute, backLambda as () -> Unit, cmp, 0, 0)
		val currentRoute = route.value as String?
		val routeChangedForEffect = cmp.changed(route)
		var focusEffect = cmp.rememberedValue()
		if (routeChangedForEffect || focusEffect == empty) {
			focusEffect = RouteFocusEffect(listFocus, serversFocus, detailFocus, route, returning, null, 0)
			cmp.updateRememberedValue(focusEffect)
		}
		// The current route string is the effect key. Switching screens, for example from null to
		// "servers", gives the effect a new key.
		Effects.launchedEffect(cmp, currentRoute, focusEffect as Function2<Any?, Any?, Any?>)
		val selectedRoute = route.value as String?
		if (selectedRoute == null) {
			cmp.startReplaceGroup(-440851508)
			// (dirty and 0xe) == 4 means the caller passed a new onNavigateToAddons. The
			// remembered click is then rebuilt, as it also is when listVisited reports a change.
			val addonsInvalid = cmp.changed(listVisited) or ((dirty and 0xe) == 4)
			var addonsClick = cmp.rememberedValue()
			if (addonsInvalid || addonsClick == empty) {
				addonsClick = NavigateAndRemember(onNavigateToAddons, listVisited, 4)
				cmp.updateRememberedValue(addonsClick)
			}
			val onAddonsClick = addonsClick as () -> Unit
			// The plugins click uses the same rule, with onNavigateToPlugins's slot reading 32.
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
				// The servers click and both route callbacks are built from route alone, so only a
				// change of that state rebuilds them.
				serversClick = RouteSetter(25, route)
				cmp.updateRememberedValue(serversClick)
			}
			val onServersClick = serversClick as () -> Unit
			// Focus restoration is requested only when the list was visited before and this
			// section is active. A visited list with isActive false gives false.
			val restoreFocus = (listVisited.value as Boolean) && isActive
			val shifted = dirty shl 3
			// dirty shl 3 moves isActive's slot (0x380) to 0x1c00 and focusRequester's slot
			// (0x1c00) to 0xe000. These are the fourth and fifth slots of SubtitleSettingsSection.
			// 0x180000 puts 3 in its seventh slot, and the lambda and restoreFocus slots stay 0 so
			// that function compares them.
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
			// Each route branch uses its own replace-group key, so switching routes swaps the
			// previous screen's remembered slots instead of reusing them.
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
			// selectedRoute is the detail screen's first argument, followed by its focus target
			// and a selection callback and a close action, both built from route.
			PluginScreens.RouteDetailContent(selectedRoute, detailFocus, onRouteSelected, closeRoute as () -> Unit, null, cmp, 48)
			cmp.end(false)
		}
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = ConnectionsContentRestart(changed, 0, onNavigateToAddons, onNavigateToPlugins, focusRequester, isActive)
}

/**
 * Shows a picker dialog with three options, BLUR, ARTWORK and NONE, each with a title and a
 * description string. It preselects style and passes the chosen value to onSetStyle, while onBack
 * goes to the dialog as its dismiss action.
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
	// Every parameter is compared on every pass and ORed over the caller's bits, without checking
	// whether the caller had already filled a slot.
	val dirty = changed or (if (cmp.changedInt(style.ordinal)) 4 else 2) or (if (cmp.changedInstance(onSetStyle)) 32 else 16) or
		(if (cmp.changedInstance(onBack)) 256 else 128)
	// 0x93 checks bit 0 and the low bit of the three slots; 146 (0x92) means all three are
	// unchanged and bit 0 is clear.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		val options = listOf(
			PickerOption(EpisodeOptionsOverlayStyle.BLUR, ResourceHelpers.stringResource(2131822248, cmp), ResourceHelpers.stringResource(2131822249, cmp), null, null, 24),
			PickerOption(EpisodeOptionsOverlayStyle.ARTWORK, ResourceHelpers.stringResource(2131822246, cmp), ResourceHelpers.stringResource(2131822247, cmp), null, null, 24),
			PickerOption(EpisodeOptionsOverlayStyle.NONE, ResourceHelpers.stringResource(2131822250, cmp), ResourceHelpers.stringResource(2131822251, cmp), null, null, 24),
		)
		val title = ResourceHelpers.stringResource(2131822245, cmp)
		val subtitle = ResourceHelpers.stringResource(2131822252, cmp)
		val shifted = dirty shl 6
		// Shifting dirty left by six moves slots 0, 1 and 2 (style, onSetStyle, onBack) into slots
		// 2, 3 and 4, their positions in the dialog's argument list. 0xd80000 writes 3 into slots
		// 6 and 7, where the numbers 460 and 380 sit.
		SettingsUi.OptionPickerDialog(title, options, style, onSetStyle, onBack, subtitle, 460, 380, cmp, (shifted and 0x380) or 0xd80000 or (shifted and 0x1c00) or (shifted and 0xe000), 0)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = PickerRestart(style, onSetStyle, onBack, changed, 12)
}

/**
 * Picker for DetailImdbRatingsVisibility, built the same way as EpisodeOptionsOverlayPicker. It
 * has three label-only options in the order SHOW_ALL, HIDE_EPISODES and HIDE_UNWATCHED_EPISODES.
 * The numbers 420 and 340 sit in the slots that 0xd80000 fills.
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
 * Renders episode and detail display settings from one LayoutUiState: navigation items that open
 * the overlay-style and ratings pickers, a run of toggles, and a nested trailer block. Two
 * saveable Boolean flags decide whether each picker dialog is composed. Its select lambda is built
 * from onEvent and that flag, and its close lambda from the flag alone. Every toggle lambda
 * captures both onEvent and uiState and is rebuilt when either slot reports a change.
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
	// uiState fills slot 0 (4/2) through changed, and onEvent fills slot 1 (32/16) through
	// changedInstance.
	var dirty = if ((changed and 6) == 0) changed or (if (cmp.changed(uiState)) 4 else 2) else changed
	if ((changed and 0x30) == 0) dirty = dirty or (if (cmp.changedInstance(onEvent)) 32 else 16)
	// 0x13 is bit 0 plus both slots' low bits; 18 means both are unchanged and bit 0 is clear.
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
		val overlayKeys = arrayOfNulls<Any>(0)
		var overlayInit = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (overlayInit == empty) {
			overlayInit = FalseStateInitializer(9)
			cmp.updateRememberedValue(overlayInit)
		}
		// Both picker flags start from a FalseStateInitializer and are read as Boolean after all
		// list items, where they gate the dialogs.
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
		// Each known style reads its label inside its own keyed group. Any other value reaches the
		// thrown noBranchMatched.
		val overlayValue = when (overlayStyle) {
			EpisodeOptionsOverlayStyle.NONE -> ComposeHelpers.stringInGroup(cmp, 754870997, 2131822250, cmp, false)
			EpisodeOptionsOverlayStyle.ARTWORK -> ComposeHelpers.stringInGroup(cmp, 754874424, 2131822246, cmp, false)
			EpisodeOptionsOverlayStyle.BLUR -> ComposeHelpers.stringInGroup(cmp, 754877845, 2131822248, cmp, false)
			else -> throw ComposeErrors.noBranchMatched(cmp, 754869419, false)
		}
		// The opener captures only showOverlayPicker, so only a change reported on that state
		// rebuilds it.
		val overlayPickerChanged = cmp.changed(showOverlayPicker)
		var openOverlay = cmp.rememberedValue()
		if (overlayPickerChanged || openOverlay == empty) {
			openOverlay = ToggleDialogLambda(3, showOverlayPicker)
			cmp.updateRememberedValue(openOverlay)
		}
		SettingsUi.NavigationItem(overlayTitle, overlaySubtitle, overlayValue, openOverlay as () -> Unit, null, null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, 0, 0, 16368)
		// eventBits is onEvent's slot (32 means changed) and stateBits is uiState's slot (4 means
		// changed). Every toggle lambda below tests both.
		val eventBits = dirty and 0x70
		val stateBits = dirty and 0xe
		val descriptionsTitle = ResourceHelpers.stringResource(2131823163, cmp)
		val descriptionsSubtitle = ResourceHelpers.stringResource(2131822304, cmp)
		val descriptionsEnabled = uiState.showEpisodeDescriptions
		var descriptionsToggle = cmp.rememberedValue()
		// Example: a new uiState with the same onEvent gives stateBits 4, so this lambda is
		// rebuilt around the new state before ToggleItem receives it.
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
		// HIDE_EPISODES and any other value share the else label, so unlike the overlay mapping
		// this choice never throws.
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
		// This replace group wraps the trailer toggle, its dependent items and the similar-titles
		// toggle, and it closes after the similar-titles toggle.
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
		// Sound, loop and delay exist only while trailers autoplay. The empty group in the else
		// branch keeps one group in that position in both cases.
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
			// Loop sits one level deeper, so it is composed only when autoplay and trailer sound
			// are both on.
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
			// The slider callback captures only onEvent, not uiState, so only eventBits is tested
			// here.
			if ((eventBits == 32) || delayChange == empty) {
				delayChange = SliderEventLambda(21, onEvent)
				cmp.updateRememberedValue(delayChange)
			}
			// The slider receives delaySeconds and its label, followed by the fixed numbers 3, 15
			// and 1.
			SettingsUi.SliderSetting(delayTitle, delaySeconds, delayLabel, 3, 15, 1, delayChange as (Any?) -> Unit, null, null, false, null, cmp, 224256, 1920)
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
		// The dialogs are composed after every list item, each only while its flag reads true.
		if (showOverlayPicker.value as Boolean) {
			cmp.startReplaceGroup(2041789088)
			val currentStyle = uiState.episodeOverlayStyle
			// The select lambda captures onEvent and the flag, so a change in either rebuilds it.
			// The close lambda depends only on the flag.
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
			// The picker receives the current style from uiState and 0 as changed, so it compares
			// every argument itself.
			EpisodeOptionsOverlayPicker(currentStyle, onSelect, close as () -> Unit, cmp, 0)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(2042140814)
			cmp.end(false)
		}
		// The ratings dialog uses ratingsVisibility as read at the top of the body, with the same
		// rebuild rules as the overlay dialog.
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
	// The restart block captures uiState, onEvent and the original changed bits.
	cmp.endRestartGroup()?.updateBlock = LayoutSectionRestart(uiState, onEvent, changed, 4)
}

/**
 * Routes one LayoutSection to its content composable by ordinal, 0 through 9. Every branch except
 * badges receives uiState and a remembered reference to viewModel.onEvent; any other ordinal
 * throws. Poster (7) also receives a reference to startCustomPosterQrMode and posterFocus. Badges
 * (9) receives badgeState, five view-model references and badgesFocus instead of uiState. Each
 * branch has its own replace-group key, so switching sections swaps out the previous section's
 * remembered slots.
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
	// Each of the four compared parameters puts 4 or 2 into its own slot. section is compared by
	// ordinal, so the same constant counts as unchanged.
	val dirty = changed or (if (cmp.changedInt(section.ordinal)) 4 else 2) or (if (cmp.changed(uiState)) 32 else 16) or
		(if (cmp.changedInstance(badgeState)) 256 else 128) or (if (cmp.changedInstance(viewModel)) 2048 else 1024)
	// 0x12493 checks bit 0 and six slots. The posterFocus and badgesFocus slots (bits 13–18) come
	// only from the caller's changed bits, because no comparison for them is added above.
	if (cmp.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
		val viewModelBits = dirty and 0x1c00
		// The reference is rebuilt when the caller reports a changed viewModel (2048 in the 0x1c00
		// slot). Otherwise it is rebuilt when changedInstance sees a different view model object.
		val eventInvalid = viewModelBits == 2048 || cmp.changedInstance(viewModel)
		var eventRef = cmp.rememberedValue()
		val empty = ComposerConstants.EMPTY
		if (eventInvalid || eventRef == empty) {
			val reference = FunctionRef1(1, viewModel, LayoutSettingsViewModel::class.java, "onEvent", "onEvent(Lcom/sysalin/tv/ui/screens/settings/LayoutSettingsEvent;)V", 0, 16)
			cmp.updateRememberedValue(reference)
			eventRef = reference
		}
		val onEvent = eventRef as (Any?) -> Unit
		// Moves uiState's slot (bits 4–6) down to slot 0 for children whose first parameter is
		// uiState. 32 (changed) becomes 4 and 16 becomes 2.
		val stateFlags = (dirty shr 3) and 0xe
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
				// 0x1c0e keeps uiState's slot as slot 0 and moves posterFocus's slot (bits 13–15)
				// to bits 10–12. That is the fourth slot, where LayoutPosterSection takes its
				// focus target.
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
				// Each badge callback is a function reference to one view-model method, rebuilt
				// under the same viewModel test as onEvent.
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
				// (dirty shr 6) and 0xe moves badgeState's slot to slot 0. The 8 sets that slot's
				// top bit, so StreamBadgeSettings compares badgeState with changedInstance.
				// 0xc00000 writes 3 into the focus-target slot, so that comparison is skipped
				// there.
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
 * Top-level layout settings screen. It fills in defaulted arguments: defaults & 1 for the view
 * model, & 2 for initialFocus and & 4 for homeLayoutOnly. It then collects three state flows,
 * builds the visible section list, and composes a column with a header and a weighted box that
 * holds the settings card. A launched effect is keyed on the badge QR URL. Two QR dialogs appear
 * while their visible flags are set: one fed by the badge state and one by the poster QR state.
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
	// With defaults & 1 set, the viewModel slot is always 2 at this point. Without it, bit 8 of
	// changed selects changedInstance over changed.
	var dirty = if ((changed and 6) == 0) {
		(if ((defaults and 1) == 0 && (if ((changed and 8) == 0) cmp.changed(viewModel) else cmp.changedInstance(viewModel))) 4 else 2) or changed
	} else {
		changed
	}
	val focusDefault = defaults and 2
	var resolvedFocus: FocusTarget?
	if (focusDefault != 0) {
		// A defaulted focus target gets 0x30, which is 3 in slot 1, and counts as settled without
		// a comparison.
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
		// homeLayoutOnly follows the same rule: 0x180 puts 3 in slot 2.
		dirty = dirty or 0x180
	} else if ((changed and 0x180) == 0) {
		dirty = dirty or (if (cmp.changedBoolean(homeLayoutOnly)) 256 else 128)
	}
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
		cmp.startDefaults()
		// Bit 0 of changed together with still-valid defaults means the defaults are not evaluated
		// again. The arguments are used as passed, and only a defaulted viewModel's slot is
		// cleared.
		if ((changed and 1) != 0 && !cmp.isDefaultsInvalid()) {
			cmp.skipToGroupEnd()
			if ((defaults and 1) != 0) {
				dirty = dirty and 0xe.inv()
			}
		} else {
			// Resolves LayoutSettingsViewModel from the current ViewModelStoreOwner with its
			// factory, using the owner's default creation extras when it provides them. A missing
			// owner throws IllegalStateException.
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
				// Clearing slot 0 leaves the viewModel slot at 0, so the later stop-lambda checks
				// fall back to changedInstance(vm).
				dirty = dirty and 0xe.inv()
			}
			// A defaulted initialFocus becomes null and a defaulted homeLayoutOnly becomes false.
			// Example: defaults = 6 keeps the passed view model, uses no initial focus and lists
			// every section.
			if (focusDefault != 0) {
				resolvedFocus = null
			}
			if (layoutOnlyDefault != 0) {
				layoutOnly = false
			}
		}
		cmp.endDefaults()
		// From here on, uiState, the stream badge state and the poster QR state are all collected
		// from vm's flows.
		val vm = resolvedViewModel!!
		val uiStateValue = ComposeBridges.collectAsState(vm.uiState, cmp)
		val badgeStateValue = ComposeBridges.collectAsState(vm.streamBadgeState, cmp)
		val qrState = ComposeBridges.collectAsState(vm.posterQrState, cmp)
		val context = cmp.consume(LocalContext) as Context
		val uiState = uiStateValue.value as LayoutUiState
		val layout = uiState.homeLayout
		// Example: under HomeLayout.GRID the FOCUSED_POSTER section is dropped from the list, and
		// any other layout keeps it. With layoutOnly, the list is just HOME_LAYOUT.
		val showFocusedPoster = layout != HomeLayout.GRID
		val sections: List<Any?>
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
		// layoutOnly is the saveable key, so switching between the full list and the
		// single-section view gives a fresh selection. The initializer captures layoutOnly and is
		// rebuilt when its slot reads 256.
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
		// The QR effect object is rebuilt when the badge state holder or the context reports a
		// change, and its key is the current qrUrl.
		val qrInvalid = cmp.changed(badgeStateValue) or cmp.changedInstance(context)
		var qrEffect = cmp.rememberedValue()
		if (qrInvalid || qrEffect == empty) {
			qrEffect = QrLaunchEffect(context, badgeStateValue, null, 1)
			cmp.updateRememberedValue(qrEffect)
		}
		Effects.launchedEffect(cmp, qrUrl, qrEffect as Function2<Any?, Any?, Any?>)
		val root = ModifierRoot.INSTANCE
		val fillSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
		// The outer column fills the screen, spaces its children by 14 and aligns them to the
		// start.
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
		// The header subtitle uses a different resource when only the home layout section is
		// shown.
		SettingsUi.SectionHeader(0, 4, cmp, null, ResourceHelpers.stringResource(2131822339, cmp), ResourceHelpers.stringResource(if (layoutOnly) 2131822328 else 2131822338, cmp))
		val bodyWidth = androidx.compose.foundation.layout.b.f(root, 1.0f)
		if (!(1.0f > 0.0)) {
			InternalChecks.fail("invalid weight; must be greater than zero")
		}
		// Full width is combined with a WeightModifier of 1.0 and true, so the box shares the
		// column's space left after the header.
		val bodyModifier = bodyWidth.then(WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true))
		val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
		val boxKeyHash = cmp.compoundKeyHash.hashCode()
		val boxLocalMap = cmp.currentCompositionLocalMap()
		val boxModifier = ModifierMaterializer.materialize(cmp, bodyModifier)
		cmp.startReusableNode()
		if (cmp.inserting) cmp.createNode(factory) else cmp.useNode()
		ComposeNodes.set(cmp, boxPolicy, setPolicy)
		ComposeNodes.set(cmp, boxLocalMap, setLocals)
		// setCompositeKeyHash takes the key-hash setter and the node action together, instead of
		// the separate set and init calls used for the column.
		ComposeHelpers.setCompositeKeyHash(boxKeyHash, cmp, setKeyHash, cmp, nodeAction)
		ComposeNodes.set(cmp, boxModifier, setModifier)
		SettingsUi.SettingsCard(
			androidx.compose.foundation.layout.b.d(root, 1.0f), null, null,
			ComposableLambdaKt.rememberComposableLambda(-1578010778, LayoutSettingsBody(resolvedFocus, posterFocus, badgesFocus, vm, selectedSection, uiStateValue, badgeStateValue, sections), cmp),
			cmp, 3078, 6,
		)
		val vmInvalidBits = dirty
		// Each QR dialog reads its bitmap and link from its own state. The badge dialog's stop
		// lambda carries badgesFocus and the poster dialog's carries posterFocus, both together
		// with vm.
		if ((badgeStateValue.value as StreamBadgeUiState).qrVisible) {
			cmp.startReplaceGroup(-1712808408)
			val qrBitmap = (badgeStateValue.value as StreamBadgeUiState).qrBitmap
			val qrLink = (badgeStateValue.value as StreamBadgeUiState).qrLink
			val qrTitle = ResourceHelpers.stringResource(2131823471, cmp)
			// This tests the view-model slot. 4 rebuilds directly because (4 & 6) == 4. 2 never
			// does, because 2 xor 6 = 4 is not above 4. 0, as after a defaulted view model, gives
			// 6 > 4 and defers to changedInstance(vm).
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
		// The two ends close the weighted box node and then the column node, the reverse of their
		// start order.
		cmp.end(true)
		cmp.end(true)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = HomeLayoutScreenRestart(resolvedViewModel, resolvedFocus, layoutOnly, changed, defaults)
}

/**
 * Wraps layout settings in SettingsScaffold, using the same title resource as
 * HomeLayoutSettingsScreen and its full-list subtitle. It registers a back lambda built from
 * onBackPress and passes the resolved view model to LayoutScreenContent. The viewModel slot is
 * forced to 2 in dirty and cleared after the defaults block.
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
	val dirty = changed or 2 or (if (cmp.changedInstance(onBackPress)) 32 else 16)
	if (cmp.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
		cmp.startDefaults()
		// Bit 0 of changed with valid defaults keeps the viewModel argument as it is. Otherwise
		// the view model is resolved from the ViewModelStoreOwner below, replacing the argument.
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
		// The back lambda is rebuilt when onBackPress's slot reads 32.
		val backInvalid = (dirtyResolved and 0x70) == 32
		var back = cmp.rememberedValue()
		if (backInvalid || back == ComposerConstants.EMPTY) {
			back = BackPressLambda(10, onBackPress)
			cmp.updateRememberedValue(back)
		}
		// The back handler is registered with false as its first argument, where
		// ConnectionsSettingsContent passes whether a route is open.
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
 * Stream badge settings in two groups. The first holds the file-size toggle, a placement item, a
 * configure item focused by configureBadgesFocusRequester, the player toggle and, when needed, a
 * player-source item. The second holds the add-on logo toggle. Two saveable flags open
 * PlayerBadgeSourcePicker and BadgePlacementPicker at the end. Slot 0 is badgeState, compared with
 * changedInstance when the caller set 8 in that slot and with changed otherwise. The later slots
 * follow parameter order.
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
	// A caller value in 0xc00000, as LayoutSettingsPage passes, skips comparing the focus target
	// here.
	if ((changed and 0xc00000) == 0) dirty = dirty or (if (cmp.changed(configureBadgesFocusRequester)) 8388608 else 4194304)
	// 0x492493 picks bit 0 and the low bit of all eight slots; 4793490 (0x492492) means every slot
	// is unchanged and bit 0 is clear.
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
		// The size toggle captures its callback and the state. It is rebuilt when slot 1 reads 32,
		// when slot 0 reads 4, or when slot 0 has its 8 bit and changedInstance sees a new state
		// object.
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
		// Only ordinals 0 and 1 are handled, and any other ordinal throws. Ordinal 0 uses the
		// label resource that BadgePlacementPicker gives TOP, and ordinal 1 the one it gives
		// BOTTOM.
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
		// The subtitle is built from the normalized config. When that config isConfigured, it is a
		// formatted string of the normalized source count, the number 3 and summary(); otherwise
		// it is a fixed string.
		val normalized = badgeConfig.normalized()
		val configureSubtitle: String
		if (normalized.isConfigured()) {
			cmp.startReplaceGroup(-140379090)
			configureSubtitle = ResourceHelpers.formattedStringResource(2131823318, arrayOf<Any?>(normalized.sources.size, 3, normalized.summary()), cmp)
			cmp.end(false)
		} else {
			configureSubtitle = ComposeHelpers.stringInGroup(cmp, -140176877, 2131823317, cmp, false)
		}
		// onConfigureBadges is passed straight through with the focus requester attached. (dirty
		// shr 3) and 0x1c00 moves its slot (0xe000, slot 4) to slot 3, the click position in
		// NavigationItem.
		SettingsUi.NavigationItem(
			configureTitle, configureSubtitle, null, onConfigureBadges, ModifierExtras.focusRequester(ModifierRoot.INSTANCE, configureBadgesFocusRequester),
			null, false, null, null, 0L, null, null, 0.0f, 0L, cmp, (dirty shr 3) and 0x1c00, 0, 16356,
		)
		val playerTitle = ResourceHelpers.stringResource(2131823370, cmp)
		val playerSubtitle = ResourceHelpers.stringResource(2131823369, cmp)
		val showInPlayer = settings.showInPlayer
		// configured is read from the raw config, not the normalized one, and goes to the player
		// toggle as its seventh argument.
		val configured = badgeConfig.isConfigured()
		val playerInvalid = ((dirty and 0x70000) == 131072) or (stateBits == 4 || ((dirty and 8) != 0 && cmp.changedInstance(streamBadgeUiState)))
		var playerToggle = cmp.rememberedValue()
		if (playerInvalid || playerToggle == empty) {
			playerToggle = StreamBadgeToggleLambda(onShowInPlayerChange, streamBadgeUiState, 1)
			cmp.updateRememberedValue(playerToggle)
		}
		SettingsUi.ToggleItem(playerTitle, playerSubtitle, showInPlayer, playerToggle as () -> Unit, null, null, configured, null, 0L, false, cmp, 0, 944)
		// The source item needs both showInPlayer and a configured raw config; otherwise an empty
		// group takes its place.
		if (settings.showInPlayer && badgeConfig.isConfigured()) {
			cmp.startReplaceGroup(1301139302)
			val sourceTitle = ResourceHelpers.stringResource(2131823375, cmp)
			// The saved player source is matched by name, ignoring case, so "hd" matches a source
			// named "HD". The item shows that source's own spelling, or a fixed string when
			// nothing matches.
			val match = (badgeConfig.sources as Iterable<BadgeSource>).firstOrNull { it.name.equals(settings.playerBadgeSource, ignoreCase = true) }
			var sourceName: String? = null
			if (match != null) {
				sourceName = match.name
			}
			// In the matched case an empty group is opened and closed, so both outcomes emit a
			// group in this position.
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
		// The logo toggle depends on slot 2 (onShowAddonLogoChange, where 256 means changed) and
		// on the same state tests as the toggles above.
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
			// 0x380000 is the slot of onPlayerBadgeSourceSelected, and 1048576 means that callback
			// changed.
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
			// pickerFlags sets 8 plus badgeState's slot, so the picker compares badgeState with
			// changedInstance and reuses this function's result for it. Its other slots are 0.
			PlayerBadgeSourcePicker(streamBadgeUiState, onSelect, close as () -> Unit, cmp, pickerFlags)
			cmp.end(false)
		} else {
			cmp.startReplaceGroup(1302126714)
			cmp.end(false)
		}
		if (showPlacementPicker.value as Boolean) {
			cmp.startReplaceGroup(1302166766)
			val currentPlacement = settings.placement
			// 0x1c00 is onBadgePlacementSelected's slot, and 2048 means that callback changed.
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
			// The current placement is read from settings at the moment the dialog is composed,
			// and the picker gets 0 as changed.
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
 * Builds a source picker: first an option with an empty key and a fixed label, then one option per
 * normalized source, keyed and labelled by its name. onSelect receives the chosen option's key,
 * and onBack goes to the dialog.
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
	// Bit 8 of changed, set by StreamBadgeSettings, chooses changedInstance over changed for
	// badgeState.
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
		// The saved source is matched ignoring case, and the matched source's own name is
		// preselected. With no match, the empty key selects the first option.
		val selected = matchedName ?: ""
		val defaultOptions: Collection<PickerOption> = listOf(PickerOption("", ResourceHelpers.stringResource(2131823374, cmp), null, null, null, 28))
		// The list is presized to the source count when sources is a Collection, and to 10
		// otherwise.
		val sourceOptions = ArrayList<PickerOption>(if (sources is Collection<*>) sources.size else 10)
		for (source in sources) {
			val name = source.name
			sourceOptions.add(PickerOption(name, name, null, null, null, 28))
		}
		// The fixed option always comes first, so with zero sources the picker lists only that
		// option.
		val options = defaultOptions + sourceOptions
		val title = ResourceHelpers.stringResource(2131823375, cmp)
		val subtitle = ResourceHelpers.stringResource(2131823373, cmp)
		val shifted = dirty shl 6
		// dirty shl 6 moves onSelect and onBack into the dialog's slots 3 and 4. 0x180000 puts 3
		// in slot 6, where 640 sits, and the selected value's slot stays 0.
		SettingsUi.OptionPickerDialog(title, options, selected, onSelect, onBack, subtitle, 640, 0.0f, cmp, (shifted and 0x1c00) or 0x180000 or (shifted and 0xe000), 128)
	} else {
		cmp.skipToGroupEnd()
	}
	cmp.endRestartGroup()?.updateBlock = BadgePickerRestart(changed, 9, badgeState, onSelect, onBack)
}

/**
 * Two-option placement picker that lists BOTTOM before TOP, each with a label only. It preselects
 * placement and passes the choice to onSelect. Flags move into the dialog's slots as in
 * EpisodeOptionsOverlayPicker, and 420 and 260 sit in the slots that 0xd80000 fills.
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
 * Compares the running SDK level with 31, the API level of Android 12.
 */
fun isAndroid12OrNewer(): Boolean = Build.VERSION.SDK_INT >= 31

/**
 * Returns pattern unchanged when screen is in enabledScreens, and an empty string otherwise.
 * Membership uses the set's contains, so the equals and hashCode of screen decide it.
 */
fun selectIfEnabled(pattern: String, screen: Any, enabledScreens: Set<Any>): String =
	if (enabledScreens.contains(screen)) pattern else ""

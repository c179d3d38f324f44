/*
 * Builds the main activity's startup content as a composable body that picks one screen from the
 * setup preference, auth state, profile state, layout preferences and addon list: a loading
 * placeholder, the auth screen, profile selection, addon setup, or the full navigation shell with
 * sidebar and update prompts. While it picks a branch, it writes the matching StartupDestination
 * into a shared Ref. After the branch is composed, effects report that destination to the startup
 * tracker and the splash overlay is shown or faded based on it. Every remembered value is read
 * back by slot position, so the order of rememberedValue calls inside each group must stay the
 * same on every recomposition. The launch parameters, the pending intent and route streams and the
 * discover location feed keyed effects that steer the navigation controller once the main shell
 * exists.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalView

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.UserProfile

import kotlin.jvm.internal.Ref

/**
 * Content of the main activity's surface: shows setup, profile selection or the main
 * navigation, and overlays the startup splash while it fades out.
 */
class StartupScreen(
    val activity: MainActivity,
    val alwaysShowProfileSelection: Boolean,
    val profileChosenState: StateCell,
    val context: Context,
    val launchContentId: String?,
    val launchContentType: String?,
    val launchVideoId: String?,
    val launchTitle: String?,
    val launchPoster: String?,
    val launchBackdrop: String?,
    val launchLogo: String?,
    val launchAddonUrl: String?,
    val launchSeason: Int?,
    val launchEpisode: Int?,
    val launchStreamUrl: String?,
    val discoverLocation: DiscoverLocation?,
    val startupTracker: StartupTracker,
    val splashContent: SplashContent,
    val setupPreferenceState: StateCell,
    val authState: StateCell,
    val signInCodeState: StateCell,
    val signInStatusState: StateCell,
    val profilesState: StateCell,
    val profileSelectionHandledState: StateCell,
    val selectedProfileState: StateCell,
    val profilePinState: StateCell,
    val profileSwitchingState: StateCell,
    val profileTransitionState: StateCell,
    val layoutSettingsState: StateCell,
    val addonsState: ReadableCell,
    val screenServices: ScreenServices,
    val profileMenuState: StateCell,
    val accountDialogState: StateCell,
    val activeProfile: UserProfile?,
    val profileDisplayName: String?,
    val splashEnabledState: ReadableCell,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Runs once per composition of this content. Every branch must open and close its groups in
     * pairs, because the composer matches this pass against the previous one by group key and slot
     * position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The same composer argument is used under two views: composerHandle is what the
        // composable helpers receive, and composer is used for the group, node and slot calls.
        val composerHandle = composerArg as ComposerHandle
        val changed = changedArg as Int
        val composer = composerHandle as ComposerEngine
        // Only the low bit of the changed mask and whether its 0x11 bits differ from 16 are passed
        // in. When shouldExecute returns false, the else branch skips to the group end and keeps
        // the previous output, so none of the code below runs.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // baseModifier stays unmodified so the splash overlay at the end can build its own
            // layer modifier from it. Only rootModifier gets fillMaxSize.
            val baseModifier = BaseModifier.EMPTY
            // A fraction of 1.0f makes the container take the full width and height it is given.
            // Every screen below and the splash overlay are drawn inside this one container.
            val rootModifier = baseModifier.fillMaxSize(1.0f)
            // The measure policy uses the default alignment with the false flag, so children are
            // stacked over each other. This lets the splash be drawn on top of whichever screen
            // was picked.
            val measurePolicy = BoxLayouts.measurePolicy(Alignments.defaultAlignment, false)
            val keyHash = composer.compositeKeyHash.hashCode()
            val locals = composer.currentLocals()
            val materializedModifier = ModifierMaterializer.materialize(composerHandle, rootModifier)
            val nodeConstructor = NodeSetters.nodeConstructor
            // Opens the container node that endNode closes at the very end of the invoke method.
            // Every branch between them must leave the group stack balanced, or endNode would
            // close the wrong node.
            composer.startReusableNode()
            // On the first composition the node is created from the constructor. On later passes
            // the existing node is reused, and the setters below only push values into it.
            if (composer.isInserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // The setters run in this order on every pass, whether the node was created or reused.
            // They apply the measure policy, the composition locals, the key hash, a reconcile
            // step and finally the materialized modifier.
            NodeUpdater.set(composerHandle, measurePolicy, NodeSetters.setMeasurePolicy)
            NodeUpdater.set(composerHandle, locals, NodeSetters.setLocals)
            NodeUpdater.set(composerHandle, keyHash, NodeSetters.setCompositeKeyHash)
            NodeUpdater.reconcile(composerHandle, NodeSetters.reconcileNode)
            NodeUpdater.set(composerHandle, materializedModifier, NodeSetters.setModifier)

            // The destination is held in a Ref so that the effects created after the branch,
            // DestinationReportEffect and ResetOnProfileChange, receive the same holder that the
            // branches wrote into during this pass.
            val destinationRef = Ref.ObjectRef<StartupDestination>()
            // Loading is the default. It survives whenever no branch below overwrites it: the
            // setup preference is still null, auth is still loading, profile selection was already
            // handled, or layout preferences or addons are not ready yet.
            destinationRef.element = StartupDestination.Loading
            // Only the nullness of the setup preference is used here. A null value keeps the
            // screen in the empty Loading group at the bottom, whatever the stored boolean will
            // turn out to be.
            val setupPreference = setupPreferenceState.value as Boolean?
            // Marker returned by the slot table when nothing has been remembered yet.
            val empty = SlotDefaults.EMPTY
            // Both conditions must hold before any real screen is shown. For example, a non-null
            // preference combined with AuthState.Loading still falls through to the empty group,
            // and the destination stays Loading.
            if (setupPreference != null && authState.value !is AuthState.Loading) {
                // Any auth state that is neither Loading nor FullAccount shows the auth screen,
                // and the destination becomes Setup, which also lets the splash fade out.
                if (authState.value !is AuthState.FullAccount) {
                    composer.startReplaceGroup(-1485053993)
                    destinationRef.element = StartupDestination.Setup
                    // Each callback is rebuilt only when the activity instance changes or its slot
                    // is still empty. Otherwise the remembered lambda is reused, so AuthScreen
                    // receives a callback whose identity does not change between passes.
                    val activityChanged = composer.changedInstance(activity)
                    var onContinue = composer.rememberedValue()
                    if (activityChanged || onContinue === empty) {
                        onContinue = ActivityCallback(activity, 1)
                        composer.updateRememberedValue(onContinue)
                    }
                    val activityChangedForSignIn = composer.changedInstance(activity)
                    var onSignIn = composer.rememberedValue()
                    if (activityChangedForSignIn || onSignIn === empty) {
                        // The sign-in callback captures the sign-in code and status cells together
                        // with the activity. Only an activity change recreates it, even if
                        // different cell objects are passed in later.
                        onSignIn = ActionLambda2(activity, signInCodeState, signInStatusState, 17)
                        composer.updateRememberedValue(onSignIn)
                    }
                    AuthScreensKt.AuthScreen(onContinue as Function0<*>, onSignIn as Function0<*>, null, composerHandle, 0, 4)
                    composer.endReplaceableGroup(false)
                } else {
                    composer.startReplaceGroup(-1481767869)
                    // The cast is non-null, so profileChosenState must always hold a Boolean
                    // before a full account reaches this point.
                    val profileChosen = profileChosenState.value as Boolean
                    // Profile selection is shown only while no profile has been chosen and either
                    // there is more than one profile or alwaysShowProfileSelection is set. For
                    // example, with two profiles and none chosen, selection appears. With one
                    // profile and the flag false, the shell path below runs instead.
                    if (!profileChosen && ((profilesState.value as List<*>).size > 1 || alwaysShowProfileSelection)) {
                        composer.startReplaceGroup(-1482426092)
                        // Once profileSelectionHandledState is true, the selection screen stays
                        // composed but the destination reverts to Loading. The splash rules at the
                        // end then treat that state like startup loading.
                        destinationRef.element = if (!(profileSelectionHandledState.value as Boolean)) {
                            StartupDestination.ProfileSelection
                        } else {
                            StartupDestination.Loading
                        }
                        // The chosen callback is rebuilt when the profileChosenState object or the
                        // activity changes. The or operator, not ||, makes sure both changed
                        // checks run, because each changed call reads its own slot and must not be
                        // skipped.
                        val chosenChanged = composer.changed(profileChosenState) or composer.changedInstance(activity)
                        var onProfileChosen = composer.rememberedValue()
                        if (chosenChanged || onProfileChosen === empty) {
                            onProfileChosen = ActivityStateCallback(activity, profileChosenState, 17)
                            composer.updateRememberedValue(onProfileChosen)
                        }
                        // The four handlers below are remembered without keys. The first instance
                        // created is kept for as long as this group stays in the composition, and
                        // each captures the profile cells that were passed at that time.
                        var onSelectionShown = composer.rememberedValue()
                        if (onSelectionShown === empty) {
                            onSelectionShown = StateSetter(23, profileSelectionHandledState)
                            composer.updateRememberedValue(onSelectionShown)
                        }
                        var onSelectionDismissed = composer.rememberedValue()
                        if (onSelectionDismissed === empty) {
                            onSelectionDismissed = StateSetter(24, profileSelectionHandledState)
                            composer.updateRememberedValue(onSelectionDismissed)
                        }
                        var onProfileSelected = composer.rememberedValue()
                        if (onProfileSelected === empty) {
                            // The selection handler captures the handled flag along with the
                            // selected profile, PIN, switching and transition cells, so choosing a
                            // profile updates all of them from one place.
                            onProfileSelected = ProfileSelectedHandler(
                                profileSelectionHandledState,
                                selectedProfileState,
                                profilePinState,
                                profileSwitchingState,
                                0,
                            )
                            composer.updateRememberedValue(onProfileSelected)
                        }
                        var onTransition = composer.rememberedValue()
                        if (onTransition === empty) {
                            onTransition = ProfileTransitionUpdater(profileSelectionHandledState, profileTransitionState, 3)
                            composer.updateRememberedValue(onTransition)
                        }
                        // All five remembered handlers are passed in the same order every time.
                        // The three nulls leave the screen's remaining optional parameters at
                        // their defaults.
                        ProfileScreens.ProfileSelectionScreen(
                            onProfileChosen as Function0<*>,
                            onSelectionShown as Function0<*>,
                            onSelectionDismissed as Function0<*>,
                            onProfileSelected as Function3<*, *, *, *>,
                            onTransition as Function1<*, *>,
                            null,
                            null,
                            null,
                            composerHandle,
                            28080,
                            224,
                        )
                        composer.endReplaceableGroup(false)
                    } else {
                        composer.startReplaceGroup(-1480113244)
                        // hasChosenLayout is nullable. Null means the layout preference has not
                        // loaded yet, which keeps this branch in the empty group at the bottom.
                        val layoutChosen = (layoutSettingsState.value as MainUiPrefs).hasChosenLayout
                        // The shell or the addon setup screen appears only after three conditions
                        // hold: the chosen-layout value is loaded, the experience mode is loaded
                        // and the addon list is non-null. Until then the destination stays Loading
                        // and the splash can remain visible.
                        if (layoutChosen != null && (layoutSettingsState.value as MainUiPrefs).experienceModeLoaded && addonsState.value != null) {
                            composer.startReplaceGroup(-1479889672)
                            // A loaded but null experience mode counts as ADVANCED, and ADVANCED
                            // never requires addon setup below.
                            val experienceMode = (layoutSettingsState.value as MainUiPrefs).experienceMode ?: ExperienceMode.ADVANCED
                            // The layout effect is rebuilt when the chosen-layout value or the
                            // activity changes. It is launched with layoutChosen as its key, so
                            // changing the layout choice gives a new run.
                            val layoutKeyChanged = composer.changed(layoutChosen) or composer.changedInstance(activity)
                            var layoutEffect = composer.rememberedValue()
                            if (layoutKeyChanged || layoutEffect === empty) {
                                layoutEffect = SwitchedSuspendLambda(26, layoutChosen, activity, null)
                                composer.updateRememberedValue(layoutEffect)
                            }
                            Effects.launchEffect(composerHandle, layoutChosen, layoutEffect as Function2<*, *, *>)
                            // Addon setup is required only in ESSENTIAL mode, when the addon list
                            // is empty and the user has not skipped setup. For example, ESSENTIAL
                            // with zero addons and addonSetupSkipped false gives true. ESSENTIAL
                            // with one addon, or ADVANCED, gives false.
                            val needsAddonSetup = if (experienceMode == ExperienceMode.ESSENTIAL) {
                                val addons = addonsState.value as List<*>?
                                (addons ?: emptyList<Any>()).isEmpty() && !(layoutSettingsState.value as MainUiPrefs).addonSetupSkipped
                            } else {
                                false
                            }
                            // The activity's pendingIntentUri stream is observed here, above the
                            // addon-setup decision. The pending-route effect below is therefore
                            // launched even while the addon setup screen is shown.
                            val pendingRouteState = StateFactories.observe(activity.pendingIntentUri, composerHandle)
                            // This effect is keyed on the pending route string, and its block is
                            // rebuilt whenever addon-setup need, layout choice, context, activity
                            // or the observed state object changes.
                            val pendingRoute = pendingRouteState.value as String?
                            val pendingRouteChanged = composer.changed(pendingRouteState) or
                                composer.changedBoolean(needsAddonSetup) or
                                composer.changed(layoutChosen) or
                                composer.changedInstance(context) or
                                composer.changedInstance(activity)
                            var pendingRouteEffect = composer.rememberedValue()
                            if (pendingRouteChanged || pendingRouteEffect === empty) {
                                pendingRouteEffect = PendingRouteEffect(needsAddonSetup, layoutChosen, context, activity, pendingRouteState, null)
                                composer.updateRememberedValue(pendingRouteEffect)
                            }
                            Effects.launchEffect(composerHandle, pendingRoute, pendingRouteEffect as Function2<*, *, *>)
                            // The false side shows the full navigation shell. The true side at the
                            // bottom shows only the addon setup screen, and the destination
                            // becomes Setup.
                            if (!needsAddonSetup) {
                                composer.startReplaceGroup(-1477842246)
                                // Both sidebar flags are read fresh on every pass and are not
                                // remembered, so a preference change applies on the next
                                // recomposition.
                                val compactSidebar = (layoutSettingsState.value as MainUiPrefs).sidebarCollapsed
                                val expandedSidebar = (layoutSettingsState.value as MainUiPrefs).modernSidebarEnabled
                                // Blur needs RenderEffect, available from Android 12 (API 31).
                                val blurSupported = if ((layoutSettingsState.value as MainUiPrefs).modernSidebarBlurPref) {
                                    // The blur preference alone is not enough: on older SDK
                                    // levels, blurSupported is false even when the preference is
                                    // on.
                                    Build.VERSION.SDK_INT >= 31
                                } else {
                                    false
                                }
                                // The expanded sidebar needs the modern sidebar enabled and the
                                // sidebar not collapsed. For example, modern true with collapsed
                                // true gives false, and the compact layout is used.
                                val showExpandedSidebar = expandedSidebar && !compactSidebar
                                // The controller is created with no extra navigator specs and is
                                // remembered by the helper. Its instance is a key for several
                                // effects below, so a new controller restarts them.
                                val navController = NavigationFactory.rememberController(emptyArray<NavigatorSpec>(), composerHandle)
                                // A missing ViewModelStoreOwner is a hard failure: the shell
                                // cannot get its NavigationViewModel without one.
                                val viewModelOwner = LocalOwners.current(composerHandle)
                                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                                // When the owner supplies default creation extras they are used.
                                // Otherwise the empty extras instance is used, so the view model
                                // factory always receives a non-null extras object.
                                val creationExtras = if (viewModelOwner is DefaultExtrasOwner) {
                                    viewModelOwner.defaultViewModelCreationExtras
                                } else {
                                    EmptyExtras.INSTANCE
                                }
                                val navigationViewModel = ComposeHelpers.createViewModel(
                                    viewModelOwner,
                                    NavigationViewModel::class,
                                    null,
                                    creationExtras,
                                ) as NavigationViewModel
                                // The hosting activity and the lifecycle are read from composition
                                // locals, not from the activity field, so the observer effect
                                // follows whatever the locals provide.
                                val hostActivity = composer.consume(ActivityLocals.ACTIVITY) as Activity
                                val lifecycle = (composer.consume(LifecycleLocals.OWNER) as LifecycleHolder).lifecycle
                                // The observer block is rebuilt when any of the four captured
                                // instances changes. The disposable effect itself is keyed only on
                                // the view model and the controller.
                                val observerChanged = composer.changedInstance(hostActivity) or
                                    composer.changedInstance(lifecycle) or
                                    composer.changedInstance(navController) or
                                    composer.changedInstance(navigationViewModel)
                                var lifecycleEffect = composer.rememberedValue()
                                if (observerChanged || lifecycleEffect === empty) {
                                    lifecycleEffect = NavigationDisposable(15, hostActivity, lifecycle, navController, navigationViewModel)
                                    composer.updateRememberedValue(lifecycleEffect)
                                }
                                // As a disposable effect, its previous registration is torn down
                                // before a new one runs whenever one of its two keys changes.
                                Effects.disposableEffectTwoKeys(navigationViewModel, navController, lifecycleEffect as Function1<*, *>, composerHandle)
                                // NavigationActions wraps the navigation view model and is
                                // recreated only when that view model changes, so
                                // MainNavigationContent receives the same actions object across
                                // passes.
                                val viewModelChanged = composer.changed(navigationViewModel)
                                var navigationActionsValue = composer.rememberedValue()
                                if (viewModelChanged || navigationActionsValue === empty) {
                                    navigationActionsValue = NavigationActions(navigationViewModel)
                                    composer.updateRememberedValue(navigationActionsValue)
                                }
                                val navigationActions = navigationActionsValue as NavigationActions
                                var lastRouteValue = composer.rememberedValue()
                                if (lastRouteValue === empty) {
                                    // The last-route cell starts as null and is remembered without
                                    // keys, so it survives every recomposition of this group.
                                    // RouteTrackingEffect is the only code here that receives it
                                    // for writing.
                                    lastRouteValue = StateFactories.newCell(null)
                                    composer.updateRememberedValue(lastRouteValue)
                                }
                                val lastRouteState = lastRouteValue as StateCell
                                // The current back-stack entry flow is collected as state with a
                                // null initial value. Before the first entry is emitted,
                                // currentRoute is null.
                                val currentEntry = StateFactories.observeFlow(
                                    navController.currentEntryFlow,
                                    null,
                                    null,
                                    composerHandle,
                                    48,
                                    2,
                                ).value as NavEntry?
                                val currentRoute = currentEntry?.destination?.route
                                // The visible route prefers the tracked last route over the
                                // controller's current route. For example, with lastRouteState
                                // "movies" and currentRoute "settings", visibleRoute is "movies"
                                // until the tracker writes a new value.
                                val visibleRoute = lastRouteState.value as String? ?: currentRoute
                                // A null current route is treated as "home", so the destination is
                                // Home before the controller reports any entry.
                                val effectiveRoute = currentRoute ?: "home"
                                // The destination is derived from the controller's route, not the
                                // visible route. The two layout-setup routes map to Setup, "home"
                                // maps to Home, and any other route, such as "movies/42", maps to
                                // Content, which makes the splash fade.
                                destinationRef.element = if (effectiveRoute != "experience_mode_selection" && effectiveRoute != "layout_selection") {
                                    if (effectiveRoute == "home") StartupDestination.Home else StartupDestination.Content
                                } else {
                                    StartupDestination.Setup
                                }
                                val trackingChanged = composer.changedInstance(activity)
                                var routeTracking = composer.rememberedValue()
                                if (trackingChanged || routeTracking === empty) {
                                    // Keyed on currentRoute, so each route change starts a new run
                                    // that receives the last-route cell. The block is recreated
                                    // only when the activity changes.
                                    routeTracking = RouteTrackingEffect(activity, lastRouteState, null, 0)
                                    composer.updateRememberedValue(routeTracking)
                                }
                                Effects.launchEffect(composerHandle, currentRoute, routeTracking as Function2<*, *, *>)
                                val controllerChanged = composer.changedInstance(activity) or composer.changedInstance(navController)
                                var controllerEffect = composer.rememberedValue()
                                if (controllerChanged || controllerEffect === empty) {
                                    // The controller effect receives the activity and the
                                    // controller and is keyed on the controller, so it runs once
                                    // for each controller instance.
                                    controllerEffect = SwitchedSuspendLambda(25, activity, navController, null)
                                    composer.updateRememberedValue(controllerEffect)
                                }
                                Effects.launchEffect(composerHandle, navController, controllerEffect as Function2<*, *, *>)
                                // Every launch parameter, plus the layout choice and the
                                // controller, takes part in the change check. A change in any of
                                // them replaces the remembered LaunchRequestEffect block with one
                                // that captures the new values.
                                val launchChanged = composer.changed(launchContentId) or
                                    composer.changed(launchContentType) or
                                    composer.changed(layoutChosen) or
                                    composer.changed(launchVideoId) or
                                    composer.changed(launchTitle) or
                                    composer.changed(launchPoster) or
                                    composer.changedInstance(navController) or
                                    composer.changed(launchBackdrop) or
                                    composer.changed(launchLogo) or
                                    composer.changed(launchAddonUrl) or
                                    composer.changed(launchSeason) or
                                    composer.changed(launchEpisode) or
                                    composer.changed(launchStreamUrl)
                                var launchEffect = composer.rememberedValue()
                                if (launchChanged || launchEffect === empty) {
                                    launchEffect = LaunchRequestEffect(
                                        launchContentId,
                                        launchContentType,
                                        layoutChosen,
                                        launchVideoId,
                                        launchTitle,
                                        launchPoster,
                                        navController,
                                        launchBackdrop,
                                        launchLogo,
                                        launchAddonUrl,
                                        launchSeason,
                                        launchEpisode,
                                        launchStreamUrl,
                                        null,
                                    )
                                    composer.updateRememberedValue(launchEffect)
                                }
                                // Its only key is navController.
                                Effects.launchEffect(composerHandle, navController, launchEffect as Function2<*, *, *>)
                                // The activity's pendingStreamIntent stream is observed as state.
                                // The intent effect is keyed on the controller, the layout choice
                                // and the current intent, so a newly posted intent starts a new
                                // run.
                                val pendingIntentState = StateFactories.observe(activity.pendingStreamIntent, composerHandle)
                                val pendingIntent = pendingIntentState.value as Intent?
                                val intentChanged = composer.changed(pendingIntentState) or
                                    composer.changed(layoutChosen) or
                                    composer.changedInstance(activity) or
                                    composer.changedInstance(navController)
                                var intentEffect = composer.rememberedValue()
                                if (intentChanged || intentEffect === empty) {
                                    // The effect receives the observed state object itself, not
                                    // only the current intent, so it can read the latest value
                                    // while it runs.
                                    intentEffect = IntentHandlingEffect(layoutChosen, activity, navController, pendingIntentState, null, 7)
                                    composer.updateRememberedValue(intentEffect)
                                }
                                Effects.launchEffectThreeKeys(navController, layoutChosen, pendingIntent, intentEffect as Function2<*, *, *>, composerHandle)
                                // The same pendingRouteState observed at the top of this branch is
                                // read again here for the second, in-shell route effect, which
                                // also receives the controller.
                                val latestPendingRoute = pendingRouteState.value as String?
                                val routeChanged = composer.changed(pendingRouteState) or
                                    composer.changed(layoutChosen) or
                                    composer.changedInstance(activity) or
                                    composer.changedInstance(navController) or
                                    composer.changedInstance(context)
                                var routeEffect = composer.rememberedValue()
                                if (routeChanged || routeEffect === empty) {
                                    routeEffect = RouteHandlingEffect(layoutChosen, activity, navController, context, pendingRouteState, null)
                                    composer.updateRememberedValue(routeEffect)
                                }
                                Effects.launchEffectThreeKeys(navController, layoutChosen, latestPendingRoute, routeEffect as Function2<*, *, *>, composerHandle)
                                // The hosting view comes from LocalView. The view effect is
                                // rebuilt and keyed on visibleRoute, so it runs again for every
                                // visible route change.
                                val view = composer.consume(LocalView) as View
                                val viewChanged = composer.changedInstance(view) or composer.changed(visibleRoute)
                                var viewEffect = composer.rememberedValue()
                                if (viewChanged || viewEffect === empty) {
                                    viewEffect = ViewEffect(18, view, visibleRoute, null)
                                    composer.updateRememberedValue(viewEffect)
                                }
                                Effects.launchEffect(composerHandle, visibleRoute, viewEffect as Function2<*, *, *>)
                                val location = discoverLocation
                                // A null discover location is mapped to -1, which no enum ordinal
                                // can equal, so switching between null and any real location is
                                // always seen as a change.
                                val discoverChanged = composer.changedInt(location?.ordinal ?: -1) or
                                    composer.changed(visibleRoute) or
                                    composer.changedInstance(navController)
                                var discoverEffect = composer.rememberedValue()
                                if (discoverChanged || discoverEffect === empty) {
                                    discoverEffect = DiscoverRedirectEffect(2, location, navController, visibleRoute, null)
                                    composer.updateRememberedValue(discoverEffect)
                                }
                                // Keyed on both the location and the visible route, so the
                                // discover redirect is re-evaluated after every navigation as well
                                // as after a location change.
                                Effects.launchEffectTwoKeys(location, visibleRoute, discoverEffect as Function2<*, *, *>, composerHandle)
                                // Sections are shown while addons are unknown or when some catalog belongs to them.
                                val addonsForOtt = addonsState.value as List<Addon>?
                                val hasOtt = addonsForOtt == null || addonsForOtt.any { addon ->
                                    addon.catalogs.any { descriptor ->
                                        CatalogCategory.OTT.matches(addon.id, descriptor.apiType, descriptor.name)
                                    }
                                }
                                // Same rule as hasOtt but for the serials category. A null addon
                                // list gives true for both, while an empty list gives false,
                                // because any over no elements is false.
                                val addonsForSerials = addonsState.value as List<Addon>?
                                val hasSerials = addonsForSerials == null || addonsForSerials.any { addon ->
                                    addon.catalogs.any { descriptor ->
                                        CatalogCategory.SERIALS.matches(addon.id, descriptor.apiType, descriptor.name)
                                    }
                                }
                                // The section redirect is keyed on both availability flags and the
                                // visible route. A route that becomes unavailable after the addon
                                // list loads is checked again.
                                val sectionChanged = composer.changed(visibleRoute) or
                                    composer.changedBoolean(hasOtt) or
                                    composer.changedBoolean(hasSerials) or
                                    composer.changedInstance(navController)
                                var sectionEffect = composer.rememberedValue()
                                if (sectionChanged || sectionEffect === empty) {
                                    sectionEffect = SectionRedirectEffect(visibleRoute, hasOtt, hasSerials, navController, null)
                                    composer.updateRememberedValue(sectionEffect)
                                }
                                Effects.launchEffectThreeKeys(hasOtt, hasSerials, visibleRoute, sectionEffect as Function2<*, *, *>, composerHandle)
                                // The top-level route set depends only on the discover location,
                                // so it is rebuilt only when that ordinal changes.
                                val routesChanged = composer.changedInt(location?.ordinal ?: -1)
                                var topLevelRoutesValue = composer.rememberedValue()
                                if (routesChanged || topLevelRoutesValue === empty) {
                                    // All nine base routes are always present, including "ott" and
                                    // "serials" even when their sidebar items are hidden.
                                    // "discover" joins them only when the location is IN_SIDEBAR.
                                    topLevelRoutesValue = buildSet {
                                        add("home")
                                        add("search")
                                        add("library")
                                        add("settings")
                                        add("movies")
                                        add("series")
                                        add("ott")
                                        add("livetv")
                                        add("serials")
                                        if (location == DiscoverLocation.IN_SIDEBAR) {
                                            add("discover")
                                        }
                                    }
                                    composer.updateRememberedValue(topLevelRoutesValue)
                                }
                                val topLevelRoutes = topLevelRoutesValue as Set<String>
                                // The labels are resolved on every pass and are used as keys of
                                // itemsChanged, so a new resource configuration rebuilds the
                                // sidebar list with the new text.
                                val homeLabel = ComposeHelpers.stringResource(2131822616, composerHandle)
                                val discoverLabel = ComposeHelpers.stringResource(2131822615, composerHandle)
                                val searchLabel = ComposeHelpers.stringResource(2131822621, composerHandle)
                                val libraryLabel = ComposeHelpers.stringResource(2131822617, composerHandle)
                                val settingsLabel = ComposeHelpers.stringResource(2131822624, composerHandle)
                                val moviesLabel = ComposeHelpers.stringResource(2131822619, composerHandle)
                                val seriesLabel = ComposeHelpers.stringResource(2131822623, composerHandle)
                                val ottLabel = ComposeHelpers.stringResource(2131822620, composerHandle)
                                val liveTvLabel = ComposeHelpers.stringResource(2131822618, composerHandle)
                                val serialsLabel = ComposeHelpers.stringResource(2131822622, composerHandle)
                                // The sidebar list is rebuilt when any label, the discover
                                // location or either availability flag changes. Otherwise the
                                // remembered list is reused, and its identity stays stable for
                                // MainNavigationContent.
                                val itemsChanged = composer.changed(homeLabel) or
                                    composer.changed(discoverLabel) or
                                    composer.changed(searchLabel) or
                                    composer.changed(libraryLabel) or
                                    composer.changed(settingsLabel) or
                                    composer.changed(moviesLabel) or
                                    composer.changed(seriesLabel) or
                                    composer.changed(ottLabel) or
                                    composer.changed(liveTvLabel) or
                                    composer.changed(serialsLabel) or
                                    composer.changedInt(location?.ordinal ?: -1) or
                                    composer.changedBoolean(hasOtt) or
                                    composer.changedBoolean(hasSerials)
                                var sidebarItemsValue = composer.rememberedValue()
                                if (itemsChanged || sidebarItemsValue === empty) {
                                    sidebarItemsValue = buildList {
                                        // Each vector icon is built only on first use and stored
                                        // in its cache holder. Later rebuilds of the list, and any
                                        // other reader of the same holder, reuse the built icon
                                        // instead of repeating the path commands.
                                        val homeIcon: IconVector
                                        val cachedHome = HomeIconCache.home
                                        if (cachedHome != null) {
                                            homeIcon = cachedHome
                                        } else {
                                            // The builder defines a 24 by 24 viewport and default
                                            // size, and the path below is filled with a solid
                                            // black fill.
                                            val homeBuilder = IconVectorBuilder("Filled.Home", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                            val homeFill = SolidFill(ColorValues.BLACK)
                                            val homePath = IconPathBuilder(2)
                                            homePath.moveTo(10.0f, 20.0f)
                                            homePath.verticalLineToRelative(-6.0f)
                                            homePath.horizontalLineToRelative(4.0f)
                                            homePath.verticalLineToRelative(6.0f)
                                            homePath.horizontalLineToRelative(5.0f)
                                            homePath.verticalLineToRelative(-8.0f)
                                            homePath.horizontalLineToRelative(3.0f)
                                            homePath.lineTo(12.0f, 3.0f)
                                            homePath.lineTo(2.0f, 12.0f)
                                            homePath.horizontalLineToRelative(3.0f)
                                            homePath.verticalLineToRelative(8.0f)
                                            homePath.close()
                                            IconVectorBuilder.addPath(homeBuilder, homePath.nodes, 0, homeFill)
                                            homeIcon = homeBuilder.build()
                                            HomeIconCache.home = homeIcon
                                        }
                                        // Home is always added first, so the list is never empty.
                                        // The first call that picks activeItem relies on this.
                                        add(SidebarItem("home", homeLabel, null, homeIcon, 4))
                                        // The discover item appears only when the location is
                                        // IN_SIDEBAR, matching the extra entry in topLevelRoutes.
                                        if (location == DiscoverLocation.IN_SIDEBAR) {
                                            add(SidebarItem("discover", discoverLabel, null, HomeIconCache.discover(), 4))
                                        }
                                        // Search, library and settings pass a resource id and a
                                        // null vector, while the other items pass null and a
                                        // vector. The item therefore carries exactly one of the
                                        // two icon sources.
                                        add(SidebarItem("search", searchLabel, 2131755033, null, 8))
                                        val movieIcon: IconVector
                                        val cachedMovie = MovieIconCache.movie
                                        if (cachedMovie != null) {
                                            movieIcon = cachedMovie
                                        } else {
                                            // Built the same way as the home icon: a 24 by 24
                                            // viewport, one solid black path, and the result
                                            // cached in MovieIconCache after the first build.
                                            val movieBuilder = IconVectorBuilder("Filled.Movie", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                            val movieFill = SolidFill(ColorValues.BLACK)
                                            val moviePath = IconPathBuilder(2)
                                            moviePath.moveTo(18.0f, 4.0f)
                                            moviePath.lineToRelative(2.0f, 4.0f)
                                            moviePath.horizontalLineToRelative(-3.0f)
                                            moviePath.lineToRelative(-2.0f, -4.0f)
                                            moviePath.horizontalLineToRelative(-2.0f)
                                            moviePath.lineToRelative(2.0f, 4.0f)
                                            moviePath.horizontalLineToRelative(-3.0f)
                                            moviePath.lineToRelative(-2.0f, -4.0f)
                                            moviePath.horizontalLineTo(8.0f)
                                            moviePath.lineToRelative(2.0f, 4.0f)
                                            moviePath.horizontalLineTo(7.0f)
                                            moviePath.lineTo(5.0f, 4.0f)
                                            moviePath.horizontalLineTo(4.0f)
                                            moviePath.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                            moviePath.lineTo(2.0f, 18.0f)
                                            moviePath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                            moviePath.horizontalLineToRelative(16.0f)
                                            moviePath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                            moviePath.verticalLineTo(4.0f)
                                            moviePath.horizontalLineToRelative(-4.0f)
                                            moviePath.close()
                                            IconVectorBuilder.addPath(movieBuilder, moviePath.nodes, 0, movieFill)
                                            movieIcon = movieBuilder.build()
                                            MovieIconCache.movie = movieIcon
                                        }
                                        add(SidebarItem("movies", moviesLabel, null, movieIcon, 4))
                                        val tvIcon: IconVector
                                        val cachedTv = TvIconCache.tv
                                        if (cachedTv != null) {
                                            tvIcon = cachedTv
                                        } else {
                                            // The TV icon path has two closed subpaths, the outer
                                            // frame and the inner screen rectangle. Both are added
                                            // to the builder as a single path node list with one
                                            // fill.
                                            val tvBuilder = IconVectorBuilder("Filled.Tv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                            val tvFill = SolidFill(ColorValues.BLACK)
                                            val tvPath = IconPathBuilder(2)
                                            tvPath.moveTo(21.0f, 3.0f)
                                            tvPath.lineTo(3.0f, 3.0f)
                                            tvPath.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                            tvPath.verticalLineToRelative(12.0f)
                                            tvPath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                            tvPath.horizontalLineToRelative(5.0f)
                                            tvPath.verticalLineToRelative(2.0f)
                                            tvPath.horizontalLineToRelative(8.0f)
                                            tvPath.verticalLineToRelative(-2.0f)
                                            tvPath.horizontalLineToRelative(5.0f)
                                            tvPath.curveToRelative(1.1f, 0.0f, 1.99f, -0.9f, 1.99f, -2.0f)
                                            tvPath.lineTo(23.0f, 5.0f)
                                            tvPath.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                            tvPath.close()
                                            tvPath.moveTo(21.0f, 17.0f)
                                            tvPath.lineTo(3.0f, 17.0f)
                                            tvPath.lineTo(3.0f, 5.0f)
                                            tvPath.horizontalLineToRelative(18.0f)
                                            tvPath.verticalLineToRelative(12.0f)
                                            tvPath.close()
                                            IconVectorBuilder.addPath(tvBuilder, tvPath.nodes, 0, tvFill)
                                            tvIcon = tvBuilder.build()
                                            TvIconCache.tv = tvIcon
                                        }
                                        add(SidebarItem("series", seriesLabel, null, tvIcon, 4))
                                        // The OTT entry is shown only when hasOtt is true, and it
                                        // sits between series and live TV.
                                        if (hasOtt) {
                                            add(SidebarItem("ott", ottLabel, null, ExtraIcons.ott(), 4))
                                        }
                                        // The final order is home, discover if shown, search,
                                        // movies, series, OTT if shown, live TV, serials if shown,
                                        // library and settings.
                                        add(SidebarItem("livetv", liveTvLabel, null, LiveIcons.liveTv(), 4))
                                        if (hasSerials) {
                                            add(SidebarItem("serials", serialsLabel, null, ExtraIcons.serials(), 4))
                                        }
                                        add(SidebarItem("library", libraryLabel, 2131755031, null, 8))
                                        add(SidebarItem("settings", settingsLabel, 2131755034, null, 8))
                                    }
                                    composer.updateRememberedValue(sidebarItemsValue)
                                }
                                val sidebarItems = sidebarItemsValue as List<SidebarItem>
                                // An item is selected for its own route and for any route nested below it.
                                val selectedItem = sidebarItems.firstOrNull { item ->
                                    visibleRoute == item.route || visibleRoute != null && visibleRoute.startsWith(item.route + "/")
                                }
                                // The first item whose route equals the visible route, or is a
                                // prefix of it followed by a slash, is selected. For example,
                                // "movies/42" selects movies, and "moviesextra" selects nothing.
                                val selectedRoute = selectedItem?.route
                                // When no item matches, such as on "player/abc" or with a null
                                // route, selectedRoute is null and the active item falls back to
                                // the first entry, which is always home.
                                val activeItem = sidebarItems.firstOrNull { it.route == selectedRoute } ?: sidebarItems.first()
                                // Exit requests from the activity's main view model are observed
                                // here. The back callback receives that state together with the
                                // back-handled flag.
                                val exitRequestState = StateFactories.observe(activity.mainViewModel.exitRequests, composerHandle)
                                var backHandledValue = composer.rememberedValue()
                                if (backHandledValue === empty) {
                                    // The back-handled flag starts false and is remembered without
                                    // keys for as long as the shell group lives.
                                    backHandledValue = StateFactories.newCell(false)
                                    composer.updateRememberedValue(backHandledValue)
                                }
                                val backHandledState = backHandledValue as StateCell
                                val backHandled = backHandledState.value as Boolean
                                var resetEffect = composer.rememberedValue()
                                if (resetEffect === empty) {
                                    resetEffect = ResetFlagEffect(backHandledState, null, 2)
                                    composer.updateRememberedValue(resetEffect)
                                }
                                // Keyed on the flag's value, so every toggle of backHandled starts
                                // a new run of the reset block.
                                Effects.launchEffect(composerHandle, backHandled, resetEffect as Function2<*, *, *>)
                                val backChanged = composer.changed(exitRequestState) or composer.changedInstance(activity)
                                var onBack = composer.rememberedValue()
                                if (backChanged || onBack === empty) {
                                    // The back callback is rebuilt when the exit-request state
                                    // object or the activity changes, and it captures the flag,
                                    // the activity and that state.
                                    onBack = ActionLambda2(18, backHandledState, activity, exitRequestState)
                                    composer.updateRememberedValue(onBack)
                                }
                                // The two nested replaceable groups surround the update view model
                                // lookup and are closed in reverse order right after it.
                                composer.startReplaceableGroup(1890788296)
                                val viewModelFactory = ComposeSupport.viewModelFactory(activity, composerHandle)
                                composer.startReplaceableGroup(1729797275)
                                // The update view model is obtained with the activity as owner,
                                // using the activity's own factory and default creation extras, so
                                // it is tied to the activity rather than to the navigation graph.
                                val updateViewModel = ComposeHelpers.obtainViewModel(
                                    UpdateViewModel::class.java,
                                    activity,
                                    viewModelFactory,
                                    activity.defaultViewModelCreationExtras,
                                    composerHandle,
                                ) as UpdateViewModel
                                composer.endReplaceableGroup(false)
                                composer.endReplaceableGroup(false)
                                val updateState = StateFactories.observe(updateViewModel.uiState, composerHandle)
                                // The update banner stays hidden while the player is open.
                                val updateUiState = (updateState.value as UpdateUiState).copy(
                                    showBanner = (updateState.value as UpdateUiState).showBanner &&
                                        (visibleRoute == null || !visibleRoute.startsWith("player/")),
                                )
                                // For example, with showBanner true and visibleRoute "player/7",
                                // the copy passed on has showBanner false. With a null route the
                                // original flag is kept.
                                val bannerChanged = composer.changedInstance(updateViewModel)
                                var dismissBanner = composer.rememberedValue()
                                if (bannerChanged || dismissBanner === empty) {
                                    // Each update action is a remembered reference bound to the
                                    // current update view model. All of them are rebuilt when that
                                    // view model instance changes.
                                    dismissBanner = ReceiverActionFunction(0, updateViewModel, UpdateViewModel::class.java, "dismissBanner", "dismissBanner()V", 0, 29)
                                    composer.updateRememberedValue(dismissBanner)
                                }
                                val downloadChanged = composer.changedInstance(updateViewModel)
                                var downloadUpdate = composer.rememberedValue()
                                if (downloadChanged || downloadUpdate === empty) {
                                    // The references are made by method name: download, install or
                                    // request permission, and dismiss the unknown-sources dialog.
                                    // Each is a no-argument function.
                                    downloadUpdate = SnapshotProvider(0, updateViewModel, UpdateViewModel::class.java, "downloadUpdate", "downloadUpdate()V", 0, 0)
                                    composer.updateRememberedValue(downloadUpdate)
                                }
                                val installChanged = composer.changedInstance(updateViewModel)
                                var installUpdate = composer.rememberedValue()
                                if (installChanged || installUpdate === empty) {
                                    installUpdate = SnapshotProvider(
                                        0,
                                        updateViewModel,
                                        UpdateViewModel::class.java,
                                        "installUpdateOrRequestPermission",
                                        "installUpdateOrRequestPermission()V",
                                        0,
                                        1,
                                    )
                                    composer.updateRememberedValue(installUpdate)
                                }
                                val unknownSourcesChanged = composer.changedInstance(updateViewModel)
                                var dismissUnknownSources = composer.rememberedValue()
                                if (unknownSourcesChanged || dismissUnknownSources === empty) {
                                    dismissUnknownSources = SnapshotProvider(
                                        0,
                                        updateViewModel,
                                        UpdateViewModel::class.java,
                                        "dismissUnknownSourcesDialog",
                                        "dismissUnknownSourcesDialog()V",
                                        0,
                                        2,
                                    )
                                    composer.updateRememberedValue(dismissUnknownSources)
                                }
                                val fifthChanged = composer.changedInstance(updateViewModel)
                                var fifthUpdateAction = composer.rememberedValue()
                                if (fifthChanged || fifthUpdateAction === empty) {
                                    // The fifth and sixth actions are built from the same view
                                    // model with only an index argument. They are passed in this
                                    // order as the last two callbacks of UpdateHost.
                                    fifthUpdateAction = SnapshotProvider(updateViewModel, 3)
                                    composer.updateRememberedValue(fifthUpdateAction)
                                }
                                val sixthChanged = composer.changedInstance(updateViewModel)
                                var sixthUpdateAction = composer.rememberedValue()
                                if (sixthChanged || sixthUpdateAction === empty) {
                                    sixthUpdateAction = SnapshotProvider(updateViewModel, 4)
                                    composer.updateRememberedValue(sixthUpdateAction)
                                }
                                // All shell state is gathered into one content object: the profile
                                // cells, navigation controller and actions, routes, sidebar items
                                // and selection, sidebar flags, active profile, back callback and
                                // last-route cell.
                                val navigationContent = MainNavigationContent(
                                    profileChosenState,
                                    screenServices,
                                    profileSelectionHandledState,
                                    profileMenuState,
                                    selectedProfileState,
                                    profilePinState,
                                    profileSwitchingState,
                                    profileTransitionState,
                                    visibleRoute,
                                    navigationActions,
                                    activity,
                                    accountDialogState,
                                    expandedSidebar,
                                    navController,
                                    topLevelRoutes,
                                    sidebarItems,
                                    selectedRoute,
                                    activeItem,
                                    compactSidebar,
                                    blurSupported,
                                    showExpandedSidebar,
                                    activeProfile,
                                    profileDisplayName,
                                    onBack as Function0<*>,
                                    profilesState,
                                    lastRouteState,
                                )
                                // The content object is wrapped in a remembered composable lambda
                                // under a fixed key, so UpdateHost receives the same lambda
                                // identity across passes.
                                val content = ComposeSupport.rememberLambda(-281998492, navigationContent, composerHandle)
                                // UpdateHost receives the filtered update state, the six actions
                                // and the shell content, so the navigation shell is composed
                                // inside the update prompt host.
                                UpdatePrompts.UpdateHost(
                                    updateUiState,
                                    dismissBanner as Function0<*>,
                                    downloadUpdate as Function0<*>,
                                    installUpdate as Function0<*>,
                                    dismissUnknownSources as Function0<*>,
                                    fifthUpdateAction as Function0<*>,
                                    sixthUpdateAction as Function0<*>,
                                    content,
                                    composerHandle,
                                    12582912,
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1479033514)
                                // Addon setup counts as Setup, which hides the splash. Its
                                // completion callback is rebuilt only when the activity changes.
                                destinationRef.element = StartupDestination.Setup
                                val activityChanged = composer.changedInstance(activity)
                                var onAddonSetupDone = composer.rememberedValue()
                                if (activityChanged || onAddonSetupDone === empty) {
                                    onAddonSetupDone = ActivityCallback(activity, 2)
                                    composer.updateRememberedValue(onAddonSetupDone)
                                }
                                AddonSetup.AddonSetupScreen(onAddonSetupDone as Function0<*>, null, composerHandle, 0)
                                composer.endReplaceableGroup(false)
                            }
                            composer.endReplaceGroup()
                        } else {
                            // Layout preferences, experience mode or addons are not ready. The
                            // empty group keeps the slot structure consistent, and the destination
                            // stays Loading.
                            composer.startReplaceGroup(-1453475626)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
            } else {
                // Setup preference is null or auth is still loading. Nothing is drawn except the
                // possible splash, and the destination stays Loading.
                composer.startReplaceGroup(-1485270187)
                composer.endReplaceGroup()
            }

            // The destination is read only after every branch has run, so it reflects the screen
            // picked in this pass.
            val destination = destinationRef.element
            // The report effect is keyed on the destination and the tracker, so the tracker gets a
            // new report each time the picked destination changes.
            Effects.launchEffectTwoKeys(destination, startupTracker, DestinationReportEffect(destinationRef, startupTracker, null), composerHandle)
            val splashEnabled = splashEnabledState.value as Boolean
            // Once the tracker reports the splash as dismissed, showSplash is false from then on
            // in this code, whatever the destination.
            val splashDismissed = startupTracker.isSplashDismissed()
            val currentDestination = destinationRef.element
            // The splash only stays fully visible while loading or on the home screen.
            val showSplash = splashEnabled && !splashDismissed &&
                (currentDestination == StartupDestination.Loading || currentDestination == StartupDestination.Home)
            val targetAlpha = if (showSplash) 1.0f else 0.0f
            // Showing uses a zero-length tween and hiding uses 400 ms. The splash therefore
            // appears at once and fades over 400 ms when the destination moves to Setup,
            // ProfileSelection or Content.
            val fadeSpec = AnimationSpecs.tween(if (showSplash) 0 else 400, 0, null, 6)
            val animatedAlpha = FloatAnimations.animate(targetAlpha, fadeSpec, "startupSplashAlpha", null, composerHandle, 3072, 20)
            // While showSplash is true, the alpha is forced to 1 instead of using the animation
            // value, so an earlier fade does not leave the splash partly transparent.
            val splashAlpha = if (showSplash) {
                1.0f
            } else {
                (animatedAlpha.value as Number).toFloat()
            }
            val alphaDestination = destinationRef.element
            // The effect receives the current alpha, the destination Ref and the four profile
            // cells. It is keyed on the alpha and the destination, so every animation frame with a
            // new alpha starts a new run.
            val alphaEffect = ResetOnProfileChange(
                splashAlpha,
                destinationRef,
                selectedProfileState,
                profilePinState,
                profileSwitchingState,
                profileTransitionState,
                null,
            )
            Effects.launchEffectTwoKeys(splashAlpha, alphaDestination, alphaEffect, composerHandle)
            // At alpha 0 the splash is not composed at all. The empty group below only keeps group
            // structure stable between the two cases.
            if (splashAlpha > 0.0f) {
                composer.startReplaceGroup(-1452060910)
                val splash = splashContent
                // The layer block is rebuilt for each distinct alpha value, so during the fade it
                // changes on every frame that changes the alpha.
                val alphaChanged = composer.changedFloat(splashAlpha)
                var alphaBlock = composer.rememberedValue()
                if (alphaChanged || alphaBlock === empty) {
                    alphaBlock = AlphaModifierBlock(splashAlpha, 3)
                    composer.updateRememberedValue(alphaBlock)
                }
                // The splash draws its title, subtitle, caption, animation flag and accent color
                // from splashContent. It is drawn after the chosen screen inside the same
                // container, which puts it on top.
                SplashScreens.StartupSplash(
                    splash.title,
                    splash.subtitle,
                    splash.caption,
                    splash.animated,
                    splash.accentColor,
                    LayerModifiers.withLayer(baseModifier, alphaBlock as Function1<*, *>),
                    composerHandle,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1451472778)
                composer.endReplaceGroup()
            }
            // Closes the container node opened by startReusableNode. Every group opened in between
            // has been closed by this point.
            composer.endNode()
        } else {
            // Reached only when shouldExecute returned false. The whole previous output, including
            // effects and the splash, is kept unchanged.
            composer.skipToGroupEnd()
        }
        // The Function3 contract needs a return value, and Unit is always returned.
        return Unit
    }
}

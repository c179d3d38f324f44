/*
 * Acts as one four-argument function that, depending on a route index fixed at construction,
 * either calls one screen function for a navigation destination or navigates to an entity route.
 * Rendering branches cast the third argument to a71 and then un2, read back a stored callback with
 * R(), and build a fresh one only when a check on its inputs returns true or the value read back
 * is identical to `empty`; a freshly built callback is handed to o0 and then passed to the screen.
 * Branches that need route arguments read them from the t55 passed second, and branch 14 also uses
 * the cp passed first. Indices 25 to 28 and 30 go to private helpers that follow the same read,
 * check and rebuild pattern, and every other index falls to the last branch.
 */
package unnamed

/**
 * navController is passed to nearly every callback built here, and routeIndex never changes after
 * construction, so one instance always takes the same branch of invoke. An index with no branch of
 * its own, such as 29 or -1, still renders something, through the else branch, rather than
 * failing.
 */
class ComposableRoute(val navController: t65,
                      val routeIndex: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The meaning of p1 to p4 depends on the branch: rendering branches treat p3 as the composer,
     * branches 9, 11, 14, 15, 16 and 18 cast p2 to t55, branches 9 and 11 take p4 as an Int flag
     * word, and branches 2 and 12 take four route values instead. A caller passing the wrong types
     * gets a ClassCastException from the first failing cast, and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Each value read back is compared to `empty` by identity (===), not equality; on a match
        // the callback is built and stored even when no change check returned true, which is the
        // only way branch 19's first action is ever created.
        val empty = y61.a
        return when (routeIndex) {
            0 -> {
                val composer = p3 as a71
                // Branches 0 and 1 share this whole layout sequence and differ only in the
                // NavAction and NavArgsAction indices and the screen they call, so a change to one
                // usually belongs in both.
                val fillModifier = androidx.compose.foundation.layout.b.d(d05.b, 1.0f)
                val colorsLocal = AppThemeLocals.LocalAppColors
                val composerImpl = composer as un2
                val backgroundModifier =
                    i5a.h(fillModifier, (composerImpl.j(colorsLocal) as AppColors).background, i5a.r)
                // Box layout filling the screen with the theme background
                val measurePolicy = nd0.d(if0.g, false)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = ph0.K(composer, backgroundModifier)
                val nodeFactory = r61.b
                // Exactly one of k(nodeFactory) and r0() runs on each call, chosen by the S flag;
                // the U and R calls that follow run in both cases.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                o67.U(composer, measurePolicy, r61.f)
                o67.U(composer, localMap, r61.e)
                o67.U(composer, keyHash, r61.g)
                o67.R(composer, r61.h)
                o67.U(composer, materializedModifier, r61.d)
                // The back callback and the content callback are each rebuilt only when
                // h(navController) returns true or `empty` is read back; on other calls the value
                // read back is used as is and cast below, so it must already be a Function0 or a
                // Function3 respectively.
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 2)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val contentChanged = composerImpl.h(navController)
                var content = composerImpl.R()
                if (contentChanged || content === empty) {
                    content = NavArgsAction(navController, 3)
                    composerImpl.o0(content)
                }
                ListScreens.ListScreen(null, onBackAction, content as Function3<*, *, *, *>, composer, 0)
                // This p(true), and its twin in branch 1, are the only calls with true in the
                // file, and occur only in the two branches that also call h0() before building the
                // screen.
                composerImpl.p(true)
                Unit
            }

            1 -> {
                val composer = p3 as a71
                // Same sequence as branch 0, but with NavAction index 1, NavArgsAction index 2 and
                // BrowseScreen.BrowseContent as the screen.
                val fillModifier = androidx.compose.foundation.layout.b.d(d05.b, 1.0f)
                val colorsLocal = AppThemeLocals.LocalAppColors
                val composerImpl = composer as un2
                val backgroundModifier =
                    i5a.h(fillModifier, (composerImpl.j(colorsLocal) as AppColors).background, i5a.r)
                // Box layout filling the screen with the theme background
                val measurePolicy = nd0.d(if0.g, false)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = ph0.K(composer, backgroundModifier)
                val nodeFactory = r61.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                o67.U(composer, measurePolicy, r61.f)
                o67.U(composer, localMap, r61.e)
                o67.U(composer, keyHash, r61.g)
                o67.R(composer, r61.h)
                o67.U(composer, materializedModifier, r61.d)
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 1)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val contentChanged = composerImpl.h(navController)
                var content = composerImpl.R()
                if (contentChanged || content === empty) {
                    content = NavArgsAction(navController, 2)
                    composerImpl.o0(content)
                }
                BrowseScreen.BrowseContent(null, onBackAction, content as Function3<*, *, *, *>, composer, 0)
                composerImpl.p(true)
                Unit
            }

            2 -> {
                // Unlike the rendering branches, this one draws nothing: it reads p1, p3 and p4 as
                // strings and p2 as an Int, builds a route with Routes.entityRoute and passes it
                // to e65.p with null and 6. The Int comes first in that call, then p1, p3, p4; for
                // example invoke("kind", 3, "name", "src") builds entityRoute(3, "kind", "name",
                // "src"). Branch 12 is identical.
                val entityKind = p1 as String
                val index = p2 as Int
                val entityName = p3 as String
                val sourceType = p4 as String
                e65.p(navController, Routes.entityRoute(index, entityKind, entityName, sourceType), null, 6)
                Unit
            }

            // Branches 3 to 8 skip the layout sequence of branches 0 and 1 and never call p(true);
            // each builds one back action keyed only on navController (branch 8 also a content
            // action) and passes it to one screen, differing only in the action class, its index
            // and the screen.
            3 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 13)
                    composerImpl.o0(onBack)
                }
                OverviewScreens.OverviewScreen(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            4 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 4)
                    composerImpl.o0(onBack)
                }
                // Branches 4, 5 and 6 call the same BasicScreens.BasicScreen with the same
                // trailing arguments (null, null, 0, 6); only the callback differs, NavAction 4
                // here, NavCommand 3 in branch 5 and NavAction 12 in branch 6.
                BasicScreens.BasicScreen(onBack as Function0<*>, null, null, composer, 0, 6)
                Unit
            }

            5 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavCommand(navController, 3)
                    composerImpl.o0(onBack)
                }
                BasicScreens.BasicScreen(onBack as Function0<*>, null, null, composer, 0, 6)
                Unit
            }

            6 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 12)
                    composerImpl.o0(onBack)
                }
                BasicScreens.BasicScreen(onBack as Function0<*>, null, null, composer, 0, 6)
                Unit
            }

            7 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavCommand(navController, 4)
                    composerImpl.o0(onBack)
                }
                NoticeScreens.NoticeScreen(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            8 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 10)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val contentChanged = composerImpl.h(navController)
                var content = composerImpl.R()
                if (contentChanged || content === empty) {
                    content = NavArgsAction(navController, 6)
                    composerImpl.o0(content)
                }
                ListScreens.ListScreen(null, onBackAction, content as Function3<*, *, *, *>, composer, 0)
                Unit
            }

            9 -> {
                val backStackEntry = p2 as t55
                val composer = p3 as a71
                val changedFlags = p4 as Int
                // A missing key, or a null result from a(), defaults to "" for the three strings
                // and to false for fromSearch; a() is called once per key, four times in all.
                val catalogId: String = backStackEntry.a()?.getString("catalogId") ?: ""
                val addonId: String = backStackEntry.a()?.getString("addonId") ?: ""
                val type: String = backStackEntry.a()?.getString("type") ?: ""
                val fromSearch = backStackEntry.a()?.getBoolean("fromSearch") ?: false
                // An addonId accepted by BrowseScreen.isServerId goes to ServerEntryScreen unless
                // fromSearch is true, in which case even that id takes the catalog path below. The
                // flags are masked with 0x70 before being passed on, so for example 0x76 becomes
                // 0x70 and 0x0E becomes 0.
                if (BrowseScreen.isServerId(addonId) && !fromSearch) {
                    val composerImpl = composer as un2
                    composerImpl.d0(-746743974)
                    ServerScreens.ServerEntryScreen(navController, backStackEntry, composer, changedFlags and 0x70)
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as un2
                    composerImpl.d0(-746627693)
                    composerImpl.p(false)
                    // The lookup of the "search" entry is redone only when g(fromSearch) returns
                    // true or `empty` is read back. With fromSearch false the stored value is
                    // null, and with fromSearch true a lookup that throws any Exception also
                    // stores null, so searchViewModel ends up null in both cases.
                    val searchChanged = composerImpl.g(fromSearch)
                    var searchEntry = composerImpl.R()
                    if (searchChanged || searchEntry === empty) {
                        searchEntry = if (fromSearch) {
                            try {
                                navController.g("search")
                            } catch (ex: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        composerImpl.o0(searchEntry)
                    }
                    val searchBackStackEntry = searchEntry as t55?
                    val searchViewModel: SearchViewModel?
                    if (searchBackStackEntry != null) {
                        // When a search entry was found, m57.S is called with that entry and its
                        // defaultViewModelCreationExtras rather than with this catalog's own
                        // backStackEntry.
                        composerImpl.d0(-746048489)
                        composerImpl.e0(1890788296)
                        val factory = kj0.C(searchBackStackEntry, composer)
                        composerImpl.e0(1729797275)
                        val viewModel = m57.S(
                            SearchViewModel::class.java,
                            searchBackStackEntry,
                            factory,
                            searchBackStackEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        composerImpl.p(false)
                        composerImpl.p(false)
                        searchViewModel = viewModel as SearchViewModel
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-745892498)
                        composerImpl.p(false)
                        searchViewModel = null
                    }
                    // Unknown or missing tab names fall back to ALL
                    val homeTab = runCatching {
                        HomeTab.valueOf(backStackEntry.a()?.getString("homeTab") ?: "")
                    }.getOrDefault(HomeTab.ALL)
                    // The route is chosen by the tab's ordinal, not its name, so reordering
                    // HomeTab's constants changes which route each tab maps to; ordinal 3, for
                    // example, selects "ott", and an ordinal above 5 throws
                    // NoWhenBranchMatchedException.
                    val homeRoute = when (homeTab.ordinal) {
                        0 -> "home"
                        1 -> "movies"
                        2 -> "series"
                        3 -> "ott"
                        4 -> "livetv"
                        5 -> "serials"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The home entry lookup is redone when f(homeRoute) returns true or `empty` is
                    // read back, so switching tabs leads to a fresh lookup; a lookup that throws
                    // any Exception is stored as null.
                    val routeChanged = composerImpl.f(homeRoute)
                    var homeEntry = composerImpl.R()
                    if (routeChanged || homeEntry === empty) {
                        val found = try {
                            navController.g(homeRoute)
                        } catch (ex: Exception) {
                            null
                        }
                        composerImpl.o0(found)
                        homeEntry = found
                    }
                    val homeBackStackEntry = homeEntry as t55?
                    val homeViewModel: HomeViewModel
                    // With a home entry found, HomeViewModel is obtained against that entry;
                    // otherwise it falls back to this catalog's own backStackEntry and its extras,
                    // so homeViewModel is never null, unlike searchViewModel.
                    if (homeBackStackEntry != null) {
                        composerImpl.d0(-744794167)
                        composerImpl.e0(1890788296)
                        val factory = kj0.C(homeBackStackEntry, composer)
                        composerImpl.e0(1729797275)
                        val viewModel = m57.S(
                            HomeViewModel::class.java,
                            homeBackStackEntry,
                            factory,
                            homeBackStackEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        composerImpl.p(false)
                        composerImpl.p(false)
                        homeViewModel = viewModel as HomeViewModel
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-744683187)
                        composerImpl.e0(1890788296)
                        val factory = kj0.C(backStackEntry, composer)
                        composerImpl.e0(1729797275)
                        val viewModel = m57.S(
                            HomeViewModel::class.java,
                            backStackEntry,
                            factory,
                            backStackEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        composerImpl.p(false)
                        composerImpl.p(false)
                        homeViewModel = viewModel as HomeViewModel
                        composerImpl.p(false)
                    }
                    // The item action (NavArgsAction 5) and the back action (NavAction 7) are both
                    // keyed only on navController; CatalogScreen then gets the three route
                    // strings, both view models, these two callbacks and the fixed values null,
                    // 262144 and 80.
                    val itemChanged = composerImpl.h(navController)
                    var onItem = composerImpl.R()
                    if (itemChanged || onItem === empty) {
                        onItem = NavArgsAction(navController, 5)
                        composerImpl.o0(onItem)
                    }
                    val onItemAction = onItem as Function3<*, *, *, *>
                    val backChanged = composerImpl.h(navController)
                    var onBack = composerImpl.R()
                    if (backChanged || onBack === empty) {
                        onBack = NavAction(navController, 7)
                        composerImpl.o0(onBack)
                    }
                    CatalogScreens.CatalogScreen(
                        catalogId,
                        addonId,
                        type,
                        searchViewModel,
                        null,
                        homeViewModel,
                        null,
                        onItemAction,
                        onBack as Function0<*>,
                        composer,
                        262144,
                        80,
                    )
                }
                Unit
            }

            10 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 15)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val contentChanged = composerImpl.h(navController)
                var content = composerImpl.R()
                if (contentChanged || content === empty) {
                    content = NavArgsAction(navController, 7)
                    composerImpl.o0(content)
                }
                BrowseScreen.BrowseContent(null, onBackAction, content as Function3<*, *, *, *>, composer, 0)
                Unit
            }

            11 -> {
                val entry = p2 as t55
                val composer = p3 as a71
                val changedFlags = p4 as Int
                val bundle = entry.a()
                val itemId = bundle?.getString("itemId")
                val itemType = bundle?.getString("itemType")
                // Only a collection whose itemId starts with "srv1:" goes to ServerEntryScreen:
                // itemType "collection" with itemId "srv1:9" does, the same id with any other
                // itemType does not, and a null bundle or a missing itemId always takes the detail
                // path.
                if (itemType == "collection" && itemId != null && itemId.startsWith("srv1:")) {
                    val composerImpl = composer as un2
                    composerImpl.d0(-1002348782)
                    ServerScreens.ServerEntryScreen(navController, entry, composer, changedFlags and 0x70)
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as un2
                    composerImpl.d0(-1002232501)
                    composerImpl.p(false)
                    // savedState from b() is shared by the three state reads below and is also
                    // handed to DetailContent itself.
                    val savedState = entry.b()
                    // Each boolean flag is true only for the exact string "true":
                    // toBooleanStrictOrNull gives null for "TRUE" or "yes", and null == true is
                    // false, as it is for a missing key or a null bundle.
                    val returnToHomeOnBack =
                        bundle?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                    // A season that is absent or not a whole number, such as "two", yields null,
                    // which is still passed to savedState.b with the key "returnFocusSeason"; "2"
                    // yields 2. The episode value below is handled the same way under its own key.
                    val returnFocusSeason = bundle?.getString("returnFocusSeason")?.toIntOrNull()
                    val seasonState = a67.w(savedState.b(returnFocusSeason, "returnFocusSeason"), composer)
                    val returnFocusEpisode = bundle?.getString("returnFocusEpisode")?.toIntOrNull()
                    val episodeState = a67.w(savedState.b(returnFocusEpisode, "returnFocusEpisode"), composer)
                    // The hero token takes no value from the bundle: savedState.b always receives
                    // 0 with the "heroRestoreToken" key.
                    val heroTokenState = a67.w(savedState.b(0, "heroRestoreToken"), composer)
                    // A backdrop URL that is empty or only whitespace becomes null, so
                    // DetailContent never receives a blank string here.
                    val heroBackdropUrl = bundle?.getString("heroBackdropUrl")?.takeIf { !it.isBlank() }
                    val playOnLoad = bundle?.getString("playOnLoad")?.toBooleanStrictOrNull() == true
                    val manualSelection = bundle?.getString("manualSelection")?.toBooleanStrictOrNull() == true
                    // DetailContent receives all nine values, including the three results of
                    // a67.w, and is wrapped by kj0.P with a fixed constant before DetailHost
                    // receives it together with navController and the flag 48.
                    DetailScreens.DetailHost(
                        navController,
                        kj0.P(
                            -1641644177,
                            DetailContent(
                                heroBackdropUrl,
                                playOnLoad,
                                manualSelection,
                                returnToHomeOnBack,
                                navController,
                                savedState,
                                seasonState,
                                episodeState,
                                heroTokenState,
                            ),
                            composer,
                        ),
                        composer,
                        48,
                    )
                }
                Unit
            }

            12 -> {
                val entityKind = p1 as String
                val index = p2 as Int
                val entityName = p3 as String
                val sourceType = p4 as String
                e65.p(navController, Routes.entityRoute(index, entityKind, entityName, sourceType), null, 6)
                Unit
            }

            13 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavCommand(navController, 7)
                    composerImpl.o0(onBack)
                }
                InfoScreens.InfoScreen(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            14 -> {
                val scope = p1 as cp
                val backStackEntry = p2 as t55
                val composer = p3 as a71
                val bundle = backStackEntry.a()
                val savedState = backStackEntry.b()
                // restoreSourceSelection is read with false as its value under its key, and the
                // result's value is cast to Boolean below, which throws ClassCastException if it
                // holds anything else.
                val restoreState = a67.w(savedState.b(false, "restoreSourceSelection"), composer)
                val returnToDetailOnBack =
                    bundle?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true
                val returnToHomeOnBack =
                    bundle?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                val startFromBeginning =
                    bundle?.getString("startFromBeginning")?.toBooleanStrictOrNull() == true
                val restoreSourceSelection = restoreState.value as Boolean
                val composerImpl = composer as un2
                // onRestore is built only from savedState, so it is rebuilt only when
                // h(savedState) returns true or `empty` is read back, never because navController
                // or the bundle flags changed.
                val stateChanged = composerImpl.h(savedState)
                var onRestore = composerImpl.R()
                if (stateChanged || onRestore === empty) {
                    onRestore = StateHandleAction(savedState, 0)
                    composerImpl.o0(onRestore)
                }
                val onRestoreAction = onRestore as Function0<*>
                // The checks are joined with `or`, not `||`, so every h and g call runs on each
                // invocation even after one returns true; with `||` the later calls would be
                // skipped. The back action is built from bundle, scope, navController and
                // returnToHomeOnBack, and exactly these four are checked.
                val backChanged = composerImpl.h(bundle) or composerImpl.h(scope)
                val backInputsChanged = backChanged or composerImpl.h(navController) or composerImpl.g(returnToHomeOnBack)
                var onBack = composerImpl.R()
                if (backInputsChanged || onBack === empty) {
                    onBack = PlayerBackAction(bundle, scope, navController, returnToHomeOnBack)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                // Both PlayerNavAction callbacks are built from the same four inputs and differ
                // only in the final index, 0 or 1; each block runs its own full set of checks, so
                // a change to any input rebuilds both.
                val firstChanged = composerImpl.h(navController) or composerImpl.g(returnToDetailOnBack) or
                    composerImpl.g(returnToHomeOnBack) or composerImpl.g(startFromBeginning)
                var firstAction = composerImpl.R()
                if (firstChanged || firstAction === empty) {
                    val action = PlayerNavAction(navController, returnToDetailOnBack, returnToHomeOnBack, startFromBeginning, 0)
                    composerImpl.o0(action)
                    firstAction = action
                }
                val firstNavAction = firstAction as Function1<*, *>
                val secondChanged = composerImpl.h(navController) or composerImpl.g(returnToDetailOnBack) or
                    composerImpl.g(returnToHomeOnBack) or composerImpl.g(startFromBeginning)
                var secondAction = composerImpl.R()
                if (secondChanged || secondAction === empty) {
                    val action = PlayerNavAction(navController, returnToDetailOnBack, returnToHomeOnBack, startFromBeginning, 1)
                    composerImpl.o0(action)
                    secondAction = action
                }
                PlayerScreens.PlayerScreen(
                    null,
                    startFromBeginning,
                    restoreSourceSelection,
                    onRestoreAction,
                    onBackAction,
                    firstNavAction,
                    secondAction as Function1<*, *>,
                    composer,
                    0,
                )
                Unit
            }

            15 -> {
                val backStackEntry = p2 as t55
                val composer = p3 as a71
                val composerImpl = composer as un2
                // The first four callbacks are each built from both backStackEntry and
                // navController, so each block checks both, joined with `or` so that both checks
                // always run; the indices passed are 0, 3, 22 and 7.
                val selectChanged = composerImpl.h(backStackEntry) or composerImpl.h(navController)
                var onSelect = composerImpl.R()
                if (selectChanged || onSelect === empty) {
                    onSelect = SourceSelectAction(backStackEntry, navController)
                    composerImpl.o0(onSelect)
                }
                val onSelectAction = onSelect as Function5<*, *, *, *, *, *>
                val backChanged = composerImpl.h(backStackEntry) or composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = EntryNavAction(backStackEntry, navController, 0)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val fourArgChanged = composerImpl.h(backStackEntry) or composerImpl.h(navController)
                var fourArgAction = composerImpl.R()
                if (fourArgChanged || fourArgAction === empty) {
                    fourArgAction = EntryNavAction4(backStackEntry, navController, 3)
                    composerImpl.o0(fourArgAction)
                }
                val fourArgNavAction = fourArgAction as Function4<*, *, *, *, *>
                val twoArgChanged = composerImpl.h(backStackEntry) or composerImpl.h(navController)
                var twoArgAction = composerImpl.R()
                if (twoArgChanged || twoArgAction === empty) {
                    twoArgAction = EntryNavAction2(backStackEntry, navController, 22)
                    composerImpl.o0(twoArgAction)
                }
                val twoArgNavAction = twoArgAction as Function2<*, *, *>
                val oneArgChanged = composerImpl.h(backStackEntry) or composerImpl.h(navController)
                var oneArgAction = composerImpl.R()
                if (oneArgChanged || oneArgAction === empty) {
                    oneArgAction = EntryNavAction1(backStackEntry, navController, 7)
                    composerImpl.o0(oneArgAction)
                }
                val oneArgNavAction = oneArgAction as Function1<*, *>
                // OpenPartyMediaReference captures only navController, so only that is checked.
                val referenceChanged = composerImpl.h(navController)
                var reference = composerImpl.R()
                if (referenceChanged || reference === empty) {
                    // This cast throws ClassCastException when navController is a t65 of another
                    // class; branch 18 performs the same cast for the same reference.
                    reference = OpenPartyMediaReference(navController as CatalogState2)
                    composerImpl.o0(reference)
                }
                SourceScreens.SourceScreen(
                    null,
                    onSelectAction,
                    onBackAction,
                    fourArgNavAction,
                    twoArgNavAction,
                    oneArgNavAction,
                    reference as Function1<*, *>,
                    composer,
                    0,
                )
                Unit
            }

            16 -> {
                val backStackEntry = p2 as t55
                val composer = p3 as a71
                val composerImpl = composer as un2
                composerImpl.e0(1890788296)
                val factory = kj0.C(backStackEntry, composer)
                composerImpl.e0(1729797275)
                // SearchViewModel here comes from this branch's own backStackEntry, the same class
                // that branch 9 obtains from the entry returned for "search".
                val extras = if (backStackEntry != null) backStackEntry.defaultViewModelCreationExtras else xd1.b
                val viewModel = m57.S(SearchViewModel::class.java, backStackEntry, factory, extras, composer)
                composerImpl.p(false)
                composerImpl.p(false)
                val searchViewModel = viewModel as SearchViewModel
                // Two NavArgsAction callbacks, indices 11 and 12, plus NavCommand 2 for back are
                // built, all keyed only on navController, and passed to SearchScreen in that order
                // after the view model.
                val firstChanged = composerImpl.h(navController)
                var firstAction = composerImpl.R()
                if (firstChanged || firstAction === empty) {
                    firstAction = NavArgsAction(navController, 11)
                    composerImpl.o0(firstAction)
                }
                val firstNavAction = firstAction as Function3<*, *, *, *>
                val secondChanged = composerImpl.h(navController)
                var secondAction = composerImpl.R()
                if (secondChanged || secondAction === empty) {
                    secondAction = NavArgsAction(navController, 12)
                    composerImpl.o0(secondAction)
                }
                val secondNavAction = secondAction as Function3<*, *, *, *>
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavCommand(navController, 2)
                    composerImpl.o0(onBack)
                }
                SearchScreens.SearchScreen(searchViewModel, firstNavAction, secondNavAction, onBack as Function0<*>, composer, 0)
                Unit
            }

            17 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onSelect = composerImpl.R()
                if (changed || onSelect === empty) {
                    // The selection callback is a one-argument NavValueAction with index 5; the
                    // helper for index 27 builds the same class with index 4.
                    onSelect = NavValueAction(navController, 5)
                    composerImpl.o0(onSelect)
                }
                CatalogScreens.CatalogSelectScreen(onSelect as Function1<*, *>, null, composer, 0)
                Unit
            }

            18 -> {
                val backStackEntry = p2 as t55
                val composer = p3 as a71
                // A missing code, or a null result from a(), becomes "" and is still passed to
                // CodeScreen.
                val code: String = backStackEntry.a()?.getString("code") ?: ""
                val composerImpl = composer as un2
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavCommand(navController, 1)
                    composerImpl.o0(onBack)
                }
                val onBackAction = onBack as Function0<*>
                val referenceChanged = composerImpl.h(navController)
                var reference = composerImpl.R()
                if (referenceChanged || reference === empty) {
                    reference = OpenPartyMediaReference(navController as CatalogState2)
                    composerImpl.o0(reference)
                }
                CodeScreens.CodeScreen(code, onBackAction, reference as Function1<*, *>, null, composer, 0)
                Unit
            }

            19 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                // Unlike every other callback here, the first action has no change check: it is
                // built only when `empty` is read back, and since IndexedAction(0) is given
                // nothing from this instance, a navController change does not replace it.
                var firstAction = composerImpl.R()
                if (firstAction === empty) {
                    firstAction = IndexedAction(0)
                    composerImpl.o0(firstAction)
                }
                val firstNavAction = firstAction as Function0<*>
                // The section is always ProfileScreenMode.Management for this route; the nulls,
                // 196614 and 158 passed to SettingsScreen are fixed values.
                val section = ProfileScreenMode.Management
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 9)
                    composerImpl.o0(onBack)
                }
                SettingsScreens.SettingsScreen(
                    firstNavAction,
                    null,
                    null,
                    null,
                    null,
                    section,
                    onBack as Function0<*>,
                    null,
                    composer,
                    196614,
                    158,
                )
                Unit
            }

            20 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavCommand(navController, 5)
                    composerImpl.o0(onBack)
                }
                ServerScreens.ServerSetupScreen(onBack as Function0<*>, composer, 0)
                Unit
            }

            21 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                // Branches 21 and 22 differ only in the NavAction index, 14 or 5, and in which
                // PanelScreens function they call.
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 14)
                    composerImpl.o0(onBack)
                }
                PanelScreens.PrimaryPanel(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            22 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 5)
                    composerImpl.o0(onBack)
                }
                PanelScreens.SecondaryPanel(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            23 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                val changed = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (changed || onBack === empty) {
                    onBack = NavAction(navController, 11)
                    composerImpl.o0(onBack)
                }
                MiscScreens.MiscScreen(null, onBack as Function0<*>, composer, 0)
                Unit
            }

            24 -> {
                val composer = p3 as a71
                val composerImpl = composer as un2
                // Three callbacks are built in a fixed order, NavAction 28, NavAction 29, then
                // NavCommand 0, all keyed only on navController, and passed to StepScreen in that
                // same order.
                val firstChanged = composerImpl.h(navController)
                var firstAction = composerImpl.R()
                if (firstChanged || firstAction === empty) {
                    firstAction = NavAction(navController, 28)
                    composerImpl.o0(firstAction)
                }
                val firstNavAction = firstAction as Function0<*>
                val secondChanged = composerImpl.h(navController)
                var secondAction = composerImpl.R()
                if (secondChanged || secondAction === empty) {
                    secondAction = NavAction(navController, 29)
                    composerImpl.o0(secondAction)
                }
                val secondNavAction = secondAction as Function0<*>
                val thirdChanged = composerImpl.h(navController)
                var thirdAction = composerImpl.R()
                if (thirdChanged || thirdAction === empty) {
                    thirdAction = NavCommand(navController, 0)
                    composerImpl.o0(thirdAction)
                }
                StepScreens.StepScreen(firstNavAction, secondNavAction, thirdAction as Function0<*>, composer, 0)
                Unit
            }

            // These indices delegate to private helpers that receive all four arguments but use
            // only the third, as the composer; 29 has no entry here and so falls to the else
            // branch.
            25 -> renderContent(p1, p2, p3, p4)
            26 -> renderPanel(p1, p2, p3, p4)
            27 -> renderWithState(p1, p2, p3, p4)
            28 -> renderBody(p1, p2, p3, p4)
            30 -> renderSupporters(p1, p2, p3, p4)

            else -> {
                // Reached for routeIndex 29, 31 and above, and for negative values.
                val composer = p3 as a71
                val composerImpl = composer as un2
                // The fallback builds NavArgsAction 4 and NavAction 6, both keyed on
                // navController, and shows CollectionScreens.ActionScreen, so an unexpected index
                // shows this screen instead of throwing.
                val actionChanged = composerImpl.h(navController)
                var action = composerImpl.R()
                if (actionChanged || action === empty) {
                    action = NavArgsAction(navController, 4)
                    composerImpl.o0(action)
                }
                val navAction = action as Function3<*, *, *, *>
                val backChanged = composerImpl.h(navController)
                var onBack = composerImpl.R()
                if (backChanged || onBack === empty) {
                    onBack = NavAction(navController, 6)
                    composerImpl.o0(onBack)
                }
                CollectionScreens.ActionScreen(null, navAction, onBack as Function0<*>, composer, 0)
                Unit
            }
        }
    }

    /**
     * Handles index 25: builds NavAction 8 keyed on navController and shows
     * CollectionScreens.BackPressLayout; scope, entry and index are ignored.
     */
    private fun renderContent(scope: Any?, entry: Any?, composer: Any?, index: Any?): Any {
        val composerImpl = composer as un2
        val changed = composerImpl.h(navController)
        var onBack = composerImpl.R()
        if (changed || onBack === y61.a) {
            onBack = NavAction(navController, 8)
            composerImpl.o0(onBack)
        }
        CollectionScreens.BackPressLayout(onBack as Function0<*>, composer as a71, 0)
        return Unit
    }

    /**
     * Handles index 26: pairs a NavAction 20 back callback with an editor callback, both keyed on
     * navController, and passes them to ShelfHelper.ShelfScreen.
     */
    private fun renderPanel(scope: Any?, entry: Any?, composer: Any?, index: Any?): Any {
        val composerImpl = composer as un2
        val changed = composerImpl.h(navController)
        var onBack = composerImpl.R()
        if (changed || onBack === y61.a) {
            onBack = NavAction(navController, 20)
            composerImpl.o0(onBack)
        }
        // The editor of a collection (its id), or of a new one (null): route collection_editor?collectionId.
        val editChanged = composerImpl.h(navController)
        var onEdit = composerImpl.R()
        if (editChanged || onEdit === y61.a) {
            // Ids are encoded with android.net.Uri.encode before joining: id "a b" gives
            // "collection_editor?collectionId=a%20b", and a null id gives the bare
            // "collection_editor". The lambda holds navController, so it is rebuilt on the same
            // condition as onBack.
            onEdit = { id: String? -> e65.p(navController, "collection_editor" + (id?.let { "?collectionId=" + android.net.Uri.encode(it) } ?: ""), null, 6) }
            composerImpl.o0(onEdit)
        }
        ShelfHelper.ShelfScreen(null, onBack as Function0<*>, onEdit as Function1<*, *>, composer as a71, 0)
        return Unit
    }

    /**
     * Handles index 27: NavValueAction 4 for selection and NavAction 19 for back, both keyed on
     * navController, shown by CollectionScreens.SelectionScreen.
     */
    private fun renderWithState(scope: Any?, entry: Any?, composer: Any?, index: Any?): Any {
        val composerImpl = composer as un2
        val empty = y61.a
        val selectChanged = composerImpl.h(navController)
        var onSelect = composerImpl.R()
        if (selectChanged || onSelect === empty) {
            onSelect = NavValueAction(navController, 4)
            composerImpl.o0(onSelect)
        }
        val onSelectAction = onSelect as Function1<*, *>
        val backChanged = composerImpl.h(navController)
        var onBack = composerImpl.R()
        if (backChanged || onBack === empty) {
            onBack = NavAction(navController, 19)
            composerImpl.o0(onBack)
        }
        CollectionScreens.SelectionScreen(null, onSelectAction, onBack as Function0<*>, composer as a71, 0)
        return Unit
    }

    /**
     * Handles index 28: NavCommand 6, keyed on navController, is the back callback for
     * CatalogScreens.CatalogInfoScreen.
     */
    private fun renderBody(scope: Any?, entry: Any?, composer: Any?, index: Any?): Any {
        val composerImpl = composer as un2
        val changed = composerImpl.h(navController)
        var onBack = composerImpl.R()
        if (changed || onBack === y61.a) {
            onBack = NavCommand(navController, 6)
            composerImpl.o0(onBack)
        }
        CatalogScreens.CatalogInfoScreen(null, onBack as Function0<*>, composer as a71, 0)
        return Unit
    }

    /**
     * Handles index 30: NavAction 3, keyed on navController, is the back callback for
     * SupportersScreens.SupportersScreen.
     */
    private fun renderSupporters(scope: Any?, entry: Any?, composer: Any?, index: Any?): Any {
        val composerImpl = composer as un2
        val changed = composerImpl.h(navController)
        var onBack = composerImpl.R()
        if (changed || onBack === y61.a) {
            onBack = NavAction(navController, 3)
            composerImpl.o0(onBack)
        }
        SupportersScreens.SupportersScreen(null, onBack as Function0<*>, composer as a71, 0)
        return Unit
    }
}

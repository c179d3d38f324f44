/*
 * A click or effect action that picks one of two coroutine launches. When it launches a scraper,
 * it resets that scraper's counters, records its name and bumps the launch counter before starting
 * ScraperLaunchTask. Otherwise it marks started and launches CoroutineTaskLambda.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScraperLaunchAction(
    val maxParallelScraperLaunches: Int,
    val scraperToLaunch: String?,
    val waitingCount: MutableMap<String, Int>,
    val runningState: IntProvider,
    val scope: CoroutineScope,
    val stateChanged: n45<Boolean>,
    val seenResumeToken: n45<String?>,
    val nextToLaunchState: IntProvider,
    val waitingScrapersLiveCopy: Map<*, *>,
    val sortedScrapers: Map<*, *>,
    val started: n45<Boolean>,
    val thisLaunchedEffect: CarouselState2,
    val toast: o68,
    val startedCountState: tg2
) : () -> Unit {

    override fun invoke() {
        // All three must hold. For example, maxParallelScraperLaunches of 0 or a null name sends
        // control to the else branch even if state is unchanged.
        if (!stateChanged.value && maxParallelScraperLaunches > 0 && scraperToLaunch != null) {
            waitingCount[scraperToLaunch] = 0
            runningState.intValue = 0
            seenResumeToken.value = scraperToLaunch
            // Advances the launch counter by one, for example from 2 to 3, on each scraper launch.
            nextToLaunchState.intValue = nextToLaunchState.intValue + 1
            scope.launch(block = ScraperLaunchTask(waitingScrapersLiveCopy, scraperToLaunch, sortedScrapers, null))
        } else {
            started.value = true
            scope.launch(block = CoroutineTaskLambda(thisLaunchedEffect, toast, startedCountState, null, 13))
        }
    }
}

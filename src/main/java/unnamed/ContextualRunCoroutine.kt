/*
 * Resets the player's per-run state for a new token, then, unless there is no asset or the rate is
 * infinite, marks the player as switching and runs runSwitch with the caller's job in the current
 * context or in NonCancellable. The switching flag is read once up front and cleared on each early
 * return. endSwitch(false) runs after the switch, whether it completes, throws or finds the
 * coroutine cancelled, and any exception is rethrown.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

private suspend fun PlayerState.contextualRun(
  activeToken: Int,
  targetRate: Float,
  asset: MediaSource2?,
  targetPositionMs: Float,
  switchContext: ContextMode,
) {
  setActiveToken(activeToken)
  val isSwitchingGeneration = isSwitching
  pendingToken.value = Int.MAX_VALUE
  isCompleted.value = false
  currentTargetRate.value = targetRate
  pendingResult.value = null
  currentAsset.value = asset
  updatePosition(targetPositionMs)
  isInterrupted.value = false
  startTimeMs.value = Long.MIN_VALUE
  if (asset == null) {
    isSwitchingGeneration.value = false
    return
  }
  // An infinite rate skips the switch: the position jumps to fastForwardRate() and the token is
  // reset to Int.MAX_VALUE, the same value stored in pendingToken.
  if (targetRate.isInfinite()) {
    updatePosition(fastForwardRate())
    isSwitchingGeneration.value = false
    setActiveToken(Int.MAX_VALUE)
    return
  }
  isSwitchingGeneration.value = true
  try {
    val coroutineContext =
      when (switchContext) {
        ContextMode.DEFAULT -> EmptyCoroutineContext
        ContextMode.NON_CANCELLABLE -> NonCancellable
      }
    // The caller's job is captured before switching context.
    val job = currentCoroutineContext().job
    withContext(coroutineContext) {
      runSwitch(switchContext, job, activeToken)
    }
  } catch (throwable: Throwable) {
    endSwitch(false)
    throw throwable
  }
  try {
    // Under NON_CANCELLABLE the switch finishes despite cancellation, so this check raises that
    // cancellation afterwards, with endSwitch still called first.
    coroutineContext.ensureActive()
  } catch (throwable: Throwable) {
    endSwitch(false)
    throw throwable
  }
  endSwitch(false)
}

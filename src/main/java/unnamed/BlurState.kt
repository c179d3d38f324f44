/*
 * Haze's HazeState under the app's name BlurState.
 */
package unnamed

typealias BlurState = dev.chrisbanes.haze.HazeState

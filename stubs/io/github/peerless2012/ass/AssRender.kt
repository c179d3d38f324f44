// Stand-in for the libass renderer io.github.peerless2012.ass (not served by Maven Central): keeps the frame size, renders nothing.
package io.github.peerless2012.ass

class AssRender {
    var frameWidth = 0
        private set
    var frameHeight = 0
        private set

    fun setFrameSize(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
    }
}

/*
 * Collects an intent sender, an optional fill-in intent and flag values with their mask, then
 * turns them into an androidx IntentSenderRequest.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Intent
import android.content.IntentSender

class IntentSenderRequestBuilder {
    public var flagValues: Int = 0
    public var flagMask: Int = 0
    public val sender: Any?
    public var intent: Any? = null

    public constructor(flagValues: Int, flagMask: Int, sender: String?, intent: String?) {
        this.flagValues = flagValues
        this.sender = sender
        this.flagMask = flagMask
        this.intent = intent
    }

    /**
     * Leaves both flag fields at 0 and the intent null until the setters run.
     */
    public constructor(intentSender: IntentSender) {
        this.sender = intentSender
    }

    public fun toLaunchRequest(): androidx.activity.result.IntentSenderRequest =
        androidx.activity.result.IntentSenderRequest(sender as IntentSender, intent as Intent?, flagValues, flagMask)

    fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    /**
     * Takes the mask first, the reverse of the order toLaunchRequest passes them on.
     */
    fun setFlags(flagMask: Int, flagValues: Int) {
        this.flagMask = flagMask
        this.flagValues = flagValues
    }
}

package unnamed

/**
 * Outcome of a self-test: whether it [passed], the [reason] behind the outcome and the
 * number of bytes that went in and came out.
 */
class SelfTestResult(val reason: String, val inputBytes: Int, val outputBytes: Int, val passed: Boolean) {

    /**
     * hashCode folds the same four fields as equals, so equal results always hash alike; change
     * both together to keep that true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfTestResult) return false
        return passed == other.passed &&
            reason == other.reason &&
            inputBytes == other.inputBytes &&
            outputBytes == other.outputBytes
    }

    override fun hashCode(): Int {
        var result = passed.hashCode()
        result = result * 31 + reason.hashCode()
        result = result * 31 + inputBytes.hashCode()
        return result * 31 + outputBytes.hashCode()
    }

    override fun toString(): String =
        "SelfTestResult(passed=$passed, reason=$reason, inputBytes=$inputBytes, outputBytes=$outputBytes)"
}

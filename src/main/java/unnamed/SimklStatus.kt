package unnamed

/** A title's list status on Simkl, with the API value. */
enum class SimklStatus(val apiValue: String) {
    WATCHING("watching"),
    PLAN_TO_WATCH("plantowatch"),
    COMPLETED("completed"),
    ON_HOLD("hold"),
    DROPPED("dropped"),
}

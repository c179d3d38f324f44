package unnamed

/** The kind of step CueAligner's alignment table records for a cell. */
enum class StepKind {
    START,
    GROUP,
    SKIP_REFERENCE,
    SKIP_TARGET,
}

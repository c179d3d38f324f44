package unnamed

/** The state of a loading result; [Failure] carries its exception. */
abstract class ResultState

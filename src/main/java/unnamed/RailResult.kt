package unnamed

/** Another name of [ResultState], the state of a loading result ([SuccessResult], [Failure]). */
typealias RailResult = ResultState

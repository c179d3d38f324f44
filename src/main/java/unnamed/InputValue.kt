package unnamed

/** A value typed into an input that a [StateSetterLambda] of kind 7 stores. */
interface InputValue

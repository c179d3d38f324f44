package unnamed

typealias AddonSuccess<T> = MetaSuccess<T>

/*
 * Lets code name ChoiceItem as OptionItem, with the same type parameter.
 */
package unnamed

typealias OptionItem<T> = ChoiceItem<T>

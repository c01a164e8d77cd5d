/*
 * An unchecked exception with only a message; the tests expect it when an EnumSet is requested
 * without an element type.
 */
package json

class TypeException(message: String) : RuntimeException(message)

/*
 * A factory contract whose one method returns a newly made object, which may be null.
 */
package holders

/** Makes a new object. */
interface ViewHolderHelper {
  fun onCreate(): Any?
}

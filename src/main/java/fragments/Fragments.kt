/*
 * A host interface with no members, and a record of a fragment's id and optional tag that is
 * compared by value.
 */
package fragments

interface FragmentHost

data class FragmentRecord(val id: Int, val tag: String?)

/*
 * An ArrayList of ints whose constructor argument only sets its initial capacity.
 */
package pools

class Pool(capacity: Int) : ArrayList<Int>(capacity)

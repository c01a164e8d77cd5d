/*
 * An interface with no members, used only as a type.
 */
package layout

interface LayoutParamsInfo

/*
 * Maps a RestrictType to true for any value other than NONE.
 */
package converter

import restrict.RestrictType

fun RestrictType.toBooleanVal() = this != RestrictType.NONE

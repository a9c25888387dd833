/*
 * A single-method click callback that takes the clicked view and can be written as a Kotlin
 * lambda.
 */
package callback

import android.view.View

fun interface OnClickCallback {
    fun onClick(view: View)
}

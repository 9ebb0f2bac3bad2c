@file:JvmName("ViewVisibilityExt")

package ui.stories

import android.view.View

/**
 * Kotlin extension form of ViewVisibilityKt.hide / show, for Kotlin callers (`view.hide()`).
 */
fun View.hide() = ViewVisibilityKt.hide(this)

fun View.show() = ViewVisibilityKt.show(this)

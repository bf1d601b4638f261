// Stand-in for the material library's text input layout: a vertical LinearLayout around an EditText,
// whose refresh calls hand on to the framework's invalidation.
package com.google.android.material.textfield

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout

class TextInputLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    /**
     * Scans direct children only, whereas the material class keeps the one EditText added to it
     * and throws on a second.
     */
    fun getEditText(): EditText? = (0 until childCount).map { getChildAt(it) }.filterIsInstance<EditText>().firstOrNull()

    /** Refreshes the edit text's background. */
    fun y() = getEditText()?.refreshDrawableState()

    /** Refreshes the label. */
    fun A(animate: Boolean, force: Boolean) = invalidate()

    /** Refreshes the box. */
    fun H() = refreshDrawableState()
}

package com.bratanor.hyperinutils.adapter

import android.view.View

/**
 * Binding adapter: the view is shown only when visible is true; false or null hide it (GONE).
 */
fun goneUnless(view: View, visible: Boolean?) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

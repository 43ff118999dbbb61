package com.bratanor.hyperinutils.models

import android.graphics.Typeface
import com.bratanor.hyperinutils.interfaces.RecyclerItem

/**
 * The row a list shows when it has nothing else: the message in the given typeface; with
 * fillParent the row takes the whole list.
 */
class RecyclerEmptyItem(val message: String, val typeface: Typeface, val fillParent: Boolean) : RecyclerItem

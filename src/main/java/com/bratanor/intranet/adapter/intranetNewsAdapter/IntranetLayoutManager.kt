/*
 * Overrides LinearLayoutManager's smooth scroll so the scroll always ends with the target row
 * aligned at the top.
 */
package com.bratanor.intranet.adapter.intranetNewsAdapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list whose smooth scroll brings the target row to the top.
 */
class IntranetLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START puts the row's top at the list's top, instead of stopping at whichever
            // edge the row enters from.
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}

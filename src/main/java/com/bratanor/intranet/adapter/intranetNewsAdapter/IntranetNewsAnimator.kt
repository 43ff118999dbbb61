/*
 * Lets DefaultItemAnimator queue each change animation, then checks the new holder. For an
 * expanded IntranetNewsViewHolder it posts a NewsScrollRunnable to the list once all running
 * animations are done.
 */
package com.bratanor.intranet.adapter.intranetNewsAdapter

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.intranet.news.scroll.NewsScrollRunnable

/**
 * Animates rows opening and closing; once an opened row has finished, the list scrolls it into
 * view.
 */
class IntranetNewsAnimator(context: Context?, @JvmField val recyclerView: RecyclerView) : DefaultItemAnimator() {

    init {
        // Change animations use the platform's short animation time; without a context the default
        // duration stays.
        context?.let { changeDuration = it.resources.getInteger(android.R.integer.config_shortAnimTime).toLong() }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
        fromX: Int, fromY: Int, toX: Int, toY: Int
    ): Boolean {
        // super's result still tells RecyclerView whether runPendingAnimations must follow, so it
        // is returned unchanged.
        val pending = super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        if (newHolder is IntranetNewsViewHolder && newHolder.expanded) {
            // If nothing is running the listener fires at once; otherwise it waits for every
            // animation to end.
            isRunning { recyclerView.post(NewsScrollRunnable(this, newHolder)) }
        }
        return pending
    }
}

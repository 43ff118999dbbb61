/*
 * Caches a news row's three text views and remembers whether the row was last bound expanded,
 * which IntranetNewsAnimator reads to decide whether to scroll.
 */
package com.bratanor.intranet.adapter.intranetNewsAdapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.intranet.R
import com.bratanor.intranet.model.IntranetNews

/**
 * One news row; a collapsed row shows as many text lines as the layout allows.
 */
class IntranetNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.intranet_news_title)
    private val date: TextView = view.findViewById(R.id.intranet_news_date)
    private val text: TextView = view.findViewById(R.id.intranet_news_text)
    /**
     * Read once at construction, so this is the layout's own limit, taken before bind ever changes
     * it.
     */
    private val collapsedLines = text.maxLines

    var expanded = false
        private set

    fun bind(news: IntranetNews, expanded: Boolean) {
        this.expanded = expanded
        title.text = news.title
        date.text = news.date
        text.text = news.text
        // Int.MAX_VALUE lifts the limit, and collapsing restores the layout's value so a recycled,
        // expanded holder does not stay open.
        text.maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
    }
}

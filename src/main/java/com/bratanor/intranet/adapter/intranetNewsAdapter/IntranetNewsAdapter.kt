package com.bratanor.intranet.adapter.intranetNewsAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.intranet.R
import com.bratanor.intranet.model.IntranetNews

/**
 * Lists the news; a click on a row shows or hides its whole text.
 */
class IntranetNewsAdapter(private val items: ArrayList<IntranetNews>, context: Context?) :
    RecyclerView.Adapter<IntranetNewsViewHolder>() {

    /**
     * Called after every updateItems with whether the new list is empty.
     */
    interface OnDatasetEmptyListener {
        fun onDatasetEmpty(isEmpty: Boolean)
    }

    private val inflater = LayoutInflater.from(context)
    private var onDatasetEmptyListener: OnDatasetEmptyListener? = null
    // Positions whose whole text is shown; a new list starts collapsed.
    private val expandedPositions = mutableSetOf<Int>()

    fun setOnDatasetEmptyListener(listener: OnDatasetEmptyListener) {
        onDatasetEmptyListener = listener
    }

    /**
     * Replaces the rows and then reports whether the list is empty.
     */
    fun updateItems(news: List<IntranetNews>) {
        items.clear()
        items.addAll(news)
        // Positions belong to the old rows, so they are dropped along with them.
        expandedPositions.clear()
        notifyDataSetChanged()
        onDatasetEmptyListener?.onDatasetEmpty(items.isEmpty())
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IntranetNewsViewHolder(inflater.inflate(R.layout.intranet_news_item, parent, false))

    override fun onBindViewHolder(holder: IntranetNewsViewHolder, position: Int) {
        holder.bind(items[position], position in expandedPositions)
        // adapterPosition is read at click time, since the bound position is stale once rows move.
        holder.itemView.setOnClickListener {
            val clicked = holder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                // remove returns false when the row was collapsed, so one click toggles it.
                if (!expandedPositions.remove(clicked)) expandedPositions.add(clicked)
                notifyItemChanged(clicked)
            }
        }
    }
}

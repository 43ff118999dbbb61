package com.bratanor.hyperinutils.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.hyperinutils.interfaces.RecyclerHeaderItem
import com.bratanor.hyperinutils.interfaces.RecyclerSeparatorItem
import com.bratanor.hyperinutils.models.RecyclerEmptyItem

/**
 * A RecyclerView adapter over a list of rows. The view type of a row is its kind (header, normal,
 * separator, empty); a click on a row is reported to the ViewClickListener. Subclasses create the
 * view holders and bind a row in bindItem.
 */
abstract class RecyclerListAdapter<T>(protected val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Told which row was clicked.
     */
    interface ViewClickListener<T> {
        fun onViewClick(item: T?)
    }

    protected var items: MutableList<T> = mutableListOf()
    protected var viewClickListener: ViewClickListener<T>? = null

    /**
     * Shows the list; the adapter keeps reading this same list, so its owner may change it and
     * call notifyDataSetChanged.
     */
    fun setDataset(items: MutableList<T>) {
        // The list is not copied: later changes to it show once notifyDataSetChanged is called.
        this.items = items
        notifyDataSetChanged()
    }

    fun setViewClickListner(listener: ViewClickListener<T>?) {
        viewClickListener = listener
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * Checked in this order, so a row that is both a header and a separator counts as a header.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RecyclerHeaderItem -> TYPE_HEADER
        is RecyclerSeparatorItem -> TYPE_SEPARATOR
        is RecyclerEmptyItem -> TYPE_EMPTY
        else -> TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        bindItem(holder, item)
        // Set again on every bind, so a recycled view reports the row bound last. The listener
        // field is read at click time, so a new listener works without rebinding.
        holder.itemView.setOnClickListener { viewClickListener?.onViewClick(item) }
    }

    /**
     * Shows the row in the holder created for its view type.
     */
    protected abstract fun bindItem(holder: RecyclerView.ViewHolder, item: T)

    companion object {
        // The values getItemViewType returns, by which subclasses choose the holder to create.
        const val TYPE_NORMAL = 0
        const val TYPE_HEADER = 1
        const val TYPE_SEPARATOR = 2
        const val TYPE_EMPTY = 3
    }
}

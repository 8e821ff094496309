/*
 * Shows the covers of a highlight set, each with a lock overlay until it is unlocked and a spinner
 * on the one cover whose ad is loading. Callers set the list, register the tap handler, call
 * showAdLoading when an ad starts and setUnlockItemState when it ends. Every change redraws all
 * rows with notifyDataSetChanged.
 */
package com.bralerix.app.ui.ins.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chartboost.heliumsdk.impl.HighlightChildItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The covers of a highlight set in the unlock sheet: a lock on each locked one, a spinner while its ad loads. */
class HighlightHandUnlockAdapter(private val context: Context) : RecyclerView.Adapter<HighlightHandUnlockAdapter.Holder>() {
    private var items: List<HighlightChildItem> = emptyList()
    /**
     * At most one cover shows the spinner, and null means none; a second showAdLoading moves the
     * spinner rather than adding one.
     */
    private var loadingItem: HighlightChildItem? = null
    private var onUnlockClick: ((HighlightChildItem) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws while the holder is built if item_diy_ins_image lacks any of these three
         * ids.
         */
        val icon: ImageView = view.findViewById(R.id.ivIcon)!!
        val lock: View = view.findViewById(R.id.ivLock)!!
        val loading: View = view.findViewById(R.id.pbLoading)!!
    }

    fun setData(items: List<HighlightChildItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnUnlockClick(onClick: (HighlightChildItem) -> Unit) {
        onUnlockClick = onClick
    }

    fun showAdLoading(item: HighlightChildItem) {
        loadingItem = item
        notifyDataSetChanged()
    }

    fun setUnlockItemState(item: HighlightChildItem, unlocked: Boolean) {
        // This changes the item object itself, so every list holding the same instance sees the
        // new state.
        item.isUnlock = unlocked
        // Only the cover that was loading loses its spinner; with unlocked false the lock stays
        // and the spinner goes.
        if (loadingItem == item) loadingItem = null
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_diy_ins_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Glide.with(holder.icon).load(item.icon.url).placeholder(R.color.placeholder_color).into(holder.icon)
        holder.lock.visibility = if (item.isUnlock) View.GONE else View.VISIBLE
        holder.loading.visibility = if (item == loadingItem) View.VISIBLE else View.GONE
        // The handler is read at tap time, so one set after binding still works; with none set, a
        // tap does nothing.
        holder.itemView.setOnClickListener { onUnlockClick?.invoke(item) }
    }
}

/*
 * Holds the view pieces the DIY steps share: an image holder, three list adapters, the profile
 * mock-up binder, the page status binder, the rewarded-ad unlock and the operate bar renderer.
 * Adapters keep their own item lists and call back into the view model for lock state and taps.
 * Selection flags live on the items themselves and are set by the adapters' select. The binders
 * only observe LiveData with the activity as owner, so their updates stop with that activity's
 * lifecycle.
 */
package com.quaberia.diy.ins

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.chartboost.heliumsdk.impl.RewardedAdListener
import com.chartboost.heliumsdk.impl.DiyInsUnlockAd
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.synovik.inputmethod.databinding.LayoutDiyInsOperateBinding
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.view.StatusPageView
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views must exist in the item layout; the !! throws when the holder is created
     * otherwise.
     */
    val icon: ImageView = view.findViewById(R.id.ivIcon)!!
    val lock: View = view.findViewById(R.id.ivLock)!!

    fun bind(url: String?, locked: Boolean, selected: Boolean) {
        Glide.with(icon).load(url).placeholder(R.color.placeholder_color).into(icon)
        lock.visibility = if (locked) View.VISIBLE else View.GONE
        // The selection flag goes on the whole cell, not on the icon.
        itemView.isSelected = selected
    }
}

/**
 * attachToRoot is false because the RecyclerView adds the row itself.
 */
private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)

/** The avatar grid; a tap selects the avatar. */
class DiyInsAvatarAdapter(
    private val isUnlock: (DiyInsAvatarItem) -> Boolean,
    private val onSelect: (DiyInsAvatarItem) -> Unit,
) : RecyclerView.Adapter<ImageHolder>() {
    val items = mutableListOf<DiyInsAvatarItem>()

    fun select(item: DiyInsAvatarItem) {
        // Identity, not equals, decides the pick: only the given instance is flagged and all
        // others are cleared. An item not in the list clears every flag.
        items.forEach { it.isSelect = it === item }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(inflate(parent, R.layout.item_diy_ins_image))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val item = items[position]
        // The unlock state is read at bind time, so a change shows only after the next notify.
        holder.bind(item.url, !isUnlock(item), item.isSelect)
        // The listener is reset on each bind, so a reused holder reports the item now at its
        // position.
        holder.itemView.setOnClickListener { onSelect(item) }
    }
}

/** The bio list; a tap selects the bio. */
class DiyInsBioAdapter(
    private val isUnlock: (BioListItem) -> Boolean,
    private val onSelect: (BioListItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<BioListItem>()

    fun select(item: BioListItem) {
        items.forEach { it.isSelected = it === item }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.item_diy_ins_bio)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The bio row's root view must be a TextView, or this cast throws.
        val text = holder.itemView as TextView
        text.text = item.content.content
        text.setBackgroundColor(item.color)
        text.isSelected = item.isSelected
        // A locked bio gets the system lock icon in the right-hand slot; 0 clears every other
        // slot.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isUnlock(item)) 0 else android.R.drawable.ic_lock_lock, 0)
        text.setOnClickListener { onSelect(item) }
    }
}

/** The highlight covers of the profile mock-up, in one row. */
class HighlightIconAdapter : RecyclerView.Adapter<ImageHolder>() {
    var items: List<HighlightIconItem> = emptyList()
        set(value) {
            // Assigning a new list redraws every row; there is no item-level diffing.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(inflate(parent, R.layout.item_diy_ins_image))

    /**
     * Highlight covers never show a lock or a selection.
     */
    override fun onBindViewHolder(holder: ImageHolder, position: Int) = holder.bind(items[position].url, false, false)
}

/** The profile mock-up of a DIY step: the avatar, bio and highlights its preview view model holds. */
fun bindPreview(activity: AppCompatActivity, container: FrameLayout, preview: DiyInsPreviewViewModel) {
    // attachToRoot is true, so the mock-up is added to the container right away and the returned
    // view is the container.
    val view = LayoutInflater.from(activity).inflate(R.layout.layout_diy_ins_preview, container, true)
    val avatar = view.findViewById<ImageView>(R.id.ivPreviewAvatar)!!
    val bio = view.findViewById<TextView>(R.id.tvPreviewBio)!!
    val highlights = HighlightIconAdapter()
    view.findViewById<RecyclerView>(R.id.rvPreviewHighlight)!!.adapter = highlights
    preview.avatarLiveData.observe(activity) { Glide.with(avatar).load(it?.url).placeholder(R.color.placeholder_color).into(avatar) }
    // A null bio or bio content sets null text, which leaves the view empty.
    preview.bioLiveData.observe(activity) { bio.text = it?.content?.content }
    preview.highlightItems.observe(activity) { highlights.items = it.orEmpty() }
}

/**
 * The status cover of a step's list: the spinner while its first page loads, the error with its
 * retry once loading failed (a load that ends with the error set leaves the error showing).
 */
fun bindPageStatus(activity: AppCompatActivity, status: StatusPageView, loading: LiveData<Boolean>,
                   error: LiveData<Boolean>, retry: () -> Unit) {
    // showContent runs only when loading turns false with no error set. An error that turns false
    // does nothing by itself; the next loading change decides what shows.
    loading.observe(activity) { if (it) status.showLoading() else if (error.value != true) status.showContent() }
    error.observe(activity) { if (it) status.showError(retry) }
}

/** Shows the rewarded ad for a locked item; onUnlocked runs once the ad was watched to its reward. */
fun FragmentActivity.unlockByRewardAd(onUnlocked: () -> Unit) {
    // One ad object is shared by every tap. Each tap adds its own listener, which removes itself
    // on close or on load error.
    val ad = DiyInsUnlockAd.unlockAd
    val activity = this
    ad.addListener(object : RewardedAdListener() {
        // When the ad was not loaded at the tap, it is shown as soon as loading ends.
        override fun onLoaded(oid: String) = ad.show(activity)

        override fun onClosed(oid: String) {
            // Removed first, so a later tap's ad cannot call this step's callback again.
            ad.removeListener(this)
            if (isRewarded()) onUnlocked()
        }

        override fun onAdLoadError(oid: String, errorMsg: String) = ad.removeListener(this)
    })
    // A loaded ad shows at once; otherwise load starts and onLoaded shows it.
    if (ad.isLoaded()) ad.show(this) else ad.load(this)
}

/** Operate bar of a step: unlock while the item is locked, its save (or copy) once unlocked. */
fun LayoutDiyInsOperateBinding.showStatus(status: Int?, saveText: Int) {
    // Status 0 shows only Unlock and null shows neither button. Status 2 shows Save with the
    // saving text, and every other value shows Save with saveText, e.g. 1, 3 or 4.
    tvUnlock.visibility = if (status == 0) View.VISIBLE else View.GONE
    tvSave.visibility = if (status == 0 || status == null) View.GONE else View.VISIBLE
    tvSave.setText(if (status == 2) R.string.diy_ins_saving else saveText)
}

/*
 * Runs step one of the DIY editor. A four-column avatar grid is fed by DiyInsAvatarViewModel,
 * pages in more items at the bottom, and sits beside a profile preview held by
 * DiyInsPreviewViewModel. A tap reports the item to the view model, and its selectItem observer
 * then marks the cell and pushes the avatar into the preview. The operate bar follows the view
 * model's status: Unlock plays a rewarded ad, Save asks for a download whose event runs saveItem,
 * and Next stores the pick in HighlightDiyInsRepository before opening the bio step.
 */
package com.quaberia.diy.ins

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.UnlockType
import com.chartboost.heliumsdk.impl.SourceExtra
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.synovik.inputmethod.databinding.ActivityDiyInsAvatarBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** DIY step 1: pick an avatar from the paged grid, see it in the profile, unlock it and save it. */
class DiyInsAvatarActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDiyInsAvatarBinding
    private val viewModel: DiyInsAvatarViewModel by viewModels()
    private val previewViewModel: DiyInsPreviewViewModel by viewModels()
    /**
     * The lock icon asks the view model for each item. A tap only reports the item; the cell is
     * marked once selectItem emits it back.
     */
    private val adapter = DiyInsAvatarAdapter({ viewModel.isUnlock(it) }) { viewModel.updateSelectItem(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiyInsAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.diy_ins_avatar_title)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvAvatar.layoutManager = GridLayoutManager(this, 4)
        binding.rvAvatar.adapter = adapter
        binding.rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled keeps firing while the bottom is reached, so fetchMore can be called
                // several times in a row.
                if (!recyclerView.canScrollVertically(1)) viewModel.fetchMore()
            }
        })
        bindPreview(this, binding.flPreviewContent, previewViewModel)
        // 0 tells the preview this is the avatar step; the bio step attaches with 1.
        previewViewModel.attach(0, PAGE_NAME)
        previewViewModel.fetch()

        bindPageStatus(this, binding.pageStatus, viewModel.initialLoading, viewModel.error) { viewModel.retry() }
        viewModel.items.observe(this) { items ->
            adapter.items.clear()
            // A first page replaces the grid and moreItems below appends later pages. Items of any
            // other type are dropped.
            adapter.items.addAll(items.filterIsInstance<com.quaberia.diy.ins.data.DiyInsAvatarItem>())
            adapter.notifyDataSetChanged()
        }
        viewModel.moreItems.observe(this) { items ->
            adapter.items.addAll(items.filterIsInstance<com.quaberia.diy.ins.data.DiyInsAvatarItem>())
            adapter.notifyDataSetChanged()
        }
        viewModel.selectItem.observe(this) {
            adapter.select(it)
            previewViewModel.refreshAvatarData(it)
        }
        viewModel.status.observe(this) {
            binding.includeOperate.showStatus(it, R.string.highlight_save)
            // Every cell is rebound because lock icons are read from viewModel.isUnlock when a
            // cell is bound, and a status change can change them.
            adapter.notifyDataSetChanged()
        }
        // Saving starts when the view model emits its download event after onDownloadClick, not
        // inside the Save click handler.
        viewModel.downloadClick.observe(this, EventObserver { viewModel.saveItem() })

        binding.includeOperate.tvUnlock.setOnClickListener {
            viewModel.reportUnlockClick(UnlockType.AD.typeName)
            unlockByRewardAd {
                // Reached only when the ad closes rewarded; the state update comes before the
                // unlock report.
                viewModel.updateUnlockState(false)
                viewModel.reportUnlock(UnlockType.AD.typeName)
            }
        }
        binding.includeOperate.tvSave.setOnClickListener {
            // A tap while a save is running is ignored, so no second download starts.
            if (viewModel.isDownloadIng) return@setOnClickListener
            viewModel.reportApplyClick()
            viewModel.onDownloadClick(false)
        }
        binding.includeOperate.tvNext.setOnClickListener {
            // Next does nothing until an avatar is selected.
            val item = viewModel.selectItem.value ?: return@setOnClickListener
            HighlightDiyInsRepository.saveAvatarSelection(item)
            viewModel.reportNextClick()
            startActivity(Intent(this, DiyInsBiosActivity::class.java).putExtra(SourceExtra.KEY_SOURCE, PAGE_NAME))
        }
        // Called last, once every observer is in place. It gets the source from the intent with
        // PAGE_NAME as the fallback argument, the avatar last stored by Next, and the tag
        // "avatar".
        viewModel.attach(SourceExtra.getSource(intent, PAGE_NAME), HighlightDiyInsRepository.getAvatarSelection(), "avatar")
        viewModel.reportPageShow()
    }

    companion object {
        /**
         * Used for the preview attach and as the source extra handed to the bio step.
         */
        const val PAGE_NAME = "diy_ins_avatar"
    }
}

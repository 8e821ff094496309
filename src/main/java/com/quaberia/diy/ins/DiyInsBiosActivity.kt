/*
 * Runs step two of the DIY editor. The bio list comes from DiyInsBiosViewModel, and the chosen bio
 * is written into the description view and the preview. The operate bar unlocks a bio with a
 * rewarded ad, or copies it once unlocked. Next stores the bio and opens UnlockDiyInsAllFragment.
 * Beside this step's own view model, the activity creates and attaches an avatar view model and a
 * highlight view model with viewModels(), and only the avatar one has a download observer here.
 */
package com.quaberia.diy.ins

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.app.ui.ins.bio.BioListItem
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.UnlockType
import com.chartboost.heliumsdk.impl.SourceExtra
import com.quaberia.diy.ins.unlock.UnlockDiyInsAllFragment
import com.quaberia.diy.ins.unlock.UnlockDiyInsAllFragment.Companion.show
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.synovik.inputmethod.databinding.ActivityDiyInsBiosBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * DIY step 2: pick a bio, see it in the profile, unlock it and copy it. "Next" opens the unlock
 * sheet over this screen for the whole profile: the avatar of step 1, this bio and the highlights.
 */
class DiyInsBiosActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDiyInsBiosBinding
    private val viewModel: DiyInsBiosViewModel by viewModels()
    private val previewViewModel: DiyInsPreviewViewModel by viewModels()
    private val avatarViewModel: DiyInsAvatarViewModel by viewModels()
    private val highlightViewModel: DiyInsHighlightViewModel by viewModels()
    /**
     * As in the avatar grid, the lock icon comes from the view model and a tap goes back through
     * updateSelectItem.
     */
    private val adapter = DiyInsBioAdapter({ viewModel.isUnlock(it) }) { viewModel.updateSelectItem(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiyInsBiosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.diy_ins_bios_title)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvBio.adapter = adapter
        bindPreview(this, binding.flPreviewContent, previewViewModel)
        // Read once from the intent and used by the three attach calls below; the preview is given
        // this page's own name instead.
        val pageName = SourceExtra.getSource(intent, PAGE_NAME)
        // 1 tells the preview this is the bio step.
        previewViewModel.attach(1, PAGE_NAME)
        previewViewModel.fetch()

        bindPageStatus(this, binding.pageStatus, viewModel.initialLoading, viewModel.error) { viewModel.retry() }
        viewModel.items.observe(this) { items ->
            adapter.items.clear()
            // Only BioListItem rows are kept. There is no paging on this page, so each emission
            // replaces the whole list.
            adapter.items.addAll(items.filterIsInstance<BioListItem>())
            adapter.notifyDataSetChanged()
        }
        viewModel.selectItem.observe(this) {
            adapter.select(it)
            // The chosen bio's text goes into the description view as well as into the preview.
            binding.tvDesc.text = it.content.content
            previewViewModel.refreshBiosData(it)
        }
        viewModel.status.observe(this) {
            // Once the bio is unlocked, the save button reads as copy.
            binding.includeOperate.showStatus(it, R.string.diy_ins_bio_copy)
            adapter.notifyDataSetChanged()
        }
        binding.includeOperate.tvUnlock.setOnClickListener {
            viewModel.reportUnlockClick(UnlockType.AD.typeName)
            unlockByRewardAd {
                viewModel.updateUnlockState(false)
                viewModel.reportUnlock(UnlockType.AD.typeName)
            }
        }
        binding.includeOperate.tvSave.setOnClickListener {
            // Copying comes first; the apply report is sent after it.
            viewModel.onCopy()
            viewModel.reportApplyClick()
        }
        binding.includeOperate.tvNext.setOnClickListener {
            // Next does nothing until a bio is selected.
            val item = viewModel.selectItem.value ?: return@setOnClickListener
            HighlightDiyInsRepository.saveBioSelection(item)
            viewModel.reportNextClick()
            // The sheet opens over this activity, which stays open beneath it.
            UnlockDiyInsAllFragment.newInstance().show(supportFragmentManager)
        }
        // The unlock sheet works on the avatar of step 1 and the highlight set beside this bio.
        avatarViewModel.downloadClick.observe(this, EventObserver { avatarViewModel.saveItem() })
        // Uses the avatar stored by step one's Next, with the tag "bios" for this page.
        avatarViewModel.attach(pageName, HighlightDiyInsRepository.getAvatarSelection(), "bios")
        highlightViewModel.attach(pageName)
        // The bio view model is attached last, after every observer is registered, with the bio
        // stored by an earlier Next.
        viewModel.attach(pageName, HighlightDiyInsRepository.getBioSelection(), "bios")
        viewModel.reportPageShow()
    }

    companion object {
        /**
         * Used for the preview attach; it is also the fallback argument when reading the source
         * from the intent.
         */
        const val PAGE_NAME = "diy_ins_bios"
    }
}

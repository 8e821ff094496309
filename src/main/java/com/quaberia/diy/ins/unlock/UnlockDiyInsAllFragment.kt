/*
 * Bottom-sheet dialog where the user unlocks and saves a selected avatar, bio and set of highlight
 * items, one part at a time or all together, by watching rewarded ads or by subscribing. Four
 * activity-scoped view models hold the state for each part. Observers turn each status LiveData
 * into button, label and progress visibility, and the part refreshers write results back into the
 * all-parts view model so the bottom bar follows. Every ad unlock goes through showRewardAd after
 * allViewModel.currentLock is set, and adListener later reads that same field to choose which part
 * to unlock or which spinner to clear. initViews fills the controls from current values and then
 * wires the click handlers.
 */
package com.quaberia.diy.ins.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingBottomSheetDialogFragment
import com.bumptech.glide.Glide
import com.chartboost.heliumsdk.impl.gone
import com.chartboost.heliumsdk.impl.SubscriptionManager
import com.chartboost.heliumsdk.impl.visible
import com.chartboost.heliumsdk.impl.setOnClick
import com.chartboost.heliumsdk.impl.RewardedAdListener
import com.chartboost.heliumsdk.impl.SourceExtra
import com.chartboost.heliumsdk.impl.HighlightChildItem
import com.chartboost.heliumsdk.impl.RewardedAdSlot
import com.chartboost.heliumsdk.impl.UnlockType
import com.chartboost.heliumsdk.impl.FragmentStarter
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.DiyInsUnlockAd
import com.chartboost.heliumsdk.impl.TrackSpecs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.ins.viewmodel.DiyInsAllViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.recommend.RecommendManager
import com.synovik.inputmethod.databinding.FragmentUnlockDiyInsAllBinding
import com.wallo.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class UnlockDiyInsAllFragment : BindingBottomSheetDialogFragment<FragmentUnlockDiyInsAllBinding>() {
    /**
     * The owner and the factory both come from the host activity, so this sheet shares state with
     * other fragments of that activity, and the state outlives the dialog.
     */
    private val avatarViewModel: DiyInsAvatarViewModel by viewModels(
        { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )
    private val bioViewModel: DiyInsBiosViewModel by viewModels(
        { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )
    private val highlightViewModel: DiyInsHighlightViewModel by viewModels(
        { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )
    private val allViewModel: DiyInsAllViewModel by viewModels(
        { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )
    /**
     * Captured when the fragment is constructed. onResume compares it with a fresh read to detect
     * a change to VIP while another screen was in front.
     */
    private var isVip = SubscriptionManager.getInstance().isVip()
    /**
     * True only between a showRewardAd call that found no ready ad and the outcome of the load it
     * started. It tells adListener to show a loaded ad at once, or to clear the overlays on a load
     * error.
     */
    private var adShowPending = false
    private var listAdapter: HighlightHandUnlockAdapter? = null

    /**
     * Registered on the rewarded slot in initObservers and removed in onDestroyView. Each callback
     * acts on allViewModel.currentLock as it stood when the ad was requested.
     */
    private val adListener = object : RewardedAdListener() {
        // Closing the ad decides the outcome: a granted reward unlocks the part named by
        // currentLock, and otherwise only the spinners are cleared.
        override fun onClosed(oid: String) {
            super.onClosed(oid)
            if (isRewarded()) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            // The loading overlays raised for the waiting request come down, so the tap can be retried.
            if (adShowPending) {
                onUnlockTaskFailed()
            }
            adShowPending = false
        }

        override fun onLoaded(oid: String) {
            // The user is waiting for this ad: show it as soon as it is loaded
            if (adShowPending) {
                adShowPending = false
                // requireActivity throws if the fragment is no longer attached when a late load
                // completes.
                unlockRewardAd.show(requireActivity())
            }
        }
    }

    /**
     * Read through a getter, so every call to addListener, removeListener, isLoaded, load and show
     * reaches whatever DiyInsUnlockAd.unlockAd returns at that moment.
     */
    private val unlockRewardAd: RewardedAdSlot
        get() = DiyInsUnlockAd.unlockAd


    private fun initAvatarData() {
        // With no selected avatar nothing is loaded and the avatar controls keep their current
        // state.
        val avatarData = HighlightDiyInsRepository.findSelectedAvatar() ?: return
        Glide.with(binding.ivAvatar)
            .load(avatarData.url)
            .placeholder(R.color.placeholder_color)
            .into(binding.ivAvatar)
        // The status is read once here so the controls are correct before the status observer
        // first fires.
        refreshAvatarStatus(avatarViewModel.status.value)
    }

    private fun initBioData() {
        val bioData = HighlightDiyInsRepository.findSelectedBio() ?: return
        // Null bio content is shown as empty text.
        binding.tvBio.text = bioData.content.content ?: ""
        refreshBioStatus(bioViewModel.status.value)
    }

    /**
     * Derives the bottom-bar status from the three parts. When all are unlocked, a status of 0 is
     * raised to 1. When any part is locked, a non-zero status is reset to 0. Statuses 2 to 4
     * survive while everything is unlocked, so a running or finished save-all is not overwritten.
     */
    private fun initBottomData() {
        if (avatarViewModel.isUnlock && bioViewModel.isUnlock() && highlightViewModel.isUnlock()) {
            if (allViewModel.status.value == 0) {
                allViewModel.updateStatus(1)
            }
        } else {
            if (allViewModel.status.value != 0) {
                allViewModel.updateStatus(0)
            }
        }
        // Applied directly as well as through the status observer, so the bar is correct when the
        // view is first built.
        refreshAllStatus(allViewModel.status.value)
    }

    /**
     * Order matters: initHighLightRv must attach the adapter before initHighLightData pushes items
     * into it, and initBottomData runs last so refreshBtnUnlock sees every part's unlock state.
     */
    private fun initControlView() {
        initAvatarData()
        initBioData()
        initHighLightRv()
        initHighLightData()
        initBottomData()
    }

    private fun initHighLightData() {
        val items = highlightViewModel.selectChildItems.value ?: return
        listAdapter?.setData(items)
        // The title format takes the number of selected highlight items; for example, five items
        // put 5 into the title.
        binding.tvHighlightTitle.text =
            String.format(getString(R.string.diy_ins_unlock_highlight_title), items.size)
        refreshHighlightStatus(highlightViewModel.status.value)
    }

    private fun initHighLightRv() {
        with(binding.rvHighLight) {
            val highlightList = highlightViewModel.selectChildItems.value ?: mutableListOf()
            // Four columns per row.
            layoutManager = GridLayoutManager(context, 4)
            // The adapter field outlives the view, so the same adapter is reused after the view is
            // recreated. Its click callback and its data are reattached each time.
            if (listAdapter == null) {
                listAdapter = HighlightHandUnlockAdapter(context)
            }
            listAdapter?.setOnUnlockClick {
                onItemClick(it)
            }
            adapter = listAdapter
            listAdapter?.setData(highlightList)
            // Draws the counter now from the current value; later changes arrive through the
            // countItems observer.
            highlightViewModel.countItems.value?.also {
                refreshCountView(it)
            }
        }
    }

    private fun initListener() {
        // Opens the subscription screen with a track spec built from the selected highlight item
        // plus the launching intent's source. The outcome is picked up in onResume.
        binding.llUnlockVip.setOnClick {
            val trackSpec = trackSpec
            trackSpec.putExtra("source", SourceExtra.getSource(activity?.intent, ""))
            val intent = SubscribeActivity.newIntent(requireActivity(), trackSpec)
            TrackSpecs.putInIntent(intent, trackSpec)
            FragmentStarter.startActivity(this, intent)
        }
        binding.btnUnlockAd.setOnClick {
            // Ignored while the global loading overlay is up, so repeated taps do not start more
            // ad requests.
            if (binding.progressLoading.root.isVisible) {
                return@setOnClick
            }
            // Picks the first locked part in the fixed order avatar, bio, highlight, because one
            // ad unlocks one part. For example, with the avatar unlocked and the bio locked,
            // currentLock becomes 1. When all three are unlocked, currentLock keeps its previous
            // value.
            if (!avatarViewModel.isUnlock) {
                allViewModel.currentLock = 0
            } else if (!bioViewModel.isUnlock()) {
                allViewModel.currentLock = 1
            } else if (!highlightViewModel.isUnlock()) {
                // For highlights, the first locked item becomes the wait item the ad will unlock.
                // A null item list ends the click without showing an ad.
                val firstItem = (highlightViewModel.selectChildItems.value ?: return@setOnClick)
                    .find { !it.isUnlock }
                if (firstItem != null) {
                    highlightViewModel.setWaitLockItem(firstItem)
                }
                allViewModel.currentLock = 2
            }
            showRewardAd()
        }
        binding.btnDownload.setOnClick {
            // Save-all is refused while an avatar, highlight or all-parts save is running.
            if (avatarViewModel.isDownloadIng || highlightViewModel.isDownloadIng() || allViewModel.isAllDownloadIng()) {
                return@setOnClick
            }
            // Starts a chain. The avatar save is started with true. While
            // avatarViewModel.isDownloadAll holds, avatar status 3 starts the highlight save in
            // refreshAvatarStatus. Highlight status 3 then copies the bio and closes the chain in
            // refreshHighlightStatus.
            allViewModel.onDownloadClick()
            avatarViewModel.onDownloadClick(true)
            highlightViewModel.reportApplyClick()
        }
        binding.btnAvatarUnlockAd.setOnClick {
            allViewModel.currentLock = 0
            showRewardAd()
        }
        binding.btnHighlightUnlockAd.setOnClick {
            // Unlike the bottom button, this shows no ad when every highlight item is already
            // unlocked.
            val item = (highlightViewModel.selectChildItems.value ?: return@setOnClick).find { !it.isUnlock }
                ?: return@setOnClick
            highlightViewModel.setWaitLockItem(item)
            allViewModel.currentLock = 2
            showRewardAd()
        }
        binding.btnBioUnlockAd.setOnClick {
            allViewModel.currentLock = 1
            showRewardAd()
        }
        binding.tvHighlightDownload.setOnClick {
            // Blocked while the global loading overlay shows, as is the avatar link below.
            if (binding.progressLoading.root.isVisible) {
                return@setOnClick
            }
            highlightViewModel.onDownloadClick(false, false)
            highlightViewModel.reportApplyClick()
        }
        binding.tvAvatarDownload.setOnClick {
            if (binding.progressLoading.root.isVisible) {
                return@setOnClick
            }
            avatarViewModel.onDownloadClick(false)
            avatarViewModel.reportApplyClick()
        }
        binding.tvBioDownload.setOnClick {
            // Bio has no download. Its action copies the text and reports both events, and it is
            // not gated by the loading overlay.
            bioViewModel.onCopy()
            bioViewModel.reportApplyClick()
            bioViewModel.reportApply()
        }
        // Consume clicks on the action background
        binding.viewActionBg.setOnClickListener { }
    }

    /**
     * Grid tap. An unlocked item is set as the wait-save item and saved with
     * onDownloadClick(false, true). A locked item becomes the wait-lock item and triggers an ad
     * with currentLock 2.
     */
    private fun onItemClick(item: HighlightChildItem) {
        if (item.isUnlock) {
            highlightViewModel.setWaitSaveItem(item)
            highlightViewModel.onDownloadClick(false, true)
        } else {
            highlightViewModel.setWaitLockItem(item)
            allViewModel.currentLock = 2
            showRewardAd()
        }
    }

    /**
     * Clears the global overlay and only the spinner of the part named by currentLock, leaving the
     * other parts' controls untouched.
     */
    private fun onUnlockTaskFailed() {
        binding.progressLoading.root.gone()
        when (allViewModel.currentLock) {
            0 -> binding.avatarProgressLoading.root.gone()
            1 -> binding.bioProgressLoading.root.gone()
            2 -> binding.highlightProgressLoading.root.gone()
        }
    }

    /**
     * Unlocks only the part named by currentLock, passing false to updateUnlockState; onResume
     * passes true for every part.
     */
    private fun onUnlockTaskLoaded() {
        binding.progressLoading.root.gone()
        when (allViewModel.currentLock) {
            0 -> {
                avatarViewModel.updateUnlockState(false)
                avatarViewModel.reportUnlock(UnlockType.AD.typeName)
            }

            1 -> {
                bioViewModel.updateUnlockState(false)
                bioViewModel.reportUnlock(UnlockType.AD.typeName)
            }

            2 -> {
                highlightViewModel.updateUnlockState(false)
                highlightViewModel.reportUnlock(UnlockType.AD.typeName)
            }
        }

        // Recomputed after the single-part unlock. If this ad made all three parts report
        // unlocked, the status becomes 1 and the save-all button appears; otherwise it is forced
        // to 0.
        val avatarUnlock = avatarViewModel.isUnlock
        val bioUnlock = bioViewModel.isUnlock()
        val highlightUnlock = highlightViewModel.isUnlock()
        allViewModel.updateStatus(if (avatarUnlock && bioUnlock && highlightUnlock) 1 else 0)
        RecommendManager.onUnlocked()
    }

    /**
     * Hides every bottom control, then shows one set. Status 1 shows save all, 2 the progress bar,
     * 3 or 4 save again, and any other value, including 0 and null, the tip plus the unlock-all
     * button.
     */
    private fun refreshAllStatus(status: Int?) {
        binding.includeTop.tvTip.gone()
        binding.btnUnlockAd.gone()
        binding.btnDownload.gone()
        binding.progressBarDownload.root.gone()
        when (status) {
            1 -> {
                binding.btnDownload.visible()
                binding.btnDownload.text = getString(R.string.diy_ins_save_all)
            }

            2 -> {
                binding.progressBarDownload.root.visible()
                binding.progressBarDownload.progressText.text = getString(R.string.diy_ins_saving)
            }

            3, 4 -> {
                binding.btnDownload.visible()
                binding.btnDownload.text = getString(R.string.highlight_detail_save_again)
            }

            else -> {
                binding.includeTop.tvTip.visible()
                binding.btnUnlockAd.visible()
                refreshBtnUnlock()
            }
        }
    }

    /**
     * Statuses 1, 3 and 4 all show the save link. During a save-all, 3 hands off to the highlight
     * save, while 2 and 4 are copied into allViewModel so the bottom bar shows progress or its
     * final label. The non-null assertions hold because the branch matched a literal.
     */
    private fun refreshAvatarStatus(status: Int?) {
        binding.btnAvatarUnlockAd.gone()
        binding.tvAvatarDownload.gone()
        binding.avatarProgressLoading.root.gone()
        when (status) {
            1 -> {
                binding.tvAvatarDownload.visible()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
            }

            3 -> {
                binding.tvAvatarDownload.visible()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll) {
                    highlightViewModel.onDownloadClick(true, false)
                }
            }

            4 -> {
                binding.tvAvatarDownload.visible()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll) {
                    allViewModel.updateStatus(status!!)
                }
            }

            2 -> {
                binding.avatarProgressLoading.root.visible()
                binding.avatarProgressLoading.progressText.text = getString(R.string.diy_ins_saving)
                if (avatarViewModel.isDownloadAll) {
                    allViewModel.updateStatus(status!!)
                }
            }

            else -> {
                binding.btnAvatarUnlockAd.visible()
            }
        }
    }

    /**
     * Bio has no progress state: statuses 1, 3 and 4 show the copy link, and every other value
     * shows the unlock button.
     */
    private fun refreshBioStatus(status: Int?) {
        binding.btnBioUnlockAd.gone()
        binding.tvBioDownload.gone()
        binding.bioProgressLoading.root.gone()
        when (status) {
            1, 3, 4 -> {
                binding.tvBioDownload.visible()
                binding.tvBioDownload.text = getString(R.string.diy_ins_bio_copy)
            }

            else -> {
                binding.btnBioUnlockAd.visible()
            }
        }
    }

    /**
     * Counts the unlocked parts, 0 to 3. With none, the plain label is used; otherwise the count
     * fills the format. For example, avatar and bio unlocked gives 2.
     */
    private fun refreshBtnUnlock() {
        val count = mutableListOf<Boolean>().apply {
            if (avatarViewModel.isUnlock) {
                add(true)
            }
            if (bioViewModel.isUnlock()) {
                add(true)
            }
            if (highlightViewModel.isUnlock()) {
                add(true)
            }
        }.size
        binding.btnUnlockAd.setCenterText(
            if (count == 0) {
                getString(R.string.diy_ins_unlock_all)
            } else {
                String.format(getString(R.string.diy_ins_unlock_all_count), count)
            }
        )
    }

    /**
     * Counts the true entries and subtracts them from MAX_UNLOCK_COUNT. If that constant were 3
     * and one entry were true, the button would read 2. Zero or fewer shows the save link instead.
     */
    private fun refreshCountView(items: List<Boolean>) {
        val unlockCount = items.count { it }
        val rollingCount = highlightViewModel.MAX_UNLOCK_COUNT - unlockCount
        binding.btnHighlightUnlockAd.gone()
        binding.highlightProgressLoading.root.gone()
        binding.tvHighlightDownload.gone()
        if (rollingCount <= 0) {
            binding.tvHighlightDownload.visible()
        } else {
            binding.btnHighlightUnlockAd.visible()
            binding.btnHighlightUnlockAd.setCenterText(
                String.format(
                    getString(R.string.diy_ins_highlight_count_title),
                    rollingCount
                )
            )
        }
    }

    /**
     * Statuses 3 and 4 finish a save-all only when the highlight model reports the all-save page.
     * Status 3 also copies the bio. Both copy the status into allViewModel and clear its running
     * flag, so btnDownload accepts taps again.
     */
    private fun refreshHighlightStatus(status: Int?) {
        binding.btnHighlightUnlockAd.gone()
        binding.tvHighlightDownload.gone()
        binding.highlightProgressLoading.root.gone()
        when (status) {
            1 -> {
                binding.tvHighlightDownload.visible()
                binding.tvHighlightDownload.text = getString(R.string.highlight_save)
            }

            2 -> {
                binding.highlightProgressLoading.root.visible()
                binding.highlightProgressLoading.progressText.text =
                    getString(R.string.diy_ins_saving)
            }

            4 -> {
                binding.tvHighlightDownload.visible()
                if (highlightViewModel.isAllSavePage()) {
                    allViewModel.updateStatus(status!!)
                    allViewModel.setAllDownloadIng(false)
                }
            }

            3 -> {
                binding.tvHighlightDownload.visible()
                if (highlightViewModel.isAllSavePage()) {
                    bioViewModel.onCopy()
                    allViewModel.updateStatus(status!!)
                    allViewModel.setAllDownloadIng(false)
                }
            }

            else -> {
                binding.btnHighlightUnlockAd.visible()
            }
        }
    }

    /**
     * Call this only after currentLock is set, since the loading overlay and the click report both
     * read it. The report goes to the highlight model for any value other than 0 or 1.
     */
    private fun showRewardAd() {
        unlockRewardAd.apply {
            // A ready ad is shown now. Otherwise the loading overlay is raised, adShowPending is
            // set and a load is started; adListener.onLoaded shows the ad once it arrives.
            if (isLoaded()) {
                show(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                load(requireActivity())
            }
        }

        when (allViewModel.currentLock) {
            0 -> avatarViewModel.reportUnlockClick(UnlockType.AD.typeName)
            1 -> bioViewModel.reportUnlockClick(UnlockType.AD.typeName)
            else -> highlightViewModel.reportUnlockClick(UnlockType.AD.typeName)
        }
    }

    /**
     * Raises the global overlay, which also blocks the unlock-all and section download taps, plus
     * the spinner of the target part with its progress reset to 0. Values other than 1 and 2 show
     * the avatar spinner.
     */
    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.diy_ins_loading)
        binding.progressLoading.root.visible()
        binding.avatarProgressLoading.root.gone()
        binding.bioProgressLoading.root.gone()
        binding.highlightProgressLoading.root.gone()
        when (allViewModel.currentLock) {
            1 -> {
                binding.bioProgressLoading.root.visible()
                binding.bioProgressLoading.progressDownload.setProgress(0)
                binding.bioProgressLoading.progressText.text =
                    getString(R.string.diy_ins_loading)
            }

            2 -> {
                binding.highlightProgressLoading.root.visible()
                binding.highlightProgressLoading.progressDownload.setProgress(0)
                binding.highlightProgressLoading.progressText.text =
                    getString(R.string.diy_ins_loading)
            }

            else -> {
                binding.avatarProgressLoading.root.visible()
                binding.avatarProgressLoading.progressDownload.setProgress(0)
                binding.avatarProgressLoading.progressText.text =
                    getString(R.string.diy_ins_loading)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUnlockDiyInsAllBinding.inflate(layoutInflater, container, false)

    override fun initObservers() {
        super.initObservers()
        // Paired with the removeListener call in onDestroyView.
        unlockRewardAd.addListener(adListener)
        // 头像
        avatarViewModel.status.observe(this) {
            // Status 1 re-runs initBottomData because this part may have been the last locked one.
            refreshAvatarStatus(it)
            if (it == 1) {
                initBottomData()
            }
        }

        avatarViewModel.downloadingProgress.observe(this) {
            // During a save-all this progress also drives the all-parts bar.
            binding.avatarProgressLoading.progressDownload.setProgress(it)
            if (avatarViewModel.isDownloadAll) {
                // 当进度从0开始,则重置进度和文案
                if (it == 0) {
                    allViewModel.updateDownloadProgress(0)
                } else {
                    // 当进度开始,则更新状态和文案
                    allViewModel.updateStep1()
                }
            }
        }

        bioViewModel.status.observe(this) {
            refreshBioStatus(it)
            if (it == 1) {
                initBottomData()
            }
        }

        // 高光
        highlightViewModel.status.observe(this) {
            refreshHighlightStatus(it)
            if (it == 1) {
                initBottomData()
            }
        }

        // 进度条
        highlightViewModel.downloadingProgress.observe(this) {
            // Highlight progress goes straight to the bottom bar. During a save-all, positive
            // values are also sent to allViewModel; 0 is skipped, so the reset made for the avatar
            // stays.
            binding.progressBarDownload.progressDownload.setProgress(it)
            if (avatarViewModel.isDownloadAll && it > 0) {
                allViewModel.updateDownloadProgress(it)
            }
        }

        allViewModel.status.observe(this) {
            refreshAllStatus(it)
        }

        highlightViewModel.countItems.observe(this) {
            refreshCountView(it)
        }

        // Event-wrapped values feed the per-item spinner and unlocked state directly into the
        // adapter.
        highlightViewModel.showItemAdLoadingEvent.observe(this, EventObserver {
            listAdapter?.showAdLoading(it)
        })

        highlightViewModel.unlockByItemEvent.observe(this, EventObserver {
            listAdapter?.setUnlockItemState(it, true)
        })

        highlightViewModel.selectChildItems.observe(this) {
            listAdapter?.setData(it)
        }
    }

    override fun initViews() {
        initControlView()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the frameless unlock style applies to
        // it.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onDestroyView() {
        // Unregisters the listener before the binding goes away, and clears the save-all flags in
        // the activity-scoped view models, which outlive this view.
        unlockRewardAd.removeListener(adListener)
        allViewModel.setAllDownloadIng(false)
        avatarViewModel.isAllClick = false
        highlightViewModel.setAllSavePage(false)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume but acts only on a switch from non-VIP to VIP, for example after
        // returning from SubscribeActivity. Every part is then unlocked with true, and isVip is
        // updated so this fires only once.
        if (!isVip && SubscriptionManager.getInstance().isVip()) {
            isVip = SubscriptionManager.getInstance().isVip()

            avatarViewModel.updateUnlockState(true)
            bioViewModel.updateUnlockState(true)
            highlightViewModel.updateUnlockState(true)
            allViewModel.updateUnlockState(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((dialog as? BottomSheetDialog)?.behavior)?.run {
            // Opens fully expanded and cannot be dragged.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    companion object {
        private const val FRAG_TAG = "unlockDiyInsAlle"
        /**
         * Staging bundle shared by all callers: withTrackSpec writes into it, and newInstance
         * copies it and then clears it, so a spec applies only to the next newInstance.
         */
        private val extras = bundleOf()

        fun newInstance(): UnlockDiyInsAllFragment {
            val bundle = Bundle()
            bundle.putAll(extras)
            extras.clear()
            return UnlockDiyInsAllFragment().apply {
                arguments = bundle
            }
        }

        fun UnlockDiyInsAllFragment.show(fm: FragmentManager) {
            showAllowingStateLoss(fm, FRAG_TAG)
        }

        /**
         * Returns the companion so the calls chain as withTrackSpec(spec).newInstance().
         */
        fun withTrackSpec(trackSpec: TrackSpec): Companion {
            TrackSpecs.putInBundle(extras, trackSpec)
            return this
        }
    }

    /**
     * Built anew on each read from the selected highlight item, or an empty TrackSpec when no item
     * is selected.
     */
    private val trackSpec
        get() = highlightViewModel.selectItem.value?.run {
            highlightViewModel.buildRsTrackSpec(this)
        } ?: TrackSpec()

}

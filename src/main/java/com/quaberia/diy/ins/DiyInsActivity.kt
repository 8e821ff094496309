/*
 * Draws the DIY profile mock-up from DiyInsViewModel's LiveData: the avatar, bio text, highlight
 * covers and download progress. It sends Create to the avatar editor step and Save again to the
 * view model's saveItems. The status observer decides whether the download bar and Save again are
 * visible. It also triggers refreshData the first time the default status appears, and onRestart
 * triggers it again on every return to this screen.
 */
package com.quaberia.diy.ins

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.chartboost.heliumsdk.impl.SourceExtra
import com.quaberia.diy.ins.viewmodel.DiyInsViewModel
import com.synovik.inputmethod.databinding.ActivityDiyInsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The DIY profile: the default mock-up first, then the avatar, bio and highlights made in the
 * editor; "Create" opens the editor, "Save again" saves the profile's pictures and copies its bio.
 */
class DiyInsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDiyInsBinding
    private val viewModel: DiyInsViewModel by viewModels()
    private val highlights = HighlightIconAdapter()
    /**
     * Makes sure the status observer calls refreshData only once for this activity instance, even
     * if STATUS_DEFAULT is emitted again later.
     */
    private var defaultsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiyInsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvHighLight.adapter = highlights
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCreate.setOnClickListener {
            viewModel.reportDiyClick(intent)
            startActivity(Intent(this, DiyInsAvatarActivity::class.java).putExtra(SourceExtra.KEY_SOURCE, PAGE_NAME))
        }
        binding.tvSaveAgain.setOnClickListener { viewModel.saveItems() }
        viewModel.avatarLiveData.observe(this) {
            // A null avatar hands Glide a null model; the placeholder color is set for the loading
            // state.
            Glide.with(this).load(it?.url).placeholder(R.color.placeholder_color).into(binding.ivFakeLogo)
        }
        viewModel.bioLiveData.observe(this) { binding.tvDesc.text = it?.content?.content }
        viewModel.highlightItems.observe(this) { highlights.items = it.orEmpty() }
        viewModel.downloadingProgress.observe(this) {
            binding.progressDownload.progress = it
            // Shown as a whole percent, e.g. progress 33 reads "33%".
            binding.progressText.text = "$it%"
        }
        viewModel.status.observe(this) { status ->
            // The defaults come first; a profile made in the editor then takes their place.
            if (status == viewModel.STATUS_DEFAULT && !defaultsShown) {
                // Set before refreshData so that a default status emitted during the refresh
                // cannot start a second one.
                defaultsShown = true
                viewModel.refreshData()
            }
            binding.layoutDownload.visibility = if (status == viewModel.STATUS_DOWNLOADING) View.VISIBLE else View.GONE
            // Save again is hidden only in the default status; downloading and every other status
            // show it.
            binding.tvSaveAgain.visibility = if (status == viewModel.STATUS_DEFAULT) View.GONE else View.VISIBLE
        }
        // Called after all observers are attached, followed by the page-show report with the
        // launching intent.
        viewModel.fetch()
        viewModel.reportPageShow(intent)
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when this stopped activity comes back to the front, e.g. after the editor
        // screens opened by Create close. The data is refreshed on every such return.
        viewModel.refreshData()
    }

    companion object {
        /**
         * Passed as the source extra to the avatar step.
         */
        const val PAGE_NAME = "diy_ins"
    }
}

/*
 * Launches DiyInsActivity and checks its profile screen in three stages. First come the
 * repository's default bio and three highlights, with no save-again button. Next is a profile
 * selected and unlocked through HighlightDiyInsRepository, which shows up after the activity is
 * stopped and resumed. Last is the save-again flow, followed through the view model's status and
 * progress, the clipboard and toasts. Stopping the server from the base class then makes the same
 * save end as failed.
 */
package com.quaberia.diy.ins

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.quaberia.diy.ins.viewmodel.DiyInsViewModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiyInsProfileTest : DiyInsTestBase() {

    @Test
    fun showsTheDefaultsThenTheMadeProfileAndSavesItAgain() {
        val controller = Robolectric.buildActivity(DiyInsActivity::class.java).setup()
        val activity = controller.get()
        // ViewModelProvider scoped to the activity returns the same view model instance the
        // activity itself uses.
        val viewModel = ViewModelProvider(activity)[DiyInsViewModel::class.java]
        val highlights = activity.view<RecyclerView>(R.id.rvHighLight)
        // Highlights fill in asynchronously, so the test waits until the three default items are
        // shown.
        waitFor { highlights.adapter!!.itemCount == 3 }
        assertEquals(HighlightDiyInsRepository.getDefaultBio().content.content, activity.view<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.GONE, activity.view<View>(R.id.tvSaveAgain).visibility)

        // A profile made in the editor: an unlocked avatar, bio and highlight set of the content source.
        val bio = runBlocking {
            // Takes the first avatar and second highlight set of page 0, plus the second bio; each
            // is saved as the selection and unlocked.
            val avatar = HighlightDiyInsRepository.getAvatarList(0).second[0]
            HighlightDiyInsRepository.saveAvatarSelection(avatar)
            HighlightDiyInsRepository.markAvatarUnlocked(avatar)
            val set = HighlightDiyInsRepository.getHighlightList(0).second[1]
            HighlightDiyInsRepository.saveHighlightSelection(set)
            HighlightDiyInsRepository.markHighlightUnlocked(set)
            HighlightDiyInsRepository.getBioList()[1].also {
                HighlightDiyInsRepository.saveBioSelection(it)
                HighlightDiyInsRepository.unlockBio(it)
            }
        }
        // The screen shows the new profile only after this stop, restart and resume cycle, as the
        // checks below expect.
        controller.pause().stop().restart().start().resume()
        waitFor { viewModel.status.value == viewModel.STATUS_DOWNLOADED }
        // The chosen highlight set shows 8 items in place of the 3 defaults.
        assertEquals(8, highlights.adapter!!.itemCount)
        assertEquals(bio.content.content, activity.view<TextView>(R.id.tvDesc).text.toString())

        val saveAgain = activity.view<View>(R.id.tvSaveAgain)
        assertEquals(View.VISIBLE, saveAgain.visibility)
        saveAgain.performClick()
        // The status switches to downloading as soon as the button is clicked, before any wait.
        assertEquals(viewModel.STATUS_DOWNLOADING, viewModel.status.value)
        waitFor { viewModel.status.value == viewModel.STATUS_DOWNLOADED }
        assertEquals(100, viewModel.downloadingProgress.value)
        assertEquals(bio.content.content, clipboardText())
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
        // shownToastCount counts toasts from the whole test, two by this point.
        assertEquals(2, ShadowToast.shownToastCount())

        // With the pictures out of reach the save ends as failed, not saved.
        server.stop()
        saveAgain.performClick()
        waitFor { viewModel.status.value == viewModel.STATUS_DOWNFAIL }
        assertEquals(activity.getString(R.string.error_custom_theme_save), ShadowToast.getTextOfLatestToast())
    }
}

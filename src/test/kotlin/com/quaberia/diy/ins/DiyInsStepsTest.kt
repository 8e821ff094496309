/*
 * Drives the avatar and bio steps through real activities under Robolectric. Each test builds an
 * activity, waits on its view model's LiveData until the list has filled from the content server,
 * then taps rows and buttons and checks the status codes, repository state, toasts, clipboard and
 * the next started activity. In these waits status 1 follows an unlock and status 3 follows a
 * save. A failed first load is recovered by starting a new server and tapping the error text.
 */
package com.quaberia.diy.ins

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chartboost.heliumsdk.impl.DiyInsRemoteSource
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import server.DiyInsContentServer
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiyInsStepsTest : DiyInsTestBase() {

    /** Taps a row as the list would bind it, laid out or not. */
    private fun RecyclerView.click(position: Int) {
        val adapter = adapter!!
        // The row's own view type is asked for first, so a list with several row layouts still
        // gets the right holder for that position.
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    @Test
    fun pickUnlockAndSaveAnAvatar() {
        val activity = Robolectric.buildActivity(DiyInsAvatarActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[DiyInsAvatarViewModel::class.java]
        val grid = activity.view<RecyclerView>(R.id.rvAvatar)
        // DiyInsTestBase serves 20 avatars and a first page holds 12, so the grid shows 12 rows
        // until fetchMore asks for the rest.
        waitFor { grid.adapter!!.itemCount == 12 }

        // Position 1 is the second row, so the preview picks up avatar_2, since keys start at
        // avatar_1.
        grid.click(1)
        assertEquals("avatar_2", ViewModelProvider(activity)[DiyInsPreviewViewModel::class.java].avatarLiveData.value!!.key)
        val unlock = activity.view<View>(R.id.tvUnlock)
        // The unlock button shows because the base setup cleared the repository and left billing
        // unpaid.
        assertEquals(View.VISIBLE, unlock.visibility)

        unlock.performClick()
        waitFor { viewModel.status.value == 1 }
        // The unlock also puts the avatar first in the repository's unlocked list.
        assertEquals("avatar_2", HighlightDiyInsRepository.getAvatarUnList()[0].key)

        activity.view<View>(R.id.tvSave).performClick()
        waitFor { viewModel.status.value == 3 }
        assertEquals(activity.getString(R.string.highlight_detail_success_save_to_photo), ShadowToast.getTextOfLatestToast())

        // fetchMore asks for the next page from offset 12, and the remaining 8 avatars bring the
        // count to 20.
        viewModel.fetchMore()
        waitFor { grid.adapter!!.itemCount == 20 }

        activity.view<View>(R.id.tvNext).performClick()
        assertEquals(DiyInsBiosActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Next both starts the bio step and stores the chosen avatar as the repository's
        // selection.
        assertEquals("avatar_2", HighlightDiyInsRepository.getAvatarSelection()!!.key)
    }

    @Test
    fun aFailedLoadOffersRetry() {
        // Stopping the server before either activity starts makes both first loads fail, so both
        // pages show their status view.
        server.stop()
        val activity = Robolectric.buildActivity(DiyInsAvatarActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[DiyInsAvatarViewModel::class.java]
        val bios = Robolectric.buildActivity(DiyInsBiosActivity::class.java).setup().get()
        val biosModel = ViewModelProvider(bios)[DiyInsBiosViewModel::class.java]
        waitFor { viewModel.error.value == true && viewModel.initialLoading.value == false }
        waitFor { biosModel.error.value == true && biosModel.initialLoading.value == false }
        // The retry text is taken as the second child of pageStatus on each page.
        val error = activity.view<android.view.ViewGroup>(R.id.pageStatus).getChildAt(1) as TextView
        val bioError = bios.view<android.view.ViewGroup>(R.id.pageStatus).getChildAt(1) as TextView
        assertTrue(error.isShown && bioError.isShown)
        assertEquals(activity.getString(R.string.diy_ins_load_failed), error.text.toString())
        // The base URL has to be set again because this is a new server, and the @After step stops
        // this one through the reassigned field.
        server = DiyInsContentServer.start(0, 3)
        DiyInsRemoteSource.baseUrl = server.baseUrl()
        error.performClick()
        waitFor { activity.view<RecyclerView>(R.id.rvAvatar).adapter!!.itemCount == 3 }
        bioError.performClick()
        // The bio list still has 8 rows with only 3 avatars served, so the server's second
        // argument affects avatars only.
        waitFor { bios.view<RecyclerView>(R.id.rvBio).adapter!!.itemCount == 8 }
    }

    @Test
    fun pickUnlockAndCopyABio() {
        val activity = Robolectric.buildActivity(DiyInsBiosActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[DiyInsBiosViewModel::class.java]
        val list = activity.view<RecyclerView>(R.id.rvBio)
        waitFor { list.adapter!!.itemCount == 8 }
        // Before any tap the first bio is already selected.
        assertEquals("bio_1", viewModel.selectItem.value!!.content.key)

        list.click(2)
        val text = viewModel.selectItem.value!!.content.content
        assertEquals(text, activity.view<TextView>(R.id.tvDesc).text.toString())
        // Status 0 means the bio just picked is still locked.
        assertEquals(0, viewModel.status.value)

        activity.view<View>(R.id.tvUnlock).performClick()
        waitFor { viewModel.status.value == 1 }
        assertTrue(viewModel.isUnlock(viewModel.selectItem.value!!))

        activity.view<View>(R.id.tvSave).performClick()
        // Saving a bio copies its text to the clipboard instead of saving to photos.
        assertEquals(text, clipboardText())
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
    }
}

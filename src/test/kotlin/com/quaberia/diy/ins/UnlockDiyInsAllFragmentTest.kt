/*
 * Exercises the unlock-all sheet that the bio step opens. Setup stores the first avatar, still
 * locked, as the step-one selection, starts the bio activity, waits for the bio and 8 highlight
 * children, taps Next and takes the sheet's view through its fragment tag. The four view models
 * are read from the activity, so they show what the sheet's taps change. The tests unlock each
 * part by ad up to the highlight cap, recover from a failed ad load, and leave everything locked
 * after the subscription screen until billing is set paid.
 */
package com.quaberia.diy.ins

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import billing.PlayBillingStandIn
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.SubscriptionManager
import com.chartboost.heliumsdk.impl.RewardedAdListener
import com.quaberia.diy.ins.unlock.UnlockDiyInsAllFragment
import com.quaberia.diy.ins.viewmodel.DiyInsAllViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnlockDiyInsAllFragmentTest : DiyInsTestBase() {
    private lateinit var controller: ActivityController<DiyInsBiosActivity>
    private lateinit var sheet: View
    /**
     * These are getters, so each read goes through the controller and fetches the activity-scoped
     * view model again, including after pause and resume.
     */
    private val activity get() = controller.get()
    private val avatar get() = ViewModelProvider(activity)[DiyInsAvatarViewModel::class.java]
    private val bio get() = ViewModelProvider(activity)[DiyInsBiosViewModel::class.java]
    private val highlight get() = ViewModelProvider(activity)[DiyInsHighlightViewModel::class.java]
    private val all get() = ViewModelProvider(activity)[DiyInsAllViewModel::class.java]

    /** Step 1 chose a (locked) avatar; "Next" on the bio step opens the sheet. */
    @Before
    fun openSheet() {
        // This runs after the base class's @Before, so the repository is empty and avatar_1 is
        // saved while still locked; runBlocking is needed because getAvatarList suspends.
        runBlocking { HighlightDiyInsRepository.saveAvatarSelection(HighlightDiyInsRepository.getAvatarList(0).second[0]) }
        controller = Robolectric.buildActivity(DiyInsBiosActivity::class.java).setup()
        waitFor { bio.selectItem.value != null && highlight.selectChildItems.value?.size == 8 }
        activity.view<View>(R.id.tvNext).performClick()
        // The sheet appears later, so the wait lasts until a fragment with that tag has a view.
        waitFor { activity.supportFragmentManager.findFragmentByTag("unlockDiyInsAlle")?.view != null }
        sheet = (activity.supportFragmentManager.findFragmentByTag("unlockDiyInsAlle") as UnlockDiyInsAllFragment).requireView()
    }

    /**
     * The !! fails at once on a wrong id, and every view reached through this helper is read as a
     * TextView.
     */
    private fun v(id: Int): TextView = sheet.findViewById(id)!!

    @Test
    fun eachPartUnlocksByAdHighlightsUpToTheCapThenSaveAll() {
        assertEquals(activity.getString(R.string.diy_ins_unlock_all), v(R.id.btnUnlockAd).text.toString())
        v(R.id.btnAvatarUnlockAd).performClick()
        waitFor { avatar.status.value == 1 }
        v(R.id.btnBioUnlockAd).performClick()
        waitFor { bio.status.value == 1 }
        // With nothing unlocked the main button shows the plain unlock-all text; after avatar and
        // bio are unlocked it shows the count format filled with 2.
        assertEquals(String.format(activity.getString(R.string.diy_ins_unlock_all_count), 2), v(R.id.btnUnlockAd).text.toString())

        // Each tap unlocks one more highlight, counted as true entries in countItems, and after
        // MAX_UNLOCK_COUNT taps the button hides and the download label shows.
        repeat(highlight.MAX_UNLOCK_COUNT) { n ->
            assertEquals(View.VISIBLE, v(R.id.btnHighlightUnlockAd).visibility)
            v(R.id.btnHighlightUnlockAd).performClick()
            waitFor { highlight.countItems.value!!.count { it } == n + 1 }
        }
        assertEquals(View.GONE, v(R.id.btnHighlightUnlockAd).visibility)
        assertEquals(View.VISIBLE, v(R.id.tvHighlightDownload).visibility)
        // With avatar, bio and the highlight cap unlocked, the combined status reaches 1 and the
        // button offers save-all.
        waitFor { all.status.value == 1 }
        assertEquals(activity.getString(R.string.diy_ins_save_all), v(R.id.btnDownload).text.toString())

        v(R.id.btnDownload).performClick()
        // Save-all sets avatar and highlight to status 3 and copies the bio's text to the
        // clipboard.
        waitFor { all.status.value == 3 }
        assertEquals(3, avatar.status.value)
        assertEquals(3, highlight.status.value)
        assertEquals(bio.selectItem.value!!.content.content, clipboardText())
        assertEquals(activity.getString(R.string.highlight_detail_save_again), v(R.id.btnDownload).text.toString())
    }

    @Test
    fun aFailedAdLoadTakesTheLoadingDownAndTheUnlockCanBeTriedAgain() {
        v(R.id.btnUnlockAd).performClick()
        val loading = sheet.findViewById<View>(R.id.progressLoading)!!
        assertEquals(View.VISIBLE, loading.visibility)
        val fragment = activity.supportFragmentManager.findFragmentByTag("unlockDiyInsAlle")!!
        // The sheet's ad listener is private, so reflection reaches it to report a load error by
        // hand.
        val listener = UnlockDiyInsAllFragment::class.java.getDeclaredField("adListener").apply { isAccessible = true }
        (listener.get(fragment) as RewardedAdListener).onAdLoadError("diy_ins_unlock", "no fill")
        // The error hides both the main and the avatar loading indicators.
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.avatarProgressLoading)!!.visibility)

        // A second tap loads the ad and unlocks the avatar, so the earlier error does not block
        // another attempt.
        v(R.id.btnUnlockAd).performClick()
        waitFor { avatar.status.value == 1 }
    }

    @Test
    fun unlockAllLeadsToTheSubscriptionWhichStaysUnpaid() {
        sheet.findViewById<View>(R.id.llUnlockVip)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, intent.component!!.className)
        // SubscribeActivity is built from the very intent the sheet started, so it receives the
        // sheet's extras.
        val subscribe = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        (subscribe.view<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The tapped view is the second child of the page's root layout; the purchase ends unpaid
        // and a toast says so.
        assertEquals(subscribe.getString(R.string.subscribe_unpaid), ShadowToast.getTextOfLatestToast())
        assertFalse(SubscriptionManager.getInstance().isVip())
        controller.pause().resume()
        // Resuming makes the sheet check the subscription again, and while billing is still unpaid
        // the combined status stays 0.
        assertEquals(0, all.status.value)

        // Only a test's own call makes the billing stand-in paid: back on the sheet, everything opens.
        PlayBillingStandIn.setSubscribedForTest(true)
        controller.pause().resume()
        // With billing now paid, the same resume unlocks avatar, bio and all parts together, and
        // the download button appears.
        waitFor { all.status.value == 1 }
        assertEquals(1, avatar.status.value)
        assertEquals(1, bio.status.value)
        assertEquals(View.VISIBLE, v(R.id.btnDownload).visibility)
    }
}

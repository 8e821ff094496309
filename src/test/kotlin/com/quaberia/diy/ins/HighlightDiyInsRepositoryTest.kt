/*
 * Calls the repository directly, blocking on its suspend functions, against the 20-avatar server
 * from DiyInsTestBase. It checks paging, bio colours, highlight sets and their covers, the empty
 * result of an unreachable source, how a selection depends on unlocks and billing, and that cover
 * items are not added twice.
 */
package com.quaberia.diy.ins

import billing.PlayBillingStandIn
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.chartboost.heliumsdk.impl.ColorPalette
import com.chartboost.heliumsdk.impl.DiyInsRemoteSource
import com.chartboost.heliumsdk.impl.HighlightChildItem
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HighlightDiyInsRepositoryTest : DiyInsTestBase() {

    @Test
    fun pagesOfAvatarsBiosAndHighlightsComeFromTheContentSource() = runBlocking {
        val (next, first) = HighlightDiyInsRepository.getAvatarList(0)
        // A page holds up to 12 and returns the next offset: offset 0 gives avatar_1 to avatar_12
        // and 12, then offset 12 gives the 8 that remain and -1, which marks the last page.
        assertEquals(12, next)
        assertEquals((1..12).map { "avatar_$it" }, first.map { it.key })
        val (end, rest) = HighlightDiyInsRepository.getAvatarList(next)
        assertEquals(-1, end)
        assertEquals(8, rest.size)

        val bios = HighlightDiyInsRepository.getBioList()
        assertEquals(8, bios.size)
        assertEquals("bio_7", bios[6].content.key)
        // Colours repeat through the palette by index, so the seventh bio takes index 6 modulo the
        // palette size.
        assertEquals(ColorPalette.getColors()[6 % ColorPalette.getColors().size], bios[6].color)

        val (_, sets) = HighlightDiyInsRepository.getHighlightList(0)
        assertEquals(listOf("pastel", "travel", "food"), sets.map { it.key })
        val cover = sets[0].highlightContent.hlConfigs[0].url!!
        // Cover URLs are built from the current base URL, so they follow whichever server the test
        // started.
        assertTrue(cover, cover.startsWith(server.baseUrl() + "/img/pastel_1"))

        assertEquals(3, HighlightDiyInsRepository.getDefaultHighlights().size)
        assertTrue(HighlightDiyInsRepository.getDefaultBio().content.content!!.isNotEmpty())
    }

    @Test
    fun anUnreachableSourceGivesAnEmptyLastPage() = runBlocking {
        // Nothing is expected to answer on port 1, and the failure comes back as offset -1 with no
        // items instead of an exception.
        DiyInsRemoteSource.baseUrl = "http://localhost:1"
        val (offset, items) = HighlightDiyInsRepository.getAvatarList(0)
        assertEquals(-1, offset)
        assertTrue(items.isEmpty())
    }

    @Test
    fun aSelectionCountsOnlyOnceUnlockedUnlessVip() {
        val avatar = DiyInsAvatarItem("a", "A", "u")
        HighlightDiyInsRepository.saveAvatarSelection(avatar)
        // A saved selection alone gives null; it counts only after the avatar is unlocked.
        assertNull(HighlightDiyInsRepository.findSelectedAvatar())
        HighlightDiyInsRepository.markAvatarUnlocked(avatar)
        // A second unlock of the same avatar adds no second entry, so the list stays at size 1.
        HighlightDiyInsRepository.markAvatarUnlocked(avatar)
        assertSame(avatar, HighlightDiyInsRepository.findSelectedAvatar())
        assertEquals(1, HighlightDiyInsRepository.getAvatarUnList().size)

        val locked = DiyInsAvatarItem("b", "B", "u")
        HighlightDiyInsRepository.saveAvatarSelection(locked)
        assertNull(HighlightDiyInsRepository.findSelectedAvatar())
        PlayBillingStandIn.setSubscribedForTest(true)
        // Once billing reports a subscription, even the locked selection is returned.
        assertSame(locked, HighlightDiyInsRepository.findSelectedAvatar())
    }

    @Test
    fun anUnlockedCoverIsKeptOnce() = runBlocking {
        val set = HighlightDiyInsRepository.getHighlightList(0).second[0]
        val icons = set.highlightContent.hlConfigs
        HighlightDiyInsRepository.addChildItem(set, HighlightChildItem(icons[0].url, icons[0]))
        HighlightDiyInsRepository.addChildItem(set, HighlightChildItem(icons[0].url, icons[0]))
        // The second add of icons[0] is dropped, and the third wraps the second URL in a new icon
        // item, so the keys are the two URLs in the order they were added.
        HighlightDiyInsRepository.addChildItem(set, HighlightChildItem(icons[1].url, HighlightIconItem(null, null, icons[1].url)))
        assertEquals(listOf(icons[0].url, icons[1].url), HighlightDiyInsRepository.getChildItems(set).map { it.key })
    }
}

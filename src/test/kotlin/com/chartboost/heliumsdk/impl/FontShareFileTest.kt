/*
 * Checks FontShareFile, which renders sample text in a handwriting font to a PNG under the app's
 * files folder and wraps it in a share chooser. Each test configures a fresh instance with
 * context, a 600x300 size and black text, then calls the suspending render or intent method under
 * runBlocking. The failure case checks the Result messages for empty text and for an instance
 * never given a size or context.
 */
package com.chartboost.heliumsdk.impl

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.Layout
import android.util.Size
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.KeyboardHarness
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FontShareFileTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val item = ContentFontItem("hw_1", FontInfo("hw_1", "Mine", 1L, listOf(CharInfo("a", listOf("M0,0 L1,1"))), 0, null))

    @Before
    fun forgetOtherTestsFolders() = KeyboardHarness.forgetFileProviderRoots()

    private fun share() = FontShareFile().apply {
        setContext(context)
        setSize(Size(600, 300))
        setTextColor(Color.BLACK)
    }

    @Test
    fun rendersSampleToShareFileAndBuildsChooser() {
        val chooser = runBlocking { share().createFontIntent(item, "Hello font") }.getOrThrow()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI must carry the app's file provider authority, and the read-grant flag
        // lets the receiving app open it.
        assertEquals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", uri.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val file = File(context.filesDir, "fonts/share/share_font.png")
        // The file is written under filesDir/fonts/share, but the URI exposes it under the
        // provider path font_share.
        assertEquals("/font_share/share_font.png", uri.path)
        val bitmap = BitmapFactory.decodeFile(file.path)
        assertEquals(600, bitmap.width)
        // The width keeps the 600 set, but the height is 240 rather than the 300 set, as this
        // assertion requires.
        assertEquals(240, bitmap.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fillsTheGivenBackgroundColor() {
        val share = share().apply { setBackgroundColor(Color.RED) }
        val file = runBlocking { share.getFontBitmapFile(item, "Hi", Layout.Alignment.ALIGN_NORMAL) }.getOrThrow()!!
        assertEquals(Color.RED, BitmapFactory.decodeFile(file.path).getPixel(590, 120))
    }

    @Test
    fun refusesEmptyTextOrMissingSize() {
        // Empty text fails with "get bitmap error". An instance never given setSize or setContext
        // fails with "create bitmap error".
        assertEquals("get bitmap error", runBlocking { share().createFontIntent(item, "") }.exceptionOrNull()!!.message)
        val unsized = FontShareFile()
        val result = runBlocking { unsized.getFontBitmapFile(item, "Hello", Layout.Alignment.ALIGN_CENTER) }
        assertEquals("create bitmap error", result.exceptionOrNull()!!.message)
    }
}

/*
 * Checks the Dips conversions at hdpi, where density is 1.5: 11 dp is 16.5 px and is expected as
 * 17, while 30 px becomes 20 dp.
 */
package com.chartboost.heliumsdk.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class DipsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun convertsBothWaysAtTheScreenDensity() {
        assertEquals(17, Dips.dipsToPixelsInt(11, context))
        assertEquals(20, Dips.pixelsToIntDips(30, context))
    }
}

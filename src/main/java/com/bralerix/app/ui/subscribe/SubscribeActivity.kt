/*
 * Builds the offer screen in code as a title and a buy button in a vertical LinearLayout. Tapping
 * buy starts a purchase of PRODUCT_VIP, closes the screen when that call returns true, and shows a
 * short toast otherwise. The newIntent overloads add a TrackSpec to the launch intent, and the
 * String one wraps the source as its page name.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing.PlayBillingStandIn
import com.bralerix.app.track.TrackSpec
import com.chartboost.heliumsdk.impl.TrackSpecs
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** The VIP subscription offer; buying goes through the store's billing service. */
class SubscribeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply { setText(R.string.subscribe_title) }
        val buy = Button(this).apply {
            setText(R.string.subscribe_button)
            setOnClickListener {
                // Only a true result finishes the activity; false keeps the offer open for another
                // try.
                if (PlayBillingStandIn.launchPurchase(PRODUCT_VIP)) finish()
                else Toast.makeText(context, R.string.subscribe_unpaid, Toast.LENGTH_SHORT).show()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(buy)
        })
    }

    companion object {
        const val PRODUCT_VIP = "vip_subscription"

        @JvmStatic
        fun newIntent(context: Context, trackSpec: TrackSpec): Intent =
            TrackSpecs.putInIntent(Intent(context, SubscribeActivity::class.java), trackSpec)

        /** The offer opened from the given page. */
        @JvmStatic
        fun newIntent(context: Context, source: String): Intent =
            newIntent(context, TrackSpec().apply { pageName = source })
    }
}

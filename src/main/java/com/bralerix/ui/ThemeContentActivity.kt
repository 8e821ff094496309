/*
 * Shows one theme's page built from the intent extras. createThemeIntent sends a serialized Theme
 * and its key. createPushIntent sends only the key and a publication id. onCreate takes the key
 * and name from the Theme when there is one, and otherwise falls back to the key extra. It then
 * writes the key and the source into the body text.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bralerix.model.app.Item
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** One store theme: opened from the home screen for a theme or for a pushed theme key. */
class ThemeContentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_page)
        val theme = intent.getSerializableExtra(EXTRA_THEME) as Theme?
        val key = theme?.key ?: intent.getStringExtra(EXTRA_KEY)
        // Without a Theme the title falls back to the key. For a push this is the item's key.
        findViewById<TextView>(R.id.page_title)!!.text = theme?.name ?: key
        findViewById<TextView>(R.id.page_body)!!.text =
            getString(R.string.theme_content_body, key, intent.getStringExtra(EXTRA_SOURCE))
    }

    override fun getPageName(): String = "theme_content"

    /**
     * Both factories put EXTRA_KEY, so either way the reported item id is the theme key. It is
     * null only for an intent built without that extra.
     */
    override fun getPageItemId(): String? = intent.getStringExtra(EXTRA_KEY)

    companion object {
        const val EXTRA_THEME = "key_theme"
        const val EXTRA_KEY = "theme_key"
        const val EXTRA_SOURCE = "key_source"
        const val EXTRA_PUB_ID = "pub_id"

        fun createThemeIntent(context: Context, theme: Theme, source: String?): Intent =
            Intent(context, ThemeContentActivity::class.java)
                .putExtra(EXTRA_THEME, theme)
                .putExtra(EXTRA_KEY, theme.key)
                .putExtra(EXTRA_SOURCE, source)

        // EXTRA_THEME is left out here, so onCreate finds no Theme and titles the page with the
        // item key.
        fun createPushIntent(context: Context, item: Item, source: String, pubId: Int): Intent =
            Intent(context, ThemeContentActivity::class.java)
                .putExtra(EXTRA_KEY, item.key)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_PUB_ID, pubId)
    }
}

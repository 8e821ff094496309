/*
 * Renders a font's sample text into a PNG and hands it out either as a file or as a share intent.
 * The FontPreviewHost setters store size, colours, background bitmap and text size in fields that
 * createFontBitmap reads later. So setContext must run before setTextSize, and setSize before any
 * rendering. Both public paths reject an empty key or text, then switch to Dispatchers.IO. There
 * they lay the text out, paint it over the background, round the corners and write the result to
 * the share folder, and exceptions from rendering and writing are caught and turned into null or a
 * failed Result.
 */
package com.chartboost.heliumsdk.impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.RemoteException
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import androidx.annotation.ColorInt
import androidx.core.content.FileProvider
import com.bralerix.handwriting.model.BaseFontItem
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontShareFile : FontPreviewHost {

    /**
     * Set by setContext and read only by setTextSize; rendering and file writing get their context
     * from AppContextHolder instead.
     */
    private var context: Context? = null
    private var fileName: String? = null
    private var backgroundBitmap: Bitmap? = null
    private var clipboardManager: ClipboardManager? = null
    /**
     * Stays -1 until setSize is called; creating a bitmap with a non-positive size throws, which
     * createFontBitmap catches and turns into null.
     */
    private var width: Int = -1
    private var height: Int = -1
    @ColorInt
    private var textColor: Int = 0xff000000.toInt()
    @ColorInt
    private var backgroundColor: Int = Color.WHITE

    /**
     * Text size in pixels, default is 30f
     */
    private var textSize: Float = 30f
    private val padding = 10f
    private var cornerRadius = 15f

    /**
     * One paint is shared by every render: its typeface is replaced on each call, and its size and
     * colour follow setTextSize and setTextColor.
     */
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        textSize = this@FontShareFile.textSize
    }

    /**
     * Lays the text out at the padded width and draws it on a bitmap as wide as the configured
     * width. The height is the layout's, raised to 40% of the width when shorter. Returns the
     * rounded-corner copy, or null if any step throws.
     */
    private fun createFontBitmap(
        item: BaseFontItem,
        text: String,
        alignment: Layout.Alignment
    ): Bitmap? = try {
        textPaint.typeface = item.getTypeface()
        val textWidth = getTextWidth()
        val boringLayout = BoringLayout.isBoring(text, textPaint)
        val staticLayout = when {
            // isBoring gives null for text that needs full layout, and the width check keeps
            // single-line text that would overflow textWidth on the StaticLayout path, which wraps
            // it.
            boringLayout != null && boringLayout.width <= textWidth -> {
                BoringLayout.make(
                    text,
                    textPaint,
                    textWidth,
                    alignment,
                    0.5f,
                    0.5f,
                    boringLayout,
                    true
                )
            }

            else -> {
                StaticLayout.Builder
                    .obtain(text, 0, text.length, textPaint, textWidth)
                    .setIncludePad(true)
                    .setAlignment(alignment)
                    .build()
            }
        }
        //get text width,and height
        val textBitmapWidth = staticLayout.width
        val textBitmapHeight = staticLayout.height

        //get width and height
        val width = this.width
        // Example: width 1000 gives minHeight 400.
        val minHeight = (width.toDouble() * 0.4).toInt()//minimum height
        // A zero-height layout falls back to the height passed to setSize.
        val height = if (textBitmapHeight <= 0) this.height else textBitmapHeight

        //If the current height is greater than 0,
        //and the height is less than the minimum height, the centering processing will be performed
        val isMinHeight = textBitmapHeight in 1 until minHeight
        val createBitmapHeight = if (isMinHeight) minHeight else height

        // The preview bitmap is stretched to the target size without filtering, so its aspect
        // ratio is not kept.
        val scaledBackgroundBitmap = if (backgroundBitmap != null) {
            backgroundBitmap?.let {
                Bitmap.createScaledBitmap(it, width, createBitmapHeight, false)
            }
        } else null

        val bitmap =
            scaledBackgroundBitmap ?: Bitmap.createBitmap(
                width,
                createBitmapHeight,
                Bitmap.Config.ARGB_8888
            )
        var canvas = Canvas(bitmap)

        //default background color
        if (scaledBackgroundBitmap == null) {
            // Fills the background color only when there is no background bitmap.
            canvas.drawColor(backgroundColor)
        }

        //Create a layout bitmap
        //If you need to center, draw the current text in the center of createBitmap
        if (isMinHeight) {
            // The text is drawn first on its own transparent bitmap so it can be shifted down as a
            // whole.
            val textBitmap = Bitmap.createBitmap(
                textBitmapWidth,
                textBitmapHeight,
                Bitmap.Config.ARGB_8888
            )
            staticLayout.draw(Canvas(textBitmap))
            //Need to center processing
            //top = (min height-text height)/2
            val centerY = (minHeight - textBitmapHeight) / 2
            val centerYFloat = centerY.toFloat()
            // Continuing the example, (400 - 120) / 2 = 140 leaves equal space above and below;
            // horizontal placement comes from the layout's alignment.
            canvas.drawBitmap(textBitmap, 0f, centerYFloat, null)
        } else {
            //The text height is greater than or equal to the minimum height,
            //or the text has no height,
            //then draw directly
            staticLayout.draw(canvas)
        }

        //round corners
        val cornerRadiusInt = cornerRadius.toInt()
        // cornerRadius is passed through DensityUtils.dpToPx before use, so the radius in pixels
        // depends on the device.
        val pxCornerRadius = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), cornerRadiusInt.toFloat()).toFloat()
        // roundCorners returns a new bitmap, and that copy is the function's result.
        roundCorners(bitmap, pxCornerRadius)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Writes under fileName when it is set and not blank, else under the default name, replacing
     * any earlier file there; returns null if writing fails.
     */
    private fun writeBitmapFile(bitmap: Bitmap): File? = try {
        val context = AppContextHolder.getInstance().getContext()
        val fileName =
            if (fileName.isNullOrBlank().not()) fileName else SHARE_FILE_NAME
        val file = File(AppFileDirs.getDir(context, SHARE_PATH), fileName)

        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
        }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Always writes the default share file name, then exposes it through FileProvider;
     * getUriForFile throws if the folder is not covered by that provider, and the catch turns this
     * into null.
     */
    private fun writeBitmapToUri(bitmap: Bitmap): Uri? {
        try {
            val context = AppContextHolder.getInstance().getContext()
            val folderPath = AppFileDirs.getDir(context, SHARE_PATH)
            val file = File(folderPath, SHARE_FILE_NAME)

            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
            }

            return FileProvider.getUriForFile(
                context,
                "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                file
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The checks run before switching threads; a null bitmap becomes a failure, while a null Uri
     * from writing still counts as success.
     */
    private suspend fun getFontBitmapForUri(
        item: BaseFontItem,
        text: String,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): Result<Uri?> = when {
        item.key.isEmpty() || text.isEmpty() -> Result.failure(
            IllegalArgumentException(
                "fontKey and inputText must not empty"
            )
        )

        else -> withContext(Dispatchers.IO) {
            createFontBitmap(item, text, alignment)?.let { bitmap ->
                Result.success(writeBitmapToUri(bitmap))
            } ?: Result.failure(
                IllegalArgumentException("create bitmap error")
            )
        }
    }

    /**
     * Example: width 1000 and a dpToPx result of 30 for the padding give a layout width of 970.
     */
    private fun getTextWidth(): Int = width - DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), padding)

    /**
     * Paints the source through a clamped BitmapShader into a rounded rect on a transparent
     * bitmap, so the pixels outside the arcs stay transparent; the source is left unchanged.
     */
    private fun roundCorners(source: Bitmap?, radius: Float): Bitmap? {
        if (source == null) {
            return source
        }
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        canvas.drawRoundRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            radius,
            radius,
            paint
        )
        return output
    }

    /**
     * A failed bitmap result and a null Uri each end in an error result before any intent is
     * built.
     */
    override suspend fun createFontIntent(item: BaseFontItem, text: String): Result<Intent> {
        val fontBitmapResult = getFontBitmapForUri(item, text)
        if (fontBitmapResult.isFailure) {
            return errorResult("get bitmap error")
        }
        val uri = fontBitmapResult.getOrNull() ?: return errorResult("get uri error")

        try {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant covers the URIs in the ClipData, letting the app picked in the
                // chooser open the image without access to this app's storage.
                clipData = ClipData.newRawUri("Coolfonts Share", uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            Intent.createChooser(intent, "Coolfonts Share").also {
                return Result.success(it)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return errorResult("error")
    }

    override fun setContext(context: Context) {
        this.context = context
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * If setContext has not run, this returns early and both the field and the paint keep their
     * old size.
     */
    override fun setTextSize(textSizeId: Int) {
        textSize = context?.run {
            resources.getDimensionPixelSize(textSizeId).toFloat()
        } ?: return
        textPaint.textSize = textSize
    }

    override fun setTextColor(@ColorInt colorInt: Int) {
        textColor = colorInt
        textPaint.color = colorInt
    }

    /**
     * Width drives both the bitmap and the layout width; height is used only when the layout has
     * no height.
     */
    override fun setSize(size: Size) {
        width = size.width
        height = size.height
    }

    /**
     * Scaled afresh on every render; null makes rendering fill with backgroundColor instead.
     */
    override fun setPreviewBitmap(bitmap: Bitmap?) {
        this.backgroundBitmap = bitmap
    }

    override fun setBackgroundColor(@ColorInt colorInt: Int) {
        backgroundColor = colorInt
    }

    /**
     * Like getFontBitmapForUri but uses the caller's alignment and returns the written File, which
     * is null when writing fails.
     */
    suspend fun getFontBitmapFile(
        baseFontItem: BaseFontItem,
        inputText: String,
        alignment: Layout.Alignment
    ): Result<File?> = when {
        baseFontItem.key.isEmpty() || inputText.isEmpty() -> Result.failure(
            IllegalArgumentException("fontKey and inputText must not empty")
        )

        else -> withContext(Dispatchers.IO) {
            createFontBitmap(baseFontItem, inputText, alignment)?.let {
                Result.success(writeBitmapFile(it))
            } ?: Result.failure(IllegalArgumentException("create bitmap error"))
        }
    }

    companion object {
        private const val SHARE_PATH = "fonts/share"
        private const val SHARE_FILE_NAME = "share_font.png"
    }
}

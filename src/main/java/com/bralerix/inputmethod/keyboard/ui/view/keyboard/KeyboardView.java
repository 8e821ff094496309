/*
 * Renders a Keyboard's keys onto a View and connects touch tracking to a set of handlers. The
 * constructor creates the KeyboardDrawer. It reads styled attributes into the key style, the key
 * detector and the PointerTracker parameters, then registers the popup, preview,
 * gesture-suggestion, touch and action handlers with one BasePresenter. setKeyboard hands the
 * keyboard to the detector and to every existing tracker, rebuilds keyParams and marks everything
 * dirty. invalidateKey and invalidateAllKeys record pending work in dirtyKeys and fullRedraw,
 * which drawKeyboard reads and then resets. Below API level O, drawing goes through an offscreen
 * bitmap cached between frames; from O on, every key is painted straight onto the view's canvas.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.chartboost.heliumsdk.impl.KeyPopupHandler;
import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.KeyStyle;
import com.chartboost.heliumsdk.impl.Keyboard;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.KeyboardActionListener;
import com.chartboost.heliumsdk.impl.KeyboardActionHandler;
import com.chartboost.heliumsdk.impl.KeyPreviewHandler;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.KeyboardTheme;
import com.chartboost.heliumsdk.impl.GestureSuggestionHandler;
import com.chartboost.heliumsdk.impl.KeyboardTouchHandler;
import com.chartboost.heliumsdk.impl.KeyLabelShadow;
import com.chartboost.heliumsdk.impl.Key;
import com.chartboost.heliumsdk.impl.KeyboardDrawer;
import com.chartboost.heliumsdk.impl.DrawTimeLogger;
import com.chartboost.heliumsdk.impl.KeyDetector;
import com.chartboost.heliumsdk.impl.PointerTracker;
import com.chartboost.heliumsdk.impl.KeyDrawParams;
import com.chartboost.heliumsdk.impl.CollectionUtils;
import com.chartboost.heliumsdk.impl.IconBrightnessTheme;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.modularization.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyboardView extends View {
    /**
     * Milliseconds during which startAnimation ignores further calls; the timer uses it both as
     * its duration and as its tick interval.
     */
    private static final long ANIMATING_TIME = 1000;

    protected KeyStyle keyboardStyle;
    protected Keyboard keyboard;
    protected KeyboardDrawer drawer;

    protected KeyDrawParams keyParams = new KeyDrawParams();

    /**
     * One tracker per pointer id, created lazily by obtainPointerTracker; setKeyboard repoints
     * every stored tracker at keyDetector.
     */
    private SparseArray<PointerTracker> pointerTrackers = new SparseArray<>();
    private BasePresenter keyboardPresenter;
    private KeyPopupHandler popupHandler;
    private KeyPreviewHandler textHandler;
    private GestureSuggestionHandler suggestionHandler;
    private KeyboardTouchHandler gestureHandler;
    private KeyboardActionHandler actionHandler;
    private KeyDetector keyDetector;

    // 控制draw标识
    private boolean drawEnabled = true;

    /**
     * Keys changed since the last drawKeyboard. Nothing is added while fullRedraw is set, and the
     * set is cleared after each draw.
     */
    private HashSet<Key> dirtyKeys = CollectionUtils.newHashSet();
    private boolean fullRedraw;
    private Rect dirtyRect = new Rect();
    private Region dirtyRegion = new Region();
    /**
     * Whole-keyboard cache used only by drawCached. ensureBitmap sizes it to the view and
     * recreates it when the view size changes.
     */
    private Bitmap offscreenBitmap;
    private Canvas bitmapCanvas = new Canvas();
    private KeyLabelShadow shadowParams;
    private RectF layerBounds;
    private CountDownTimer animationTimer;
    /**
     * Set by an accepted startAnimation and cleared only by animationTimer's onFinish.
     */
    private boolean animating;
    /**
     * Read from attributes and folded into the key detector's vertical offset in setKeyboard.
     */
    protected float keyboardOffsetY;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DebugFlags.log("xthkb", "KeyboardView()");
        drawer = new KeyboardDrawer();
        drawer.init(this, attrs);

        animating = false;
        // Restarted by each accepted startAnimation; its only effect is clearing animating after
        // ANIMATING_TIME.
        animationTimer = new CountDownTimer(ANIMATING_TIME, ANIMATING_TIME) {

            @Override //计时结束，把相关的开关，重置一下。
            public void onFinish() {
                animating = false;
            }

            //不需要时间监听的话，就空着
            @Override
            public void onTick(long millisUntilFinished) {
            }
        };

        loadAttributes(attrs, defStyleAttr);
        initHandlers(attrs);
    }

    /**
     * Drawing and Decoration
     **/

    private void drawCached(Canvas canvas) {
        // bitmapCode follows ensureBitmap: 0 means the existing bitmap is kept or the view has no
        // size, 2 means a fresh bitmap was made, and 1 means allocation failed.
        int bitmapCode = 0;
        // Repaints only when something is dirty or no cache exists; otherwise the cached bitmap is
        // simply copied to the screen below.
        if (fullRedraw || !dirtyKeys.isEmpty() || offscreenBitmap == null) {
            bitmapCode = ensureBitmap();
            // A freshly allocated bitmap is blank, so the whole keyboard must be painted into it,
            // not just the dirty keys.
            if (bitmapCode == 2 && offscreenBitmap != null) {
                fullRedraw = true;
                bitmapCanvas.setBitmap(offscreenBitmap);
            }
            // On allocation failure, the keyboard is drawn directly onto the view canvas, as on
            // the O+ path, and the bitmap copy below is skipped.
            if (bitmapCode != 1) {
                drawKeyboard(bitmapCanvas, false);
            } else {
                drawKeyboard(canvas, true);
            }
        }
        if (bitmapCode != 1 && offscreenBitmap != null) {
            canvas.drawBitmap(offscreenBitmap, 0, 0, null);
        }
    }

    /**
     * Returns 0 when the view has zero width or height, or when the cached bitmap already matches
     * the view size. Returns 2 after allocating a new ARGB_8888 bitmap of the view size, or 1 if
     * allocation throws, leaving no bitmap held.
     */
    private int ensureBitmap() {
        // 如果view表面可视像素为0 就不做解析处理
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return 0;
        }

        // 如果view表面可视像素相同并且图片不为空，不做解析处理
        if (offscreenBitmap != null
                && offscreenBitmap.getWidth() == getWidth()
                && offscreenBitmap.getHeight() == getHeight()) {
            return 0;
        }
        // The old bitmap is recycled before the new allocation, so two full-size bitmaps are not
        // held at once.
        releaseBitmap();
        try {
            offscreenBitmap = Bitmap.createBitmap(getWidth(),
                    getHeight(), Bitmap.Config.ARGB_8888);
            return 2;
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Translates the canvas to the key's top-left (getDrawX plus left padding, getY plus top
     * padding), draws, then translates back so callers keep one canvas state. Background alpha is
     * 255 unless the theme is an IconBrightnessTheme with bright type 2, in which case the theme
     * supplies a per-key alpha. The label always gets -1 as its alpha argument.
     */
    private void drawKey(Key key, Canvas c) {
        int leftX = key.getDrawX() + getPaddingLeft();
        int topY = key.getY() + getPaddingTop();
        c.translate(leftX, topY);
        KeyDrawParams drawParams = keyParams;
        if (key.getKeyStyle() != null) {
            // A key's own style is copied against the keyboard height minus its top padding, the
            // same height setKeyboard uses for keyParams.
            int subScreenHeight = keyboard.totalHeight - keyboard.topPadding;
            drawParams = keyParams.copyWithStyle(subScreenHeight, key.getKeyStyle(), keyboard);
        }

        KeyboardTheme keyboardTheme = ThemeManager.getInstance().getTheme();
        int alpha = 255;
        if (keyboardTheme instanceof IconBrightnessTheme) {
            int iconBrightType = ((IconBrightnessTheme) keyboardTheme).getIconBrightType();
            if (2 == iconBrightType) {
                alpha = ((IconBrightnessTheme) keyboardTheme).getKeyAlpha(key);
            }
        }
        if (!key.isSpacer()) {
            drawer.drawKeyBackground(key, c, alpha);
        }
        drawer.drawKeyLabel(keyboard, key, c, drawParams, -1);
        c.translate(-leftX, -topY);
    }

    /**
     * texture true means drawing straight onto the view canvas: the whole view counts as dirty and
     * no clearing or background is painted. texture false means the target is the offscreen
     * bitmap's canvas, which is clipped with dirtyRegion, cleared to transparent and given the
     * view background before keys are drawn.
     */
    private void drawKeyboard(Canvas canvas, boolean texture) {
        if (keyboard == null) {
            return;
        }

        // Update keyboard from dirty keys
        if (fullRedraw || dirtyKeys.isEmpty() || texture) {
            dirtyRegion.set(0, 0, getWidth(), getHeight());
        } else {
            dirtyRegion.setEmpty();
            for (Key key : dirtyKeys) {
                if (keyboard.hasKey(key)) {
                    int kx = key.getX() + getPaddingLeft();
                    int ky = key.getY() + getPaddingTop();
                    dirtyRect.set(kx, ky, kx + key.getWidth(), ky + key.getHeight());
                    dirtyRegion.union(dirtyRect);
                }
            }
        }

        // When drawing into the offscreen bitmap, clear it and draw the background first
        if (!texture) {
            // Clip dirty region
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(dirtyRegion.getBoundaryPath());
            } else {
                canvas.clipPath(dirtyRegion.getBoundaryPath(), Region.Op.REPLACE);
            }
            // Draw background
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            Drawable background = getBackground();
            if (background != null) {
                background.draw(canvas);
            }
        }

        KeyboardTheme theme = ThemeManager.getInstance().getTheme();

        // layer stays 0 when no shadow layer is saved, which tells the end of the method to skip
        // restoreToCount.
        int layer = 0;
        // For a theme with label shadow, the shadow values are copied from the theme on every
        // draw. All later drawing then goes into a saved layer bounded by the dirty region and
        // painted with the shadow's layer paint. Otherwise the drawer's shadow is cleared.
        if (isShadowLayerEnabled() && theme != null && theme.hasLabelShadow()) {
            if (shadowParams == null) {
                shadowParams = new KeyLabelShadow();
            }
            shadowParams.setRadius(theme.getShadowRadius());
            shadowParams.setDy(theme.getShadowDy());
            shadowParams.setDx(theme.getShadowDx());
            shadowParams.setColor(theme.getShadowColor());
            drawer.setLabelShadow(shadowParams);
            if (layerBounds == null) {
                layerBounds = new RectF();
            }
            layerBounds.set(dirtyRegion.getBounds());
            layer = canvas.saveLayer(layerBounds, shadowParams.getLayerPaint(), Canvas.ALL_SAVE_FLAG);
            // The mask is drawn inside the shadow layer, so it is composited with the layer paint
            // too.
            drawKeyboardMask(canvas, theme);

        } else {
            drawKeyboardMask(canvas, theme);
            drawer.setLabelShadow(null);
            shadowParams = null;
        }
        // Keys the theme excludes are matched by their (getX, getY) position, not by identity, so
        // any key at the same spot is skipped.
        List<Pair<Integer, Integer>> unDraws = new ArrayList<>();
        // A null theme or a null getKeyItems leaves nothing excluded.
        if (theme != null) {
            Set<Key> unDrawKeys = theme.getKeyItems();
            if (unDrawKeys != null) {
                for (Key key : unDrawKeys) {
                    unDraws.add(new Pair(key.getX(), key.getY()));
                }
            }
        }

        // Draw key backgrounds
        // Draw key labels and icons
        if (fullRedraw || dirtyKeys.isEmpty() || texture) {
            for (Key key : keyboard.getKeys()) {
                if (!unDraws.contains(new Pair(key.getX(), key.getY()))) {
                    drawKey(key, canvas);
                }
            }
        } else {
            for (Key key : dirtyKeys) {
                Pair pair = new Pair(key.getX(), key.getY());
                if (keyboard.hasKey(key) && !unDraws.contains(pair)) {
                    drawKey(key, canvas);
                }
            }
        }

        // The space-bar language label is drawn on every keyboard view except a
        // MoreKeysKeyboardView.
        if (!(this instanceof MoreKeysKeyboardView)) {
            drawer.drawLanguageOnSpaceBar(keyboard, canvas);
        }

        // Resetting here lets drawCached skip repainting on later frames until another
        // invalidation arrives.
        dirtyKeys.clear();
        fullRedraw = false;
        if (layer != 0) {
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Subclass hook for the shadow layer in drawKeyboard; returning false also clears the drawer's
     * label shadow on every draw.
     */
    protected boolean isShadowLayerEnabled() {
        return true;
    }

    /**
     * Subclass hook that turns off the theme's keyboardMask drawable.
     */
    protected boolean isMaskEnabled() {
        return true;
    }

    /**
     * Stretches the theme drawable named keyboardMask over the whole canvas, not just the dirty
     * region. mutate keeps the new bounds from being shared with other users of that drawable's
     * state.
     */
    private void drawKeyboardMask(Canvas canvas, KeyboardTheme theme) {
        if (!isMaskEnabled()) {
            return;
        }
        Drawable maskDrawable = theme != null ? theme.getDrawable("keyboardMask") : null;
        if (maskDrawable != null) {
            Drawable mask = maskDrawable.mutate();
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            mask.setBounds(0, 0, canvasWidth, canvasHeight);
            mask.draw(canvas);
        }
    }

    /**
     * Detaches the bitmap from bitmapCanvas and resets its matrix before recycling, so the canvas
     * never refers to a recycled bitmap. With no bitmap held, the call only resets the canvas.
     */
    private void releaseBitmap() {
        bitmapCanvas.setBitmap(null);
        bitmapCanvas.setMatrix(null);
        if (offscreenBitmap != null) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
        }
    }

    /**
     * Reads three styled-attribute sets, recycling each TypedArray before obtaining the next. The
     * first gives the key style, with the app font's typeface applied when Font supports it. The
     * second gives touch-position corrections for a new KeyDetector and class-level PointerTracker
     * settings. The third gives keyboardOffsetY.
     */
    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.synovik.inputmethod.R.styleable.s1,
                defStyleAttr, R.style.KeyboardView);
        keyboardStyle = KeyStyle.fromAttributes(a);
        if (Font.isSupport() && keyboardStyle != null) {
            keyboardStyle.setTypeface(Font.getInstance().getFontType(getContext()));
        }
        a.recycle();

        a = getContext().obtainStyledAttributes(
                attrs, com.synovik.inputmethod.R.styleable.J1, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        float touchPositionCorrectionX = a.getDimension(R.styleable.J1_touchPositionCorrectionX, 0);
        float touchPositionCorrectionY = a.getDimension(R.styleable.J1_touchPositionCorrectionY, 0);
        // keyDetector exists only from here on; setKeyboard, obtainPointerTracker and the
        // key-mapping methods dereference it.
        keyDetector = new KeyDetector(touchPositionCorrectionX, touchPositionCorrectionY);
        PointerTracker.init(getResources());
        PointerTracker.setParameters(a);
        a.recycle();

        a = getContext().obtainStyledAttributes(attrs, com.synovik.inputmethod.R.styleable.p1, defStyleAttr,
                R.style.KeyboardView);
        keyboardOffsetY = a.getDimension(R.styleable.p1_keyboardOffsetY, 0);
        a.recycle();
    }

    public boolean isTextInputActive() {
        return textHandler.isTextShown();
    }

    /**
     * Ignored while the previous call's timer still runs. When the FeatureConfigManager integer
     * feature_space_new_logo_animation_on is positive (it defaults to 0) and clearanimate is true,
     * the drawer animates the switch with the listener. In every other case the switch is shown
     * without animation and the listener is unused.
     */
    public void startAnimation(final boolean params, final boolean agileswitch, final boolean clearanimate, Animator.AnimatorListener switchAnimatorListener) {
        if (!animating) {
            animating = true;    //外部给个标志，这里停一下时间，再filp view，不然跳太快。
            animationTimer.start();
            if (FeatureConfigManager.getInstance().getInt("feature_space_new_logo_animation_on", 0) > 0 && clearanimate) {
                drawer.animateLanguageSwitch(this, agileswitch, switchAnimatorListener);
            } else {
                drawer.showLanguageSwitch(this, params, agileswitch);
            }
        }
    }

    public void showText(String text, int offsetX, int offsetY, int keyWidth, int keyHeight, int delay) {
        textHandler.showText(null, text, offsetX, offsetY, keyWidth, keyHeight, delay);
    }

    public void updateHandler() {
        if (textHandler != null) {
            textHandler.onKeyboardLaidOut();
        }
    }

    public void updateShiftKey(boolean isShifted) {
        if (keyboard == null) {
            return;
        }
        // Does nothing with no keyboard or no key of code KeyCodes.CODE_SHIFT. Only that key's area is redrawn.
        Key shiftKey = keyboard.getKey(KeyCodes.CODE_SHIFT);
        if (shiftKey == null) {
            return;
        }
        shiftKey.setOn(isShifted);
        // Only the shift key's rectangle is invalidated, unless a full redraw is already pending.
        invalidateKey(shiftKey);
    }

    public KeyboardActionListener getActionListener() {
        return actionHandler;
    }

    public Key getEmojiKey() {
        return null == drawer ? null : drawer.getEmojiKey();
    }

    public KeyDetector getKeyDetector() {
        return keyDetector;
    }

    public KeyDrawParams getKeyParams() {
        return keyParams;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public SparseArray<PointerTracker> getPointerTracker() {
        return pointerTrackers;
    }

    /**
     * Maps keyboard.id.mode as follows: 1→1, 2→5, 3 or 4→3, anything else or no keyboard→0.
     */
    public int getShiftMode() {
        if (keyboard == null) {
            return 0;
        }
        int keyboardMode = keyboard.id.mode;
        switch (keyboardMode) {
            case Keyboard.MODE_MANUAL_SHIFTED:
                return 1;
            case Keyboard.MODE_AUTOMATIC_SHIFTED:
                return 5;
            case Keyboard.MODE_SHIFT_LOCKED:
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    public void handlePointer(PointerTracker tracker) {
        textHandler.onKeyPressed(tracker);
    }

    /**
     * A variant of drawKey driven by per-key transforms from the current theme: translation,
     * rotation, scale and an alpha applied to both background and label. Without a theme it uses
     * no translation, no rotation, scale 1, a centred pivot and alpha 255. The canvas is saved and
     * restored rather than translated back, because a reverse translate cannot undo rotate or
     * scale.
     */
    public void drawKeyItem(Key key, Canvas c) {
        int leftX = key.getDrawX() + getPaddingLeft();
        int topY = key.getY() + getPaddingTop();
        float translateWidth;
        float translateHeight;
        float centerX;
        float centerY;
        float rotation;
        float scaleX;
        float scaleY;
        int alpha;
        KeyboardTheme keyboardTheme = ThemeManager.getInstance().getTheme();
        if (keyboardTheme != null) {
            translateWidth = keyboardTheme.getKeyTranslationX(key);
            translateHeight = keyboardTheme.getKeyTranslationY(key);
            alpha = keyboardTheme.getKeyAlpha(key);
            scaleX = keyboardTheme.getKeyScaleX(key);
            scaleY = keyboardTheme.getKeyScaleY(key);
            rotation = keyboardTheme.getKeyRotation(key);
            centerX = keyboardTheme.getKeyPivotX(key);
            centerY = keyboardTheme.getKeyPivotY(key);
        } else {
            alpha = 255;
            centerY = centerX = 0.5f;
            scaleY = scaleX = 1;
            translateHeight = translateWidth = 0;
            rotation = 0;
        }
        c.save();
        c.translate(leftX + translateWidth, topY + translateHeight);
        // Rotation and scale are skipped at their identity values, 0 and 1. The pivot is a
        // fraction of the key's size: with pivot 0.5, a key 100 wide and 60 high turns and scales
        // about (50, 30) in key-local coordinates.
        if (Float.compare(rotation, 0) != 0) {
            c.rotate(rotation, key.getDrawWidth() * centerX, key.getHeight() * centerY);
        }
        if (Float.compare(scaleX, 1) != 0 || Float.compare(scaleY, 1) != 0) {
            c.scale(scaleX, scaleY, key.getDrawWidth() * centerX, key.getHeight() * centerY);
        }
        KeyDrawParams drawParams = keyParams;
        if (key.getKeyStyle() != null) {
            int subScreenHeight = keyboard.totalHeight - keyboard.topPadding;
            drawParams = keyParams.copyWithStyle(subScreenHeight, key.getKeyStyle(), keyboard);
        }
        if (!key.isSpacer()) {
            drawer.drawKeyBackground(key, c, alpha);
        }
        drawer.drawKeyLabel(keyboard, key, c, drawParams, alpha);
        c.restore();
    }

    /**
     * View callbacks
     **/

    @Override
    protected void onDetachedFromWindow() {
        // Releases the presenter's handlers, frees the cached bitmap and cancels any drawer
        // preview; a later draw recreates the bitmap through ensureBitmap.
        super.onDetachedFromWindow();
        if (keyboardPresenter != null) {
            keyboardPresenter.release();
        }
        releaseBitmap();
        drawer.cancelPreview();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long start = SystemClock.elapsedRealtime();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            drawCached(canvas);
        } else {
            drawKeyboard(canvas, true);
        }
        // drawing cost
        DrawTimeLogger.logKeysDrawn(start);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The preview handler recomputes its placement after every layout pass.
        super.onLayout(changed, left, top, right, bottom);
        if (null != textHandler) {
            textHandler.onKeyboardLaidOut();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a keyboard set, the parent's measure specs are ignored. The size is keyboard.width and
        // keyboard.height plus padding.
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, a keyboard 1080 by 600 with left and right padding 4 and top padding 10
        // measures 1088 by 610.
        setMeasuredDimension(keyboard.width + getPaddingLeft() + getPaddingRight(),
                keyboard.height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Letters are converted to the detector's current keyboard case; other codes pass through
     * unchanged, and mapKeyLabel works the same way for labels.
     */
    public int mapKeyCode(int keyCode) {
        return KeyCodes.isLetter(keyCode) ? keyDetector.codeInKeyboardCase(keyCode) : keyCode;
    }

    public int mapKeyLabel(int keyLabel) {
        return KeyCodes.isLetter(keyLabel) ? keyDetector.labelInKeyboardCase(keyLabel) : keyLabel;
    }

    /**
     * Returns null until the key detector's getKeyboard() is non-null. Trackers are cached per
     * pointer id and wired to the handlers only when first created.
     */
    public PointerTracker obtainPointerTracker(int pointerId) {
        if (null == keyDetector.getKeyboard()) {
            return null;
        }
        PointerTracker tracker = pointerTrackers.get(pointerId);
        if (tracker == null) {
            // A new tracker gets the preview, suggestion and action handlers plus the detector.
            // Later, setKeyboard refreshes only the detector of stored trackers.
            tracker = new PointerTracker(pointerId);
            tracker.setTextHandler(textHandler);
            tracker.setSuggestionHandler(suggestionHandler);
            tracker.setActionListener(actionHandler);
            tracker.setKeyDetector(keyDetector);
            pointerTrackers.put(pointerId, tracker);
        }
        return tracker;
    }

    /**
     * Reads keyboard.totalHeight straight away, so the argument must not be null. The detector's
     * offsets shift touch coordinates into keyboard space, for example top padding 10 and
     * keyboardOffsetY 4 give a vertical offset of -6. keyParams is styled first from the view's
     * keyboardStyle and then from the keyboard's own style.
     */
    public void setKeyboard(Keyboard keyboard) {
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop() + keyboardOffsetY);
        for (int i = 0; i < pointerTrackers.size(); i++) {
            PointerTracker tracker = pointerTrackers.valueAt(i);
            tracker.setKeyDetector(keyDetector);
        }
        // keyboardHeight is taken from the incoming keyboard, not from the one it replaces.
        int keyboardHeight = keyboard.totalHeight - keyboard.topPadding;

        this.keyboard = keyboard;
        keyParams.applyStyle(keyboardHeight, keyboardStyle, keyboard);
        keyParams.applyStyle(keyboardHeight, keyboard.style, this.keyboard);
        // Set after both applyStyle calls, so whatever alpha they applied ends up as 255.
        keyParams.alpha = 255;
        invalidateAllKeys();
        // Layout is requested because onMeasure sizes the view from the keyboard.
        requestLayout();
    }

    public void cancelPreview() {
        if (textHandler != null) {
            textHandler.hideText();
        }
    }

    /**
     * Creates five handlers and chains them into one BasePresenter, which receives the attributes
     * through init. obtainPointerTracker and getActionListener later hand out these same
     * instances.
     */
    protected void initHandlers(AttributeSet attrs) {
        popupHandler = new KeyPopupHandler();
        textHandler = new KeyPreviewHandler();
        suggestionHandler = new GestureSuggestionHandler();
        gestureHandler = new KeyboardTouchHandler();
        actionHandler = new KeyboardActionHandler();

        keyboardPresenter = new BasePresenter(this);
        keyboardPresenter.add(popupHandler).add(textHandler).add(suggestionHandler).add(gestureHandler).add(actionHandler)
                .init(attrs);
    }

    /**
     * Invalidation
     **/

    public void invalidateAllKeys() {
        // Individual dirty keys are dropped because fullRedraw makes drawKeyboard repaint
        // everything.
        dirtyKeys.clear();
        fullRedraw = true;
        invalidate();
    }

    /**
     * While a full redraw is pending, the key is not recorded because it will be repainted anyway.
     * Otherwise only its padded rectangle is invalidated: a key at (10, 20) sized 30 by 40 with
     * left padding 5 and top padding 0 invalidates (15, 20, 45, 60).
     */
    public void invalidateKey(Key key) {
        if (fullRedraw || key == null) {
            return;
        }

        dirtyKeys.add(key);
        int kx = key.getX() + getPaddingLeft();
        int ky = key.getY() + getPaddingTop();
        invalidate(kx, ky, kx + key.getWidth(), ky + key.getHeight());
    }

    /**
     * Busy while a preview is shown or while PointerTracker reports any key pressed.
     */
    public boolean isKeyboardBusy() {
        return textHandler.isTextShown() || PointerTracker.isAnyKeyPressed();
    }

    /**
     * Whether a text is shown over the keys, which then takes touches above the keyboard too.
     */
    public boolean isCandidatesShown() {
        return textHandler.isTextShown();
    }
}

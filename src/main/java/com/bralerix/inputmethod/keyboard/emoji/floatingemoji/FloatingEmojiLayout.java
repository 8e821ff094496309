/*
 * Shows a floating copy of a tapped emoji, with a combo count beside it, that drifts upward over
 * the keyboard. show() drops the previous emoji image and copies the tapped view's bitmap or
 * drawable, with its on-screen bounds, into a new ImageView. It then ensures the count TextView
 * exists and sets its text from EmojiCombo. The first onLayout after each show turns those screen
 * bounds into this layout's coordinates and puts the count to the right of the emoji, or to its
 * left when there is no room. A global layout listener then starts an 800 ms upward slide with
 * random sideways drift. hide() clears all children, and a count of 99 hands off to
 * onCountExhausted.
 */
package com.bralerix.inputmethod.keyboard.emoji.floatingemoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.heliumsdk.impl.EmojiCombo;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.EmojiCellView;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.FunPanelRegistry;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatingEmojiLayout extends FrameLayout {

    /**
     * Source of the random sideways drift chosen in layoutListener.
     */
    private final Random random = new Random();
    private ImageView emojiImage;
    private TextView countView;
    /**
     * False from each showEmojiImage until the next onLayout has converted targetRect and lastTop
     * into local coordinates, so that conversion runs once per show.
     */
    private boolean positioned;
    /**
     * lastTop starts as the tapped view's screen y and becomes its distance below this layout's
     * top; lastOffsetX is the previous drift, which steers the next one.
     */
    private int lastTop, lastOffsetX;
    /**
     * Bounds of the count view, derived from targetRect in onLayout.
     */
    private Rect countRect = new Rect();
    /**
     * Where the emoji image sits: screen coordinates until onLayout makes top and bottom local.
     */
    private Rect targetRect;
    /**
     * True only once the first-count pop has finished; it gates the smaller pulse on later counts
     * and is reset by hide().
     */
    private AtomicBoolean animating = new AtomicBoolean(false);

    public FloatingEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor switches to a software layer and creates the count view at once; the
     * others leave it to show().
     */
    public FloatingEmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        animating = new AtomicBoolean(false);
        countRect = new Rect();
        addCountView(context);
    }

    public FloatingEmojiLayout(Context context) {
        super(context);
    }

    /**
     * Builds the floating image from the tapped view and records the rectangle it should cover.
     */
    private void showEmojiImage(final View v, Context context) {
        emojiImage = new ImageView(context);
        emojiImage.setScaleType(ImageView.ScaleType.FIT_XY);

        int w = v.getWidth();
        int h = v.getHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        RelativeLayout keyboardPanelView = KeyboardUiUtils.getBodyContainer();
        int offsetX = 0;
        if (null != keyboardPanelView) {
            // The body container's left margin is subtracted from every x so the rectangle is
            // relative to the keyboard panel rather than the screen.
            offsetX = ((RelativeLayout.LayoutParams) keyboardPanelView.getLayoutParams()).leftMargin;
        }
        if (v instanceof EmojiCellView) {
            EmojiCellView cellView = (EmojiCellView) v;
            Bitmap bitmap = cellView.getBitmap();
            emojiImage.setImageBitmap(bitmap);
            targetRect = new Rect(location[0] - offsetX, location[1], location[0] + w - offsetX, location[1] + h);
        }
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            Drawable drawable = imageView.getDrawable();
            emojiImage.setImageDrawable(drawable);
            targetRect = new Rect(location[0] - offsetX, location[1], location[0] + w - offsetX, location[1] + h);
        }
        // For a FrameLayout source the image and size come from its first child; for example a 100
        // px wide view with a 60 px child and 10 px padding on each side gives marginL = marginR =
        // 30, so the rect spans x+30 to x+90.
        if (v instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) v;
            if (frameLayout.getChildCount() > 0) {
                View child = frameLayout.getChildAt(0);
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    Drawable drawable = imageView.getDrawable();
                    emojiImage.setImageDrawable(drawable);
                    w = child.getWidth();
                    h = child.getHeight();
                    int marginL = v.getWidth() - w - v.getPaddingLeft();
                    int marginR = v.getWidth() - w - v.getPaddingRight();
                    int marginT = v.getHeight() - h - v.getPaddingTop();
                    int marginB = v.getHeight() - h - v.getPaddingBottom();
                    targetRect = new Rect(
                            location[0] + marginL - offsetX, location[1] + marginT,
                            location[0] + w + marginR - offsetX, location[1] + h + marginB);
                }
            }
        }
        // Stored as a screen y here; onLayout subtracts this layout's own screen top.
        lastTop = location[1];
        positioned = false;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, h);
        addView(emojiImage, lp);
        // The float animation starts from this listener once the new image has been laid out.
        emojiImage.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Does nothing if the count view already exists, so calling it on every show() is harmless.
     */
    private void addCountView(Context context) {
        if (countView != null) {
            return;
        }
        countView = new TextView(context);
        countView.setTextSize(36);
        countView.setTypeface(null, Typeface.BOLD_ITALIC);

        TextPaint tp = countView.getPaint();
        // Text and glow colors are set only when a theme is loaded; the glow is a 5 dp shadow with
        // no offset.
        if (ThemeManager.getInstance().getTheme() != null) {
            countView.setTextColor(FunPanelRegistry.getTextColor());
            tp.setShadowLayer(DensityUtils.dpToPx(countView.getContext(), 5f), 0, 0, FunPanelRegistry.getGlowColor());
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(countView, lp);
    }

    /**
     * Removes ImageViews left by the last show while keeping the count TextView; it walks
     * backwards so removals don't shift unvisited indices, and any exception is ignored.
     */
    private void removeEmojiImages() {
        if (emojiImage != null && emojiImage.getViewTreeObserver() != null) {
            emojiImage.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        try {
            int count = getChildCount();
            if (count > 1) {
                for (int i = count - 1; i >= 0; i--) {
                    View v = getChildAt(i);
                    if (v instanceof ImageView) {
                        removeViewAt(i);
                    }
                }
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void scaleView(final View view, float scaleFromX, float scaleToX,
                           float scaleFromY, float scaleToY, int duration) {
        startScaleAnimation(view, scaleFromX, scaleToX, scaleFromY, scaleToY, null, duration);
    }

    private void scaleViewDefault(final View view, float scaleFromX, float scaleToX,
                                  float scaleFromY, float scaleToY, Animation.AnimationListener listener) {
        startScaleAnimation(view, scaleFromX, scaleToX, scaleFromY, scaleToY, listener, 200);
    }

    /**
     * Scales about the view's centre with linear timing.
     */
    private void startScaleAnimation(View view, float scaleFromX, float scaleToX,
                                     float scaleFromY, float scaleToY,
                                     Animation.AnimationListener listener, int duration) {
        if (view != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFromX, scaleToX,
                    scaleFromY, scaleToY, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(duration);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(scaleAnimation);
            if (listener != null) {
                scaleAnimation.setAnimationListener(listener);
            }
        }
    }

    /**
     * Shows the current combo count, with different spacing for FrameLayout sources, and picks an
     * animation for it.
     */
    private void updateCount(View view) {
        if (countView != null) {
            EmojiCombo combo = EmojiCombo.getInstance();
            int showClickCount = combo.getCount();
            if (view instanceof FrameLayout) {
                countView.setText(" x " + showClickCount + "  ");
            } else {
                countView.setText("x " + showClickCount);
            }
            // At 99 the count stops pulsing and the exhausted sequence takes over.
            if (showClickCount == 99) {
                onCountExhausted();
                return;
            }
            // The first count pops from 1.8x to 1x over 200 ms; only when that ends does animating
            // turn on, so taps during the pop get no pulse.
            if (showClickCount == 1) {
                scaleViewDefault(countView, 1.8f, 1f, 1.8f, 1f, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating.set(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                return;
            }
            // Later counts pulse from 1.3x to 1x in 150 ms.
            if (animating.get()) {
                scaleView(countView, 1.3f, 1f, 1.3f, 1f, 150);
            }
        }
    }

    /**
     * Entry point for each emoji tap.
     */
    public void show(final View view) {
        EmojiCombo combo = EmojiCombo.getInstance();
        // Nothing is shown once the count is above 99 or EmojiCombo.isActive() is false.
        if (combo.getCount() > 99 || !combo.isActive()) {
            return;
        }
        // Old images go first so only the newest emoji floats.
        removeEmojiImages();
        setVisibility(VISIBLE);
        Context context = view.getContext();
        showEmojiImage(view, context);
        addCountView(context);
        updateCount(view);
    }

    public void hide() {
        // Cleared so the next first count pops again instead of pulsing.
        animating.set(false);
        setVisibility(View.GONE);
        if (emojiImage != null) {
            emojiImage.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Drops both the image and the count view, which makes isShowing() false.
        removeAllViews();
        // The removed count view is made again by the next show().
        countView = null;
    }

    /**
     * EmojiCombo.setActive(false) runs only after the 1x to 1.8x grow finishes, or at once when there is no count
     * view.
     */
    public void onCountExhausted() {
        // Logged before the null check, so it fires whether or not the count view exists.
        Analytics.getInstance().logEvent("keyboard_emoji_show_floating_emoji", null, 2);
        if (countView == null) {
            EmojiCombo.getInstance().setActive(false);
            return;
        }
        scaleViewDefault(countView, 1f, 1.8f, 1f, 1.8f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EmojiCombo.getInstance().setActive(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * True while any child exists, including the count view alone.
     */
    public boolean isShowing() {
        return getChildCount() > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) {
            return;
        }
        // One-time conversion of screen coordinates into coordinates inside this layout.
        if (!positioned) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            positioned = true;
            lastTop = lastTop - location[1];
            targetRect.top = targetRect.top - location[1];
            targetRect.bottom = targetRect.bottom - location[1];
            if (countView != null && emojiImage != null) {
                int measuredWidth = getMeasuredWidth();
                int spacing = 10;//px
                int countViewWidth = countView.getMeasuredWidth();
                // The count box extends a third of the emoji's measured height above and below it.
                countRect.top = targetRect.top - emojiImage.getMeasuredHeight() / 3;
                countRect.bottom = targetRect.bottom + emojiImage.getMeasuredHeight() / 3;
                // Example: layout width 1080, emoji right edge 1000 and count width 120 gives 1000
                // + 10 + 120 = 1130 > 1080, so the count is placed left of the emoji, ending at
                // its left edge.
                if (targetRect.right + spacing + countViewWidth > measuredWidth) {
                    countRect.right = targetRect.left;
                    countRect.left = countRect.right - spacing - countViewWidth;
                } else {
                    countRect.left = targetRect.right;
                    countRect.right = countRect.left + spacing + countViewWidth;
                }
            }
        }
        // super.onLayout positions children from their layout params; these calls override that
        // with the computed rects on every pass.
        if (emojiImage != null) {
            emojiImage.layout(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
        }
        if (countView != null) {
            countView.layout(countRect.left, countRect.top, countRect.right, countRect.bottom);
        }
    }

    /**
     * Starts one upward slide per image; an image that already has an animation is skipped, so
     * repeated layout passes don't restart it.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (emojiImage != null) {
                Animation animation = emojiImage.getAnimation();
                if (animation != null) {
                    return;
                }
                int translateTop;
                int translateLeft;
                // The rise equals the distance to the top, capped at 230 px; a capped rise also
                // widens the drift range from ±40 to ±60.
                if (lastTop <= 230) {
                    translateTop = lastTop;
                    // The drift leans away from the last one: for example, after a drift of 50 the
                    // next is -40 + nextInt(20), that is -40 to -21, and after a negative drift it
                    // is 0 to 79.
                    if (lastOffsetX > 40) {
                        translateLeft = -40 + random.nextInt(20);
                    } else {
                        if (lastOffsetX < 0) {
                            translateLeft = random.nextInt(80);
                        } else {
                            translateLeft = random.nextInt(80) - 40;
                        }
                    }
                } else {
                    translateTop = 230;
                    if (lastOffsetX > 80) {
                        translateLeft = -60 + random.nextInt(20);
                    } else {
                        if (lastOffsetX < -20) {
                            translateLeft = random.nextInt(120);
                        } else {
                            translateLeft = random.nextInt(120) - 60;
                        }
                    }
                }
                // Moves from the laid-out position by translateLeft horizontally and up by
                // translateTop; fillAfter is not set, so the image returns to its rect when the
                // slide ends.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, translateLeft,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -translateTop);
                translateAnimation.setDuration(800);
                emojiImage.startAnimation(translateAnimation);
                // Remembered so the next emoji tends to drift the other way.
                lastOffsetX = translateLeft;
            }
        }
    };
}

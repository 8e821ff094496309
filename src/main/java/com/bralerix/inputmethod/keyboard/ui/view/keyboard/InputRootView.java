/*
 * Root view of the input area. onFinishInflate looks up its child containers and builds a
 * background presenter. That presenter shows a parallax, transparent-camera or video background,
 * chosen in that order of priority. It also may insert a gravity view, binds the float-mode
 * controls and sizes the containers to the keyboard dimensions. dispatchDraw paints the theme's
 * key items over the children, aligned to the bottom. pauseBoard, resumeBoard and
 * onDetachedFromWindow drive the background presenter and gravity controller. They rely on
 * onFinishInflate having already run, since they dereference the fields it assigns.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.RuntimePermissions;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.KeyboardSizeDialog;
import com.chartboost.heliumsdk.impl.MemoryCheck;
import com.chartboost.heliumsdk.impl.KeyboardSessionState;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.DeviceFeatures;
import com.chartboost.heliumsdk.impl.KeyboardTheme;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.ScreenUtils;
import com.chartboost.heliumsdk.impl.KeyboardPopup;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.FloatKeyboardMargins;
import com.chartboost.heliumsdk.impl.Key;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.GravitySensorCheck;
import com.chartboost.heliumsdk.impl.GravityBackgroundController;
import com.chartboost.heliumsdk.impl.TransparentKeyboard;
import com.chartboost.heliumsdk.impl.InputViewManager;
import com.chartboost.heliumsdk.impl.KeyboardPerfTrace;
import com.bralerix.floatingkbd.BothLineProgress;
import com.bralerix.gravity.GravityView;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;
import java.util.Set;

public final class InputRootView extends RelativeLayout {
    private RelativeLayout extraContainer;
    private RelativeLayout keyboardContainer;
    private RelativeLayout popContainer;
    private RelativeLayout floatContainer;
    private RelativeLayout floatModeTouchBarContainer;
    private BothLineProgress bothLineProgress;
    private RelativeLayout floatModeTouchBar;
    private ImageView floatModeSize;
    private RelativeLayout secondaryContainer;
    /**
     * Read once in onFinishInflate. updateLayoutSize uses it to choose between floating margins
     * and zero margins.
     */
    private boolean floatMode;
    /**
     * Wraps the background container and owns boardBgPresenter. It is unbound when the view is
     * detached.
     */
    private BasePresenter backgroundPresenter;
    private BoardBgPresenter boardBgPresenter;
    /**
     * Stays null unless initGravityView gets past its checks, so every use is null-checked.
     */
    private GravityBackgroundController gravityController;

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private void initGravityView() {
        KeyboardTheme theme = ThemeManager.getInstance().getTheme();
        // All three must hold: the theme has a gravity background, the user has it turned on, and
        // the device has the sensor. Otherwise no view or controller is created.
        if (!theme.hasGravityBackground() || !theme.isGravityBackgroundOn() || !GravitySensorCheck.hasGravitySensor()) {
            return;
        }
        GravityView gravityView = new GravityView(AppContextHolder.getInstance().getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // addView at a child's index inserts before that child, so the gravity view is drawn just
        // beneath keyboardContainer. When isGravityOverKeys() is true, the +1 places it just above
        // instead.
        int indexToAdd = indexOfChild(keyboardContainer);
        if (theme.isGravityOverKeys()) {
            indexToAdd += 1;
        }
        addView(gravityView, indexToAdd, lp);
        gravityController = new GravityBackgroundController();
        gravityController.start(getContext(), theme, gravityView);
    }

    /**
     * Edits the existing LayoutParams objects in place. Float and keyboard containers get both
     * width and height, while the touch bar and pop containers get only the width.
     */
    private void updateLayoutSize() {
        int height = KeyboardUiUtils.getKeyboardHeight();
        int width = KeyboardUiUtils.getKeyboardWidth();

        RelativeLayout.LayoutParams floatContainerParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        floatContainerParams.height = height;
        floatContainerParams.width = width;

        RelativeLayout.LayoutParams keyboardContainerParams = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        keyboardContainerParams.height = height;
        keyboardContainerParams.width = width;

        RelativeLayout.LayoutParams floatModeTouchParams = (RelativeLayout.LayoutParams) floatModeTouchBarContainer.getLayoutParams();
        floatModeTouchParams.width = width;

        RelativeLayout.LayoutParams popContainerParams = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
        popContainerParams.width = width;

        if (floatMode) {
            boolean isLand = ScreenUtils.isLandscape(AppContextHolder.getInstance().getContext());
            // The boolean picks the axis, true for the left margin and false for the bottom. The
            // keyboard container receives only the left margin.
            int leftMargin = FloatKeyboardMargins.getMargin(getContext(), true, isLand);
            int bottomMargin = FloatKeyboardMargins.getMargin(getContext(), false, isLand);
            keyboardContainerParams.leftMargin = leftMargin;
            floatContainerParams.leftMargin = leftMargin;
            floatContainerParams.bottomMargin = bottomMargin;
            popContainerParams.leftMargin = leftMargin;
            popContainerParams.bottomMargin = bottomMargin;
            floatModeTouchParams.leftMargin = leftMargin;
            floatModeTouchParams.bottomMargin = bottomMargin;
            floatModeTouchBarContainer.setVisibility(View.VISIBLE);
        } else {
            keyboardContainerParams.leftMargin = 0;
            floatContainerParams.leftMargin = 0;
            floatContainerParams.bottomMargin = 0;
            popContainerParams.leftMargin = 0;
            popContainerParams.bottomMargin = 0;
            floatModeTouchParams.leftMargin = 0;
            floatModeTouchParams.bottomMargin = 0;
            floatModeTouchBarContainer.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // The finish listener is static. It touches only the shared float state and nothing in
        // this view.
        bothLineProgress.setOnBothLineProgressFinishListener(InputRootView::onBothLineProgressFinished);
        floatModeSize.setOnClickListener(this::onFloatModeSizeClick);
    }

    /**
     * The theme may be null; that case yields false.
     */
    private boolean isParallaxEnabled() {
        // Landscape rules out parallax before the gyroscope, theme or memory are checked.
        if (KeyboardSessionState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (!DeviceFeatures.Parallax.hasGyroscope(getContext())) {
            return false;
        }
        KeyboardTheme theme = ThemeManager.getInstance().getTheme();
        return theme != null && theme.isParallaxBackground() && MemoryCheck.hasMemoryForParallax();
    }

    private boolean isTransparentKeyboardEnabled() {
        KeyboardTheme theme = ThemeManager.getInstance().getTheme();
        // Requires a theme flagged transparent, device support and a granted CAMERA permission. A
        // null theme yields false.
        return theme != null
                && theme.isTransparentKeyboard()
                && TransparentKeyboard.isSupported()
                && RuntimePermissions.isGranted(getContext(), Manifest.permission.CAMERA);
    }

    private static void onBothLineProgressFinished() {
        // Records in the shared float state that the floating keyboard has been moved.
        FloatKeyboardState.getInstance().setMoved(true);
    }

    private void onFloatModeSizeClick(View view) {
        View kbView = KeyboardUiUtils.getKeyboardView();
        // Does nothing without a keyboard view attached to a window, since the size dialog is
        // anchored to that view.
        if (kbView == null || kbView.getWindowToken() == null) {
            return;
        }
        List<KeyboardPopup> displayDialogs = AnimationDispatcher.getInstance().getShowing();
        // With no popups showing at all, the click opens the size dialog.
        if (displayDialogs == null || displayDialogs.isEmpty()) {
            showFloatModeCancel(kbView);
            return;
        }
        // Only the first KeyboardSizeDialog in the list is acted on. If dialogs are shown but none
        // is a KeyboardSizeDialog, the click does nothing.
        for (KeyboardPopup dialog : displayDialogs) {
            if (dialog instanceof KeyboardSizeDialog) {
                // The click toggles the dialog. If it is visible, it is dismissed and the icon
                // restored; otherwise a new one is shown.
                if (dialog.isShowing()) {
                    floatModeSize.setImageResource(R.drawable.img_float_size);
                    AnimationDispatcher.getInstance().dismiss(dialog);
                } else {
                    showFloatModeCancel(kbView);
                }
                break;
            }
        }
    }

    private void resetFloatModeSizeIcon() {
        if (floatModeSize != null) {
            floatModeSize.setImageResource(R.drawable.img_float_size);
        }
    }

    private void showFloatModeCancel(View anchorView) {
        // The icon shows the cancel state while the dialog is up. The dismiss callback switches it
        // back.
        floatModeSize.setImageResource(R.drawable.img_float_cancel);
        InputViewManager inputViewManager = LatinIME.getInstance().getInputViewManager();
        if (inputViewManager != null) {
            // Closes other transient layers before the size dialog is shown.
            inputViewManager.closeTransientLayers();
        }
        KeyboardSizeDialog keyboardSizeDialog = new KeyboardSizeDialog(LatinIME.getInstance(), anchorView);
        keyboardSizeDialog.setOnDismiss(this::resetFloatModeSizeIcon);
        AnimationDispatcher.getInstance().show(anchorView, keyboardSizeDialog);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the key items below are painted on top of them.
        super.dispatchDraw(canvas);
        KeyboardTheme theme = ThemeManager.getInstance().getTheme();
        Set<Key> keyItems = null;
        if (theme != null) {
            keyItems = theme.getKeyItems();
        }
        // No key items are drawn when the theme or its set is null, or when there is no keyboard
        // view.
        if (keyItems != null) {
            KeyboardView kv = KeyboardUiUtils.getKeyboardView();
            if (kv != null) {
                // Shifts the canvas down by the height difference, so key coordinates in the
                // keyboard view land at the bottom of this root. For example, with a root 900 px
                // tall and a keyboard view 600 px tall, the shift is 300.
                canvas.translate(0, getHeight() - kv.getHeight());
                for (Key item : keyItems) {
                    if (item != null) {
                        kv.drawKeyItem(item, canvas);
                    }
                }
                // Undoes the earlier shift, so the KeyboardPerfTrace call gets the untranslated canvas.
                canvas.translate(0, kv.getHeight() - getHeight());
            }
        }
        // Reported on every draw pass, whether or not key items were drawn.
        KeyboardPerfTrace.getInstance().onInputViewDrawn();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception from child dispatch is logged and swallowed. Returning true reports the
        // event as consumed, so no other view receives it.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            DebugFlags.logException(e);
            return true;
        }
    }

    /**
     * Only cancels the key preview on the current keyboard view, if there is one.
     */
    public void refreshKeyboardView() {
        KeyboardView keyboardView = KeyboardUiUtils.getKeyboardView();
        if (keyboardView != null) {
            keyboardView.cancelPreview();
        }
    }

    public BothLineProgress getBothLineProgress() {
        return bothLineProgress;
    }

    public RelativeLayout getExtraContainer() {
        return extraContainer;
    }

    public RelativeLayout getFloatContainer() {
        return floatContainer;
    }

    public RelativeLayout getFloatModeTouchBar() {
        return floatModeTouchBar;
    }

    public RelativeLayout getFloatModeTouchBarContainer() {
        return floatModeTouchBarContainer;
    }

    public RelativeLayout getKeyboardContainer() {
        return keyboardContainer;
    }

    public RelativeLayout getPopContainer() {
        return popContainer;
    }

    public RelativeLayout getSecondaryContainer() {
        return secondaryContainer;
    }

    /**
     * Stops the parallax view and video playback before the presenter's onStop. The gravity
     * controller is paused only if one was created.
     */
    public void pauseBoard() {
        boardBgPresenter.pauseParallaxView();
        boardBgPresenter.stopVideoPlay();
        boardBgPresenter.onStop();
        if (gravityController != null) {
            gravityController.pause();
        }
    }

    public void resumeBoard() {
        // Uses the same priority as onFinishInflate, so the board resumes the background kind it
        // was set up with, unless orientation, permission or theme have changed since. The
        // transparent path runs its init again rather than a resume.
        if (isParallaxEnabled()) {
            boardBgPresenter.resumeParallaxView();
        } else if (isTransparentKeyboardEnabled()) {
            boardBgPresenter.initTransparentKeyboard();
        } else {
            boardBgPresenter.startVideoPlay();
        }
        boardBgPresenter.onStart();
        if (gravityController != null) {
            gravityController.resume();
        }
    }

    /**
     * 刷新键盘背景高度
     */
    public void refreshBackgroundHeight() {
        // boardBgPresenter is assigned only in onFinishInflate. The guard covers calls made before
        // inflation finishes.
        if (boardBgPresenter == null) {
            return;
        }
        boardBgPresenter.refreshBgHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Assumes onFinishInflate ran, since backgroundPresenter is not null-checked here.
        backgroundPresenter.unbind();
        if (gravityController != null) {
            gravityController.release();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured once at inflation. A later change of float state does not update this view's
        // margins unless it is inflated again.
        floatMode = FloatKeyboardState.getInstance().isFloatMode();
        extraContainer = findViewById(R.id.extra_container);
        RelativeLayout backgroundContainer = findViewById(R.id.background_container);
        keyboardContainer = findViewById(R.id.keyboard_container);
        secondaryContainer = findViewById(R.id.secondary_container);
        popContainer = findViewById(R.id.pop_container);
        floatContainer = findViewById(R.id.float_container);
        floatModeTouchBarContainer = findViewById(R.id.float_mode_touchbar_container);
        bothLineProgress = findViewById(R.id.bp);
        floatModeTouchBar = findViewById(R.id.float_mode_touchbar);
        floatModeSize = findViewById(R.id.float_mode_size);

        backgroundPresenter = new BasePresenter(backgroundContainer);
        boardBgPresenter = new BoardBgPresenter();
        // boardBgPresenter must be added before bind, so that it is bound together with its
        // parent.
        backgroundPresenter.add(boardBgPresenter).bind(null);
        // Parallax takes priority over the transparent keyboard, which takes priority over video.
        // Exactly one background is initialised.
        if (isParallaxEnabled()) {
            boardBgPresenter.initParallaxView();
        } else if (isTransparentKeyboardEnabled()) {
            boardBgPresenter.initTransparentKeyboard();
        } else {
            boardBgPresenter.initVideoView();
        }

        // Runs after keyboardContainer is looked up, because initGravityView uses its child index
        // to place the gravity view.
        initGravityView();
        bindListeners();
        // Runs last, once floatMode and every container field it resizes have been assigned.
        updateLayoutSize();
    }

    public void switchToNormalBoard() {
        if (boardBgPresenter == null) {
            return;
        }
        // Hands the switch to the board background presenter. It is skipped before inflation
        // finishes.
        boardBgPresenter.switchToNormal();
    }
}

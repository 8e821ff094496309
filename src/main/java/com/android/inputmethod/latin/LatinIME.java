/*
 * Runs the keyboard as an Android input method service. It forwards each framework lifecycle
 * callback, in a fixed order, to three registered listener modules, and around those calls it
 * drives the input engine, prediction setup, themes, the floating and one-handed layouts and many
 * singleton state holders. A static initializer picks the prediction engine before any instance
 * exists. onCreate() then registers the modules, loads the theme and dictionaries, and attaches
 * the engine to the instance that the constructor stored in a static field. onStartInputView()
 * refreshes the view and resets the engine per editor, onWindowHidden() tears down transient UI,
 * and onComputeInsets() tells the framework which area accepts touches.
 */
package com.android.inputmethod.latin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Region;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.chartboost.heliumsdk.impl.PushBadgeCount;
import com.chartboost.heliumsdk.impl.EmojiPopups;
import com.chartboost.heliumsdk.impl.InputMethodListener;
import com.chartboost.heliumsdk.impl.LocaleUtils;
import com.chartboost.heliumsdk.impl.KeyboardShownHook;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.KeyboardSwitcher;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.RuntimePermissions;
import com.chartboost.heliumsdk.impl.ImeConstructionHook;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.KeyboardSessionState;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.SecondaryModule;
import com.chartboost.heliumsdk.impl.KeyPressFeedback;
import com.chartboost.heliumsdk.impl.ImeCreateHook;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.KeyboardModule;
import com.chartboost.heliumsdk.impl.KeyboardHiddenHook;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.InputViewStartHook;
import com.chartboost.heliumsdk.impl.DictionaryDownloader;
import com.chartboost.heliumsdk.impl.BoardModule;
import com.chartboost.heliumsdk.impl.TypingHistory;
import com.chartboost.heliumsdk.impl.StartupTrace;
import com.chartboost.heliumsdk.impl.DictionariesLoadedRunnable;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.KeyboardTheme;
import com.chartboost.heliumsdk.impl.PrivacyPolicyDialog;
import com.chartboost.heliumsdk.impl.InputTargetManager;
import com.chartboost.heliumsdk.impl.StickerManager;
import com.chartboost.heliumsdk.impl.ImageMemoryTrimmer;
import com.chartboost.heliumsdk.impl.TransparentPromptState;
import com.chartboost.heliumsdk.impl.PredictionConfig;
import com.chartboost.heliumsdk.impl.InputConnectionHelper;
import com.chartboost.heliumsdk.impl.WindowHiddenHook;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.ScreenUtils;
import com.chartboost.heliumsdk.impl.StripGuideBubble;
import com.chartboost.heliumsdk.impl.ModuleLayer;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.FunctionStripState;
import com.chartboost.heliumsdk.impl.ActiveField;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.ImeLifecycleListener;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.DictionaryFiles;
import com.chartboost.heliumsdk.impl.TransparentKeyboard;
import com.chartboost.heliumsdk.impl.InputViewManager;
import com.chartboost.heliumsdk.impl.KeyboardPerfTrace;
import com.chartboost.heliumsdk.impl.InputBoard;
import com.chartboost.heliumsdk.impl.KeyboardLanguage;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.app.main.mine.rate.RateManager;
import com.bralerix.inputmethod.keyboard.ui.module.EmojiAppStyleManager;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LatinIME extends InputMethodService {
    /**
     * Holds the most recently constructed service, read through getInstance() by onCreate(),
     * onStartInputView() and updateFullscreenMode(). It stays null until the first constructor
     * runs.
     */
    private static LatinIME instance;
    /**
     * Holds text set through setPendingText(). The next onStartInput() commits it once, if it is
     * non-empty, and then clears it, so the text waits until an editor connects.
     */
    private String pendingText;
    /**
     * Created and registered in onCreate() and unregistered in onDestroy(), so onDestroy() relies
     * on onCreate() having run first.
     */
    private ImageMemoryTrimmer imageMemoryTrimmer;
    /**
     * Every dispatch* helper walks this list in insertion order: inputViewManager, then
     * secondaryModule, then inputMethodListener, as set by registerModules(). The list is empty
     * until onCreate(), so callbacks that arrive earlier reach no module.
     */
    private final List<ImeLifecycleListener> modules = new LinkedList<>();
    private final InputViewManager inputViewManager = new InputViewManager();
    private final SecondaryModule secondaryModule = new SecondaryModule();
    private final InputMethodListener inputMethodListener = new InputMethodListener();
    /**
     * Scratch objects for float mode in onComputeInsets(). Each is created lazily on first need
     * and reused, so later inset passes allocate nothing.
     */
    private Rect touchBarRect;
    private Region touchBarRegion;
    private Rect bottomBarRect;
    /**
     * Set to true when attachToken() runs or when isWindowTokenReady() finds a token on the dialog
     * window. Nothing in this class sets it back to false.
     */
    private boolean windowTokenSet = false;
    static {
        // Runs once when the class loads, before any constructor, so the prediction engine is
        // already chosen when onCreate() calls PredictionConfig.init().
        configureGoogleSwitch();
    }

    public LatinIME() {
        // A new service instance calls stopSelf() on the earlier one before replacing the static
        // reference, so getInstance() returns the latest construction.
        if (instance != null) {
            instance.stopSelf();
        }
        ImeConstructionHook.onImeConstructed(this);
        instance = this;
    }

    /**
     * Each dispatch* helper forwards one callback unchanged to every module in registration order.
     * None of them catches exceptions, so a module that throws keeps the later modules from
     * receiving that call.
     */
    private void dispatchConfigurationChanged(Configuration newConfig) {
        for (ImeLifecycleListener module : modules) {
            module.onConfigurationChanged(newConfig);
        }
    }

    private void dispatchCreate() {
        for (ImeLifecycleListener module : modules) {
            module.onCreate();
        }
    }

    private void dispatchAttachContext() {
        // Modules get the application context in attachBaseContext(), not the service itself.
        Context appContext = getApplicationContext();
        for (ImeLifecycleListener module : modules) {
            module.attachBaseContext(appContext);
        }
    }

    private void dispatchDestroy() {
        for (ImeLifecycleListener module : modules) {
            module.onDestroy();
        }
    }

    private void dispatchFinishInput() {
        for (ImeLifecycleListener module : modules) {
            module.onFinishInput();
        }
    }

    private void dispatchFinishInputView(boolean finishingInput) {
        for (ImeLifecycleListener module : modules) {
            module.onFinishInputView(finishingInput);
        }
    }

    private void dispatchSetInputView(View inputView) {
        for (ImeLifecycleListener module : modules) {
            module.setInputView(inputView);
        }
    }

    private void dispatchStartInput(EditorInfo info, boolean restarting) {
        for (ImeLifecycleListener module : modules) {
            module.onStartInput(info, restarting);
        }
    }

    private void dispatchStartInputView(EditorInfo info, boolean restarting) {
        for (ImeLifecycleListener module : modules) {
            module.onStartInputView(info, restarting);
        }
    }

    private void dispatchUnbindInput() {
        for (ImeLifecycleListener module : modules) {
            module.onUnbindInput();
        }
    }

    private void dispatchUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        for (ImeLifecycleListener module : modules) {
            module.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    private void dispatchWindowHidden() {
        for (ImeLifecycleListener module : modules) {
            module.onWindowHidden();
        }
    }

    private void dispatchWindowShown() {
        for (ImeLifecycleListener module : modules) {
            module.onWindowShown();
        }
    }

    /**
     * Returns null before the first construction. onCreate() uses it to hand this service to
     * InputEngine and PredictionConfig.
     */
    public static LatinIME getInstance() {
        return instance;
    }

    private static void configureGoogleSwitch() {
        // Forced only when BuildSwitches.googleEngineBuild is false and the value for the key is exactly "1"; a missing key
        // yields "0". Otherwise isOwnEngineOn() and isRnnModelOn() choose between the engines.
        boolean forceToGoogle = !BuildSwitches.googleEngineBuild && "1".equals(FeatureConfigManager.getInstance().getString("switch_to_google_force", "0"));
        // Example: with the flag at "0", the own engine on and RNN off, useOwnEngine is chosen.
        // With the flag at "1" in a build where googleEngineBuild is false, useGoogleEngine is
        // chosen whatever the settings say.
        if (forceToGoogle || !SettingService.isOwnEngineOn()) {
            // This runs at class load, before onCreate() calls initContext() on AppContextHolder.
            PredictionConfig.useGoogleEngine(AppContextHolder.getInstance().getContext());
        } else if (!SettingService.isRnnModelOn()) {
            PredictionConfig.useOwnEngine(AppContextHolder.getInstance().getContext());
        } else {
            PredictionConfig.useOwnRnnEngine(AppContextHolder.getInstance().getContext());
        }
    }

    private void registerModules() {
        // Clearing first keeps exactly three entries if onCreate() runs again on the same
        // instance, so no module is dispatched to twice.
        modules.clear();
        modules.add(inputViewManager);
        modules.add(secondaryModule);
        modules.add(inputMethodListener);
    }

    private boolean isWindowTokenReady() {
        // Once a token has been seen, the dialog lookup is skipped on every later call.
        if (windowTokenSet) {
            return true;
        }
        Dialog dialog = getWindow();
        // The token is read from the dialog window's layout attributes. A null anywhere along that
        // chain leaves the flag false, and the method returns false.
        if (dialog != null
                && dialog.getWindow() != null
                && dialog.getWindow().getAttributes().token != null) {
            windowTokenSet = true;
        }
        return windowTokenSet;
    }

    @Override
    public Resources getResources() {
        // ContextWrapper.getResources() delegates to the base context, so before a base context is
        // attached this returns null rather than calling super.
        Context context = getBaseContext();
        return context != null ? super.getResources() : null;
    }

    public void dispatchBindInput() {
        for (ImeLifecycleListener module : modules) {
            module.onBindInput();
        }
    }

    /**
     * Touchable region and content insets for the keyboard window. If any container or the root
     * view is missing, the insets stay as set by super. Otherwise visibleTopY = root height -
     * KeyboardUiUtils.getBottomContainerHeight() - keyboard height -
     * KeyboardUiUtils.getExtraContainerHeight(); for example 900 - 60 - 600 - 40 = 200.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        // super sets the default insets first, and the early returns below keep those defaults
        // while the containers or the root view are not yet available.
        super.onComputeInsets(outInsets);
        RelativeLayout mainKeyboardFrame = KeyboardUiUtils.getMainKeyboardFrame();
        RelativeLayout bodyContainer = KeyboardUiUtils.getBodyContainer();
        RelativeLayout bottomContainer = KeyboardUiUtils.getBottomContainer();
        if (mainKeyboardFrame == null || bodyContainer == null || bottomContainer == null) {
            return;
        }
        InputRootView inputRootView = inputViewManager.getInputView();
        if (inputRootView == null) {
            return;
        }
        boolean isFloatMode = FloatKeyboardState.getInstance().isFloatMode();
        final int rootViewVisibleHeight = inputRootView.getHeight();
        // When the frame is at least as tall as the root view, the height from
        // KeyboardUiUtils.getKeyboardHeight() is used instead of the measured frame height.
        final int mainKeyboardHeight = mainKeyboardFrame.getHeight() >= rootViewVisibleHeight
                ? KeyboardUiUtils.getKeyboardHeight() : mainKeyboardFrame.getHeight();
        final int visibleTopY = rootViewVisibleHeight
                - KeyboardUiUtils.getBottomContainerHeight()
                - mainKeyboardHeight
                - KeyboardUiUtils.getExtraContainerHeight();

        // Touchable regions are set only while the main frame is shown. When it is hidden, the
        // touchable settings from super remain, but the content and visible insets at the end are
        // still overwritten.
        if (mainKeyboardFrame.isShown()) {
            outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
            if (isFloatMode) {
                KeyboardView keyboardView = KeyboardUiUtils.getKeyboardView();
                boolean isCandidatesShow = keyboardView != null && keyboardView.isCandidatesShown();
                // With candidates shown, the touchable area starts at y 0, which covers everything
                // above the frame. Otherwise it starts at the frame top. The bottom edge is
                // extended by FloatKeyboardState's bottom offset in both cases.
                int top = isCandidatesShow ? 0 : mainKeyboardFrame.getTop();
                outInsets.touchableRegion.set(mainKeyboardFrame.getLeft(), top, mainKeyboardFrame.getRight(),
                        mainKeyboardFrame.getBottom() + FloatKeyboardState.getInstance().getBottomOffset());
                RelativeLayout touchBar = inputRootView.getFloatModeTouchBar();
                if (touchBar != null) {
                    if (touchBarRect == null) {
                        touchBarRect = new Rect();
                    }
                    if (touchBarRegion == null) {
                        touchBarRegion = new Region();
                    }
                    if (bottomBarRect == null) {
                        bottomBarRect = new Rect();
                    }
                    // Both rects are in global coordinates. The touch bar is subtracted from the
                    // bottom container, and that remainder is cut from the touchable region, so
                    // the rest of the bottom container stops taking touches while the touch bar
                    // area stays touchable.
                    touchBar.getGlobalVisibleRect(touchBarRect);
                    bottomContainer.getGlobalVisibleRect(bottomBarRect);
                    touchBarRegion.set(bottomBarRect);
                    touchBarRegion.op(touchBarRect, Region.Op.DIFFERENCE);
                    outInsets.touchableRegion.op(touchBarRegion, Region.Op.DIFFERENCE);
                }
            } else {
                KeyboardView keyboardView = KeyboardUiUtils.getKeyboardView();
                boolean isCandidatesShow = keyboardView != null && keyboardView.isCandidatesShown();
                // With candidates shown, the whole root height is touchable from y 0. Example
                // without candidates: visibleTopY 200, screen width 1080 and root height 900 give
                // the region (0,200)-(1080,900).
                final int adjustedVisibleTopY = isCandidatesShow ? 0 : visibleTopY;
                final int touchableWidth = ScreenUtils.getScreenWidth(getResources());
                final int touchableHeight = rootViewVisibleHeight;
                outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
                outInsets.touchableRegion.set(0, adjustedVisibleTopY, touchableWidth, touchableHeight);
                Rect handleBounds = KeyboardUiUtils.getOneHandHandleBounds();
                // A zero-height handle rect means no one-handed handle is present, so the region
                // stays the plain rectangle.
                if (handleBounds.height() > 0) {
                    // Connect the handle bounds to the touchable region
                    if (handleBounds.bottom < adjustedVisibleTopY) {
                        // Adds a one-pixel-wide strip at the right edge, from the handle's bottom
                        // down to the keyboard top. Example: handle bottom 150, top 200 and width
                        // 1080 give the strip (1079,150)-(1080,200).
                        outInsets.touchableRegion.op(touchableWidth - 1, handleBounds.bottom, touchableWidth, adjustedVisibleTopY,
                                Region.Op.UNION);
                    }
                    if (handleBounds.right < touchableWidth) {
                        // Adds a one-pixel-tall strip along the handle's bottom edge, from its
                        // right side to the screen edge. This joins the handle, the side strip and
                        // the keyboard into one connected area.
                        outInsets.touchableRegion.op(handleBounds.right, handleBounds.bottom - 1, touchableWidth, handleBounds.bottom,
                                Region.Op.UNION);
                    }
                    outInsets.touchableRegion.op(handleBounds, Region.Op.UNION);
                }
            }
        }

        // In float mode both content and visible insets equal the full screen height, so the
        // window reports no area covered by the keyboard. Otherwise both equal visibleTopY.
        if (isFloatMode) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets = DeviceUtils.getScreenHeight(this);
        } else {
            outInsets.contentTopInsets = visibleTopY;
            outInsets.visibleTopInsets = visibleTopY;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KeyboardSessionState sessionState = KeyboardSessionState.getInstance();
        // Only an orientation change runs onOrientationChanged() on the current board and
        // EmojiPopups.dismiss(). The new orientation is stored after dispatch, so the next call compares
        // against it.
        if (sessionState.getOrientation() != newConfig.orientation) {
            if (isInputViewShown()) {
                BoardModule currentBoard = KeyboardUiUtils.getCurrentBoard();
                if (currentBoard != null) {
                    currentBoard.onOrientationChanged();
                }
            }
            EmojiPopups.dismiss();
        }
        // Modules see the new configuration before animations are dismissed and before the stored
        // orientation is updated.
        dispatchConfigurationChanged(newConfig);
        AnimationDispatcher.getInstance().dismissAll();
        sessionState.setOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        if (BuildSwitches.debugLog) Log.i("LatinIME", "()");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onCreate()");
        final long startTime = SystemClock.elapsedRealtime();
        // AppContextHolder is initialised before any later step here reads its context. The
        // modules are registered well before dispatchCreate() at the end, so each module's
        // onCreate() runs after the engine, language, theme and dictionary setup have been
        // started.
        AppContextHolder.getInstance().initContext(getApplicationContext());
        StartupTrace.markStart();
        ImeCreateHook.onImeCreated(getApplicationContext());
        registerModules();
        FeatureConfigManager.getInstance().fetchIfExpired();
        KeyboardSwitcher.getInstance().init(this);
        KeyboardSessionState.getInstance().updateOrientation(this);
        KeyboardSessionState.getInstance().setCreateTime(System.currentTimeMillis());
        // InputEngine is attached before PredictionConfig.init() and before loadDictionaries().
        // loadDictionaries() uses the locale that KeyboardLanguage.init() prepares just above and
        // is given a DictionariesLoadedRunnable.
        InputEngine.getInstance().attach(getInstance());
        PredictionConfig.init(getInstance());
        KeyPressFeedback.getInstance().init();
        KeyboardLanguage.init(this);
        ThemeManager.getInstance().loadTheme();
        final Locale language = KeyboardLanguage.getInstance().getLocale();
        InputEngine.getInstance().loadDictionaries(language, new DictionariesLoadedRunnable());
        dispatchCreate();
        // The elapsed time since the start of this method, in milliseconds and cast to int, is
        // reported as the service creation time. Example: a start at 1200 and an end at 1350
        // report 150.
        int delta = (int) (SystemClock.elapsedRealtime() - startTime);
        KeyboardPerfTrace.getInstance().onServiceCreated(delta);
        imageMemoryTrimmer = new ImageMemoryTrimmer();
        imageMemoryTrimmer.register(this);
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        // The implementation is kept in a field so getInputMethodImpl() can return it. Its
        // attachToken() override is what sets windowTokenSet.
        inputMethodImpl = new LatinInputMethodImpl();
        return inputMethodImpl;
    }

    @Override
    public View onCreateInputView() {
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onCreateInputView()");
        KeyboardPerfTrace.getInstance().onCreateInputView();
        KeyboardSessionState.getInstance().setInputViewCreateTime(SystemClock.elapsedRealtime());

        // Runs on every input view creation, including rebuilds from refreshInputView, so modules
        // get attachBaseContext() more than once.
        dispatchAttachContext();

        KeyboardPerfTrace.getInstance().onInputViewCreated((int) (SystemClock.elapsedRealtime() - KeyboardSessionState.getInstance().getInputViewCreateTime()));
        return inputViewManager.getInputView();
    }

    @Override
    public void onDestroy() {
        // Modules are told first, while the trimmer and session state are still in place. Clearing
        // the session language makes the next onStartInputView() compare against a reset value.
        dispatchDestroy();
        imageMemoryTrimmer.unregister();
        StripGuideBubble.getInstance().hide();
        KeyboardSessionState.getInstance().setLanguage("");
        super.onDestroy();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onDestroy()");
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onEvaluateFullscreenMode()");
        boolean floatModeChosen = FloatKeyboardState.getInstance().isFloatModeChosen();
        // When isFloatModeChosen() is true fullscreen is never used.
        if (floatModeChosen) {
            return false;
        }

        boolean shouldLandscapeFullscreenShow = SettingService.isLandscapeFullscreenOn(getResources());
        EditorInfo editorInfo = getCurrentInputEditorInfo();

        // On API 31 exactly, a missing editor turns fullscreen off before super is consulted.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S && editorInfo == null) {
            return false;
        }

        // Fullscreen needs all three: the framework's own decision, the landscape fullscreen
        // setting, and an editor that does not set IME_FLAG_NO_EXTRACT_UI. A null editor counts as
        // not setting that flag.
        boolean isEvaluateFullscreenMode = super.onEvaluateFullscreenMode()
                && shouldLandscapeFullscreenShow
                && !(editorInfo != null
                && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0);
        return (isEvaluateFullscreenMode);
    }

    @Override
    public void onFinishInput() {
        // super runs before modules are told that the input finished.
        super.onFinishInput();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onFinishInput()");
        dispatchFinishInput();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onFinishInputView()");
        // Emoji popups close before modules learn that the view finished, and the perf trace is
        // updated last.
        EmojiPopups.dismiss();
        dispatchFinishInputView(finishingInput);
        KeyboardPerfTrace.getInstance().onFinishInputView();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onKeyUp() keyCode = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When handleBack() handles back, the event is consumed and super is not called.
            // Otherwise back still reaches super after the rate check.
            if (inputViewManager.handleBack()) {
                return true;
            }
            // The rate hook runs only when handleBack() declined the event and the input view is
            // shown.
            if (isInputViewShown()) {
                RateManager.instance.onBackPressed(this);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        if (BuildSwitches.debugLog)
            Log.i("LatinIME", "onShowInputRequested() flags = " + flags + " configChange = " +
                    configChange);
        // Refuses to show until a window token exists; the error is logged even when BuildSwitches.debugLog is
        // false.
        if (!isWindowTokenReady()) {
            Log.e("LatinIME", "onShowInputRequested: Window token is not set yet.");
            return false;
        }
        return super.onShowInputRequested(flags, configChange);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // The start time stored here is later copied as the view start time in onStartInputView().
        KeyboardSessionState.getInstance().setStartInputTime(System.currentTimeMillis());
        dispatchStartInput(attribute, restarting);
        // Pending text is committed through InputEngine only after modules have received
        // onStartInput(). TextUtils.isEmpty treats null and empty text alike, so neither is
        // committed.
        if (!TextUtils.isEmpty(pendingText)) {
            InputEngine.getInstance().commitText(pendingText);
            pendingText = null;
        }
        FloatKeyboardState.getInstance().onStartInput(attribute, restarting);
        if (BuildSwitches.debugLog)
            Log.i("LatinIME", "onStartInput() editorInfo: " + attribute + " restarting = " +
                    restarting);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        if (BuildSwitches.debugLog)
            Log.i("LatinIME",
                    "onStartInputView() editorInfo: " + editorInfo + " restarting = " + restarting);
        // The check runs on an IO thread and its result is handled on the UI thread. It is queued
        // before the null check below, so it runs even for a null editorInfo. When PrivacyPolicyDialog.asksConsent() is
        // false the result is true and the policy popup is never shown.
        WorkMan.getInstance()
                .obtain(Void.class)
                .next(WorkMode.IO(), new WorkMan.WorkNextCallback<Boolean, Class<Void>>() {
                    @Override
                    public Boolean work(Class<Void> classType) {
                        // When consent is asked, the stored "privacy_has_show" value is returned,
                        // with false when it was never stored. A false result opens the policy
                        // panel.
                        if (PrivacyPolicyDialog.asksConsent()) {
                            return DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), "privacy_has_show", false);
                        } else {
                            return true;
                        }
                    }
                })
                .submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Boolean>() {
                    @Override
                    public void done(Boolean isShow) {
                        if (!isShow) {
                            KeyboardUiUtils.showPanel(MenuPanel.POPUP_POLICY);
                        } else {
                            // When no policy panel is needed, the transparent-keyboard prompt is
                            // considered 600 ms later on the main handler.
                            AppContextHolder.getInstance().getMainHandler().postDelayed(this::offerTransparentKeyboard, 600);
                        }
                    }

                    private void offerTransparentKeyboard() {
                        // Each condition is checked when the delayed task runs. A keyboard hidden
                        // in the meantime, a prompt already shown, or a visible strip bubble
                        // suppresses the prompt.
                        if (isInputViewShown() && KeyboardUiUtils.isKeyboardShown()
                                && !TransparentPromptState.isShown(getApplicationContext())
                                && !StripGuideBubble.getInstance().isShowing()
                        ) {
                            TransparentKeyboard.showPrompt(getApplicationContext());
                        }
                    }
                });

        // startTime is taken after the privacy work is queued, so the measured duration excludes
        // it. A null editor returns here with only that work queued.
        long startTime = SystemClock.elapsedRealtime();
        if (editorInfo == null) return;
        // Field and strip state are updated before refreshInputView(), which may rebuild the view.
        ActiveField.getInstance().onStartInputView(editorInfo, restarting);
        FunctionStripState.getInstance().onStartInputView(editorInfo, restarting);
        KeyboardPerfTrace.getInstance().onStartInputView();
        // refreshInputView() may call onCreateInputView() and setInputView(), which dispatch
        // attachBaseContext() and setInputView() to the modules before InputTargetManager sees
        // this editor.
        refreshInputView(restarting);
        InputTargetManager.getInstance().onStartInput(editorInfo, restarting);
        InputViewStartHook.getInstance().onStartInputView();

        // The cast relies on ServiceLocator returning a SettingService for SERVICE_SETTING.
        final SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        final InputConnectionHelper connectionHelper = InputEngine.getInstance().getConnection();
        // resetUponCursorMove() is given the editor's initial selection start, and the engine may
        // be reset only when it returns true.
        if (connectionHelper.resetUponCursorMove(editorInfo.initialSelStart, false)) {
            boolean needRecalculate = !settingService.isLastEditor(editorInfo);
            // The call is skipped for Chinese and Korean, and on a restart where isLastEditor holds for this
            // editor.
            if ((!restarting || needRecalculate) && !KeyboardUiUtils.isCurrentLanguage("zh")
                    && !KeyboardUiUtils.isCurrentLanguage(Locale.KOREAN.getLanguage())) {
                InputEngine.getInstance().reset();
            }
        }
        // The engine receives the editor's initial selection whether or not it was reset above.
        InputEngine.getInstance().onUpdateSelection(editorInfo.initialSelStart, editorInfo.initialSelEnd);

        // A restart that isLastEditor accepts only calls onRestartInput() on the current board; every other
        // start runs the full reset path.
        if (restarting && settingService.isLastEditor(editorInfo)) {
            BoardModule moduleBoard = KeyboardUiUtils.getCurrentBoard();
            if (moduleBoard != null) {
                moduleBoard.onRestartInput();
            }
        } else {
            // KeyboardLanguage is updated and the editor remembered before the input board is
            // shown again with the keyboard from KeyboardSwitcher.
            KeyboardLanguage.getInstance().update();
            settingService.rememberEditor();
            InputBoard boardInput = (InputBoard) KeyboardUiUtils.getModule(MenuPanel.BOARD_INPUT);
            if (boardInput != null) {
                boardInput.showKeyboard(KeyboardSwitcher.getInstance().getKeyboard(), true);
            }
        }

        Locale locale = KeyboardLanguage.getInstance().getLocale();
        // The locale's display name is computed once and used both to restore the internal
        // target's language and to decide on a dictionary reload below.
        String currentLanguage = LocaleUtils.getDisplayName(getInstance().getResources(), locale);

        // On a restart, an internal input target is closed and its language restored, unless a
        // sticker is being sent.
        if (restarting && !StickerManager.getInstance().isSending() && InputTargetManager.getInstance().getTarget().isInternal()) {
            InputTargetManager.getInstance().closeInternal();
            InputTargetManager.getInstance().restoreLanguage(this, currentLanguage);
        }
        // Fullscreen is re-evaluated after the view and board are set up. The
        // updateFullscreenMode() override may then change the input view height.
        updateFullscreenMode();
        // The view start time is set to the time recorded in onStartInput(), not to the current
        // time.
        KeyboardSessionState.getInstance().setStartInputViewTime(KeyboardSessionState.getInstance().getStartInputTime());
        dispatchStartInputView(editorInfo, restarting);
        // countTime runs from startTime to this point, so it includes the view refresh, engine
        // reset and module dispatch.
        long countTime = SystemClock.elapsedRealtime() - startTime;
        KeyboardPerfTrace.getInstance().onInputViewStarted(countTime);
        StickerManager.getInstance().setKeyboardShown(true);
        // Dictionaries for the locale reload only when its display name differs from the name
        // stored in the session state, and the stored name is updated at the same time.
        if (!KeyboardSessionState.getInstance().getLanguage().equals(currentLanguage)) {
            KeyboardSessionState.getInstance().setLanguage(LocaleUtils.getDisplayName(getInstance().getResources(), locale));
            InputEngine.getInstance().getDictionaries().load(locale);
        }
        KeyboardTheme theme = ThemeManager.getInstance().getTheme();
        if (theme != null) {
            // Camera permission is compared with the stored grant state only when the theme is
            // transparent and TransparentKeyboard reports support. When they differ, the new state
            // is stored.
            if (theme.isTransparentKeyboard() && TransparentKeyboard.isSupported()) {
                final Context context = getApplicationContext();
                boolean newGranted = RuntimePermissions.isGranted(context, Manifest.permission.CAMERA);
                boolean oldGranted = TransparentKeyboard.isCameraGranted(context);
                if (newGranted != oldGranted) {
                    TransparentKeyboard.setCameraGranted(context, newGranted);
                    PageViewTracker.Extra extra = new PageViewTracker.Extra();
                    extra.put("n", String.valueOf(TransparentKeyboard.getGrantChanges(context)));
                }
            }
        }
        // Float state is updated last, after modules, language and theme checks.
        FloatKeyboardState.getInstance().onStartInputView(editorInfo, restarting);

    }

    @Override
    public void onUnbindInput() {
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onUnbindInput()");
        dispatchUnbindInput();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
        if (BuildSwitches.debugLog)
            Log.i("LatinIME",
                    "onUpdateSelection() oldS: " + oldSelStart + " oldE: " + oldSelEnd + " newS: " +
                            newSelStart + " newE: " + newSelEnd + " composeS: " + candidatesStart +
                            " composeE: " + candidatesEnd);
        // Modules hear about selection changes only while the input view is shown, while super
        // runs on every call.
        if (isInputViewShown()) {
            dispatchUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    @Override
    public void onViewClicked(boolean focusChanged) {
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onViewClicked() focusChanged = " + focusChanged);
        // A click in the editor first closes an open secondary layer. It then returns the board
        // layer to its default module unless the input board is already current.
        if (KeyboardUiUtils.isSecondaryShown()) {
            ModuleLayer secondary = inputViewManager.getLayer(KeyboardModule.Layer.SECONDARY);
            if (secondary != null) {
                secondary.close();
            }
        }
        ModuleLayer board = inputViewManager.getLayer(KeyboardModule.Layer.BOARD);
        if (board != null) {
            KeyboardModule currentModule = board.getCurrentModule();
            if (currentModule != null) {
                String moduleName = currentModule.getClass().getName();
                // The name is captured before showDefault() switches the board, so the emoji check
                // below tests the module that was current when the click arrived.
                if (!moduleName.equals(MenuPanel.BOARD_INPUT.moduleName())) {
                    board.showDefault();
                    currentModule = board.getCurrentModule();
                    if (currentModule != null) {
                        // The module fetched after showDefault() is the new default module, and
                        // that is the one refreshed.
                        currentModule.refresh();
                    }
                }
                if (moduleName.equals(MenuPanel.BOARD_EMOJI.moduleName())) {
                    // When the click arrived while the emoji board was current, CODE_ALPHABET is
                    // also sent through KeyboardUiUtils.
                    KeyboardUiUtils.sendKeyCode(KeyCodes.CODE_ALPHABET);
                }
                KeyboardUiUtils.hidePanel(MenuPanel.KEYBOARD_GUIDE);
            }
        }
    }

    @Override
    public void onWindowHidden() {
        // Hiding runs a fixed sequence. Modules receive onWindowHidden() only after popups,
        // caches, broadcasts, decay and sticker, target and bubble state are handled, and the
        // theme reload follows.
        super.onWindowHidden();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onWindowHidden()");
        ActiveField.getInstance().clear();
        FunctionStripState.getInstance().onKeyboardHidden();
        inputViewManager.closeTransientLayers();
        EmojiPopups.dismiss();
        // Dictionary downloads are notified only once SubtypeManager has been initialised.
        if (SubtypeManager.isInitialized()) {
            DictionaryDownloader.getInstance().onKeyboardHidden();
        }
        try {
            // Any Throwable from clearing Glide's memory cache is caught, so the remaining hide
            // steps still run.
            Glide.get(AppContextHolder.getInstance().getContext()).clearMemory();
        } catch (Throwable e) {
        }
        DictionaryFiles.get(this).deleteTempFiles();
        // The hidden action is sent both as a local broadcast and as a system broadcast limited to
        // receivers holding the named permission. onWindowShown() sends its shown action only
        // locally.
        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        getApplicationContext().sendBroadcast(intent, "com.kikatech.coolfont" + ".permission.INFO");
        EmojiAppStyleManager.getInstance().onKeyboardHidden();
        KeyboardSessionState.getInstance().setShown(false);
        AnimationDispatcher.getInstance().dismissAll();
        PushBadgeCount.getUnreadCount(getApplicationContext());
        // Decay runs when the stored and current times differ by 60 minutes or more; Math.abs also
        // triggers it after the clock moves back by that much. Example: stored 0 and now 2,700,000
        // ms skip it, while now 3,600,000 decays and stores 3,600,000. A missing value reads as 0.
        long curr = System.currentTimeMillis();
        long last = DefaultPrefs.getLong(getApplicationContext(), "pref_dictionary_decay_time", 0L);
        if (Math.abs(curr - last) >= TimeUnit.MINUTES.toMillis(60)) {
            TypingHistory.decay();
            DefaultPrefs.putLong(getApplicationContext(), "pref_dictionary_decay_time", curr);
        }
        // fetchIfExpired() is called again on each hide, as it is in onCreate().
        FeatureConfigManager.getInstance().fetchIfExpired();
        StickerManager.getInstance().onWindowHidden();
        InputTargetManager.getInstance().onWindowHidden();
        StripGuideBubble.getInstance().hide();
        dispatchWindowHidden();
        // Pairs with setKeyboardShown(true) in onStartInputView.
        StickerManager.getInstance().setKeyboardShown(false);
        SettingService service = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // isThemeChanged() is a one-shot flag, cleared here before reloadTheme() is called.
        if (service.isThemeChanged()) {
            service.setThemeChanged(false);
            ThemeManager.getInstance().reloadTheme(AppContextHolder.getInstance().getContext());
        }
        WindowHiddenHook.getInstance().onWindowHidden();
        KeyboardHiddenHook.getInstance().onKeyboardHidden();
        KeyPressFeedback.getInstance().release();
        // A search mode still open at hide time is closed by posting an EventBus event rather than
        // by a direct call.
        if (FunctionStripState.getInstance().isSearchMode())
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_CLOSE_SEARCH));
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "onWindowShown()");
        FunctionStripState.getInstance().onKeyboardShown();
        KeyboardSessionState.getInstance().setShown(true);
        KeyboardShownHook.getInstance().onKeyboardShown();
        // Three PredictionConfig switches are read from feature config each time the window shows,
        // and only "1" enables one. The defaults are "0", "0" and "1", so operation enhancement is
        // on when its key is missing.
        PredictionConfig.setLanguageDetection("1".equals(FeatureConfigManager.getInstance().getString("languages_detection_es", "0")));
        PredictionConfig.setHotDictionary("1".equals(FeatureConfigManager.getInstance().getString("using_hot_dict", "0")));
        PredictionConfig.setOperationEnhance("1".equals(FeatureConfigManager.getInstance().getString("user_operation_enhance_kika", "1")));
        // Modules are told after the config switches are applied.
        dispatchWindowShown();
        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Set in onCreateInputMethodInterface(), and null until the framework requests the interface.
     */
    private LatinInputMethodImpl inputMethodImpl;

    public InputMethod getInputMethodImpl() {
        return inputMethodImpl;
    }

    public SecondaryModule getSecondaryModule() {
        return secondaryModule;
    }

    public InputViewManager getInputViewManager() {
        return inputViewManager;
    }

    @Override
    public void setInputView(View view) {
        // super installs the view before modules receive it through setInputView().
        super.setInputView(view);
        dispatchSetInputView(view);
        if (BuildSwitches.debugLog) Log.i("LatinIME", "setInputView()");
    }

    @Override
    public void updateFullscreenMode() {
        super.updateFullscreenMode();
        if (BuildSwitches.debugLog) Log.i("LatinIME", "updateFullscreenMode()");
        // Float mode skips the height adjustment, although the super call above still runs.
        if (!FloatKeyboardState.getInstance().isFloatModeChosen()) {
            // The editor is read through the static instance, which is this service unless a newer
            // one has been constructed.
            EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
            boolean isNormalMode =
                    editorInfo != null && editorInfo.imeOptions != EditorInfo.IME_NULL;
            boolean isShowExtractEditText = isFullscreenMode() && isNormalMode;

            // In fullscreen with an editor whose imeOptions is not IME_NULL, the input view height
            // is forced to KeyboardUiUtils.getKeyboardHeight(). Any failure, such as layout params that are not
            // FrameLayout.LayoutParams, leaves the height unchanged.
            if (isShowExtractEditText) {
                try {
                    RelativeLayout inputViewParent = inputViewManager.getInputView();
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)
                            inputViewParent.getLayoutParams();
                    frameLayoutParams.height = KeyboardUiUtils.getKeyboardHeight();
                    inputViewParent.setLayoutParams(frameLayoutParams);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * On API 31 and later the view is rebuilt on every restart as well as when isInputViewStale() is set; below
     * that, only when isInputViewStale() is set. The flag is cleared before the rebuild.
     */
    public void refreshInputView(boolean restarting) {
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (settingService.isInputViewStale() || restarting) {
                settingService.setInputViewStale(false);
                // onCreateInputView() and setInputView() here dispatch attachBaseContext() and
                // setInputView() to all modules. On API 31 and later the input board is then shown
                // again; below that it is not.
                setInputView(onCreateInputView());
                InputBoard boardInput = (InputBoard) KeyboardUiUtils.getModule(MenuPanel.BOARD_INPUT);
                if (boardInput != null) {
                    boardInput.showKeyboard(KeyboardSwitcher.getInstance().getKeyboard(), true);
                }
            }
        } else {
            if (settingService.isInputViewStale()) {
                settingService.setInputViewStale(false);
                setInputView(onCreateInputView());
            }
        }
    }

    /**
     * Stored until the next onStartInput(), and a later call before then replaces the earlier
     * text.
     */
    public void setPendingText(String text) {
        pendingText = text;
    }

    private class LatinInputMethodImpl extends InputMethodImpl {
        @Override
        public void attachToken(IBinder token) {
            super.attachToken(token);
            windowTokenSet = true;
        }

        @Override
        public void bindInput(InputBinding binding) {
            // On API 31 and later an IllegalStateException from super.bindInput() is logged and
            // not rethrown. On earlier versions any exception propagates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    super.bindInput(binding);
                } catch (IllegalStateException e) {
                    Log.e("LatinIME", "onBindInput can be called only after onInitialize()");
                }
            } else {
                super.bindInput(binding);
            }
        }
    }
}

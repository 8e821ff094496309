/*
 * Reacts to input-method lifecycle events. onCreate initialises ResourcePreloader. onWindowShown
 * preloads resources, refreshes feedback, session and monitor state, and runs the language-pack
 * and content-update checks. onStartInputView records the editor and marks input as started, and
 * onUnbindInput stops the keyboard monitor. onWindowHidden logs a keyboard_change_out analytics
 * event when the active input method id lacks the app's own package prefix. The event records the
 * new input method, where the switch happened and the current locale. Several other callbacks have
 * empty bodies.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.subtype.SubtypeManager;

public class InputMethodListener implements ImeLifecycleListener {

    @Override
    public void onFinishInputView(boolean finishingInput) { }

    @Override
    public void onWindowShown() {
        // Three of these steps take their context from AppContextHolder. With neither the
        // application nor a fallback context set, they receive null.
        ResourcePreloader.getInstance().preload(AppContextHolder.getInstance().getContext());
        InputFeedbackManager.getInstance().refresh();
        SessionResetter.reset();
        InputSessionTracker.onShow();
        KeyboardMonitor.start();
        LanguagePackChecker.check(AppContextHolder.getInstance().getContext());
        ContentUpdateChecker.check(AppContextHolder.getInstance().getContext());
    }

    @Override
    public void onFinishInput() { }

    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        if (editorInfo.fieldId == -1) {
            "com.android.vending".equals(editorInfo.packageName);
        }
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // currentScreen is static, so the latest editor's package stays visible to every reader
        // until the next onStartInputView.
        PageViewTracker.currentScreen = editorInfo.packageName;
        EditorInfoRecorder.record(editorInfo);
        EditorInfoRecorder.recordExtras(editorInfo);
        InputSessionTracker.onInputStarted();
    }

    @Override
    public void attachBaseContext(Context newBase) { }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int composingSpanStart, int composingSpanEnd) { }

    @Override
    public void onWindowHidden() {
        // The service and the id lookup both use the holder's context, as in onWindowShown.
        InputMethodManager inputMethodManager = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        String currentIme = InputMethodUtils.getCurrentImeId(AppContextHolder.getInstance().getContext(), inputMethodManager);
        // A null id, or one starting with this app's package prefix, logs nothing. Only a switch
        // to a different input method produces an event.
        if (currentIme != null && !currentIme.startsWith("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            DebugLog.log("Change IME to => " + currentIme);
            // True when the focused editor belongs to this app's own package, meaning the switch
            // was made from inside the app.
            boolean targetEditor = this.isTargetEditor();
            SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            boolean isKeyboardNotificationSet = settingService.isSetupPending();
            String screen = "";
            // Order of choice: a pending setup inside the app gives "push" and clears the pending
            // flag, so it is reported once. Inside the app without a pending setup gives "app".
            // Outside the app, the value is "keyboard" only when RegionManager is active, and
            // otherwise stays the empty string.
            if (isKeyboardNotificationSet && targetEditor) {
                settingService.setSetupPending(false);
                screen = "push";
            } else if (targetEditor) {
                screen = "app";
            } else if (RegionManager.getInstance().isActive()) {
                screen = "keyboard";
            }

            String languageTag = "";
            // With no current subtype, the locale is reported as the empty string.
            if (SubtypeManager.getInstance().getCurrentSubtype() != null) {
                languageTag = SubtypeManager.getInstance().getCurrentSubtype().getLocale();
            }
            PageViewTracker.Extra extra = new PageViewTracker.Extra();
            extra.put("ime", currentIme).put("screen", screen).put("locale", languageTag);
            Analytics.getInstance().logEvent("keyboard_change_out", extra.getBundle(), 2);
        }
    }

    @Override
    public void onUnbindInput() {
        // Stops the monitor that onWindowShown starts.
        KeyboardMonitor.stop(AppContextHolder.getInstance().getContext());
    }

    @Override
    public void setInputView(View inputView) { }

    @Override
    public void onBindInput() { }

    public void onStart() { }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { }

    @Override
    public void onCreate() {
        ResourcePreloader.getInstance().init();
    }

    @Override
    public void onDestroy() { }

    private boolean isTargetEditor() {
        LatinIME ime = LatinIME.getInstance();
        // A null editor info, or an empty package name, counts as not the target editor.
        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        if (editorInfo != null && !TextUtils.isEmpty(editorInfo.packageName) && editorInfo.packageName.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            return true;
        }
        return false;
    }
}

/*
 * Walks the user through making this keyboard usable in two steps: first enabling it as an input
 * method, then making it the current one. On creation the step is worked out and a bottom dialog
 * for that step is shown. The dialog's buttons come back as fragment results, which open the
 * system input settings or the keyboard picker. While settings are open, a handler polls every 200
 * ms and relaunches this activity once the keyboard is enabled. Each later onResume works out the
 * step again and either moves the dialog on or finishes, and each stage logs an analytics event
 * built from the bundle in the launching intent.
 */
package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.chartboost.heliumsdk.impl.Analytics
import com.chartboost.heliumsdk.impl.DebugFlags
import com.chartboost.heliumsdk.impl.DensityUtils
import com.chartboost.heliumsdk.impl.InputMethodUtils
import com.chartboost.heliumsdk.impl.InputSettingsHelper
import com.chartboost.heliumsdk.impl.KeyboardEvent
import com.chartboost.heliumsdk.impl.ServiceLocator
import com.chartboost.heliumsdk.impl.ServiceType
import com.chartboost.heliumsdk.impl.SettingService
import com.chartboost.heliumsdk.impl.ThemeResourceHelper
import com.chartboost.heliumsdk.impl.TrackSpecPageSetter
import com.chartboost.heliumsdk.impl.WeakActivityHandler
import com.chartboost.heliumsdk.impl.WindowUtils
import com.chartboost.heliumsdk.impl.ActivationReporter
import com.chartboost.heliumsdk.impl.ResumePreloader
import com.chartboost.heliumsdk.impl.SetUpDialogListener
import com.chartboost.heliumsdk.impl.SetupCompletionTracker
import com.chartboost.heliumsdk.impl.SetupReportHelper
import com.bralerix.app.ad.AdCoverManager
import com.bralerix.app.track.TrackSpec
import com.bralerix.ui.ChooseKeyboardActivity
import com.bralerix.ui.dialog.setup.BottomSetUpDialogFragment
import com.bralerix.widget.RTLSetupView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the dialog listener so the setup dialog can report when it is shown; button choices
 * arrive separately through the fragment result listener.
 */
class SetupKeyboardActivity : AppCompatActivity(), SetUpDialogListener {
    /**
     * Step from determineSetupStepNumber: 1 means not enabled, 2 enabled but not current, 3
     * current. It stays 0 only when trig() found no InputMethodManager, in which case checkStep()
     * matches no transition and finishes.
     */
    private var stepNumber = 0
    private var dontFinishFirstTime = false
    /**
     * Null when no InputMethodManager was available, and then every handler?. call does nothing.
     */
    private var handler: ImeSettingsHandler? = null
    private var lastImeId = ""
    private var bottomSetUpDialogFragment: BottomSetUpDialogFragment? = null
    private var floatView: View? = null
    private var themeName = ""
    private val showTipHandler = Handler(Looper.getMainLooper())
    private val floatViewTimeoutHandler = Handler(Looper.getMainLooper())

    private var finishAfterDialogClose = true

    /**
     * Analytics parameters copied from the launching intent; every report method and the picker's
     * theme name read from it.
     */
    private val reportBundle = Bundle()

    /**
     * Holds the activity through WeakActivityHandler, and getOwner() returning null drops a
     * pending poll message instead of acting on a gone activity.
     */
    private class ImeSettingsHandler(
        activity: SetupKeyboardActivity,
        private val inputMethodManager: InputMethodManager,
    ) : WeakActivityHandler<SetupKeyboardActivity>(activity) {
        override fun handleMessage(msg: Message) {
            val activity = getOwner() ?: return
            // Polls until the keyboard shows as enabled; once it does, no further message is
            // scheduled, so polling stops by itself.
            if (msg.what == MSG_POLLING_IME_SETTINGS) {
                if (InputMethodUtils.isThisImeEnabled(activity, inputMethodManager)) {
                    // Brings this activity back after the user enables the keyboard in system
                    // settings, which leads to onResume and checkStep().
                    InputSettingsHelper.relaunch(activity, SetupKeyboardActivity::class.java)
                    activity.reportEvent()

                } else {
                    schedulePolling()
                }
            }
        }

        fun schedulePolling() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL)
        }

        fun cancelPolling() {
            removeMessages(MSG_POLLING_IME_SETTINGS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background, status bar and decor view are all made transparent, so the
        // activity draws nothing of its own behind the dialog.
        window.apply {
            setBackgroundDrawableResource(R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@SetupKeyboardActivity, R.color.transparent)
        }
        super.onCreate(savedInstanceState)
        WindowUtils.applyTransparentBars(window)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        intent?.let { intent ->
            val bundle = intent.getBundleExtra(KEY_EXTRA_BUNDLE)
            // An absent or empty extra bundle leaves reportBundle empty, and events are then built
            // without launch parameters.
            if (bundle != null && !bundle.isEmpty) {
                reportBundle.putAll(bundle)
            }
        }
        // The first onResume right after creation is skipped when trig() has already worked out
        // the step and shown the matching dialog. checkStep() then runs only on later resumes, when
        // the user comes back from system settings or the picker. With no dialog shown (already
        // set up, or no input manager), the first onResume runs checkStep() and finishes.
        saveLastImeId()
        // trig() must run before the next line, because that line reads whether trig() created a
        // dialog.
        trig()
        dontFinishFirstTime = bottomSetUpDialogFragment != null
        initFragmentListener()
        AdCoverManager.onSetupStart()
    }

    override fun onResume() {
        super.onResume()
        ResumePreloader.preload(this)
        hideFloatTipsView()
        if (dontFinishFirstTime) {
            dontFinishFirstTime = false
            return
        }
        checkStep()

    }

    private fun checkStep() {
        val oldStep = stepNumber
        stepNumber = determineSetupStepNumber(false)
        // Example: the user returns from settings without enabling, so old 1 and new 1 show the
        // enable dialog again. After enabling, old 1 and new 2 switch to the select dialog. After
        // picking this keyboard, old 2 and new 3 complete setup. Any other pair, such as 2 to 2
        // after the picker is dismissed, finishes.
        if (oldStep == 1 && stepNumber == 1) {
            showEnableDialog()
        } else if (oldStep == 1 && stepNumber == 2) {
            showSelectKeyboardDialog()
        } else if (oldStep == 2 && stepNumber == 3) {
            val settingService: SettingService =
                ServiceLocator.getService(ServiceType.SERVICE_SETTING) as SettingService
            // The pending-setup flag is cleared only if set, then activation is recorded before
            // the activity finishes.
            if (settingService.isSetupPending()) {
                settingService.setSetupPending(false)
            }
            ActivationReporter.reportActivated()
            finishActivity()
            SetupCompletionTracker.onSetupCompleted()
        } else {
            finishActivity()
        }
    }

    private fun checkStep2SettingsState(result: ActivityResult) {
        // Runs when the picker activity returns, and an event is logged only when the keyboard
        // still is not set up.
        val hasDefaultKeyboardSetup = InputSettingsHelper.isKeyboardSetUp(this)
        if (!hasDefaultKeyboardSetup) {
            val event = SetupReportHelper.buildEvent(reportBundle, this)
            Analytics.getInstance().track("activate_keyboard_step2", event.bundle, 2)
        }
    }

    private fun checkStepAndDoActivate() {
        this.stepNumber = determineSetupStepNumber(false)
        doActivate()
    }

    private fun determineSetupStepNumber(strict: Boolean): Int {
        val imm = ContextCompat.getSystemService(
            this,
            InputMethodManager::class.java
        )
        // strict selects isThisImeEnabledStrict for the enabled check; both callers here pass
        // false.
        if(strict) {
            if (!InputMethodUtils.isThisImeEnabledStrict(this, imm)) {
                return 1
            }
        } else if (!InputMethodUtils.isThisImeEnabled(this, imm)) {
            return 1
        }
        if (!InputMethodUtils.isThisImeCurrent(this, imm)) {
            // Reaching step 2 means the settings poll is no longer needed, so it is cancelled here
            // as well.
            handler?.cancelPolling()
            return 2
        }
        return 3
    }


    private fun doActivate() {
        // Only steps 1 and 2 have a dialog; any other value shows nothing.
        when (stepNumber) {
            1 -> {
                showEnableDialog()
            }

            2 -> {
                showSelectKeyboardDialog()
            }
        }
    }

    private fun trig() {
        // Without an InputMethodManager neither a handler nor a dialog is created, and stepNumber
        // stays 0.
        val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java) ?: return
        handler = ImeSettingsHandler(this, imm)
        checkStepAndDoActivate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: KeyboardEvent) {
        // A KEYBOARD_ACTIVED event removes the overlay tip ahead of its timeout; other event types
        // are ignored.
        if (eventMsg.type == KeyboardEvent.Type.KEYBOARD_ACTIVED) {
            hideFloatTipsView()
        }
    }

    override fun onSetUpDialogShow() {
        //上报弹窗展示事件
        reportShowSetupDialog()
    }


    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so keyboard events posted while the activity
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // The overlay is attached to the window manager, not to this activity's views, so it is
        // removed before the activity leaves the screen.
        hideFloatTipsView()
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending tip post so showFloatTipsView does not run after the activity is
        // destroyed.
        showTipHandler.removeCallbacksAndMessages(null)
    }

    override fun finish() {
        // Stops the settings poll and closes a still-visible dialog before the ad manager is told
        // that setup ended.
        handler?.cancelPolling()
        if (bottomSetUpDialogFragment != null && bottomSetUpDialogFragment!!.isDialogShowing) {
            bottomSetUpDialogFragment!!.dismiss()
        }
        AdCoverManager.onSetupFinish()
        super.finish()
    }


    private fun finishActivity() {
        //上报关闭弹窗事件
        reportClose()
        // The result is set before finish() so the caller receives it.
        setResultIntent()
        finish()
    }

    override fun onBackPressed() {
        setResultIntent()
        super.onBackPressed()
    }


    private fun saveLastImeId() {
        val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        this.lastImeId = InputMethodUtils.getCurrentImeId(this, imm) ?: ""
    }

    private fun setResultIntent() {
        val result = Intent()
        // The flag is always true, whatever step was reached, and back navigation sets the same
        // result.
        result.putExtra(HAS_SETUP_KEYBOARD, true)
        setResult(RESULT_OK, result)
    }

    private fun showEnableDialog() {
        // A dialog already on screen is switched to the new step with updateUi rather than
        // stacking a second one.
        if (bottomSetUpDialogFragment != null && bottomSetUpDialogFragment!!.isDialogShowing) {
            bottomSetUpDialogFragment?.updateUi(1)
            return
        }
        bottomSetUpDialogFragment =
            BottomSetUpDialogFragment.newInstance(
                1,
                themeName
            )
        bottomSetUpDialogFragment?.showAllowingStateLoss(supportFragmentManager, "BottomSetUpDialog")
    }

    private fun showSelectKeyboardDialog() {
        // Same reuse as in showEnableDialog, with step 2.
        if (bottomSetUpDialogFragment != null && bottomSetUpDialogFragment!!.isDialogShowing) {
            bottomSetUpDialogFragment?.updateUi(2)
            return
        }
        bottomSetUpDialogFragment =
            BottomSetUpDialogFragment.newInstance(
                2,
                themeName
            )
        bottomSetUpDialogFragment?.showAllowingStateLoss(supportFragmentManager, "BottomSetUpDialog")
    }


    private fun initFragmentListener() {
        // The listener is bound to this activity's lifecycle and handles results sent under this
        // request key.
        supportFragmentManager.setFragmentResultListener(
            "request_code_setup",
            this
        ) { key, bundle ->
            val resultType = bundle.getString("result_code_setup")
            // Any value other than the two step codes, including a missing one, counts as closing
            // the dialog and finishes the activity.
            when (resultType) {
                "result_step1" -> {
                    startStepOne()
                    reportButtonClick()
                }

                "result_step2" -> {
                    startStepTwo()
                    reportButtonClick()
                }

                else -> {
                    finishActivity()
                }
            }
        }
    }

    private fun startStepOne() {
        finishAfterDialogClose = false
        invokeInputSettings()
        // With a zero delay, the tip activity starts on a later turn of the main loop, after the
        // settings screen has been requested.
        showTipHandler.postDelayed({
            showFloatTipsView(1)
        }, SHOW_FLOAT_DELAY_TIME)
    }

    private fun startStepTwo() {
        finishAfterDialogClose = false
        // The overlay is added before the picker activity starts, so it sits at the bottom of the
        // screen while the user picks.
        showTipHandler.post {
            showFloatTipsView(2)
            invokeInputMethodPicker()
        }
    }

    private fun invokeInputSettings() {
        InputSettingsHelper.openInputSettings(this)
        // Polling starts right after settings open; ImeSettingsHandler relaunches this activity
        // once enabling is detected.
        handler?.schedulePolling()
    }


    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the activity result API requires.
     */
    private val openChooseKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkStep2SettingsState(it)
        }

    private fun invokeInputMethodPicker() {
        // This local shadows the themeName field; the value comes from the "type" entry of the
        // launch bundle, and "0" is sent when it is missing.
        val themeName: String? = reportBundle.getString("type")
        val intent = ChooseKeyboardActivity.newIntent(this, "yellowbar", themeName ?: "0")
        // A theme bundle supplied by the caller is passed on to the picker unchanged.
        val themeBundle = this.intent.getBundleExtra(KEY_EXTRA_THEME_BUNDLE)
        if (themeBundle != null) {
            intent.putExtra(KEY_EXTRA_THEME_BUNDLE, themeBundle)
        }
        this.openChooseKeyboardLauncher.launch(intent)
    }


    private fun showFloatTipsView(type: Int) {
        // Type 1 opens a separate tip activity, type 2 adds a view straight to the window manager,
        // and any other type does nothing.
        when (type) {
            1 -> {
                startActivity(Intent(this, SetupFloatTipsActivity::class.java))
            }

            2 -> {
                val params = WindowManager.LayoutParams()
                params.type = WindowManager.LayoutParams.TYPE_TOAST
                params.format = PixelFormat.RGBA_8888
                // Not focusable, so key input keeps going to the windows beneath it.
                params.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                params.x = 0
                params.y = 0
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                // Full width, 78 dp tall, pinned to the bottom of the screen.
                params.height = DensityUtils.dpToPx(this, 78f)
                params.gravity = Gravity.BOTTOM
                val windowManager: WindowManager = this.windowManager
                floatView = null
                floatView = layoutInflater.inflate(R.layout.setup_settings_tips, null)
                if (floatView!=null) {
                    // Reuses the settings tips layout with its privacy line hidden, the main app
                    // colour behind it, and a non-looping hand animation with this keyboard's name
                    // and icon.
                    floatView!!.findViewById<View>(R.id.privacy_tips).visibility = View.GONE
                    floatView!!.findViewById<View>(R.id.container)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.app_main_color))
                    val setupView = floatView!!.findViewById<RTLSetupView>(R.id.v_setup_animation)
                    setupView
                        .setHandBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.setup_hand
                            )
                        )
                        .setImeName(getString(R.string.english_ime_name_short_with_heart))
                        .setLoop(false)
                        .setIconRes(R.mipmap.ic_launcher_keyboard)
                        .setKeyboardTheme(ThemeResourceHelper.getKeyboardTheme(applicationContext))
                    setupView.play()
                    try {
                        windowManager.addView(floatView, params)
                    } catch (e: Exception) {
                        // If adding the view fails, the error is logged and no timeout is
                        // scheduled.
                        DebugFlags.logException(e, 1)
                        return
                    }
                }
                // The overlay removes itself after 7000 ms unless onResume, onStop or a keyboard
                // event removes it first.
                floatViewTimeoutHandler.postDelayed(floatViewTimeoutRunnable, 7000)
            }
        }

    }

    private fun hideFloatTipsView() {
        // Does nothing when no overlay is attached, and the reference is cleared even if removal
        // throws.
        if (floatView != null) {
            try {
                windowManager.removeView(floatView)
            } catch (e: Exception) {
                DebugFlags.logException(e, 1)
            }
            floatView = null
        }
    }

    private val floatViewTimeoutRunnable = Runnable {
        hideFloatTipsView()
    }

    /**
     * Each report helper builds its event from reportBundle and this activity; they differ only in
     * the event name.
     */
    private fun reportClose() {
        val event = SetupReportHelper.buildEvent(reportBundle, this)
        Analytics.getInstance().track("activate_popup_close", event.bundle, 2)
    }

    private fun reportButtonClick() {
        val event = SetupReportHelper.buildEvent(reportBundle, this)
        Analytics.getInstance().track("activate_popup_button_click", event.bundle, 2)
    }

    private fun reportEvent() {
        val event = SetupReportHelper.buildEvent(reportBundle, this)
        Analytics.getInstance().track("activate_keyboard_step1", event.bundle, 2)
    }

    private fun reportShowSetupDialog() {
        val event = SetupReportHelper.buildEvent(reportBundle, this)
        Analytics.getInstance().track("activate_popup_show", event.bundle, 2)
    }


    companion object {
        private const val TAG = "SetupKeyboardActivity"
        private const val MSG_POLLING_IME_SETTINGS = 0
        /**
         * Milliseconds between checks of whether the keyboard has been enabled.
         */
        private const val IME_SETTINGS_POLLING_INTERVAL = 200L
        private const val SHOW_FLOAT_DELAY_TIME = 0L
        private const val KEY_EXTRA_FROM_WARNING_BAR = "extra_warning_bar"
        /**
         * Key of the result extra written by setResultIntent.
         */
        const val HAS_SETUP_KEYBOARD = "setup_keyboard"
        private const val KEY_EXTRA_BUNDLE = "extra_bundle"
        /**
         * Also read from this activity's own intent in invokeInputMethodPicker and passed on to
         * the picker.
         */
        const val KEY_EXTRA_THEME_BUNDLE = "extra_theme_bundle"

        /**
         * JvmStatic lets Java callers use this as a static method; it delegates to createIntent.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            extra: Bundle,
            spec: TrackSpec?,
        ): Intent =
            createIntent(context, extra, spec)

        fun createIntent(context: Context, extra: Bundle, spec: TrackSpec? = null): Intent {
            val intent = Intent(context, SetupKeyboardActivity::class.java)
            // onCreate copies this bundle into reportBundle.
            intent.putExtra(KEY_EXTRA_BUNDLE, extra)
            if (spec != null) {
                // The track spec is attached only when one is given.
                TrackSpecPageSetter.attach(intent, spec)
            }
            return intent
        }
    }

}

/*
 * Walks the user through enabling and then selecting this keyboard from a transparent activity.
 * start(context, index) with index 1 to 3 first shows a MaterialDialog whose Activate button calls
 * trig; a warning-bar or gems-center launch calls trig straight from onCreate. trig builds
 * StepHandler and acts on determineSetupStepNumber. Step 1 opens input settings, polls every 200
 * ms and launches SetupFloatTipsActivity; step 2 adds a floating bottom strip and opens
 * ChooseKeyboardActivity. Later onResume calls go through checkStep, which moves from 1 to 2,
 * records completion on 2 to 3, and finishes otherwise.
 */
package com.android.inputmethod.latin.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.heliumsdk.impl.WindowUtils;
import com.chartboost.heliumsdk.impl.ThemeResourceHelper;
import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.afollestad.materialdialogs.DialogAction;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.ActivationReporter;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.SettingService;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.PrivacyPolicyDialog;
import com.chartboost.heliumsdk.impl.WeakActivityHandler;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.InputMethodUtils;
import com.bralerix.ui.ChooseKeyboardActivity;
import com.bralerix.widget.RTLSetupView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetupWizardDialogActivity extends AppCompatActivity {

  private static final String EXTRA_INDEX = "extra_index";

  private static final String EXTRA_FROM_WARNING_BAR = "extra_warning_bar";
  public static final String EXTRA_FROM_GEMS_CENTER = "extra_gems_center";
  /**
   * Zero, so the delayed posts below run on the next turn of the main loop.
   */
  private static final long SHOW_FLOAT_DELAY_TIME = 0L;

  /**
   * Dialog variant 1 to 3; the default 0 or any other value shows no dialog.
   */
  private int mIndex;
  /**
   * Cleared by doStepOne, doStepTwo and onDestroy; while true, the dialog's dismiss listener
   * finishes the activity.
   */
  private boolean mFinishAfterDialogClose = true;
  /**
   * Set only for warning-bar and gems-center launches, so the first onResume skips checkStep.
   * onCreate has just acted on step 1, so that check would see step 1 again, take the finish
   * branch and end the wizard before the user reaches settings.
   */
  private boolean mDontFinishFirstTime = false;
  /**
   * Built by trig. finish cancels its pending check and sets it to null, and
   * determineSetupStepNumber checks for that null.
   */
  private StepHandler mHandler;
  private boolean mFromWarningBar;
  private boolean mGemsCenter;
  private MaterialDialog mDialog;
  /**
   * Set when step 2 builds the strip; hideFloatTipsView removes it and clears the field.
   */
  private View mFloatView;
  private Handler mShowTipHandler = new Handler();
  private Handler mFloatViewTimeoutHandler = new Handler();
  private HideFloatTipsRunnable mHideFloatTipsRunnable = new HideFloatTipsRunnable();

  /**
   * Result of the last determineSetupStepNumber call; 0 until the first one, a value that sends
   * checkStep to its finish branch.
   */
  private int mStepNumber;
  private String mLastImeId;


  /**
   * Checks InputMethodUtils.isThisImeEnabled every 200 ms until it passes, then calls
   * InputSettingsHelper.relaunch. Messages are dropped once getOwner()
   * returns no activity.
   */
  private static final class StepHandler extends WeakActivityHandler<SetupWizardDialogActivity> {
    private final InputMethodManager inputMethodManager;

    public StepHandler(
        final SetupWizardDialogActivity ownerInstance,
        final InputMethodManager inputMethodManager) {
      super(ownerInstance);
      this.inputMethodManager = inputMethodManager;
    }

    public void cancelPendingCheck() {
      // Removes only queued what-0 messages, the sole kind scheduleCheck sends.
      removeMessages(0);
    }

    public void scheduleCheck() {
      sendMessageDelayed(obtainMessage(0), 200);
    }

    @Override
    public void handleMessage(final Message message) {
      final SetupWizardDialogActivity setupWizard = getOwner();
      if (setupWizard == null) {
        return;
      }
      switch (message.what) {
        case 0:
          if (InputMethodUtils.isThisImeEnabled(setupWizard, inputMethodManager)) {
            InputSettingsHelper.relaunch(setupWizard, SetupWizardDialogActivity.class);
          } else {
            // Each failed check queues one more, so polling goes on until the keyboard is enabled,
            // the owner is gone, or cancelPendingCheck runs.
            scheduleCheck();
          }
          return;
        default:
          return;
      }
    }
  }

  /**
   * One instance serves every 7 s hide timeout that showFloatTipsView posts.
   */
  private final class HideFloatTipsRunnable implements Runnable {
    @Override
    public void run() {
      hideFloatTipsView();
    }
  }

  private void saveLastImeId() {
    mLastImeId = InputMethodUtils.getCurrentImeId(this, (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this. With FLAG_ACTIVITY_SINGLE_TOP,
   * an instance already on top receives the intent instead of a new one being created.
   */
  public static void start(@NonNull Context context, int index) {
    Intent intent = new Intent(context, SetupWizardDialogActivity.class);
    intent.putExtra(EXTRA_INDEX, index);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }


  public static void start(@NonNull Context context, boolean fromWarningBar) {
    Intent intent = new Intent(context, SetupWizardDialogActivity.class);
    intent.putExtra(EXTRA_FROM_WARNING_BAR, fromWarningBar);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Stops polling and closes the dialog before the framework finish, so no queued check runs for a
   * finishing activity.
   */
  @Override
  public void finish() {
    if (mHandler != null) {
      mHandler.cancelPendingCheck();
      mHandler = null;
    }
    closeDialog();
    super.finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The transparent status bar colour needs FLAG_TRANSLUCENT_STATUS cleared and
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
    Window window = getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    WindowUtils.applyTransparentBars(getWindow());
    getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

    final Intent intent = getIntent();
    mIndex = intent.getIntExtra(EXTRA_INDEX, 0);
    mFromWarningBar = intent.getBooleanExtra(EXTRA_FROM_WARNING_BAR, false);
    mGemsCenter = intent.getBooleanExtra(EXTRA_FROM_GEMS_CENTER, false);
    // Index 1 to 3 shows the dialog. Otherwise only a warning-bar or gems-center launch starts the
    // steps. Any other launch, for example start(context, false), does nothing here and is
    // finished by checkStep on the first onResume.
    if (mIndex == 1 || mIndex == 2 || mIndex == 3) {
      saveLastImeId();
      showDialog();
    } else if (mFromWarningBar || mGemsCenter) {
      mDontFinishFirstTime = true;
      saveLastImeId();
      trig();
    }
  }

  /**
   * Must run before invokeInputSettings, which schedules checks on mHandler without a null check.
   */
  private void trig() {
    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    mHandler = new StepHandler(this, imm);
    checkStepAndDoActivate();
  }

  private void showDialog() {
    // When consent is asked and "privacy_has_show" is false, no dialog is shown. mDialog stays
    // null, so onResume runs checkStep from step 0 and the activity finishes.
    if (PrivacyPolicyDialog.asksConsent()
        && !DefaultPrefs.getBoolean(this, "privacy_has_show", false)) {
      return;
    }
    int resId = R.string.setup_dialog1_content;
    // Only index 3 reaches the else branch, since onCreate calls showDialog for 1 to 3 alone.
    if (mIndex == 1) {
      resId = R.string.setup_dialog1_content;
    } else if (mIndex == 2) {
      resId = R.string.setup_dialog2_content;
    } else {
      resId = R.string.setup_dialog3_content;
    }

    MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
        .customView(R.layout.guide_window, false)
        .positiveText(getString(R.string.activate))
        .positiveColor(getResources().getColor(R.color.accent_color))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            trig();
          }
        })
        .dismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (mFinishAfterDialogClose) {
              finish();
            }
          }
        });

    mDialog = builder.build();
    View contentView = mDialog.getCustomView();
    if (contentView != null) {
      TextView title = contentView.findViewById(com.alex.max.R.id.title);
      title.setText(getString(R.string.setup_dialog_title, getString(com.alex.max.R.string.app_name)));
      TextView content = contentView.findViewById(R.id.dialog_content);
      content.setText(getString(resId, getString(com.alex.max.R.string.app_name)));
    }
    mDialog.show();
    if (mIndex == 1) {
      InputSettingsHelper.getInstance().setupDialog1Shown = true;
    } else if (mIndex == 2) {
      InputSettingsHelper.getInstance().setupDialog2Shown = true;
    }

    String index = mIndex == 1 ? "set_up1" : mIndex == 2 ? "set_up2" : "set_up3";
    PageViewTracker.Extra extra = new PageViewTracker.Extra().put("type", InputSettingsHelper.getInstance().fromPush ? "push" : "normal");
    // Of the three labels only set_up2 is logged, tagged push or normal from fromPush.
    if ("set_up2".equals(index))
      Analytics.getInstance().logEvent(index + "_" + "show", extra.getBundle(), 2);
  }

  private void invokeInputSettings() {
    InputSettingsHelper.openInputSettings(this);
    mHandler.scheduleCheck();
  }

  private void invokeInputMethodPicker() {
    // Source label is "yellowbar" for warning-bar launches, else "gems" for gems-center ones, else
    // "apply"; the result returns with request code 1002.
    Intent intent = ChooseKeyboardActivity.newIntent(this, mFromWarningBar ? "yellowbar" : (mGemsCenter ? "gems" : "apply"), "0");
    startActivityForResult(intent, 1002);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops step runnables not yet run, so none starts a tips screen or the picker after destroy.
    if (mShowTipHandler != null) {
      mShowTipHandler.removeCallbacksAndMessages(null);
    }
    // A destroy without finish (recreation) closes the dialog too, and its dismiss finishes nothing.
    mFinishAfterDialogClose = false;
    closeDialog();
  }

  /**
   * Delivered on the main thread, and only while registered between onStart and onStop.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(KeyboardEvent event) {
    if (event.type == KeyboardEvent.Type.KEYBOARD_ACTIVED) {
      hideFloatTipsView();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The strip is removed on every resume, including the return from the keyboard picker, before
    // the step is checked.
    hideFloatTipsView();
    // While the dialog is still showing, the user has not chosen, so the step is not checked.
    if (mDialog != null && mDialog.isShowing()) {
      return;
    }
    if (!mDontFinishFirstTime) {
      checkStep();
      return;
    }
    mDontFinishFirstTime = false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    hideFloatTipsView();
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Only steps 1 and 2 act; step 3, or any other number, returns with nothing launched or logged.
   */
  private void doActivate() {
    if (mStepNumber == 1) {
      doStepOne();
    } else if (mStepNumber == 2) {
      doStepTwo();
    } else {
      return;
    }
    if (mGemsCenter) {
      return;
    }

    String page = null;
    String action = null;
    if (mFromWarningBar) {
      page = "warning_bar";
      action = "click";
    } else {
      if (mIndex == 1) {
        page = "set_up1";
      } else if (mIndex == 2) {
        page = "set_up2";
      } else {
        page = "set_up3";
      }
      action = "ok";
    }
    PageViewTracker.Extra extra = new PageViewTracker.Extra().put("step", mStepNumber == 1 ? "setup_step1" : "setup_step2")
        .put("type", InputSettingsHelper.getInstance().fromPush ? "push" : "normal");
    // As in showDialog, only the set_up2 page is logged; warning-bar clicks set a page but are not
    // logged.
    if ("set_up2".equals(page))
      Analytics.getInstance().logEvent(page + "_" + action, extra.getBundle(), 2);
  }

  private void checkStepAndDoActivate() {
    // false makes the first check use isThisImeEnabled rather than isThisImeEnabledStrict.
    final boolean needsToCloseDialogForActivation = false;
    mStepNumber = determineSetupStepNumber(needsToCloseDialogForActivation);
    doActivate();
  }

  private void doStepOne() {
    // Cleared so that a later dismiss of the dialog does not finish the activity while the user is
    // in the settings screen.
    mFinishAfterDialogClose = false;
    invokeInputSettings();
    mShowTipHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        showFloatTipsView(1);
      }
    }, SHOW_FLOAT_DELAY_TIME);
  }

  private void doStepTwo() {
    mFinishAfterDialogClose = false;
    // The strip and picker are posted rather than run at once; from checkStep this moves them past
    // the current onResume.
    mShowTipHandler.post(new Runnable() {
      @Override
      public void run() {
        mShowTipHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
          }
        }, SHOW_FLOAT_DELAY_TIME);
        showFloatTipsView(2);
        invokeInputMethodPicker();
      }
    });
  }

  private void showFloatTipsView(int step) {
    if (step == 1) {
      Intent intent = new Intent(SetupWizardDialogActivity.this, SetupFloatTipsActivity.class);
      startActivity(intent);
    } else if (step == 2) {
      // A full-width strip 78 dp high at the bottom of the screen; FLAG_NOT_FOCUSABLE keeps key
      // input away from it.
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      // addView may throw for this window type. The error then goes to DebugFlags and no hide timeout
      // is posted.
      params.type = WindowManager.LayoutParams.TYPE_TOAST;
      params.format = PixelFormat.RGBA_8888;
      params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      params.x = 0;
      params.y = 0;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = DensityUtils.dpToPx(this, 78);
      params.gravity = Gravity.BOTTOM;
      WindowManager windowManager = getWindowManager();
      mFloatView = null;
      mFloatView = getLayoutInflater().inflate(R.layout.setup_settings_tips, null);
      // Reuses the tips layout with the privacy tip hidden and an accent background, and runs the
      // animation with transparent mode off.
      mFloatView.findViewById(R.id.privacy_tips).setVisibility(View.GONE);
      mFloatView.findViewById(R.id.container).setBackgroundColor(getResources().getColor(R.color.accent_color));

      RTLSetupView animationView = mFloatView.findViewById(R.id.v_setup_animation);
      animationView.setHandBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.setup_hand)).
          setImeName(getString(R.string.english_ime_name_short_with_heart)).
          setTransparentMode(false).setIconRes(R.mipmap.ic_launcher_keyboard).setKeyboardTheme(ThemeResourceHelper.getKeyboardTheme(getApplicationContext()));

      animationView.play();

      try {
        windowManager.addView(mFloatView, params);
      } catch (Exception e) {
        DebugFlags.logException(e, 1);
        return;
      }
      // Hidden after 7000 ms unless onResume, onStop or a KEYBOARD_ACTIVED event removes it first.
      mFloatViewTimeoutHandler.postDelayed(mHideFloatTipsRunnable, 7000L);
    }
  }

  private void hideFloatTipsView() {
    // Does nothing when no strip is set; a failed removeView is logged and the field is cleared
    // anyway.
    if (mFloatView != null) {
      try {
        getWindowManager().removeView(mFloatView);
      } catch (Exception e) {
        DebugFlags.logException(e, 1);
      }
      mFloatView = null;
    }
  }

  private void checkStep() {
    final int oldStepNumber = mStepNumber;
    mStepNumber = determineSetupStepNumber(false);
    // Example: from step 1 the user enables the keyboard and returns, giving 1 to 2, so the picker
    // opens. Back from the picker with this keyboard selected, 2 to 3 records completion. Any
    // other pair finishes without recording, including 1 to 1 when the user came back without
    // enabling and 1 to 3 when both happened at once.
    if (oldStepNumber == 1 && mStepNumber == 2) {
      doStepTwo();
    } else if (oldStepNumber == 2 && mStepNumber == 3) {
      if (!mFromWarningBar) {
        PageViewTracker.Extra extra = new PageViewTracker.Extra().put("type", InputSettingsHelper.getInstance().fromPush ? "push" : "normal");
        Analytics.getInstance().logEvent("set_up_finish", extra.getBundle(), 2);
      }
      // The pending-setup flag is cleared only when it is set.
      SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
      if (settingService.isSetupPending()) {
        settingService.setSetupPending(false);
      }
      ActivationReporter.reportActivated();
      finish();
    } else {
      finish();
    }
  }

  private void closeDialog() {
    // mDialog is cleared even when it is not showing, so onResume's dialog check falls through
    // afterwards.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    mDialog = null;
  }

  /**
   * Returns 1 when the first check fails (isThisImeEnabledStrict if the flag is set, else isThisImeEnabled), 2 when isThisImeCurrent
   * fails, and 3 otherwise.
   */
  private int determineSetupStepNumber(final boolean needsToCallTwiceToChangeIme) {
    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (needsToCallTwiceToChangeIme) {
      if (!InputMethodUtils.isThisImeEnabledStrict(this, imm)) {
        return 1;
      }
    } else if (!InputMethodUtils.isThisImeEnabled(this, imm)) {
      return 1;
    }
    if (!InputMethodUtils.isThisImeCurrent(this, imm)) {
      // 已启用但未选为默认输入法，停止轮询启用状态
      if (mHandler != null) {
        mHandler.cancelPendingCheck();
      }
      return 2;
    }
    return 3;
  }
}

/*
 * Shows a short tips screen with the keyboard setup animation, a privacy tip that slides in, and a
 * theme background when one is found for the intent's extras. onCreate fills the views and sizes
 * the container from the measured tips. It then posts mCloseRunnable on mHandler with a delay from
 * "setup_toast_duration", or 5000 ms when unset. From Android 12 a touch on the tips finishes
 * early; below that the window takes no touches. onStop clears mHandler, so the delayed close
 * cannot run after the screen stops.
 */
package com.android.inputmethod.latin.setup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chartboost.heliumsdk.impl.ThemeResourceHelper;
import com.chartboost.heliumsdk.impl.ThemePackageBackground;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.bralerix.ui.SkinActivity;
import com.bralerix.widget.RTLSetupView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SetupFloatTipsActivity extends SkinActivity implements View.OnTouchListener {

  private final Handler mHandler = new Handler();
  private View mContainer;

  /**
   * onCreate assigns mContainer before posting this, so it is set by the time the runnable runs.
   */
  private final Runnable mCloseRunnable = new Runnable() {
    @Override
    public void run() {
      mContainer.setVisibility(View.GONE);
      finish();
    }
  };

  /**
   * setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
   * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
   */
  @Override
  public void initStatusBar() {
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Both stay null when there is no intent or the extras are absent, and are passed on as they
    // are.
    String packageName = null;
    String themeKey = null;
    Intent intent = getIntent();
    if (intent != null) {
      packageName = intent.getStringExtra("package_name");
      themeKey = intent.getStringExtra("theme_resource_name");
    }

    setContentView(R.layout.setup_settings_tips);
    mContainer = findViewById(R.id.rcontainer);

    RTLSetupView animationView = findViewById(R.id.v_setup_animation);
    animationView.setIconRes(R.mipmap.ic_launcher_keyboard).
        setImeName(getString(R.string.english_ime_name_short_with_heart)).
        setHandBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.setup_hand)).
        setTransparentMode(true).setKeyboardTheme(ThemeResourceHelper.getKeyboardTheme(getApplication()));
    animationView.play();

    // The tips get their text before they are measured below.
    TextView privacyText = findViewById(R.id.privacy_text);
    privacyText.setText(getString(R.string.setup_wizard_privacy_tips));

    // 让容器高度刚好容下隐私提示和设置动画
    View subContainer = findViewById(R.id.container);
    // AT_MOST with (1 << 29) - 1 = 536,870,911 px lets the tips take their natural height. The
    // value fits in the size bits of a MeasureSpec. The container is not laid out yet, so the tips
    // are measured at the screen width that the full-width container will take.
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
    View privacyTipView = subContainer.findViewById(R.id.privacy_tips);
    privacyTipView.measure(widthMeasureSpec, heightMeasureSpec);
    // Example: tips measured at 120 px on a density of 2.0 give 120 + 156 = 276 px. The 78 dp
    // matches the height SetupWizardDialogActivity gives its floating strip built from this layout
    // with the tips hidden.
    int subHeight = privacyTipView.getMeasuredHeight() + DensityUtils.dpToPx(getApplication(), 78);
    ViewGroup.LayoutParams subLayoutParams = subContainer.getLayoutParams();
    subLayoutParams.height = subHeight;
    subContainer.setLayoutParams(subLayoutParams);

    // 主题
    final Drawable themeBackground = ThemePackageBackground.getDrawable(getApplicationContext(), packageName, themeKey);
    if (themeBackground != null) {
      final View themeBg = findViewById(R.id.theme_bg);
      themeBg.setVisibility(View.VISIBLE);
      // measure(0, 0) passes UNSPECIFIED specs so the view reports its own height. The posted
      // runnable reads the height after the queued layout work, and 0 or less falls back to 74 dp.
      themeBg.measure(0, 0);
      themeBg.post(new Runnable() {
        @Override
        public void run() {
          int measuredHeight = themeBg.getMeasuredHeight();
          if (measuredHeight <= 0) {
            measuredHeight = DensityUtils.dpToPx(SetupFloatTipsActivity.this, 74);
          }
          Drawable background = ThemePackageBackground.cropToBottom(SetupFloatTipsActivity.this, themeBackground, measuredHeight);
          themeBg.setBackground(background);
        }
      });
    }


    // Slides the tips in from one full view width to the left over 1000 ms; Y stays unchanged.
    TranslateAnimation tipsAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0);
    tipsAnim.setDuration(1000);
    findViewById(R.id.privacy_tips).startAnimation(tipsAnim);
    // From Android 12 the window stays touchable and touches on the tips container reach onTouch.
    // Below that, FLAG_NOT_TOUCHABLE passes every touch to the windows behind.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      findViewById(R.id.tips_container).setOnTouchListener(this);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    mHandler.postDelayed(mCloseRunnable, FeatureConfigManager.getInstance().getInt("setup_toast_duration", 5000));
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Dropping every pending callback stops mCloseRunnable from finishing the activity after it has
    // left the screen.
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Finishes on the first event of any action and returns true so the event counts as handled.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    finish();
    return true;
  }
}

/*
 * Shows a guide layout that invites the user to add keyboard languages, with a hand hint that
 * plays once and then hides. The root view, the close icon and the content background all share
 * one click handler. Every click hides the language board panel. A click on the content background
 * also opens the language chooser and logs the "go to add" event. Any other click logs the close
 * event.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.bralerix.ui.LanguageChooserActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class AddMoreLanguageGuideView extends ConstraintLayout implements View.OnClickListener {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before setListeners and startHandAnim, because both look up
        // child views by id.
        inflate(context, R.layout.add_more_language_guide_layout, this);
        setBackgroundResource(R.drawable.language_background);
        setListeners();
        startHandAnim(context);
    }

    private void setListeners() {
        setOnClickListener(this);
        findViewById(R.id.moreLanguageGuideCloseIV).setOnClickListener(this);
        findViewById(R.id.moreLanguageGuideContentBgIV).setOnClickListener(this);
    }

    /**
     * 开始手势动画
     */
    private void startHandAnim(Context context) {
        View handView = findViewById(R.id.moreLanguageGuideHandIV);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.add_more_language_hand_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the animation ends, the hand is removed from layout so it does not stay on
                // screen after the hint.
                handView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        handView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the id check, so the guide closes whichever of the three
        // views was tapped.
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_LANGUAGE);
        if (v.getId() == R.id.moreLanguageGuideContentBgIV) {
            Context context = v.getContext();
            context.startActivity(LanguageChooserActivity.newIntent(context));
            Analytics.getInstance().logEvent("keyboard_language_add_go_to_add", null, 2);
        } else {
            Analytics.getInstance().logEvent("keyboard_language_add_close", null, 2);
        }
    }
}

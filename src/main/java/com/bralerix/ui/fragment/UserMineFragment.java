/*
 * Shows the Me tab and can pulse its questionnaire entry. A pulse requested before the view exists
 * is remembered in a flag. onCreateView plays it once it has found the entry.
 */
package com.bralerix.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.ui.BaseFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The User ("Me") tab of the home screen, with its questionnaire entry. */
public class UserMineFragment extends BaseFragment {
    private View mQuestionnaire;
    /**
     * Set when a pulse is requested with no entry view yet. It is cleared when a pulse starts.
     */
    private boolean mQuestionnaireAnimPending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_mine, container, false);
        mQuestionnaire = view.findViewById(R.id.questionnaire_entry);
        // Plays a pulse that was requested before the view was made.
        if (mQuestionnaireAnimPending) {
            startQuestionnaireAnim();
        }
        return view;
    }

    @Override
    public String getPageName() {
        return "user_mine";
    }

    /** Pulses the questionnaire entry three times; waits for the view when it isn't made yet. */
    public void startQuestionnaireAnim() {
        // Before onCreateView the entry is still null, so the request waits for it.
        if (mQuestionnaire == null) {
            mQuestionnaireAnimPending = true;
            return;
        }
        mQuestionnaireAnimPending = false;
        // Each cycle scales both axes from 1 to 1.1 and back, about the view's pivot.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(mQuestionnaire,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        // 600 ms per cycle. A repeat count of 2 gives three cycles, about 1.8 s in all.
        pulse.setDuration(600);
        pulse.setRepeatCount(2);
        pulse.start();
    }
}

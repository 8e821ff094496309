/*
 * Bottom sheet that walks the user through keyboard setup and reports the outcome to the parent
 * fragment manager as a fragment result. newInstance stores the step in the arguments, and
 * onCreateView reads it to fill in the title and content. updateUi can switch the step while the
 * sheet is showing. The setup button answers for the current step. Any other dismissal answers
 * result_close in onDismiss, and the answered flag keeps this to one result. A hosting activity
 * that implements SetUpDialogListener is told each time the sheet starts.
 */
package com.bralerix.ui.dialog.setup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chartboost.heliumsdk.impl.SetUpDialogListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The bottom sheet of keyboard setup: step 1 asks to enable the keyboard, step 2 to switch to it.
 * Its answer goes to the host as the fragment result "request_code_setup" with
 * "result_code_setup" = "result_step1" or "result_step2" for the button, "result_close" when the
 * sheet is closed without it.
 */
public class BottomSetUpDialogFragment extends BottomSheetDialogFragment {

    public static final String REQUEST_KEY = "request_code_setup";
    public static final String RESULT_KEY = "result_code_setup";
    private static final String ARG_STEP = "step";
    private static final String ARG_THEME_NAME = "theme_name";

    private int step;
    /**
     * Set before a button answer dismisses the sheet, so the onDismiss that follows does not send
     * a second result, result_close.
     */
    private boolean answered;
    /**
     * Null until onCreateView runs. A call to updateUi before that only records the step.
     */
    private TextView contentView;

    public static BottomSetUpDialogFragment newInstance(int step, String themeName) {
        BottomSetUpDialogFragment fragment = new BottomSetUpDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STEP, step);
        args.putString(ARG_THEME_NAME, themeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_bottom_setup, container, false);
        String appName = getString(R.string.app_name);
        ((TextView) root.findViewById(R.id.tv_setup_title))
                .setText(getString(R.string.setup_dialog_title, appName));
        contentView = root.findViewById(R.id.tv_setup_content);
        root.findViewById(R.id.btn_setup).setOnClickListener(
                v -> answer(step == 1 ? "result_step1" : "result_step2"));
        root.findViewById(R.id.iv_setup_close).setOnClickListener(v -> dismiss());
        // Defaults to step 1 when the argument is missing. This also sets the step field that the
        // button reads.
        updateUi(requireArguments().getInt(ARG_STEP, 1));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof SetUpDialogListener) {
            ((SetUpDialogListener) getActivity()).onSetUpDialogShow();
        }
    }

    /** Shows the text of the given step (1 enable, 2 switch). */
    public void updateUi(int step) {
        this.step = step;
        if (contentView != null) {
            contentView.setText(getString(step == 1 ? R.string.setup_dialog1_content
                    : R.string.setup_dialog2_content, getString(R.string.app_name)));
        }
    }

    public boolean isDialogShowing() {
        // False until the dialog exists, for example before the fragment is added.
        return getDialog() != null && getDialog().isShowing();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Skips the state check, so the sheet can be shown after the host has saved its state. The
        // transaction may then be lost if that state is restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void answer(String result) {
        answered = true;
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_KEY, result);
        // FragmentManager hands the bundle to the listener registered for REQUEST_KEY. If no
        // listener is registered yet, it holds the latest result until one is.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // No result_close is sent after a button answer, once detached, or while the activity
        // finishes. isAdded is checked first because requireActivity throws when the fragment is
        // detached.
        if (!answered && isAdded() && !requireActivity().isFinishing()) {
            answer("result_close");
        }
    }
}

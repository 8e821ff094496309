/*
 * Builds a plain Dialog from the builder's fields: the custom view, or the message if there is
 * none, above an end-aligned row of the negative and then the positive button. Each button runs
 * its callback and then dismisses the dialog.
 */
package com.afollestad.materialdialogs;

/*
 * Stand-in for material-dialogs 0.9.x (com.afollestad.material-dialogs:core): the served artifact
 * runs only with the pre-AndroidX support libraries, which no registry here serves. A plain
 * Dialog: a custom view or a message, then a row of negative and positive buttons; a button
 * closes the dialog after its callback.
 */

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        customView = builder.customView;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding / 2);
        if (customView != null) {
            root.addView(customView);
        } else if (builder.content != null) {
            TextView message = new TextView(builder.context);
            message.setText(builder.content);
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.negativeText, 0, null, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive,
                DialogAction.POSITIVE);
        root.addView(buttons);
        setContentView(root);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    private void addButton(LinearLayout row, CharSequence text, int color,
            final SingleButtonCallback callback, final DialogAction which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, which);
                }
                dismiss();
            }
        });
        row.addView(button);
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private SingleButtonCallback onPositive;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        /**
         * In this stub wrapInScrollView is ignored and the view is never wrapped, unlike
         * material-dialogs, which puts it in a ScrollView when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}

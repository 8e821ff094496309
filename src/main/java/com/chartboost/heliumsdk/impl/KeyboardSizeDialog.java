package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.widget.DragScaleLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard-size popup over the keyboard: its handles resize the keyboard. A drag keeps the
 * new size (and, for the floating keyboard's left handle, its left edge) in the settings; done
 * or back to default rebuilds the keyboard in its size and closes the popup.
 */
public class KeyboardSizeDialog extends KeyboardPopup implements DragScaleLayout.ScaleEventListener {
    private final Context context;
    private DragScaleLayout layout;

    public KeyboardSizeDialog(Context context, View anchor) {
        this.context = context;
    }

    @Override
    protected View onCreateContentView(Context ignored) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_keyboard_size, null);
        layout = content.findViewById(R.id.drag_scale_layout);
        layout.setLatinIme(LatinIME.getInstance());
        layout.setOnScaleViewEventListener(this);
        return content;
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd(int position) {
        SettingService.saveKeyboardSize(context, layout.getKeyboardWidth(), layout.getKeyboardHeight());
        if (FloatKeyboardState.getInstance().isFloatMode() && position == 1) {
            DefaultPrefs.putLong(context, "float_margin_left" + (ScreenUtils.isLandscape(context) ? "_land" : ""), layout.getKeyboardLeftMargin());
        }
    }

    @Override
    public void onFinishResize() {
        close();
    }

    @Override
    public void onRestoreDefault() {
        SettingService.clearKeyboardSize(context);
        close();
    }

    private void close() {
        AnimationDispatcher.getInstance().dismiss(this);
        SettingService settings = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        settings.setInputViewStale(true);
        LatinIME.getInstance().refreshInputView(false);
    }
}

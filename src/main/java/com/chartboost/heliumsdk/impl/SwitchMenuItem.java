/*
 * A menu item with an on/off state, built through its nested builder. The constructor reads the
 * starting state once. Each tap flips the state, writes it to the default preferences when the
 * item has a key, and then tells the listener. Both the icon and the marked flag follow the
 * current state.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * An on/off item: a tap flips it, keeps the new state under its preference key (when it has one)
 * and tells its change listener. It starts from the preference, else from its default provider.
 */
public class SwitchMenuItem extends MenuItemModel {
    public interface SwitchDefaultValueProvider {
        boolean getDefaultValue();
    }

    public interface SwitchChangeListener {
        void onChanged(SwitchMenuItem item);
    }

    private final Context context;
    private final int onIconRes;
    private final int offIconRes;
    private final String prefKey;
    private final SwitchChangeListener listener;
    private boolean checked;

    private SwitchMenuItem(SwitchMenuItemBuilder builder) {
        // The base item always gets the on icon here; getIcon below chooses the icon from the
        // current state instead.
        super(builder.title, builder.onIconRes);
        context = builder.context;
        onIconRes = builder.onIconRes;
        offIconRes = builder.offIconRes;
        prefKey = builder.prefKey;
        listener = builder.listener;
        // A missing provider counts as off, so an item with neither a key nor a provider starts
        // unchecked.
        boolean defaultValue = builder.defaultValueProvider != null && builder.defaultValueProvider.getDefaultValue();
        // With a key, a stored preference wins, and the default is used only while nothing is
        // stored under that key.
        checked = prefKey == null ? defaultValue : DefaultPrefs.getBoolean(context, prefKey, defaultValue);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    Drawable getIcon(Context context) {
        // Icon ids the builder never set stay 0, so both should be set for the state's icon to
        // resolve.
        return ContextCompat.getDrawable(context, checked ? onIconRes : offIconRes);
    }

    @Override
    boolean isMarked() {
        return checked;
    }

    @Override
    void onClick() {
        // The state flips and is saved before the listener runs, so a listener reading isChecked
        // or the preference sees the new value.
        checked = !checked;
        if (prefKey != null) {
            DefaultPrefs.putBoolean(context, prefKey, checked);
        }
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    public static class SwitchMenuItemBuilder {
        private final Context context;
        private String title;
        private int onIconRes;
        private int offIconRes;
        private String prefKey;
        private SwitchDefaultValueProvider defaultValueProvider;
        private SwitchChangeListener listener;

        /**
         * The context passed here is kept by the built item and used for every preference read and
         * write.
         */
        public SwitchMenuItemBuilder(Context context) {
            this.context = context;
        }

        public SwitchMenuItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SwitchMenuItemBuilder setOnIconRes(int onIconRes) {
            this.onIconRes = onIconRes;
            return this;
        }

        public SwitchMenuItemBuilder setOffIconRes(int offIconRes) {
            this.offIconRes = offIconRes;
            return this;
        }

        public SwitchMenuItemBuilder setPrefKey(String prefKey) {
            this.prefKey = prefKey;
            return this;
        }

        public SwitchMenuItemBuilder setDefaultValueProvider(SwitchDefaultValueProvider provider) {
            this.defaultValueProvider = provider;
            return this;
        }

        public SwitchMenuItemBuilder setChangeListener(SwitchChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public SwitchMenuItem build() {
            return new SwitchMenuItem(this);
        }
    }
}

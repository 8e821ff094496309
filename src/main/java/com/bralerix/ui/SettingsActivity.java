/*
 * Hosts a fragment with two checkboxes that show and change the keyboard's vibration and
 * auto-correction settings. Vibration is written straight through the setting service.
 * Auto-correction is stored in the default preferences as a threshold string, and the setting
 * service is refreshed after that write.
 */
package com.bralerix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.DefaultPrefs;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard's preferences: vibration on key presses and auto-correction. The preferences show
 * in one fragment, the screen's first.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_preferences);
        setContentView(R.layout.activity_settings);
        // This runs only on a first creation. After recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new PreferencesFragment()).commitNow();
        }
    }

    public static class PreferencesFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_preferences, container, false);
            // Looked up once per created view; both listeners below keep this instance.
            SettingService settings = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            CheckBox vibrate = view.findViewById(R.id.pref_vibrate);
            // The stored state is set before the listener is attached, so showing it does not
            // write it back.
            vibrate.setChecked(settings.isVibrateOn());
            vibrate.setOnCheckedChangeListener((v, on) -> settings.setVibrateOn(on));
            CheckBox autoCorrect = view.findViewById(R.id.pref_auto_correction);
            autoCorrect.setChecked(settings.isAutoCorrectOn());
            autoCorrect.setOnCheckedChangeListener((v, on) -> {
                setAutoCorrection(v.getContext(), on);
                // The refresh comes after the preference write, so the service reads the new
                // threshold rather than the old one.
                settings.refresh();
            });
            return view;
        }

        /**
         * Off keeps the threshold in use under "previous_auto_correct_status", which on brings
         * back ("modest" when none was kept).
         */
        private static void setAutoCorrection(Context context, boolean on) {
            String off = context.getString(R.string.auto_correction_threshold_mode_index_off);
            String modest = context.getString(R.string.auto_correction_threshold_mode_index_modest);
            if (on) {
                // Restores the kept threshold. When none was ever kept, the modest index string is
                // used.
                DefaultPrefs.putString(context, "auto_correction_threshold", DefaultPrefs.getString(context, "previous_auto_correct_status", modest));
            } else {
                // The current threshold is saved before it is replaced by the off value; the
                // reverse order would keep the off value itself.
                DefaultPrefs.putString(context, "previous_auto_correct_status", DefaultPrefs.getString(context, "auto_correction_threshold", modest));
                DefaultPrefs.putString(context, "auto_correction_threshold", off);
            }
        }
    }
}

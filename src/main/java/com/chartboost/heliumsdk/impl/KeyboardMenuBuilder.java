/*
 * Builds the keyboard menu as a list of item models, each with a title, an icon and a click or
 * switch listener, and runs the actions those listeners start. getMenuItems first fills a
 * key-to-item map, then copies out only the keys in MENU_KEYS, in that order. Tab items toggle a
 * MenuTab inside the container given to the constructor. Other items start activities, a size
 * dialog or a location fetch through private helpers. Those helpers close the menu panel, report
 * an analytics event and, in most of them, hide the soft input on API level 29 or lower. The
 * isLocating flag is shared by requestLocation and its fetch callbacks.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.Sticker2PopupSettingActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeyboardMenuBuilder {
    // Keys of the items that are shown, in display order
    private static final String[] MENU_KEYS = new String[]{"theme", "vibrate",
            "language", "preference", "clipboard", "selector", "size", "layout", "auto_correct"};
    /**
     * Guards a location fetch in progress so repeated taps start only one fetcher. onSuccess and
     * onFailure clear it when the fetch ends.
     */
    private boolean isLocating;
    /**
     * Each builder owns its own tab instances. The listeners built by getMenuItems check isShowing
     * on them to choose between show and hide, so a second tap on the same item closes the tab it
     * opened.
     */
    protected MenuTab themeTab = new ThemeMenuTab();
    protected MenuTab soundTab = new SoundMenuTab();
    protected MenuTab clipboardTab = new ClipboardMenuTab();
    protected MenuTab selectorTab = new SelectorMenuTab();
    protected MenuTab layoutTab = new LayoutMenuTab();

    /**
     * The parent view that every tab is shown in and hidden from; only the constructor assigns it.
     */
    private ViewGroup container;

    public KeyboardMenuBuilder(ViewGroup container) {
        this.container = container;
    }


    /**
     * Builds new item models on every call. The listeners capture context and this builder, so all
     * lists built by one instance share the tab state and isLocating. The result always holds the
     * nine MENU_KEYS items, because each of those keys is put without a condition.
     */
    public ArrayList<MenuItemModel> getMenuItems(final Context context) {
        // Items are collected by key first, so the output order comes from MENU_KEYS and not from
        // the order of the put calls below.
        Map<String, MenuItemModel> menuItemModelMap = new HashMap<>();

        DefaultPrefs.getLong(context, "pub_id", -1);
        // The language click is handled by openLanguageChooser, which also hides the soft input
        // and the menu panel.
        menuItemModelMap.put("language", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.subtype_locale))
                .setIconRes(R.drawable.menu_icon_language)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        openLanguageChooser();
                    }
                })
                .build());

        // The update item exists only while UpdateChecker reports an update, and it is
        // highlighted.
        if (UpdateChecker.hasUpdate(context)) {
            menuItemModelMap.put("force_update", new MenuItemBuilder()
                    .setTitle(context.getResources().getString(R.string.update))
                    .setIconRes(R.drawable.menu_icon_update)
                    .setHighlighted(true)
                    .setClickListener(new MenuItem.MenuItemClickListener() {
                        @Override
                        public void onClick(MenuItem item) {
                            // The URL is built from an already percent-encoded utm_source value
                            // and the app's package name; the click is reported under the name
                            // update.
                            UrlOpener.open(context, UrlOpener.buildUrl("utm_source%3Dkeyboard_menu",
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes"));
                            trackMenuClick(context, "update", -1);
                        }
                    })
                    .build());
        }

        // ThemeMenuItemBuilder adds a remote data key and a heart-beat animation to the plain item
        // fields, and its listener receives the ThemeMenuItem, whose title becomes the tab title.
        menuItemModelMap.put("theme", new ThemeMenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.edit_tool_bar_keyboard))
                .setIconRes(R.drawable.menu_icon_theme)
                .setRemoteKey(RemoteDataConfig.RemoteDataKeys.RD_KB_THEME)
                .setAnimation(ThemeMenuItem.ThemeAnimation.HEART_BEAT)
                .setClickListener(new ThemeMenuItem.ThemeClickListener() {
                    @Override
                    public void onClick(ThemeMenuItem item) {
                        // Toggle: a tab that is showing is hidden; otherwise it is shown in
                        // container, inside the tab_animation_container view, under the item's
                        // title. Theme and layout clicks report no analytics event.
                        if (themeTab.isShowing()) {
                            themeTab.hide(container);
                        } else {
                            themeTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                    }
                }).build());

        // The icon is given as a Drawable rather than a resource id, so this item is finished with
        // buildWithDrawable instead of build.
        menuItemModelMap.put("vip", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.title_category_vip))
                .setIconDrawable(context.getResources().getDrawable(R.drawable.menu_icon_vip))
                .setBadgeCheck(new MenuItem.MenuItemBadgeCheck() {
                    @Override
                    public boolean shouldShowBadge() {
                        // The badge stays visible until the KEYBOARD_MENU_VIP_RED_POINT preference
                        // reads true; when the preference is missing it reads false, so the badge
                        // shows.
                        return !DefaultPrefs.getBoolean(context, "KEYBOARD_MENU_VIP_RED_POINT", false);
                    }
                })
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        Intent intent = SubscribeActivity.newIntent(context, "Keyboard_Menu_Vip");
                        // NEW_TASK allows starting an activity from a non-Activity context;
                        // CLEAR_TASK also clears the existing task for that activity before it
                        // starts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        trackMenuClick(context, "vip", -1);
                    }
                })
                .buildWithDrawable());

        menuItemModelMap.put("customized", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.customized))
                .setIconRes(R.drawable.menu_icon_customized)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        // Hides the soft input only when the input method service and its impl
                        // both exist and the API level is 29 (Q) or lower. The same guarded call
                        // appears in most of the helpers below.
                        if (LatinIME.getInstance() != null
                                && LatinIME.getInstance().getInputMethodImpl() != null
                                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
                        }
                        // Each click passes a new, empty TrackSpec to DiyThemeRouter.
                        final TrackSpec spec = new TrackSpec();
                        Intent intent = DiyThemeRouter.createIntent(context, spec);
                        IntentLauncher.launchTracked(intent, new TrackParams("menu_diy_theme", "keyboard_diy_theme"), false);
                        trackMenuClick(context, "customized_theme", -1);
                    }
                }).build());

        menuItemModelMap.put("sound_store", new SoundMenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.menu_sound))
                .setIconRes(R.drawable.menu_icon_sound_off)
                .setLevel(0)
                .setSelected(false)
                .setEnabledCheck(new SoundMenuItem.SoundEnabledCheck() {
                    @Override
                    public boolean isEnabled() {
                        // refreshState runs before isSoundOn on every enabled check, so the
                        // reading is taken after each refresh.
                        SoundMenuTab.refreshState();
                        return SoundMenuTab.isSoundOn();
                    }
                })
                .setClickListener(new SoundMenuItem.SoundMenuClickListener() {
                    @Override
                    public void onClick(SoundMenuItem item) {
                        if (soundTab.isShowing()) {
                            soundTab.hide(container);
                        } else {
                            soundTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                            // Sound reports its event only when the tab opens, while clipboard and
                            // selector below report on both opening and closing.
                            trackMenuClick(context, "sound", -1);
                        }
                    }
                }).build());

        menuItemModelMap.put("clipboard", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.clip_board))
                .setIconRes(R.drawable.menu_icon_clipboard)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        if (clipboardTab.isShowing()) {
                            clipboardTab.hide(container);
                        } else {
                            clipboardTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                        trackMenuClick(context, "clip_board", -1);
                    }
                }).build());

        menuItemModelMap.put("selector", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.edit_tool_bar_selector))
                .setIconRes(R.drawable.menu_icon_selector)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        if (selectorTab.isShowing()) {
                            selectorTab.hide(container);
                        } else {
                            selectorTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                        trackMenuClick(context, "selector", -1);
                    }
                }).build());

        menuItemModelMap.put("setting", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.spoken_description_settings))
                .setIconRes(R.drawable.menu_icon_setting)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        openSettings();
                    }
                }).build());

        menuItemModelMap.put("preference", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.title_preferences))
                .setIconRes(R.drawable.menu_icon_preference)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        openPreferences();
                    }
                }).build());

        // auto_correct has no preference key of its own. Its state is read from, and written to,
        // auto_correction_threshold in the default SharedPreferences.
        menuItemModelMap.put("auto_correct", new SwitchMenuItem.SwitchMenuItemBuilder(context)
                .setTitle(context.getResources().getString(R.string.auto_correction))
                .setOnIconRes(R.drawable.menu_icon_autocorrection)
                .setOffIconRes(R.drawable.menu_icon_autocorrection)
                .setDefaultValueProvider(new SwitchMenuItem.SwitchDefaultValueProvider() {
                    @Override
                    public boolean getDefaultValue() {
                        // Default: the switch is checked unless the stored threshold equals the
                        // off index string. SettingService is given the modest index string as the
                        // fallback for a missing threshold.
                        String offValue = AppContextHolder.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
                        String threshold = SettingService.getAutoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()),
                                AppContextHolder.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
                        return !threshold.equals(offValue);
                    }
                })
                .setChangeListener(new SwitchMenuItem.SwitchChangeListener() {
                    @Override
                    public void onChanged(SwitchMenuItem item) {
                        // Turning the switch on restores the value saved under
                        // previous_auto_correct_status, or the modest index when none is saved;
                        // turning it off writes the off index. The SettingService refresh runs
                        // after either write.
                        if (item.isChecked()) {
                            String modestValue = AppContextHolder.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
                            String previousValue = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext())
                                    .getString("previous_auto_correct_status", modestValue);
                            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext())
                                    .edit().putString("auto_correction_threshold", previousValue).apply();
                        } else {
                            String offValue = AppContextHolder.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
                            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext())
                                    .edit().putString("auto_correction_threshold", offValue).apply();
                        }
                        ((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).refresh();
                        PageViewTracker.Extra extra = PageViewTracker.createExtra();
                        // status is 1 when the switch ends checked and 0 when it ends unchecked. A
                        // pubId of -1 keeps the push key out of the extras.
                        extra.put("status", item.isChecked() ? "1" : "0");
                        trackMenuClickWithParams(context, "auto_correct_keyboard", -1, extra);
                    }
                }).build());

        menuItemModelMap.put("layout", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.layout))
                .setIconRes(R.drawable.menu_icon_layout)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        if (layoutTab.isShowing()) {
                            layoutTab.hide(container);
                        } else {
                            layoutTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                    }
                }).build());

        menuItemModelMap.put("size", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.edit_tool_bar_size))
                .setIconRes(R.drawable.menu_icon_size)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        openSizeSettings();
                    }
                }).build());

        // The location item needs the feature flag, a region type other than 2 and a user who is
        // not VIP. All three are checked once, when the list is built, not on each tap.
        if (FeatureFlags.LOCATION_ENABLED
                && RegionManager.getInstance().getType() != 2
                && !SubscriptionManager.getInstance().isVip()) {
            menuItemModelMap.put("location", new MenuItemBuilder()
                    .setTitle(context.getResources().getString(R.string.location_title))
                    .setIconRes(R.drawable.menu_icon_location_a)
                    .setClickListener(new MenuItem.MenuItemClickListener() {
                        @Override
                        public void onClick(MenuItem item) {
                            // The icon-click event is reported before any permission or GPS check,
                            // so it counts every tap, including taps that fetch nothing.
                            Analytics.getInstance().reportEvent("loc_icon_click", 2);
                            requestLocation(context);
                        }
                    })
                    .build());
        }

        menuItemModelMap.put("sticker2_pop", new MenuItemBuilder()
                .setTitle(context.getResources().getString(R.string.sticker_menu_name))
                .setIconRes(R.drawable.menu_icon_sticker2_pop_on)
                .setClickListener(new MenuItem.MenuItemClickListener() {
                    @Override
                    public void onClick(MenuItem item) {
                        openStickerPopupSettings();
                    }
                })
                .build());

        // Unlike auto_correct, this switch is given a preference key, vibrate_on, and takes its
        // default from SettingService.
        menuItemModelMap.put("vibrate", new SwitchMenuItem.SwitchMenuItemBuilder(context)
                .setTitle(context.getResources().getString(R.string.vibrate))
                .setOnIconRes(R.drawable.menu_icon_vibrate_on)
                .setOffIconRes(R.drawable.menu_icon_vibrate_off)
                .setPrefKey("vibrate_on")
                .setDefaultValueProvider(new SwitchMenuItem.SwitchDefaultValueProvider() {
                    @Override
                    public boolean getDefaultValue() {
                        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                        return settingService.isVibrateOn();
                    }
                })
                .setChangeListener(new SwitchMenuItem.SwitchChangeListener() {
                    @Override
                    public void onChanged(SwitchMenuItem item) {
                        // Reports n=on or n=off first, then writes the same isChecked value to
                        // SettingService.
                        PageViewTracker.Extra extra = new PageViewTracker.Extra();
                        extra.put("n", item.isChecked() ? "on" : "off");
                        trackMenuClickWithParams(context, "vibrate", -1, extra);

                        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                        settingService.setVibrateOn(item.isChecked());
                    }
                }).build());
        ArrayList<MenuItemModel> menuItems = new ArrayList<>();
        // Example: MENU_KEYS lists nine keys and all nine are in the map, so the list holds nine
        // items, starting with theme and vibrate. A key missing from the map would be skipped
        // rather than added as null.
        for (String key : MENU_KEYS) {
            if (menuItemModelMap.containsKey(key)) {
                menuItems.add(menuItemModelMap.get(key));
            }
        }

        return menuItems;
    }

    /**
     * Opens the language chooser with back_to_me_page set, then closes the menu panel and reports
     * the language click.
     */
    private void openLanguageChooser() {
        Intent intent = LanguageChooserActivity.newIntent(AppContextHolder.getInstance().getContext());
        intent.putExtra("back_to_me_page", true);
        if (LatinIME.getInstance() != null
                && LatinIME.getInstance().getInputMethodImpl() != null
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        startTrackedActivity(intent, "keyboard_menu_language", "menu_language");
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
        trackMenuClick(AppContextHolder.getInstance().getContext(), "language", -1);
    }

    /**
     * Three gates run in order: location permission, the GPS provider, then the isLocating guard.
     * A tap without permission only asks for it and starts no fetch; a fetch starts only on a tap
     * made while fine or coarse permission is already held.
     */
    private void requestLocation(final Context context) {
        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either one is enough to continue.
        if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                && !PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            PermissionUtils.requestPermissions(
                    new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"},
                    context.getString(R.string.permission_rationale_gps_content),
                    AppContextHolder.getInstance().getContext().getString(R.string.permission_guide_title));
        } else {
            // The GPS check runs before the isLocating guard, so a tap with GPS off sends the user
            // to settings even while an earlier fetch is still running.
            if (!checkGpsEnabled()) {
                return;
            }
            if (isLocating) {
                return;
            }
            // Set before the fetcher is created and started; both callbacks clear it first, even
            // on the paths that return early.
            isLocating = true;
            KeyboardUiUtils.showToast(R.string.location_fetching, Toast.LENGTH_SHORT);
            LocationFetcher fetcher = new LocationFetcher(context, new LocationFetcher.LocationCallback() {
                @Override
                public void onSuccess(String address) {
                    isLocating = false;
                    // With no keyboard view, the address is dropped and no share event is sent,
                    // but isLocating has already been cleared.
                    KeyboardView view = KeyboardUiUtils.getKeyboardView();
                    if (view == null) {
                        return;
                    }
                    Analytics.getInstance().reportEventWithExtra("loc_permission_share", null, 2);
                    // The fetched address is committed as text through the keyboard view's action
                    // listener.
                    view.getActionListener().commitText(address);
                }

                @Override
                public void onFailure() {
                    // The failure toast needs an input method impl. The reset and the failure event
                    // happen either way.
                    isLocating = false;
                    if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null) {
                        KeyboardUiUtils.showToast(R.string.location_fail, Toast.LENGTH_SHORT);
                    }
                    Analytics.getInstance().reportEventWithExtra("loc_permission_failed", null, 2);
                }
            });
            fetcher.start();
        }
    }

    /**
     * Does nothing when the top activity is SettingsActivity with at most one fragment. For
     * example, with one fragment it returns at once; with two or more it reopens settings.
     */
    private void openPreferences() {
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity instanceof SettingsActivity) {
            if (((SettingsActivity) topActivity).getSupportFragmentManager().getFragments().size() <= 1) {
                return;
            }
        }
        final Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("back_to_me_page", true);
        // CLEAR_TOP reuses a SettingsActivity already in the task by finishing the activities
        // above it; NEW_TASK allows the start from the non-Activity application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (LatinIME.getInstance() != null
                && LatinIME.getInstance().getInputMethodImpl() != null
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        startTrackedActivity(intent, "keyboard_menu_preference", "menu_preferences");
        trackMenuClick(context, "preference", -1);
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
    }

    private void openSettings() {
        if (LatinIME.getInstance() != null
                && LatinIME.getInstance().getInputMethodImpl() != null
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        // SettingsTracker does the launch, given the app context and the menu_keyboard_setting
        // source name.
        SettingsTracker.launch(AppContextHolder.getInstance().getContext(), "menu_keyboard_setting");
        trackMenuClick(AppContextHolder.getInstance().getContext(), "settings", -1);
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
    }

    private void openSizeSettings() {
        // The size dialog opens only when the keyboard view exists and has a window token.
        // Otherwise the tap does nothing, reports nothing and leaves the menu panel open.
        View keyboardView = KeyboardUiUtils.getKeyboardView();
        if (keyboardView != null && keyboardView.getWindowToken() != null) {
            KeyboardSizeDialog keyboardSizeDialog = new KeyboardSizeDialog(LatinIME.getInstance(), keyboardView);
            AnimationDispatcher.getInstance().show(keyboardView, keyboardSizeDialog);
            trackMenuClick(AppContextHolder.getInstance().getContext(), "size", -1);
            KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
        }
    }

    private void openStickerPopupSettings() {
        Context context = AppContextHolder.getInstance().getContext();
        // Unlike the other helpers, this one reports its event before launching.
        trackMenuClick(context, "pref_sticker2_suggestion_new", -1);
        Intent intent = Sticker2PopupSettingActivity.newIntent(context);
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        AppContextHolder.getInstance().getContext().startActivity(intent);
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
    }

    /**
     * Returns true only when a LocationManager is available and its GPS provider is enabled. With
     * GPS off, it shows a toast, opens the location source settings and returns false; if that
     * start throws, the general settings screen opens instead. With no LocationManager, it returns
     * false without any prompt.
     */
    private boolean checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) AppContextHolder.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (enabled) {
                return true;
            } else {
                Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.gps_setting, Toast.LENGTH_LONG).show();
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                } catch (Exception ex) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Forwards the intent with the page and event names to IntentLauncher.launch, passing false for
     * both flags.
     */
    private void startTrackedActivity(Intent intent, String page, String event) {
        IntentLauncher.launch(intent, page, event, false, false);
    }

    /**
     * Only name reaches the report, behind a fixed prefix; for example, name size gives the event
     * keyboard_menu_setting_size.
     */
    private void trackMenuClick(Context context, String name, int pubId) {
        Analytics.getInstance().reportEvent("keyboard_menu_setting_" + name, 2);
    }

    /**
     * A null params is replaced by an empty Extra. A pubId other than -1 adds push=1; every call
     * in this class passes -1, so the extras go out as the caller built them.
     */
    private void trackMenuClickWithParams(Context context, String name, int pubId, PageViewTracker.Extra params) {
        if (params == null) {
            params = new PageViewTracker.Extra();
        }
        if (pubId != -1) {
            params.put("push", String.valueOf(1));
        }
        Analytics.getInstance().reportEventWithExtra("keyboard_menu_setting_" + name, params.getBundle(), 2);
    }
}

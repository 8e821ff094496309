/*
 * Lets the user manage keyboard input languages through an expandable list of added languages with
 * enable checkboxes, optional suggested languages, and the remaining languages with add buttons,
 * plus a search box backed by SearchLanguageAdapter. onCreate builds a locale-keyed map of every
 * built-in and custom Subtype, and reloadData then splits it into the list fields that
 * SubtypeExpandableAdapter reads. Adds, removals and layout switches write through SubtypeManager
 * and then call reloadData, while checkbox toggles update mEnabledSubtypeDataList and the manager
 * in place. Row removals and additions shrink the row height to zero, and PendingAnimation carries
 * the affected locale into the next bind so the row grows back in at its new position. Guide mode,
 * chosen by the "from" extra, shows a next button, skips several analytics events and appends two
 * blank rows to the available group.
 */
package com.bralerix.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.heliumsdk.impl.SubtypeFactory;
import com.chartboost.heliumsdk.impl.LocaleUtils;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.DownloadTask;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.afollestad.materialdialogs.DialogAction;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.DictionaryDownloader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chartboost.heliumsdk.impl.PredictionConfig;
import com.chartboost.heliumsdk.impl.DictDownloadNotifier;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.SoftInputHelper;
import com.chartboost.heliumsdk.impl.KeyboardSetupLauncher;
import com.chartboost.heliumsdk.impl.Subtype;
import com.chartboost.heliumsdk.impl.DictionaryFiles;
import com.chartboost.heliumsdk.impl.KeyboardLayouts;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.ui.adapter.SearchLanguageAdapter;
import com.bralerix.widget.TouchableExpandListView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves as the click listener, checkbox listener and search-add listener for every
 * row view and result, and dispatches by view id or tag.
 */
public class LanguageChooserActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchLanguageAdapter.OnAddClickListener {

    /**
     * Intent extra key; when its value equals FROM_GUIDE the screen runs in guide mode.
     */
    public static final String FROM = "from";

    public static final String FROM_GUIDE = "guide";

    private static final String TAG = "LanguageChooser";

    /**
     * True only when the "from" extra equals FROM_GUIDE; it shows the next button, suppresses
     * several analytics events and makes reloadData append two null rows to the available list.
     */
    private boolean isFromGuide;

    private TouchableExpandListView mExpandableListView;

    /**
     * Created with the field so the expandGroup loop in onCreate can run before any data is
     * loaded; at that point getGroupCount returns 2 because the candidate list is still empty.
     */
    private SubtypeExpandableAdapter mAdapter = new SubtypeExpandableAdapter();

    /**
     * Holds every known Subtype keyed by getLocale(), so there is at most one Subtype per locale
     * string; reloadData derives all the row lists from it, and layout switches replace entries in
     * it.
     */
    private HashMap<String, Subtype> mAllSubtypeDataMap = new HashMap<>();

    /**
     * Rows of group 0: enabled subtypes plus locales the manager still lists but which are not
     * enabled, sorted together by display name in reloadData.
     */
    private ArrayList<Subtype> mAddedSubtypeDataList = new ArrayList<>();

    /**
     * Suggested rows taken from the manager's candidates that are not already in the added list;
     * when it is empty the adapter shows only two groups.
     */
    private ArrayList<Subtype> mCandidateSubtypeDataList = new ArrayList<>();

    /**
     * Subset of the added rows whose checkboxes are checked; onCheckedChanged keeps it in step
     * with the manager between reloads.
     */
    private ArrayList<Subtype> mEnabledSubtypeDataList = new ArrayList<>();

    /**
     * Map entries that are not in the added list, sorted by display name; in guide mode two
     * trailing null entries render as blank rows.
     */
    private ArrayList<Subtype> mAvailableSubtypeDataList = new ArrayList<>();

    /**
     * Read from the "back_to_me_page" extra; when true, onBackPressed opens the navigation screen
     * with its drawer before finishing.
     */
    private boolean mBackToMePage;

    private TextView mTvTitle;

    private View mIvSearchLanguage;

    private View mFlSearchLanguage;

    private EditText mEvSearchLanguage;

    private ImageView mIvSearchLanguageClose;

    private SearchLanguageAdapter mSearchLanguageAdapter;

    private RecyclerView mRvSearchResult;

    /**
     * Builds an explicit intent; FLAG_ACTIVITY_NEW_TASK lets it be started from a Context that is
     * not an activity.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LanguageChooserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);

        Intent intent = getIntent();
        mBackToMePage = intent.getBooleanExtra("back_to_me_page", false);

        // Registration happens before the setup check below, so even the early-finish path depends
        // on onDestroy to unregister.
        EventBus.getDefault().register(this);
        String from = getIntent().getStringExtra(FROM);
        // A missing extra leaves isFromGuide false, which gives the settings title and no next
        // button.
        if (from != null) {
            isFromGuide = from.equals(FROM_GUIDE);
        }

        // The back arrow goes through onBackPressed, so it gets the same query logging and
        // optional navigation as the system back key.
        findViewById(R.id.iv_back).setOnClickListener((v) -> onBackPressed());

        mTvTitle = findViewById(R.id.name);

        initSearchComponents();

        if (!isFromGuide) {
            findViewById(R.id.next).setVisibility(View.GONE);
            mTvTitle.setText(R.string.subtype_locale);
        } else {
            findViewById(R.id.next).setVisibility(View.VISIBLE);
            findViewById(R.id.next).setOnClickListener(this);
            mTvTitle.setText(R.string.suggest_language_title);
        }

        // When this check passes, KeyboardSetupLauncher.startSetup is called and the activity finishes before any list setup.
        if (InputSettingsHelper.getInstance().needsSetup(this)) {
            KeyboardSetupLauncher.startSetup(this, "menu_language");
            finish();
            return;
        }

        mExpandableListView = findViewById(R.id.list_view);
        mExpandableListView.setAdapter(mAdapter);

        // Returning true consumes group header clicks, so the user can never collapse a group;
        // groups stay open through the expandGroup calls here and after each reloadData.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

        // Assigned only here, after the adapter is attached; reloadData and the toggle handlers
        // null-check it.
        mSubtypeManager = SubtypeManager.getInstance();

        for (Subtype subtypeData : mSubtypeManager.getBuiltInSubtypes()) {
            String locale = subtypeData.getLocale();
            mAllSubtypeDataMap.put(locale, subtypeData);
        }

        // Custom subtypes are put after built-in ones, so a custom one replaces a built-in one
        // with the same getLocale().
        for (Subtype subtypeData : mSubtypeManager.getCustomSubtypes()) {
            String locale = subtypeData.getLocale();
            mAllSubtypeDataMap.put(locale, subtypeData);
        }

        // Fills the lists from the map and the manager's current state, then re-expands every
        // group, including a third one if candidates now exist.
        reloadData();

        logPv();
    }

    private void initSearchComponents() {
        mIvSearchLanguage = findViewById(R.id.iv_search_language);
        mFlSearchLanguage = findViewById(R.id.fl_search_language);
        mEvSearchLanguage = findViewById(R.id.ev_search_language);
        mIvSearchLanguageClose = findViewById(R.id.iv_search_language_close);
        mRvSearchResult = findViewById(R.id.rv_search_result);

        // The activity receives add clicks from search results through onAddClick.
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mSearchLanguageAdapter = new SearchLanguageAdapter();
        mSearchLanguageAdapter.setOnAddClickListener(this);
        mRvSearchResult.setAdapter(mSearchLanguageAdapter);

        // Opening search replaces the title and the search icon with the search field and raises
        // the soft keyboard on it.
        mIvSearchLanguage.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mFlSearchLanguage.setVisibility(View.VISIBLE);
            SoftInputHelper.showSoftInput(LanguageChooserActivity.this, mEvSearchLanguage);
            logSearchClick();
        });

        mEvSearchLanguage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Input that is empty or only whitespace counts as empty: the results hide, the
                // full list is rebuilt with reloadData and shown again.
                if (charSequence == null || TextUtils.isEmpty(charSequence.toString().trim())) {
                    if (mRvSearchResult.getVisibility() != View.GONE) {
                        mRvSearchResult.setVisibility(View.GONE);
                    }
                    reloadData();
                    if (mExpandableListView.getVisibility() != View.VISIBLE) {
                        mExpandableListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The adapter gets the current added, available and enabled lists only when
                    // the results view becomes visible, that is on the first non-blank input after
                    // being hidden; later keystrokes only refilter.
                    if (mRvSearchResult.getVisibility() != View.VISIBLE) {
                        mSearchLanguageAdapter.setSubtypeData(mAddedSubtypeDataList, mAvailableSubtypeDataList, mEnabledSubtypeDataList);
                        mRvSearchResult.setVisibility(View.VISIBLE);
                    }
                    if (mExpandableListView.getVisibility() != View.GONE) {
                        mExpandableListView.setVisibility(View.GONE);
                    }
                    // Filter.filter runs the filtering off the main thread and publishes results
                    // back on it, so the results update asynchronously.
                    mSearchLanguageAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The close button acts in two steps: with text present it logs the query and clears the
        // field, which makes the watcher restore the full list; with the field already empty it
        // hides the keyboard and collapses the search bar back to the title.
        mIvSearchLanguageClose.setOnClickListener(view -> {
            CharSequence inputText = mEvSearchLanguage.getText();
            if (inputText != null && inputText.length() > 0) {
                logSearchInput(inputText);
                mEvSearchLanguage.setText("");
            } else {
                SoftInputHelper.hideSoftInput(LanguageChooserActivity.this);
                mTvTitle.setVisibility(View.VISIBLE);
                mFlSearchLanguage.setVisibility(View.GONE);
                mIvSearchLanguage.setVisibility(View.VISIBLE);
            }
            // Logged for both steps of the close button.
            logSearchClose();
        });
    }

    private void logSearchClick() {
        Analytics.getInstance().reportEvent("language_search_click", 2);
    }

    private void logSearchClose() {
        Analytics.getInstance().reportEvent("language_search_close", 2);
    }

    /**
     * Blank or whitespace-only input is dropped, so only a real, trimmed query is sent under the
     * key "n".
     */
    private void logSearchInput(CharSequence inputText) {
        String text = inputText.toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        extra.put("n", text);
        Analytics.getInstance().logEvent("language_search_input", extra.getBundle(), 2);
    }

    private void logSearchAdd() {
        Analytics.getInstance().reportEvent("language_search_add", 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; when the keyboard window hides while the activity is still alive,
     * the current query is logged, and an empty field sends nothing because logSearchInput ignores
     * blank text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        if (event.type == KeyboardEvent.Type.KEYBOARD_WINDOW_HIDE) {
            if (!isFinishing()) {
                logSearchInput(mEvSearchLanguage.getText());
            }
        }
    }

    private void logPv() {
        // The page-show event is sent only outside guide mode.
        if (!isFromGuide) {
            Analytics.getInstance().logEvent("settings_lang_dict_show", null, 2);
        }
    }

    /**
     * Set in onResume; onStop reports the elapsed time as "st", e.g. resumed at 10000 ms and
     * stopped at 13500 ms gives "3500".
     */
    private long resumeTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sent on every stop, guide mode included, unlike the show event in logPv.
        PageViewTracker.Extra extra = PageViewTracker.createExtra().put("st", "" + (System.currentTimeMillis() - resumeTime));
        Analytics.getInstance().logEvent("settings_lang_dict_dimiss", extra.getBundle(), 2);
    }

    /**
     * Rebuilds the four row lists from the manager and mAllSubtypeDataMap, then refreshes and
     * re-expands the list. Example: with en, fr and de in the map, en enabled, locale strings en
     * and fr, and candidate de, the result is added [en, fr], enabled [en], candidates [de] and
     * available [de], so one Subtype can appear in both the suggested group and the remaining
     * group.
     */
    private void reloadData() {
        mAddedSubtypeDataList.clear();
        mEnabledSubtypeDataList.clear();
        mCandidateSubtypeDataList.clear();
        mAvailableSubtypeDataList.clear();

        // Enabled subtypes go into both the enabled and the added lists, and their locales are
        // collected next so the locale-string pass skips them.
        if (mSubtypeManager != null && mSubtypeManager.getEnabledSubtypes() != null) {
            for (Subtype subtypeData : mSubtypeManager.getEnabledSubtypes()) {
                mEnabledSubtypeDataList.add(subtypeData);
                mAddedSubtypeDataList.add(subtypeData);
            }
        }

        Set<String> enabled = new HashSet<>();
        for (Subtype subtypeData : mEnabledSubtypeDataList) {
            enabled.add(subtypeData.getLocale());
        }

        // Locales the manager keeps but that are not enabled join group 0 only if the map has a
        // Subtype for them; a string with no map entry is dropped without notice.
        for (String locale : SubtypeManager.getInstance().getAllLocaleStrings()) {
            if (enabled.contains(locale)) {
                continue;
            }

            Subtype subtypeData = mAllSubtypeDataMap.get(locale);
            if (subtypeData != null) {
                mAddedSubtypeDataList.add(subtypeData);
            }
        }

        // contains relies on Subtype equality, so a candidate already shown in group 0 is left out
        // of the suggestions.
        if (mSubtypeManager != null && mSubtypeManager.getCandidateSubtypes() != null) {
            for (Subtype subtypeData : mSubtypeManager.getCandidateSubtypes()) {
                if (!mAddedSubtypeDataList.contains(subtypeData)) {
                    mCandidateSubtypeDataList.add(subtypeData);
                }
            }
        }

        // Iteration follows HashMap order, which is why this list is sorted below.
        Set<String> allLocales = mAllSubtypeDataMap.keySet();
        for (String localeString : allLocales) {
            Subtype subtypeData = mAllSubtypeDataMap.get(localeString);
            if (!mAddedSubtypeDataList.contains(subtypeData)) {
                mAvailableSubtypeDataList.add(subtypeData);
            }
        }

        // compareTo on raw display names compares UTF-16 code units, so it is case-sensitive and,
        // for example, uppercase initials sort before lowercase ones.
        Comparator<Subtype> comparator = (first, second) -> first.getDisplayName().compareTo(second.getDisplayName());

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The added and available lists are sorted by getDisplayName(), and candidates keep the manager's
        // order. The null guide rows are appended after sorting so they stay last.
        Collections.sort(mAddedSubtypeDataList, comparator);
        Collections.sort(mAvailableSubtypeDataList, comparator);

        // The null rows render with no text and an invisible add button in getChildView, and the
        // add click returns early for them, so the list ends with two empty rows.
        if (isFromGuide) {
            mAvailableSubtypeDataList.add(null);
            mAvailableSubtypeDataList.add(null);
        }

        // The group count can change between 2 and 3 here, so every group is expanded again after
        // the data change.
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

    }

    /**
     * Runs from the dialog's show listener, once the content views can be found in its window. The
     * width is the screen width minus the margin on both sides, e.g. 1080 px with a 48 px margin
     * gives 984 px. The view with id btnCancel from the custom layout is relabelled OK and only
     * dismisses the dialog, because choosing a layout already takes effect on tap.
     */
    private void setupLayoutDialog(@NonNull AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_center_20dp);
            int marginSpace = getResources().getDimensionPixelSize(R.dimen.general_dialog_margin_space_size);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels - (marginSpace * 2);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

            TextView btnOK = window.findViewById(R.id.btnCancel);
            if (btnOK != null) {
                btnOK.setText(R.string.action_ok);
                btnOK.setOnClickListener(v -> dialog.dismiss());
            }
        }
    }

    /**
     * Lists the layout names for this subtype's locale and preselects the current one; if
     * getLayout() is not among the names, indexOf returns -1 and no item is preselected. The
     * tapped position then indexes getLayoutIds for the same locale to get the layout id.
     */
    private void showChooseLayoutDialog(final Subtype subtypeData) {
        String currentLayoutName = subtypeData.getLayout();

        String[] layoutNames = KeyboardLayouts.getLayoutNames(subtypeData.getLocale());
        int currentLayoutIndex = Arrays.asList(layoutNames).indexOf(currentLayoutName);

        TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.preference_list_dialog_title, null);
        title.setText(R.string.switch_keyboard_layout);
        Dialog dialog = new AlertDialog.Builder(this).setCustomTitle(title)
                .setView(R.layout.preference_list_dialog_button)
                .setSingleChoiceItems(layoutNames, currentLayoutIndex, (choiceDialog, which) -> {
                    // Tapping the layout that is already selected does nothing; in both cases the
                    // dialog stays open until OK is pressed.
                    if (which != currentLayoutIndex) {
                        final String[] ids = KeyboardLayouts.getLayoutIds(subtypeData.getLocale());
                        String id = ids[which];

                        // A Subtype that already exists for this locale and layout id is reused;
                        // otherwise a new one is built and stored through insertSubtype.
                        Subtype existingSubtype = mSubtypeManager.findSubtype(subtypeData.getLocale(), id);

                        if (existingSubtype != null) {
                            // The replacement is added, the old subtype is removed and the
                            // replacement is committed, so the manager holds the new layout for
                            // this locale in place of the old one.
                            mSubtypeManager.addSubtype(existingSubtype);
                            mSubtypeManager.removeSubtype(subtypeData);
                            mSubtypeManager.commitSubtype(existingSubtype);

                            // The map is keyed by getLocale(), so putting the new subtype replaces the old
                            // layout's entry and reloadData picks it up.
                            mAllSubtypeDataMap.put(existingSubtype.getLocale(), existingSubtype);
                        } else {
                            String extra = KeyboardLayouts.getExtraValue(subtypeData.getLocale(), id);
                            Subtype data = SubtypeFactory.createSubtype(subtypeData.getLocale(), id, extra);
                            Subtype subtype = mSubtypeManager.insertSubtype(data);
                            // A null result from insertSubtype leaves the manager and the map
                            // unchanged, but the switch is still logged and the list reloaded.
                            if (subtype != null) {
                                mSubtypeManager.addSubtype(subtype);
                                mSubtypeManager.removeSubtype(subtypeData);

                                mSubtypeManager.commitSubtype(subtype);
                                mAllSubtypeDataMap.put(subtype.getLocale(), subtype);
                            }
                        }

                        PageViewTracker.Extra logger = PageViewTracker.createExtra();
                        logger.put("locale", subtypeData.getLocale());
                        logger.put("layout", id);
                        Analytics.getInstance().logEvent("settings_lang_dict_switch_layout", logger.getBundle(), 2);

                        reloadData();
                    }
                })
                .create();
        dialog.setOnShowListener(shownDialog -> {
            if (shownDialog instanceof AlertDialog) {
                setupLayoutDialog((AlertDialog) shownDialog);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The iv_bg overlay is visible only on unchecked rows of group 0 (see getChildView), so
        // this path removes a disabled language: the row collapses over 200 ms, then its locale is
        // removed from the manager and the lists are rebuilt.
        if (view.getId() == R.id.iv_bg) {
            if (view.getTag() == null) {
                return;
            }

            final EnabledItemHolder holder = (EnabledItemHolder) view.getTag();

            // Animates from the row's current height down to 0 by writing each frame's value into
            // its LayoutParams.
            ValueAnimator animator = ValueAnimator.ofInt(holder.itemView.getHeight(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();

                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    params.height = value;
                    holder.itemView.setLayoutParams(params);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // List touches stay blocked for the whole collapse so no other row action can
                    // start meanwhile; onAnimationEnd turns them back on.
                    mExpandableListView.setTouchable(false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    final String localeString = holder.subtype.getLocale();
                    // Setting pendAnim before reloadData makes the row bound for this locale in
                    // its new group hide and then grow back in.
                    pendAnim.locale = localeString;

                    removeAddedSubtypeDataLocaleString(localeString);

                    reloadData();
                    mExpandableListView.setTouchable(true);

                    if (!isFromGuide) {
                        PageViewTracker.Extra logger = PageViewTracker.createExtra();
                        logger.put("index", "" + holder.childIndex);
                        // cg is the locale with "0" appended for a removal, e.g. "fr" becomes
                        // "fr0"; the add and checkbox paths use the same scheme with "1" for on.
                        logger.put("cg", localeString + "0");
                        Analytics.getInstance().logEvent("settings_lang_dict_delete", logger.getBundle(), 2);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        } else if (view.getId() == R.id.tv_layout) {
            EnabledItemHolder holder = (EnabledItemHolder) view.getTag();
            showChooseLayoutDialog(holder.subtype);
            Analytics.getInstance().logEvent("settings_lang_dict_layout", null, 2);
        } else if (view.getId() == R.id.iv_add) {
            // Rows carry their holder as the add view's tag; a click without it, or on a null
            // guide row, is ignored.
            if (view.getTag() == null) return;

            final AvailableItemHolder holder = (AvailableItemHolder) view.getTag();
            final int groupIndex = holder.groupIndex;
            final int childIndex = holder.childIndex;

            final Subtype subtypeData = mAdapter.getChild(groupIndex, childIndex);
            if (subtypeData == null) return;

            // When canAddSubtype returns false, nothing happens and no message is shown.
            if (SubtypeManager.canAddSubtype()) {
                // A name accepted by DeviceUtils.canDrawText is added straight away. Any other name goes through a
                // yes/no confirmation first.
                if (DeviceUtils.canDrawText(subtypeData.getDisplayName())) {
                    addSubType(holder, subtypeData);
                } else {
                    showAddSubTypeTip(holder, subtypeData);
                }
            }
        } else if (view.getId() == R.id.next) {
            // The next button is visible only in guide mode, and it just closes the screen.
            finish();
        }
    }

    /**
     * Only the positive button adds the subtype; choosing no or dismissing the dialog leaves it
     * unadded.
     */
    private void showAddSubTypeTip(final AvailableItemHolder holder, final Subtype subtypeData) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.add_subtype_tip)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addSubType(holder, subtypeData);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Starts the dictionary downloads in the background and then adds the subtype, so the add and
     * its animation do not wait for them. Row buttons arrive here with a holder, and search
     * results arrive with a null holder.
     */
    private void addSubType(final AvailableItemHolder holder, final Subtype subtypeData) {
        // The first download's type comes from PredictionConfig for this locale, and the other
        // three pass fixed type and version pairs; each call skips a dictionary that is already
        // installed.
        downloadDictSilently(PredictionConfig.getModelDictType(subtypeData.getLocale()), 0, subtypeData);
        downloadDictSilently(101, 0, subtypeData);
        downloadDictSilently(0, 15, subtypeData);
        downloadDictSilently(3, 0, subtypeData);

        doAddSubtype(holder, subtypeData);

        PageViewTracker.Extra extra = PageViewTracker.createExtra().put("lang", subtypeData.getLocale());
        Analytics.getInstance().logEvent("lang_dict_setting_add", extra.getBundle(), 2);
    }

    /**
     * Checks the installed dictionaries first, then asks DictionaryDownloader whether a dictionary
     * of this type and version exists for the locale. Only a found result starts a download,
     * reported through a DictDownloadNotifier labelled with the display name; for a not-found
     * status nothing is shown.
     */
    private void downloadDictSilently(final int type, final int version, final Subtype subtypeData) {
        final String locale = subtypeData.getLocale();
        final Locale parsedLocale = LocaleUtils.constructLocale(locale);
        final String name = subtypeData.getDisplayName();
        // A download is skipped when DictionaryFiles already reports that locale and type.
        if (!DictionaryFiles.get(AppContextHolder.getInstance().getContext()).isInstalled(parsedLocale, type)) {
            DictionaryDownloader.getInstance().query(type, version, locale, new DictionaryDownloader.QueryCallback() {
                @Override
                public void onNotFound(int status) {
                }

                @Override
                public void onFound(final DictDownloadData dict) {
                    DictionaryDownloader.getInstance().download(dict, new DownloadTask[]{new DictDownloadNotifier(dict, name)});
                }
            });
        }
    }

    /**
     * With a null holder the subtype is added, committed and its locale recorded at once; with a
     * holder the source row first collapses over 200 ms, and the same steps run when the animation
     * ends.
     */
    private void doAddSubtype(final AvailableItemHolder holder, final Subtype subtypeData) {
        if (subtypeData == null) {
            return;
        }
        if (holder == null) {
            if (mSubtypeManager != null) {
                mSubtypeManager.addSubtype(subtypeData);
                mSubtypeManager.commitSubtype(subtypeData);
            }

            addAddedSubtypeDataLocaleString(subtypeData.getLocale());
            reloadData();
        } else {
            final View itemView = holder.itemView;

            // Touches are blocked before the animation starts, so a second tap cannot begin
            // another action on the collapsing row; onAnimationEnd turns them back on.
            mExpandableListView.setTouchable(false);

            ValueAnimator animator = ValueAnimator.ofInt(itemView.getHeight(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    params.height = value;

                    itemView.setLayoutParams(params);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mSubtypeManager != null) {
                        mSubtypeManager.addSubtype(subtypeData);
                        mSubtypeManager.commitSubtype(subtypeData);
                    }
                    String localeString = subtypeData.getLocale();
                    // The locale is recorded through addAddedSubtypeDataLocaleString, the
                    // counterpart of the removeAddedSubtypeDataLocaleString call in the removal
                    // path.
                    addAddedSubtypeDataLocaleString(localeString);

                    // pendAnim makes the new group 0 row grow in after reloadData rebinds it.
                    pendAnim.locale = localeString;
                    reloadData();

                    mExpandableListView.setTouchable(true);

                    if (!isFromGuide) {
                        PageViewTracker.Extra logger = PageViewTracker.createExtra();
                        logger.put("index", "" + holder.childIndex);
                        logger.put("cg", localeString + "1");
                        Analytics.getInstance().logEvent("settings_lang_dict_add", logger.getBundle(), 2);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.start();
        }
    }

    /**
     * Handles checkbox changes on group 0 rows, including those triggered by tapping the title or
     * subtitle. Unchecking is refused while only one subtype is enabled, judged either by the
     * local enabled list or by the manager's list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() == null) {
            return;
        }

        // Keep at least one language enabled
        if (!isChecked) {
            if (mEnabledSubtypeDataList.size() <= 1) {
                // The listener is detached while the box is forced back on, so the revert does not
                // re-enter this method.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
                return;
            } else if (mSubtypeManager != null && mSubtypeManager.getEnabledSubtypes().size() <= 1) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
                return;
            }
        }

        EnabledItemHolder holder = (EnabledItemHolder) buttonView.getTag();
        // A checked row hides the overlay that offers removal and an unchecked row shows it; the
        // layout label is shown only when the row is checked and has a non-empty layout.
        holder.bgView.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        Subtype subtypeData = holder.subtype;
        holder.layoutView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked && !TextUtils.isEmpty(subtypeData.getLayout())) {
            holder.layoutView.setVisibility(View.VISIBLE);
        } else {
            holder.layoutView.setVisibility(View.GONE);
        }

        String localeString = subtypeData.getLocale();

        // When the enabled list already matches the new state, the method returns here without
        // writing to the manager or logging.
        if (isChecked && !mEnabledSubtypeDataList.contains(subtypeData)) {
            mEnabledSubtypeDataList.add(subtypeData);

            if (mSubtypeManager != null) {
                mSubtypeManager.addSubtype(subtypeData);
                mSubtypeManager.commitSubtype(subtypeData);
            }
        } else if (!isChecked && mEnabledSubtypeDataList.contains(subtypeData)) {
            mEnabledSubtypeDataList.remove(subtypeData);

            if (mSubtypeManager != null) {
                mSubtypeManager.removeSubtype(subtypeData);
            }

        } else {
            return;
        }

        // Finds the row position by identity in the added list, e.g. the third row gives "2"; a
        // subtype that is not found yields the list size. No reloadData follows, so the row order
        // stays until the next rebuild.
        int index = 0;
        for (Subtype data : mAddedSubtypeDataList) {
            if (data == subtypeData) {
                break;
            }
            index++;
        }

        if (!isFromGuide) {
            PageViewTracker.Extra logger = PageViewTracker.createExtra();
            logger.put("index", "" + index);
            logger.put("cg", localeString + (isChecked ? 1 : 0));
            Analytics.getInstance().logEvent("settings_lang_dict_checkbox", logger.getBundle(), 2);
        }
    }

    private void addAddedSubtypeDataLocaleString(String locale) {
        mSubtypeManager.addLocaleString(locale);
    }

    private void removeAddedSubtypeDataLocaleString(String locale) {
        mSubtypeManager.removeLocaleString(locale);
    }

    /**
     * Group 0 shows the added subtypes. When candidates exist, group 1 shows the suggestions and
     * group 2 the rest; otherwise group 1 shows the rest and there is no group 2.
     */
    private class SubtypeExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // E.g. with no candidates the count is 2, and with one or more it is 3.
            return hasCandidate() ? 3 : 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            switch (groupPosition) {
                case 0:
                    return mAddedSubtypeDataList.size();
                case 1:
                    if (hasCandidate()) {
                        return mCandidateSubtypeDataList.size();
                    } else {
                        return mAvailableSubtypeDataList.size();
                    }
                case 2:
                    if (hasCandidate()) {
                        return mAvailableSubtypeDataList.size();
                    } else {
                        return 0;
                    }
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            switch (groupPosition) {
                case 0:
                    return mAddedSubtypeDataList;
                case 1:
                    if (hasCandidate()) {
                        return mCandidateSubtypeDataList;
                    } else {
                        return mAvailableSubtypeDataList;
                    }
                case 2:
                    if (hasCandidate()) {
                        return mAvailableSubtypeDataList;
                    } else {
                        return null;
                    }
            }
            return null;
        }

        @Override
        public Subtype getChild(int groupPosition, int childPosition) {
            switch (groupPosition) {
                case 0:
                    if (childPosition < mAddedSubtypeDataList.size()) {
                        return mAddedSubtypeDataList.get(childPosition);
                    }
                    break;
                case 1:
                    if (hasCandidate()) {
                        if (childPosition < mCandidateSubtypeDataList.size()) {
                            return mCandidateSubtypeDataList.get(childPosition);
                        }
                    } else {
                        if (childPosition < mAvailableSubtypeDataList.size()) {
                            return mAvailableSubtypeDataList.get(childPosition);
                        }
                    }
                case 2:
                    if (hasCandidate()) {
                        if (childPosition < mAvailableSubtypeDataList.size()) {
                            return mAvailableSubtypeDataList.get(childPosition);
                        }
                    }
                    break;
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Puts the group in the upper bits and the child in the lower 16 bits, e.g. group 1,
            // child 5 gives (1 << 16) | 5 = 65541; ids stay distinct while child positions are
            // below 65536.
            return (groupPosition << 16) | childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come only from positions, so after reloadData the same id can belong to a
            // different subtype.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(LanguageChooserActivity.this, R.layout.lang_chooser_group_item, null);
            }

            TextView textView = convertView.findViewById(R.id.tv_name);
            // Group 0 is always the added-languages header, while the headers of groups 1 and 2
            // depend on whether suggestions exist.
            if (groupPosition == 0) {
                textView.setText(getString(R.string.available_lang));
            } else if (1 == groupPosition) {
                if (hasCandidate()) {
                    textView.setText(getString(R.string.suggest_language));
                } else {
                    textView.setText(getString(R.string.undoanloaded_lang));
                }
            } else if (2 == groupPosition) {
                if (hasCandidate()) {
                    textView.setText(getString(R.string.undoanloaded_lang));
                }
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Can be null only in groups 1 and 2 (guide rows), which the available-row branch
            // renders as blank.
            final Subtype subtypeData = getChild(groupPosition, childPosition);

            if (groupPosition == 0) {
                final EnabledItemHolder holder;
                // A holder is created once per inflated view and its listeners are set once; later
                // binds only refresh its fields and tags.
                if (convertView == null) {
                    convertView = View.inflate(LanguageChooserActivity.this, R.layout.lang_chooser_enabled_item, null);
                    holder = new EnabledItemHolder();
                    holder.itemView = convertView;
                    holder.checkBox = convertView.findViewById(R.id.cb_lang);
                    holder.titleView = convertView.findViewById(R.id.tv_title);
                    holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
                    holder.layoutView = convertView.findViewById(R.id.tv_layout);
                    holder.bgView = convertView.findViewById(R.id.iv_bg);
                    holder.checkBox.setOnCheckedChangeListener(LanguageChooserActivity.this);
                    holder.bgView.setOnClickListener(LanguageChooserActivity.this);
                    holder.layoutView.setOnClickListener(LanguageChooserActivity.this);
                    convertView.setTag(holder);
                } else {
                    holder = (EnabledItemHolder) convertView.getTag();
                }

                final boolean isEnabled = mEnabledSubtypeDataList.contains(subtypeData);

                // Rebinding a recycled view must not fire onCheckedChanged, so the listener is
                // detached while the checked state is synced to the enabled list.
                if (holder.checkBox.isChecked() != isEnabled) {
                    holder.checkBox.setOnCheckedChangeListener(null);
                    holder.checkBox.setEnabled(false);
                    holder.checkBox.setChecked(isEnabled);
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setOnCheckedChangeListener(LanguageChooserActivity.this);
                }

                holder.layoutView.setText(subtypeData.getLayout());
                if (isEnabled && !TextUtils.isEmpty(subtypeData.getLayout())) {
                    holder.layoutView.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutView.setVisibility(View.GONE);
                }

                // Tapping the title or subtitle performs a click on the checkbox, which toggles it
                // and runs onCheckedChanged.
                View.OnClickListener listener = view -> clickCheckBox(holder, view);

                holder.titleView.setOnClickListener(listener);
                holder.subTitleView.setOnClickListener(listener);
                holder.bgView.setVisibility(isEnabled ? View.GONE : View.VISIBLE);

                holder.titleView.setText(subtypeData.getDisplayName());
                holder.subTitleView.setText(KeyboardLayouts.getLocaleDisplayName(subtypeData.getLocale()));

                // Fields and tags are refreshed on every bind because recycled views move between
                // rows; the click handlers learn which row they belong to only from these tags.
                holder.subtype = subtypeData;
                holder.groupIndex = groupPosition;
                holder.childIndex = childPosition;

                holder.bgView.setTag(holder);
                holder.checkBox.setTag(holder);
                holder.layoutView.setTag(holder);
            } else if (groupPosition == 1 || groupPosition == 2) {
                final AvailableItemHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(LanguageChooserActivity.this, R.layout.lang_chooser_avable_item, null);
                    holder = new AvailableItemHolder();
                    holder.itemView = convertView;
                    holder.nameView = convertView.findViewById(R.id.tv_name);
                    holder.subNameView = convertView.findViewById(R.id.tv_sub_name);
                    holder.addView = convertView.findViewById(R.id.iv_add);
                    holder.addView.setOnClickListener(LanguageChooserActivity.this);
                    convertView.setTag(holder);
                } else {
                    holder = (AvailableItemHolder) convertView.getTag();
                }
                // itemView is reassigned on every bind, so the collapse animation in doAddSubtype
                // always resizes the view now showing this row.
                holder.itemView = convertView;
                holder.subtype = subtypeData;

                if (subtypeData == null) {
                    holder.nameView.setText("");
                    holder.subNameView.setText("");
                    holder.addView.setVisibility(View.INVISIBLE);
                } else {
                    holder.addView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(subtypeData.getDisplayName());
                    holder.subNameView.setText(KeyboardLayouts.getLocaleDisplayName(subtypeData.getLocale()));
                }

                holder.groupIndex = groupPosition;
                holder.childIndex = childPosition;
                holder.addView.setTag(holder);
            }

            // Both holder types extend ItemHolder, so the pending-animation check works for rows
            // in any group.
            final ItemHolder holder = (ItemHolder) convertView.getTag();

            // Hide the freshly moved item and expand it once it has been laid out
            if (pendAnim != null && pendAnim.isPendingItem(holder)) {
                holder.itemView.setVisibility(View.GONE);
                AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setVisibility(View.VISIBLE);
                        pendAnim.expand(holder);
                    }
                });
            }

            return convertView;
        }

        /**
         * performClick toggles the checkbox exactly as a direct tap would, so the same guard in
         * onCheckedChanged applies.
         */
        private void clickCheckBox(EnabledItemHolder holder, View v) {
            holder.checkBox.performClick();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getChildTypeCount() {
            // Three view types, one per group, paired with getChildType below.
            return 3;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Returning the group as the view type means a recycled view always comes from the
            // same group, so the casts of its tag to EnabledItemHolder or AvailableItemHolder in
            // getChildView match; groups 1 and 2 share a layout but are still kept apart.
            return groupPosition;
        }
    }

    /**
     * The part shared by both row holders that PendingAnimation needs: the row view to resize and
     * the subtype whose locale is matched.
     */
    private class ItemHolder {

        View itemView;

        Subtype subtype;
    }

    private class EnabledItemHolder extends ItemHolder {

        AppCompatCheckBox checkBox;

        TextView titleView;

        TextView subTitleView;

        AppCompatTextView layoutView;

        ImageView bgView;

        int childIndex;

        int groupIndex;
    }

    /**
     * Holder for rows in the suggested and remaining groups; groupIndex and childIndex let the add
     * click look the subtype up again through getChild.
     */
    private class AvailableItemHolder extends ItemHolder {

        String locale;

        TextView nameView;

        TextView subNameView;

        View addView;

        int childIndex;

        int groupIndex;

        /**
         * Two holders are equal when their locale fields match, two null locales counting as
         * equal; hashCode uses the same field, so the two stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AvailableItemHolder item = (AvailableItemHolder) o;

            return locale != null ? locale.equals(item.locale) : item.locale == null;

        }

        @Override
        public int hashCode() {
            return locale != null ? locale.hashCode() : 0;
        }
    }

    /**
     * Decides between the two-group and three-group layouts; it is true once reloadData finds any
     * candidate that is not already added.
     */
    private boolean hasCandidate() {
        return mCandidateSubtypeDataList != null && mCandidateSubtypeDataList.size() > 0;
    }

    private SubtypeManager mSubtypeManager;

    /**
     * Holds at most one locale at a time. The remove and add paths set it just before reloadData,
     * getChildView checks it during the next bind, and expand clears it so only one matching row
     * animates.
     */
    private class PendingAnimation {

        String locale = null;

        public boolean isPendingItem(ItemHolder holder) {
            if (locale == null) {
                return false;
            }

            if (holder == null || holder.itemView == null || holder.subtype == null) {
                return false;
            }

            // Rows are matched by the getLocale() string, not by object identity, so the row is found
            // again after reloadData rebuilds the lists.
            return holder.subtype.getLocale().equals(locale);
        }

        public void expand(final ItemHolder holder) {
            if (!isPendingItem(holder)) {
                return;
            }

            int height = holder.itemView.getHeight();
            // A row that has not been laid out yet reports height 0; the locale then stays
            // pending, so the next bind of a matching row tries again.
            if (height == 0) {
                return;
            }

            ValueAnimator animator = ValueAnimator.ofInt(0, height);

            animator.setDuration(200);
            mExpandableListView.setTouchable(false);
            // Cleared before the animation starts, so binds during the animation do not start it
            // again for the same row.
            locale = null;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    if (params != null) {
                        params.height = value;

                        holder.itemView.setLayoutParams(params);
                    }

                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mExpandableListView.setTouchable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.start();
        }
    }

    /**
     * The single instance shared by the add and remove paths and by getChildView.
     */
    private PendingAnimation pendAnim = new PendingAnimation();

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button finishes directly, without the query logging and optional
        // navigation that onBackPressed does.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onAddClick(Subtype data) {
        if (data == null) {
            return;
        }
        if (SubtypeManager.canAddSubtype()) {
            addSubType(null, data);
            logSearchAdd();
        }
    }

    @Override
    public void onBackPressed() {
        logSearchInput(mEvSearchLanguage.getText());
        if (mBackToMePage) {
            startActivity(new Intent(this, NavigationActivityNew.class).putExtra("ACTION_OPEN_DRAWER", true));
        }
        finish();
    }
}

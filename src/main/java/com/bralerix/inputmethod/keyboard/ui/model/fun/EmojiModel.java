/*
 * Backs the emoji panel of the keyboard. fetchCategories asks the emoji service to load,
 * onLoadFinish stores the category-to-keys map and passes the categories on, and fetchItems turns
 * one category's keys into rows on a computation thread before delivering them on the UI thread. A
 * tap goes through onKeyClickView, which either sends the emoji at once or, when no variant is
 * saved, opens a variant picker; the picker's click listeners send the chosen text, save the
 * variant through SettingService and redraw the tapped cell. Shared state includes
 * mKeyboardActionListener (refreshed on each completed load), mEmojiKeysMap (read by fetchItems),
 * the static font flags set by the constructor, and the list that last received a style tip row.
 * showPop and cancelEmojiPop schedule and cancel a separate popup check through WorkMan.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.chartboost.heliumsdk.impl.EmojiPopups;
import com.chartboost.heliumsdk.impl.EmojiService;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.EmojiCombo;
import com.chartboost.heliumsdk.impl.SkinToneTag;
import com.chartboost.heliumsdk.impl.EmojiPopCounter;
import com.chartboost.heliumsdk.impl.KeyboardActionListener;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.KeyboardSessionState;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.EmojiEventSender;
import com.chartboost.heliumsdk.impl.FunEventSender;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.EmojiCellView;
import com.chartboost.heliumsdk.impl.EmojiKey;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.SkinToneUtils;
import com.chartboost.heliumsdk.impl.Key;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.CodePointUtils;
import com.chartboost.heliumsdk.impl.LockScreenChecker;
import com.chartboost.heliumsdk.impl.EmojiSkinToneTipPopup;
import com.chartboost.heliumsdk.impl.KeyInputEvent;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.EmojiSendCounter;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.module.EmojiAppStyleManager;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.keyboard.OnlineStickerObject;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Content model for the emoji panel. It receives the category load result through
 * EmojiService.OnLoadFinishListener.onLoadFinish and turns emoji keys into FunItemModel rows.
 */
public class EmojiModel extends FunContentModel implements EmojiService.OnLoadFinishListener {

    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final int DEFAULT_COLUMN_COUNT = 7;

    /**
     * Category keys "1" and "9" are the only categories that get a style tip row in fetchItems.
     * They are also the only ones refetched by refreshItems.
     */
    private static final String STYLE_TIP_CATEGORY_KEY_1 = "1";
    private static final String STYLE_TIP_CATEGORY_KEY_2 = "9";
    /**
     * Starts as KeyboardActionListener.EMPTY so every send path has a target before the first
     * load. prepareKeyboardActionListener replaces it after each finished load.
     */
    private KeyboardActionListener mKeyboardActionListener = KeyboardActionListener.EMPTY;

    private final EmojiEventSender mEmojiEventSender;

    private Call<ResultData<OnlineStickerObject.Stickers>> mCall;

    /**
     * Set by fetchCategories before the load starts. While it is null, onLoadFinish drops the
     * result and keeps the previous key map.
     */
    private OnFetchCategoriesFinishListener mListener;

    /**
     * The last list that received a tip row. removeStyleTipIfNecessary removes index 0 from this
     * same list object, which is the list handed to the item listener, so the displayed rows
     * change in place.
     */
    private List<FunItemModel> mStyleTipsContainerList;

    /**
     * Static, so shared by all instances and read by the tap handler, the long-press handler and
     * the picker listener. Style plugin mode needs both flags to be true.
     */
    public static boolean isUsingEmojiFont;
    public static boolean isFontStyleEmoji;

    /**
     * Id of the work most recently submitted by showPop, used by cancelEmojiPop. Each showPop call
     * overwrites it. It is 0 before the first call.
     */
    private static int mOnResumeWorkId;

    /**
     * Anchor for the one-time long-press tip, set to the last tapped view in onKeyClickView. While
     * it is null, both picker listeners skip the tip.
     */
    private View mParentView = null;

    private int mFetchItemsId;

    /**
     * Replaced as a whole on each load that has a listener. It starts empty, so fetchItems before
     * any load finds no keys and delivers no rows.
     */
    private Map<String, List<EmojiKey>> mEmojiKeysMap = new HashMap<>();

    /**
     * These flags are static, so every instance shares them and the most recently constructed
     * model decides them. isUsingEmojiFont is true only when both DeviceUtils checks pass.
     * isFontStyleEmoji is true only when setting getEmojiFont() equals "System".
     */
    public EmojiModel() {
        // Reset first so that a true value left by an earlier instance does not survive when
        // either DeviceUtils check fails.
        isUsingEmojiFont = false;
        if (DeviceUtils.isEmojiFontChosen() && DeviceUtils.isEmojiFontInstalled()) {
            isUsingEmojiFont = DeviceUtils.emojiFontDrawsEmoji();
        }
        isFontStyleEmoji = ((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).getEmojiFont().equals("System");
        mEmojiEventSender = new EmojiEventSender();
    }

    /**
     * Returns an empty list when either argument is null. The span uses integer division, so a
     * column count of 7 and getColumnCount() of 7 gives a span of 1. getColumnCount() must not be zero, or the division
     * throws ArithmeticException.
     */
    private List<FunItemModel> genFunItemModelList(FunCategoryModel category, List<EmojiKey> emojiKeys) {
        List<FunItemModel> itemModels = new ArrayList<>();
        if (category == null || emojiKeys == null) {
            return itemModels;
        }
        for (EmojiKey emojiKey : emojiKeys) {
            // The row view type is chosen per key, so one category can mix text rows and image
            // rows.
            int type = getType(emojiKey);
            FunItemModel itemModel = new FunItemModel(category, emojiKey, type);
            // Every row shares one listener: a tap goes to onKeyClickView and a long press opens a
            // variant picker.
            itemModel.setOnItemClickListener(mEmojiClickListener);
            itemModel.setSpan(category.getColumnCount()
                    / ((EmojiService) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCount());
            itemModels.add(itemModel);
        }
        return itemModels;
    }

    /**
     * Keeps the previous listener, initially KeyboardActionListener.EMPTY, when there is no keyboard view or it has no
     * listener, so clicks always have a non-null target.
     */
    private void prepareKeyboardActionListener() {
        // Called from onLoadFinish whether or not mListener is set, so the action listener is
        // refreshed on every completed load.
        KeyboardView keyboardView = KeyboardUiUtils.getKeyboardView();
        if (keyboardView == null) {
            return;
        }
        KeyboardActionListener actionListener = keyboardView.getActionListener();
        if (actionListener == null) {
            return;
        }
        mKeyboardActionListener = actionListener;
    }

    /**
     * The first matching rule wins. An enabled app emoji style overrides everything. Next comes
     * the setting check with getToneIndex() inside getToneCodes(). Then displayType maps 0→3, 4→4 and 7→12. Otherwise getContentType() of 0
     * gives 4 and anything else gives 3.
     */
    private int getType(EmojiKey emojiKey) {
        if (EmojiAppStyleManager.getInstance().isEnabled()) {
            return 4;
        }
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // The tone index must be a valid position in the tone code table. A negative index, or one
        // at or beyond its length, falls through to the displayType checks.
        if (SettingService.isPluginEmojiFont(settingService.getEmojiFont()) && emojiKey.hasSkinTones()) {
            int index = emojiKey.getToneIndex();
            if (index >= 0 && index < EmojiPopups.getInstance().getToneCodes().length) {
                return 4;
            }
        }
        if (emojiKey.displayType == 0) {
            return 3;
        } else if (emojiKey.displayType == 4) {
            return 4;
        } else if (emojiKey.displayType == 7) {
            return 12;
        }
        return emojiKey.getContentType() == 0
                ? 4
                : 3;
    }

    @Override
    public boolean isShowingSearchIcon() {
        return true;
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        // Stored before load is called, so onLoadFinish finds it set whenever the service calls
        // back.
        mListener = listener;
        EmojiService emojiService = (EmojiService) ServiceLocator.getService(ServiceType.SERVICE_EMOJI);
        // Registers this model as the load listener, so the service reports the result to
        // onLoadFinish.
        emojiService.setListener(this);
        emojiService.load(false);
    }

    @Override
    public void onLoadFinish(List<FunCategoryModel> categoryModelList, Map<String, List<EmojiKey>> emojiKeysMap) {
        if (mListener != null) {
            // The map is replaced only together with the listener notification, so the shown
            // categories and the keys that fetchItems reads come from the same load.
            mEmojiKeysMap = emojiKeysMap;
            mListener.onFetchCategoryFinish(categoryModelList);
        }
        prepareKeyboardActionListener();
    }

    @Override
    public void cancelFetchCategories() {
        // Only cancels the pending showPop work. Nothing on the emoji service is cancelled here.
        cancelEmojiPop();
    }

    @Override
    public void fetchItems(final FunCategoryModel category, final OnItemFetchedListener listener) {
        // The recent category is built on the caller's thread from the service's recent list, not
        // from the key map.
        if ("recent".equals(category.getKey())) {
            fetchRecentData(category, listener);
            return;
        }
        // Three stages run in order: rows are built on a computation thread, delivered on the UI
        // thread, and then the tip cleanup runs on an IO thread.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.Computation(), new WorkMan.WorkNextCallback<List<FunItemModel>, Class<Void>>() {
            @Override
            public List<FunItemModel> work(Class<Void> aVoid) {
                List<EmojiKey> keys = mEmojiKeysMap.get(category.getKey());
                // A category missing from the map returns null, which the UI stage skips, so the
                // listener gets no callback for it.
                if (keys == null) {
                    return null;
                }
                List<FunItemModel> itemModels = genFunItemModelList(category, keys);
                int emojiTheme = FeatureConfigManager.getInstance().getInt("emoji_theme", 0);
                // With emoji_theme 1 or 2, the category at position 1 with at least three keys
                // gets a copy of its third row added at the head. Example: keys a, b, c, d give
                // rows c', a, b, c, d, where c' is type 10 if c's row is type 4 and type 11
                // otherwise, with the same span as the other rows.
                if ((emojiTheme == 1 || emojiTheme == 2) && category.getPosition() == 1 && keys.size() > 2) {
                    FunItemModel itemModel = itemModels.get(2);
                    int type;
                    if (itemModel.dataType == 4) {
                        type = 10;
                    } else {
                        type = 11;
                    }
                    FunItemModel newItemModel = new FunItemModel(category, itemModel.dataItem, type);
                    newItemModel.setSpan(category.getColumnCount()
                            / ((EmojiService) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCount());
                    itemModels.add(0, newItemModel);
                }

                // Runs after the theme row is added, so a tip, when added, ends up ahead of that
                // row at index 0.
                if (STYLE_TIP_CATEGORY_KEY_1.equals(category.getKey()) || STYLE_TIP_CATEGORY_KEY_2.equals(category.getKey())) {
                    addEmojiStyleTip(category, itemModels);
                }
                return itemModels;
            }
        }).next(WorkMode.UI(), new WorkMan.WorkNextCallback<Void, List<FunItemModel>>() {
            @Override
            public Void work(List<FunItemModel> funItems) {
                if (funItems != null) {
                    listener.onFetchFinish(funItems);
                }
                return null;
            }
        }).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Void>() {
            @Override
            public void done(Void aVoid) {
                // Runs after the UI stage and acts on mStyleTipsContainerList, which may be the
                // list just delivered.
                removeStyleTipIfNecessary();
            }
        });
    }

    /**
     * The tip is removed only when isEmojiStyleTipOn() is false, the list holds more than one item and the head is
     * a tip. This way the list is never emptied.
     */
    private void removeStyleTipIfNecessary() {
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (!settingService.isEmojiStyleTipOn() &&
                mStyleTipsContainerList != null && mStyleTipsContainerList.size() > 1 &&
                isStyleTip(mStyleTipsContainerList.get(0))) {
            mStyleTipsContainerList.remove(0);
        }
    }

    @Override
    public boolean refreshItems(FunCategoryModel category, OnItemFetchedListener listener) {
        super.refreshItems(category, listener);
        // Each refresh schedules the popup check again through showPop.
        EmojiModel.showPop();
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        boolean appEmojiStyle = EmojiAppStyleManager.getInstance().isEnabled();
        // Style-tip categories are reloaded once the tip is no longer needed or an app emoji style is active
        if ((STYLE_TIP_CATEGORY_KEY_1.equals(category.getKey()) ||
                STYLE_TIP_CATEGORY_KEY_2.equals(category.getKey())) &&
                (!settingService.isEmojiStyleTipOn() || appEmojiStyle)) {
            fetchItems(category, listener);
        }
        // Returns true whether or not a refetch happened.
        return true;
    }

    @Override
    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        EmojiService emojiService = (EmojiService) ServiceLocator.getService(ServiceType.SERVICE_EMOJI);
        // Unlike fetchItems, this never adds the theme row or a style tip.
        listener.onFetchFinish(genFunItemModelList(category, emojiService.getRecent()));
        // Can still drop a tip from the last list that received one, even though this list never
        // gets a tip.
        removeStyleTipIfNecessary();
    }

    @Override
    public void cancelFetchItems() {
    }

    @Override
    public FunEventSender getEventSender() {
        return mEmojiEventSender;
    }

    private FunItemModel.OnItemClickListener mEmojiClickListener = new FunItemModel.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, FunItemModel model) {
            onKeyClickView(view, (EmojiKey) model.dataItem);
        }

        @Override
        public boolean onItemLongClick(View view, int position, FunItemModel model) {
            EmojiKey emojiKey = (EmojiKey) model.dataItem;
            // Long press is ignored for a missing key or a displayType 0 key.
            if (emojiKey == null || emojiKey.displayType == 0) {
                return false;
            }

            // Style plugin mode lets an EmojiCellView open the picker even for a key without skin
            // tones.
            boolean usingStylePlugin = false;
            if (isUsingEmojiFont && isFontStyleEmoji) {
                usingStylePlugin = true;
            }
            SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            // This is the same condition onKeyClickView uses to skip the variant picker. Such keys
            // only get the online popup (hasToneImages) or the floating popup when EmojiCombo.isFloatingPickerEnabled() allows it.
            if ((settingService.getDefaultEmojiFont().equals(settingService.getEmojiFont()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ||
                    emojiKey.getToneIndex() < 0) {
                // Keys with tone images get the online picker, which saves the choice by text.
                // Other keys get the floating picker only when it is enabled, and the chosen emoji
                // is sent with tone 0.
                if (emojiKey.hasToneImages()) {
                    if (EmojiCombo.getInstance().isActive()) {
                        EmojiCombo.getInstance().end(false, false);
                        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FLOATING_EMOJI_ACTION_UP));
                    }
                    EmojiPopups.showOnlineTonePicker(AppContextHolder.getInstance().getContext(), view, emojiKey,
                            mOnEmojiOnlineClickListener);
                } else {
                    if (EmojiCombo.getInstance().isFloatingPickerEnabled()) {
                        EmojiCombo.getInstance().showFloatingPicker(view, emojiKey, new EmojiCombo.OnEmojiPickListener() {
                            @Override
                            public void onClick(EmojiKey emoji) {
                                if (emoji != null) {
                                    onKeyClick(emoji, 0);
                                }
                            }
                        });
                    }
                }
                // The long press is consumed even when neither popup was shown.
                return true;
            }
            // An active combo is ended before the local picker opens, as in the online branch
            // above.
            if (EmojiCombo.getInstance().isActive()) {
                EmojiCombo.getInstance().end(false, false);
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FLOATING_EMOJI_ACTION_UP));
            }
            // The picker opens for EmojiCellView views only with the style plugin or hasSkinTones(). ImageView and
            // FrameLayout need settingService.getEmojiFontContext() with resources. Any other view shows nothing but
            // still consumes the long press.
            if ((view instanceof EmojiCellView) &&
                    (usingStylePlugin || emojiKey.hasSkinTones())) {
                EmojiPopups.showTonePicker(view.getContext(), view, emojiKey, mOnClickListener
                        , emojiKey.hasSkinTones());
            } else if (view instanceof ImageView) {
                if (settingService.getEmojiFontContext() != null &&
                        settingService.getEmojiFontContext().getResources() != null) {
                    EmojiPopups.showTonePicker(view.getContext(), view, emojiKey, mOnClickListener,
                            emojiKey.hasSkinTones());
                }
            } else if (view instanceof FrameLayout) {
                if (settingService.getEmojiFontContext() != null &&
                        settingService.getEmojiFontContext().getResources() != null) {
                    EmojiPopups.showTonePicker(view.getContext(), view, emojiKey, mOnClickListener
                            , emojiKey.hasSkinTones());
                }
            }
            return true;
        }
    };

    /**
     * Handles a choice from the variant picker. The view tag must be a SkinToneTag, otherwise the click is
     * ignored. A tone above 127994 and up to the last EmojiPopups.SKIN_TONES entry counts as a chosen variant.
     */
    private View.OnClickListener mOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmojiKey emojiKey;
                    if (v.getTag() == null || !(v.getTag() instanceof SkinToneTag)) return;
                    SkinToneTag itemTag = (SkinToneTag) v.getTag();
                    emojiKey = itemTag.key;
                    // Both code and tone are turned into text with CodePointUtils.toText, so each
                    // is treated as a code point.
                    int code = emojiKey.getCode();
                    int tone = itemTag.tone;
                    // An original-image tag lets the tapped cell be redrawn below even without an
                    // emoji font context or style plugin mode.
                    boolean originalImage = itemTag.originalImage;
                    // A chosen variant is sent directly and clears the style tip flag. The else
                    // branches handle the base choice.
                    if (tone > 127994 &&
                            tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                        // getToneIndex() beyond getToneCodes().length goes through SkinToneUtils.withTone on getDisplayText(). Otherwise the text of
                        // code and tone are concatenated.
                        if (itemTag.key.getToneIndex() > EmojiPopups.getInstance().getToneCodes().length) {
                            mKeyboardActionListener.onTextInput(SkinToneUtils.withTone(emojiKey.getDisplayText(), tone, 1));
                        } else {
                            mKeyboardActionListener.onTextInput(CodePointUtils.toText(code)
                                    + CodePointUtils.toText(tone));
                        }
                        // The feedback event is posted here because this branch calls onTextInput
                        // directly instead of going through emojiInput.
                        markDontNeedShowEmojiStyleTip();
                        final KeyboardEvent.Feedback feedback = new KeyboardEvent.Feedback(0, 0, true);
                        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_CODE_FEEDBACK, feedback));
                    } else if (code == KeyCodes.CODE_OUTPUT_TEXT) {
                        if (tone > 127994 &&
                                tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                            if (itemTag.key.getToneIndex() > EmojiPopups.getInstance()
                                    .getToneCodes().length) {
                                mKeyboardActionListener.onTextInput(SkinToneUtils.withTone(emojiKey.getDisplayText(), tone
                                        , 1));
                            } else {
                                mKeyboardActionListener.onTextInput(CodePointUtils.toText(code)
                                        + CodePointUtils.toText(tone));
                            }
                        } else {
                            emojiInput(emojiKey.getDisplayText());
                        }
                        markDontNeedShowEmojiStyleTip();
                    } else {
                        registerCode(emojiKey);
                    }

                    // The lower bound is inclusive here but exclusive when sending, so a tone of
                    // exactly 127994 is stored while the plain key is sent. For code KeyCodes.CODE_OUTPUT_TEXT, getToneIndex() is
                    // offset by 10000 into getToneSequences(): getToneIndex() of 10003 reads getToneSequences()[3].
                    if (AppContextHolder.getInstance().getContext() != null && tone >= 127994 &&
                            tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1] &&
                            itemTag.key.getToneIndex() >= 0) {
                        if (code != KeyCodes.CODE_OUTPUT_TEXT) {
                            SettingService.setSkinTone(code, tone);
                        } else {
                            SettingService.setSkinTone(EmojiPopups.getInstance().getToneSequences()[itemTag.key.getToneIndex() - 10000], tone);
                        }
                        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                        // The cell is redrawn only while its weak reference still holds a view,
                        // and only with an emoji font context, style plugin mode or an
                        // original-image tag.
                        if (itemTag.source != null && itemTag.source.get() != null &&
                                (settingService.getEmojiFontContext() != null ||
                                        (isUsingEmojiFont && isFontStyleEmoji)
                                        || originalImage)) {
                            View tagView = itemTag.source.get();
                            // The instanceof checks run in order ImageView, FrameLayout, TextView,
                            // EmojiCellView, so a view that matches more than one takes the first
                            // branch.
                            if (tagView instanceof ImageView) {
                                // An icon of 0 clears the image instead of loading a drawable from
                                // the emoji font context.
                                if (itemTag.icon != 0) {
                                    ((ImageView) tagView).setImageDrawable(settingService.getEmojiFontContext()
                                            .getResources().getDrawable(itemTag.icon));
                                } else {
                                    ((ImageView) tagView).setImageDrawable(null);
                                }
                            } else if (tagView instanceof FrameLayout) {
                                // For a FrameLayout, the image is set on its first child, so child
                                // 0 must be an ImageView.
                                if (itemTag.icon != 0) {
                                    ((ImageView) ((FrameLayout) tagView).getChildAt(0)).setImageDrawable(
                                            settingService.getEmojiFontContext().getResources().getDrawable(itemTag.icon));
                                } else {
                                    ((ImageView) ((FrameLayout) tagView).getChildAt(0)).setImageDrawable(null);
                                }
                            } else if (tagView instanceof TextView) {
                                String text = CodePointUtils.toText(code);
                                if (tone > 127994 && tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                                    text += CodePointUtils.toText(tone);
                                }
                                // With an app emoji style active, the text is restyled at the
                                // view's current text size and color. Otherwise it is set as plain
                                // text.
                                if (EmojiAppStyleManager.getInstance().isEnabled()) {
                                    TextView textView = (TextView) tagView;
                                    float fontSize = textView.getTextSize();
                                    int color = textView.getCurrentTextColor();
                                    textView.setText(EmojiAppStyleManager.getInstance().getStyledText(text, fontSize, fontSize, color));
                                } else {
                                    ((TextView) tagView).setText(text);
                                }
                            } else if (itemTag.source.get() instanceof EmojiCellView) {
                                String text = CodePointUtils.toText(code);
                                if (tone > 127994 && tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                                    if (itemTag.key.getToneIndex() > EmojiPopups.getInstance()
                                            .getToneCodes().length) {
                                        text =
                                                SkinToneUtils.withTone(itemTag.key.getDisplayText(), tone, 1);
                                    } else {
                                        text += CodePointUtils.toText(tone);
                                    }
                                }
                                ((EmojiCellView) tagView).setText(text);
                            }
                        }
                    }
                    // Clearing the tag makes a second click on the same view return early at the
                    // SkinToneTag check.
                    v.setTag(null);
                    // The picker is dismissed after every handled click, whether or not a variant
                    // was chosen.
                    EmojiPopups.dismiss();
                    // The long-press tip is shown at most once, because the preference is set to
                    // false right after. It is skipped while FloatKeyboardState.isFloatMode() is
                    // true.
                    if (DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(),
                            "PREF_EMOJI_MASK_KEYS_LONGPRESS_TIPS", true) && mParentView != null &&
                            !FloatKeyboardState.getInstance().isFloatMode()) {
                        EmojiPopups.showLongPressTip(mParentView, KeyboardUiUtils.getMainKeyboardFrame().getHeight());
                        DefaultPrefs.putBoolean(AppContextHolder.getInstance().getContext(),
                                "PREF_EMOJI_MASK_KEYS_LONGPRESS_TIPS", false);
                    }
                }
            };

    /**
     * Picker handler for online emoji. Chosen variants are sent from getText() and persisted by getText().
     */
    private final View.OnClickListener mOnEmojiOnlineClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmojiKey emojiKey;
                    if (v.getTag() == null || !(v.getTag() instanceof SkinToneTag)) return;
                    SkinToneTag itemTag = (SkinToneTag) v.getTag();
                    emojiKey = itemTag.key;
                    int code = emojiKey.getCode();
                    int tone = itemTag.tone;

                    // Unlike mOnClickListener, text-output keys here send getText() with the tone
                    // applied through SkinToneUtils.withTone.
                    if (tone > 127994 &&
                            tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                        if (code != KeyCodes.CODE_OUTPUT_TEXT) {
                            mKeyboardActionListener.onTextInput(CodePointUtils.toText(code)
                                    + CodePointUtils.toText(tone));
                            markDontNeedShowEmojiStyleTip();
                            final KeyboardEvent.Feedback feedback = new KeyboardEvent.Feedback(0, 0, true);
                            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_CODE_FEEDBACK, feedback));
                        } else {
                            emojiInput(SkinToneUtils.withTone(emojiKey.getText(), tone, 1));
                            markDontNeedShowEmojiStyleTip();
                        }
                    } else if (code == KeyCodes.CODE_OUTPUT_TEXT) {
                        emojiInput(emojiKey.getText());
                        markDontNeedShowEmojiStyleTip();
                    } else {
                        registerCode(emojiKey);
                    }

                    // There is no tone-index check here, so any tone in range is saved for online
                    // keys.
                    if (AppContextHolder.getInstance().getContext() != null && tone >= 127994 &&
                            tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                        // Variants of online keys are saved under their text, which is the same
                        // key onEmojiOnlineKeyClick reads back on the next tap.
                        SettingService.setSkinTone(emojiKey.getText(), tone);
                        WeakReference<View> viewRef = itemTag.source;
                        if (viewRef != null && viewRef.get() != null) {
                            View tagView = itemTag.source.get();
                            String[] imgUrls = itemTag.key.getToneImageUrls();
                            // An index of 0 or below loads the base image getImageUrl(). Otherwise it loads
                            // getToneImageUrls()[index - 1], so a tone of 127996 loads imgUrls[1].
                            int index = tone - 127994;
                            // The image is loaded into the child with id image_view inside the
                            // tapped cell.
                            Glide.with(tagView)
                                    .load(index <= 0 ? itemTag.key.getImageUrl() : imgUrls[index - 1])
                                    .into((ImageView) tagView.findViewById(com.alex.max.R.id.image_view));
                        }
                    }
                    v.setTag(null);
                    EmojiPopups.dismiss();
                    // Unlike mOnClickListener, this tip check does not skip float mode.
                    if (DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(),
                            "PREF_EMOJI_MASK_KEYS_LONGPRESS_TIPS", true) &&
                            mParentView != null) {
                        EmojiPopups.showLongPressTip(mParentView, KeyboardUiUtils.getMainKeyboardFrame().getHeight());
                        DefaultPrefs.putBoolean(AppContextHolder.getInstance().getContext(),
                                "PREF_EMOJI_MASK_KEYS_LONGPRESS_TIPS", false);
                    }
                }
            };

    private void emojiInput(String emojiString) {
        // Every send through here clears the style tip flag and posts a code feedback event, so
        // callers need not repeat either step.
        mKeyboardActionListener.onTextInput(emojiString);
        markDontNeedShowEmojiStyleTip();
        final KeyboardEvent.Feedback feedback = new KeyboardEvent.Feedback(0, 0, true);
        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_CODE_FEEDBACK, feedback));
    }

    /**
     * setEmojiStyleTipOn(false) is written only when isEmojiStyleTipOn() is still true.
     */
    private void markDontNeedShowEmojiStyleTip() {
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (settingService.isEmojiStyleTipOn()) {
            settingService.setEmojiStyleTipOn(false);
        }
    }

    /**
     * A tone of 0 means no variant. The key is handed to the emoji service before anything is
     * sent.
     */
    private void onKeyClick(EmojiKey emojiKey, int tone) {
        EmojiService emojiService = (EmojiService) ServiceLocator.getService(ServiceType.SERVICE_EMOJI);
        // Every send, with or without a variant, adds the key to the recent list before any text
        // is sent.
        emojiService.addRecent(emojiKey);

        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // The emoji popup shows once: the "emoji_popup" preference is set before it is displayed,
        // and only when isEmojiPopupTipOn() allows it.
        if (!DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), "emoji_popup") &&
                settingService.isEmojiPopupTipOn()) {
            DefaultPrefs.putBoolean(AppContextHolder.getInstance().getContext(), "emoji_popup", true);
            AnimationDispatcher.getInstance().show(KeyboardUiUtils.getKeyboardView(), EmojiSkinToneTipPopup.create());
        }
        int code = emojiKey.getCode();
        if (code == KeyCodes.CODE_OUTPUT_TEXT) {
            LatinIME ime = LatinIME.getInstance();
            if (ime != null) {
                PageViewTracker.currentScreen.equals("com.whatsapp");
            }

            // For text-output keys, a valid variant is applied in one of three ways. When the tone
            // index lies past the tone code table, withTone is applied to the display text. Keys
            // with tone images get withTone on getText(). Otherwise the key and tone code points
            // are joined.
            if (tone > 127994 &&
                    tone <= EmojiPopups.SKIN_TONES[EmojiPopups.SKIN_TONES.length - 1]) {
                if (emojiKey.getToneIndex() > EmojiPopups.getInstance()
                        .getToneCodes().length) {
                    // This branch and the joining branch call onTextInput directly, so they skip
                    // the style tip and feedback steps that emojiInput adds.
                    mKeyboardActionListener.onTextInput(SkinToneUtils.withTone(emojiKey.getDisplayText(), tone, 1));
                } else if (emojiKey.hasToneImages()) {
                    emojiInput(SkinToneUtils.withTone(emojiKey.getText(), tone, 1));
                } else {
                    mKeyboardActionListener.onTextInput(CodePointUtils.toText(code)
                            + CodePointUtils.toText(tone));
                }
            } else {
                // Without a variant, the display text is sent. A tone of 0 from a direct tap
                // always reaches here.
                emojiInput(emojiKey.getDisplayText());
            }
        } else {
            // For keys other than KeyCodes.CODE_OUTPUT_TEXT, any tone above 127994 is appended with no upper bound
            // check.
            if (tone > 127994) {
                // Keys with tone images build the variant with withTone. Others append the tone
                // code point to getText(). Example: a tone of 127996 adds that single code point
                // after the text.
                if (emojiKey.hasToneImages()) {
                    emojiInput(SkinToneUtils.withTone(emojiKey.getText(), tone, 1));
                } else {
                    emojiInput(emojiKey.getText() + CodePointUtils.toText(tone));
                }
            } else if (emojiKey.displayType == 7) {
                emojiInput(emojiKey.getText());
            } else {
                registerCode(emojiKey);
            }
        }
    }

    /**
     * Sends the key code through three listener calls in the order onPressKey, onCodeInput, onReleaseKey, then clears the
     * style-tip flag.
     */
    private void registerCode(Key emojiKey) {
        // The same code goes to all three calls, with 0 and true passed on press and false passed
        // on release.
        mKeyboardActionListener.onPressKey(emojiKey.getCode(), emojiKey, 0, true);
        mKeyboardActionListener.onCodeInput(KeyInputEvent.create(emojiKey.getCode(), -1, -1));
        mKeyboardActionListener.onReleaseKey(emojiKey.getCode(), false);
        markDontNeedShowEmojiStyleTip();
    }

    private void onKeyClickEvent(View view, EmojiKey emojiKey) {
        // Reached only with a non-negative tone index, because onKeyClickView sends negative
        // indexes straight to onKeyClick. Example: an index of 10002 is past the tone code table,
        // so getToneSequences()[2] is read.
        int index = emojiKey.getToneIndex();
        int tone;
        // An index below getToneCodes().length reads the saved variant through getSkinTone(int) on getToneCodes(). Otherwise index -
        // 10000 reads getToneSequences() through getSkinTone(String).
        if (index < EmojiPopups.getInstance().getToneCodes().length) {
            tone = SettingService.getSkinTone(
                    EmojiPopups.getInstance().getToneCodes()[index]);
        } else {
            tone = SettingService.getSkinTone(
                    EmojiPopups.getInstance().getToneSequences()[index - 10000]);
        }
        // A saved tone of 0 means no variant was chosen yet, so the picker opens instead of
        // sending. Nothing is sent on this path, so the feedback event is posted here.
        if (tone == 0) {
            EmojiPopups.showTonePicker(AppContextHolder.getInstance().getContext(), view, emojiKey, mOnClickListener
                    , emojiKey.hasSkinTones());
            final KeyboardEvent.Feedback feedback = new KeyboardEvent.Feedback(0, 0, true);
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_CODE_FEEDBACK, feedback));
        } else {
            onKeyClick(emojiKey, tone);
        }
    }

    private void onEmojiOnlineKeyClick(View anchorView, EmojiKey emojiKey) {
        // Online keys keep their saved variant under their text, not under a code point or a tone
        // index.
        int tone = SettingService.getSkinTone(emojiKey.getText());
        // The online picker opens only when nothing is saved and hasToneImages() is true. Otherwise the saved
        // variant, or 0, is sent.
        if (tone == 0 && emojiKey.hasToneImages()) {
            EmojiPopups.showOnlineTonePicker(AppContextHolder.getInstance().getContext(), anchorView, emojiKey,
                    mOnEmojiOnlineClickListener);
            final KeyboardEvent.Feedback feedback = new KeyboardEvent.Feedback(0, 0, true);
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_CODE_FEEDBACK, feedback));
        } else {
            onKeyClick(emojiKey, tone);
        }
    }

    /**
     * Dispatch order matters. Online keys (non-empty getImageUrl()) come first. Default font before N, or a
     * negative getToneIndex(), sends plainly. Then each view type is checked. The clicked view is kept as
     * the anchor for the long-press tip.
     */
    private void onKeyClickView(View view, EmojiKey emojiKey) {
        // Reported for every tap before dispatch, including taps that only open a picker.
        Analytics.getInstance().reportEvent("keyboard_emoji_send", 2);
        mParentView = view;
        boolean usingStylePlugin = false;
        if (isUsingEmojiFont && isFontStyleEmoji) {
            usingStylePlugin = true;
        }
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // Example: when the default font equals the chosen one on an API 23 device, every local
        // key sends with tone 0 and never opens a picker.
        boolean isDefaultFontName = settingService.getDefaultEmojiFont().equals(settingService.getEmojiFont());
        if (!TextUtils.isEmpty(emojiKey.getImageUrl())) {
            onEmojiOnlineKeyClick(view, emojiKey);
        } else if ((isDefaultFontName && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ||
                emojiKey.getToneIndex() < 0) {
            onKeyClick(emojiKey, 0);
        } else if (view instanceof TextView
                && (usingStylePlugin || emojiKey.hasSkinTones())) {
            onKeyClickEvent(view, emojiKey);
        } else if ((view instanceof EmojiCellView)
                && (usingStylePlugin || emojiKey.hasSkinTones())) {
            onKeyClickEvent(view, emojiKey);
        } else if (view instanceof ImageView
                && settingService.getEmojiFontContext() != null
                && settingService.getEmojiFontContext().getResources() != null) {
            onKeyClickEvent(view, emojiKey);
        } else if (view instanceof FrameLayout
                && settingService.getEmojiFontContext() != null
                && settingService.getEmojiFontContext().getResources() != null) {
            onKeyClickEvent(view, emojiKey);
        } else {
            // A view that matches no rule sends the plain key with tone 0.
            onKeyClick(emojiKey, 0);
        }

        // Counted after dispatch for every tap, including taps that only opened a picker.
        EmojiSendCounter.count(emojiKey);
    }

    /**
     * The tip is inserted only when BuildSwitches.emojiStyleTip and isEmojiStyleTipOn() are true, the list is non-null and its head is
     * not already a tip. get(0) requires a non-empty list. The list is remembered so
     * removeStyleTipIfNecessary can drop the tip later.
     */
    private void addEmojiStyleTip(FunCategoryModel category, List<FunItemModel> emoticonContainerList) {
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (BuildSwitches.emojiStyleTip && settingService.isEmojiStyleTipOn() &&
                emoticonContainerList != null && !isStyleTip(emoticonContainerList.get(0))) {
            // The tip is a synthetic key that carries the tip string resource, resolved against
            // the emoji font context when present and the app context otherwise.
            EmojiKey emojiKeyDataItem = new EmojiKey(null, "", null,
                    R.string.emoji_style_tip, 0, "", 0, 0, 0, 0, 0, 0,
                    (settingService.getEmojiFontContext() != null ? settingService.getEmojiFontContext() : AppContextHolder.getInstance().getContext()).getResources());
            // displayType of 4 is what isStyleTip tests. It spans the full row.
            emojiKeyDataItem.displayType = 4;
            // Row type 7 selects the tip layout, separate from emoji rows.
            FunItemModel itemModel = new FunItemModel(category, emojiKeyDataItem, 7);
            itemModel.setSpan(category.getColumnCount());
            emoticonContainerList.add(0, itemModel);
            mStyleTipsContainerList = emoticonContainerList;
        }
    }

    private boolean isStyleTip(FunItemModel model) {
        // Any EmojiKey with displayType 4 is treated as a tip, not only ones built by addEmojiStyleTip.
        return (model.dataItem instanceof EmojiKey) && (((EmojiKey) model.dataItem).displayType == 4);
    }

    public static void cancelEmojiPop() {
        // Cancels only the id stored by the most recent showPop.
        WorkMan.getInstance().cancel(mOnResumeWorkId);
    }

    public static void showPop() {
        // Nothing is scheduled when LockScreenChecker.isLocked() or FloatKeyboardState.isFloatModeChosen()
        // is true.
        if (LockScreenChecker.isLocked() || FloatKeyboardState.getInstance().isFloatModeChosen()) {
            return;
        }
        // The check runs as UI work, and its id is kept so cancelEmojiPop can stop it before it
        // runs.
        mOnResumeWorkId = WorkMan.getInstance().obtain(Void.class).submit(WorkMode.UI(),
                clazz -> showPopTip(clazz));
    }

    private static void showPopTip(Class clazz) {
        KeyboardSessionState sessionState = KeyboardSessionState.getInstance();
        // All four conditions must hold: the build switch, portrait orientation, the counter
        // allowing a show, and pop 1 not yet shown.
        if (BuildSwitches.emojiPop &&
                sessionState.getOrientation() == Configuration.ORIENTATION_PORTRAIT &&
                EmojiPopCounter.canShow(AppContextHolder.getInstance().getContext()) &&
                !EmojiPopCounter.wasShown(1)) {
            // A Handler built here uses the current thread's looper, so the popup is shown in a
            // later message on that looper, after the current work returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    EmojiPopups.showEmojiPop(KeyboardUiUtils.getMainKeyboardFrame());
                }
            });
        }
    }
}

/*
 * Hosts the row above the keyboard keys and decides which one of its child panels is visible: a
 * function entry row, a suggestion word row, a search bar, an email suffix row, a number row or a
 * sticker hint. Most children are created lazily on first use and then kept. Each show method
 * hides the other panels through hideAllViews, brings its own child to the front and re-applies
 * the strip height, which also resizes the keyboard frame and body container. While the view is
 * attached, suggestion updates, clipboard changes and keyboard events posted on the EventBus
 * decide which show method runs. Search mode lives in the shared FunctionStripState, so entering
 * and leaving search goes through showSearchView, closeSearch or showEntryView to keep that flag,
 * the input view's mask background and the input target in step.
 */
package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.chartboost.heliumsdk.impl.StickerHintView;
import com.chartboost.heliumsdk.impl.SuggestionsListenerAdapter;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.InputTargetManager;
import com.chartboost.heliumsdk.impl.EmailSuffixView;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.FunctionEntries;
import com.chartboost.heliumsdk.impl.SuggestionsListener;
import com.chartboost.heliumsdk.impl.StripFloatView;
import com.chartboost.heliumsdk.impl.FunctionStripState;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.NumberRowView;
import com.chartboost.heliumsdk.impl.LockScreenChecker;
import com.chartboost.heliumsdk.impl.ClipboardWatcher;
import com.chartboost.heliumsdk.impl.StripSearchView;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ClipBoardItem;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FunctionStripView extends RelativeLayout {

    /**
     * Built by getWordView. It is the only child whose touch state changes how
     * onInterceptTouchEvent behaves.
     */
    private FunctionWordView wordView;
    /**
     * After getEntryView runs, only one of funEntryView and topEntryView exists. The other is
     * removed from the strip and set to null, based on the entry mode in FunctionStripState.
     */
    private FunEntryView funEntryView;
    private FunTopEntryView topEntryView;
    private EmailSuffixView emailView;
    private StripSearchView searchView;
    private NumberRowView numsView;
    private StickerHintView stickerView;
    /**
     * Kept as the last child by getFloatViewFB. When it is visible, it decides touch interception
     * for the whole strip.
     */
    private StripFloatView floatViewFB;
    /**
     * The last height choice applied by updateStripHeight; true means the large dimension is in
     * use. showEntryView sets it to true before calling updateStripHeight(false, ...), so the
     * check there always differs and the normal height is written.
     */
    private boolean isLargeStrip = false;

    public FunctionStripView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.suggestionStripViewStyle);
    }

    /**
     * The search view is created before refresh(), so it is the first child added. refresh() then
     * builds the entry view for the current mode and applies the normal height. The themed
     * background is read only here, at construction.
     */
    public FunctionStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(ThemeManager.getInstance().getDrawable("suggestionStripBackground"));
        getSearchView();
        refresh();
    }

    /**
     * Registered with InputEngine only between onAttachedToWindow and onDetachedFromWindow. The
     * word view always receives the new list before the visible panel is chosen, so it already
     * holds current suggestions when it is shown again.
     */
    private final SuggestionsListener suggestionListener = new SuggestionsListenerAdapter() {

        @Override
        public void onSuggestions(SuggestedWords suggestedWords, boolean isCallbackByUser) {
            getWordView().setSuggestions(suggestedWords, isCallbackByUser);
            // When there are no suggestions, the entry view is restored unless the strip is in search
            // mode. Otherwise the word view is shown only if it is currently hidden.
            if (suggestedWords.isEmpty()) {
                if (!FunctionStripState.getInstance().isSearchMode()) {
                    refresh();
                }
            } else {
                if (getWordView().getVisibility() == View.INVISIBLE) {
                    showWordView();
                }
            }
        }

        @Override
        public void onUnknownWordPicked(String word) {
            getWordView().showAddToDictionary(word);
        }
    };
    /**
     * Registered with ClipboardWatcher while the view is attached. Accepted entries reach
     * copyToClipboardEntry, which opens the clipboard panel with the copied text.
     */
    private final ClipboardWatcher.OnClipListener clipboardListener = new ClipboardWatcher.OnClipListener() {

        @Override
        public void onClip(ClipBoardItem lastClipboardEntry) {
            // Returns early when FloatKeyboardState.getInstance().isFloatMode() holds. Only non-null, valid entries are forwarded,
            // and only while ClipboardWatcher.getInstance().isQuickPasteOn() holds.
            if (FloatKeyboardState.getInstance().isFloatMode()) return;
            if (ClipboardWatcher.getInstance().isQuickPasteOn()) {
                if (lastClipboardEntry != null && lastClipboardEntry.isValid()) {
                    copyToClipboardEntry(lastClipboardEntry.getContent());
                }
            }
        }
    };

    /**
     * Passes force=false, so nothing is laid out again when the requested size matches
     * isLargeStrip. Because showEntryView leaves isLargeStrip false, a later showWordView or
     * showSticker changes no heights.
     */
    private void setLargeStrip(boolean largeStrip) {
        updateStripHeight(largeStrip, false);
    }

    /**
     * Updates the height of the strip and of the layouts that depend on it.
     * @param isLarge : true to use the large strip height, or the normal height
     * @param force : true to update even if the size did not change.
     */
    private void updateStripHeight(final boolean isLarge, final boolean force) {
        // Example: with isLargeStrip false, a call with isLarge false and force false returns
        // here. The same call with force true writes the normal height again, which the search
        // transitions use to resize the keyboard frame.
        if (isLargeStrip == isLarge && !force) return;
        isLargeStrip = isLarge;
        Context context = getContext();
        int stripHeight;
        if (isLarge) {
            stripHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height_large);
        } else {
            // The large height comes from a resource, while the normal height is computed by
            // KeyboardUiUtils.
            stripHeight = KeyboardUiUtils.getStripHeight();
        }
        // update strip height
        ViewGroup.LayoutParams stripParams = getLayoutParams();
        // The params are null until the view has a parent, so before then only isLargeStrip
        // changes.
        if (stripParams != null) {
            stripParams.height = stripHeight;
            setLayoutParams(stripParams);
        }
        // update keyboard holder layout height
        RelativeLayout keyboardHolder = KeyboardUiUtils.getMainKeyboardFrame();
        // The keyboard frame height comes from getBoardHeight with the strip height, so the keys
        // area follows the strip size. updateLayoutHeight then resizes the body container, but
        // only when the frame has params.
        if (keyboardHolder != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyboardHolder.getLayoutParams();
            if (params != null) {
                params.height = KeyboardUiUtils.getBoardHeight(stripHeight);
                keyboardHolder.setLayoutParams(params);
                updateLayoutHeight();
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE. topEntryView and floatViewFB are not touched here, so they
     * stay as they were. A child that stays visible overlaps the panel shown next, and the child
     * the caller brings to the front is drawn last.
     */
    private void hideAllViews() {
        if (wordView != null) {
            wordView.setVisibility(INVISIBLE);
        }
        if (searchView != null) {
            searchView.setVisibility(INVISIBLE);
        }
        if (emailView != null) {
            emailView.setVisibility(INVISIBLE);
        }
        if (funEntryView != null) {
            funEntryView.setVisibility(INVISIBLE);
        }
        if (numsView != null) {
            numsView.setVisibility(INVISIBLE);
        }

        if (stickerView != null) {
            stickerView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Leaves search mode without animation. It clears the mask background set by showSearchView,
     * hides the search bar with GONE, hands the input target back to the app's current editor and
     * reloads the word view's suggestion entries. showEntryView calls it only while the search
     * flag is still set.
     */
    private void restoreWordView() {
        LatinIME ime = LatinIME.getInstance();
        ime.getInputViewManager().getInputMethodImpl().setBackground(null);
        getSearchView().setVisibility(GONE);
        InputTargetManager.getInstance().getTarget().backToApp(ime.getCurrentInputEditorInfo());
        getWordView().setEntries(FunctionEntries.getSuggestionEntries());
    }

    /**
     * Animated exit from search. The flag is cleared and the normal height is forced first, so the
     * strip is already at its normal size while the transition plays. Search alpha drops to 0 here
     * and returns to 1 in the final reset, so the next showSearchView starts fully opaque.
     */
    private void closeSearch() {
        LatinIME ime = LatinIME.getInstance();
        ime.getInputViewManager().getInputMethodImpl().setBackground(null);
        FunctionStripState.getInstance().setSearchMode(false);
        updateStripHeight(false, true);

        final RelativeLayout search = getSearchView();
        search.setVisibility(GONE);
        InputTargetManager.getInstance().getTarget().backToApp(ime.getCurrentInputEditorInfo());
        search.setAlpha(0.0f);

        // reset word view location and slide it out
        final FunctionWordView word = getWordView();
        // Slides the word view from its resting position out to the right by DeviceUtils.getScreenWidth(context), while
        // the entry view below slides in from the same distance on the left.
        word.setEntries(FunctionEntries.getSuggestionEntries());
        word.setVisibility(VISIBLE);
        word.setTranslationX(0.0f);
        word.animate().translationX(DeviceUtils.getScreenWidth(getContext())).setDuration(300).start();
        // 1.0 -> 0.0
        ObjectAnimator animator = ObjectAnimator.ofFloat(word, "alpha", 1, 0f, 0f);
        animator.setDuration(300);
        animator.start();

        if (funEntryView != null) {
            funEntryView.setVisibility(VISIBLE);
            // The entry view starts one screen width to the left, at half scale and transparent,
            // then animates back to rest. setListener replaces the listener that showSearchView
            // left on this view's property animator, so only this closing reset runs.
            funEntryView.setTranslationX(-DeviceUtils.getScreenWidth(getContext()));
            funEntryView.setScaleX(0.5f);
            funEntryView.setScaleY(0.5f);
            funEntryView.setAlpha(0);
            funEntryView.animate().translationX(0).alpha(1.0f).scaleX(1).scaleY(1.0f)
                    .setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The reset is posted, so it runs after the animator has finished dispatching
                    // this callback. End and cancel lead to the same state: entry view at rest,
                    // word view hidden at zero offset with full alpha, and refresh() choosing the
                    // entry view again.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            funEntryView.setTranslationX(0.0f);
                            funEntryView.setScaleX(1f);
                            funEntryView.setScaleY(1f);
                            funEntryView.setAlpha(1);
                            word.setVisibility(INVISIBLE);
                            word.setTranslationX(0.0f);
                            word.setAlpha(1.0f);
                            search.setAlpha(1.0f);
                            refresh();
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            funEntryView.setTranslationX(0.0f);
                            funEntryView.setScaleX(1f);
                            funEntryView.setScaleY(1f);
                            funEntryView.setAlpha(1);
                            word.setVisibility(INVISIBLE);
                            word.setTranslationX(0.0f);
                            word.setAlpha(1.0f);
                            search.setAlpha(1.0f);
                            refresh();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else {
            // With the top entry view nothing slides in, so the word view's fade ends the closing
            // with the same reset. The fade ends after the word view's slide.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    word.setVisibility(INVISIBLE);
                    word.setTranslationX(0.0f);
                    word.setAlpha(1.0f);
                    search.setAlpha(1.0f);
                    refresh();
                }
            });
        }
    }

    /**
     * Reuses one StickerHintView, added once with bottom params and created INVISIBLE. Each call
     * replaces the sticker and its entries, and showSticker makes it visible.
     */
    private StickerHintView bindStickerView(Sticker2 sticker) {
        if (stickerView == null) {
            stickerView = new StickerHintView(getContext());
            addView(stickerView, createBottomLayoutParams());
            stickerView.setVisibility(INVISIBLE);
        }
        stickerView.setSticker(sticker);
        stickerView.setEntries(FunctionEntries.getStickerHintEntries());
        return stickerView;
    }

    /**
     * Created once, bottom-aligned and INVISIBLE. Visibility is left to showEmailView.
     */
    private EmailSuffixView getEmailView() {
        if (emailView == null) {
            emailView = new EmailSuffixView(getContext());
            addView(emailView, createBottomLayoutParams());
            emailView.setVisibility(INVISIBLE);
        }
        return emailView;
    }

    /**
     * Keeps the float view as the last child so it is drawn above the others. If another child was
     * added or brought to the front after it, it is removed and added again at the end. Either way
     * it comes back INVISIBLE, so visibility must be set after this call.
     */
    private StripFloatView getFloatViewFB() {
        if (floatViewFB == null) {
            floatViewFB = new StripFloatView(getContext());
            addView(floatViewFB, createFloatLayoutParams());
            floatViewFB.setVisibility(INVISIBLE);
        } else {
            // must be the last view of strip
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView != floatViewFB) {
                removeView(floatViewFB);
                addView(floatViewFB, createFloatLayoutParams());
                floatViewFB.setVisibility(INVISIBLE);
            }
        }
        return floatViewFB;
    }

    private int getFunEntryMode() {
        return FunctionStripState.getInstance().getEntryMode();
    }

    /**
     * Entry mode values 1, 2 and 3 select the top-aligned FunTopEntryView; any other value selects
     * the bottom-aligned FunEntryView. Switching kind removes the previous view and drops it, so
     * switching back builds a new one with fresh main entries. The top view is added visible,
     * while the bottom view starts INVISIBLE.
     */
    public EntryView getEntryView() {
        switch (getFunEntryMode()) {
            case 1:
            case 2:
            case 3:
                if (funEntryView != null) {
                    removeView(funEntryView);
                    funEntryView = null;
                }
                if (topEntryView == null) {
                    topEntryView = new FunTopEntryView(getContext());
                    topEntryView.setup(FunctionEntries.getMainEntries());
                    addView(topEntryView, createTopLayoutParams());
                }
                return topEntryView;
            default:
                if (topEntryView != null) {
                    removeView(topEntryView);
                    topEntryView = null;
                }
                if (funEntryView == null) {
                    funEntryView = new FunEntryView(getContext());
                    addView(funEntryView, createBottomLayoutParams());
                    funEntryView.setVisibility(INVISIBLE);
                    funEntryView.setup(FunctionEntries.getMainEntries());
                }
                return funEntryView;
        }

    }

    /**
     * Returns null while the top entry view is in use, or before getEntryView has first run.
     */
    public FunEntryView getFunEntryView() {
        return funEntryView;
    }

    private NumberRowView getNumsView() {
        if (numsView == null) {
            numsView = new NumberRowView(getContext());
            addView(numsView, createBottomLayoutParams());
            numsView.setVisibility(INVISIBLE);
        }
        return numsView;
    }

    /**
     * The only child with top alignment and its own height from strip_search_view_height.
     */
    private StripSearchView getSearchView() {
        if (searchView == null) {
            searchView = new StripSearchView(getContext());
            addView(searchView, createSearchLayoutParams());
            searchView.setVisibility(INVISIBLE);
        }
        return searchView;
    }

    /**
     * The pick listener from InputEngine is attached once, when the view is created.
     */
    private FunctionWordView getWordView() {
        if (wordView == null) {
            wordView = new FunctionWordView(getContext());
            wordView.setWordListener(InputEngine.getInstance().getPickListener());
            addView(wordView, createBottomLayoutParams());
            wordView.setVisibility(INVISIBLE);
        }
        return wordView;
    }

    /**
     * While the own-font panel is shown, copyToClipboardEntry does not open the clipboard panel.
     */
    private boolean isOwnFontEnabled() {
        return KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_OWN_FONT_EXTRA);
    }

    /**
     * Creates the search view if needed. Both GONE and INVISIBLE count as not visible.
     */
    public boolean isSearchVisible() {
        return getSearchView().getVisibility() == VISIBLE;
    }

    /**
     * getLocalVisibleRect fills r with the visible part of v in v's own coordinates. A view whose
     * upper 10 px are clipped gives r.top 10 and returns false.
     */
    public static boolean isViewAtTop(View v) {
        Rect r = new Rect();
        v.getLocalVisibleRect(r);
        return r.top == 0;
    }

    /**
     * The common way back to the entry row, used by events, listeners and animation resets.
     */
    public void refresh() {
        showEntryView();
    }

    // --------- LAYOUT PARAMS -----------

    private RelativeLayout.LayoutParams createBottomLayoutParams() {
        // Bottom-aligned panels always use the normal strip height resource, even when the strip
        // itself is taller, so any extra height stays above them.
        final Context context = getContext();
        final int stripHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, stripHeight);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return p;
    }

    private RelativeLayout.LayoutParams createFloatLayoutParams() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the strip height with its own width, pinned to the right edge. The 5 dp margin is
        // converted to pixels for the current density.
        p.rightMargin = DensityUtils.dpToPx(getContext(), 5.0f);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return p;
    }

    private RelativeLayout.LayoutParams createSearchLayoutParams() {
        final int height = getContext().getResources().getDimensionPixelSize(R.dimen.strip_search_view_height);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return p;
    }

    private RelativeLayout.LayoutParams createTopLayoutParams() {
        // Same height as the bottom panels but anchored to the top edge. It is used only for
        // FunTopEntryView.
        final int height = getContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return p;
    }

    private void updateLayoutHeight() {
        // Resizes the body container to getKeyboardHeight after the frame height changes, so the
        // two stay consistent. It returns quietly when there is no container or no params.
        RelativeLayout keyboardViewHolder = KeyboardUiUtils.getBodyContainer();
        if (keyboardViewHolder == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardViewHolder.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = KeyboardUiUtils.getKeyboardHeight();
            keyboardViewHolder.setLayoutParams(layoutParams);
        }
    }

    // --------- LAYOUT PARAMS -----------

    /**
     * Show the function entry view.
     */
    public void showEntryView() {
        // Hides the lazily built panels, then shows the entry view for the current mode and brings
        // it to the front.
        hideAllViews();
        getEntryView().setVisibility(VISIBLE);
        if (topEntryView != null) {
            bringChildToFront(topEntryView);
        } else if (funEntryView != null) {
            bringChildToFront(funEntryView);
        }
        // Example: isLargeStrip false is set to true, so updateStripHeight(false, false) passes
        // its check, writes the normal height and leaves isLargeStrip false again.
        isLargeStrip = true;
        updateStripHeight(false, FunctionStripState.getInstance().isSearchMode());
        // restoreWordView must run before the flag is cleared below, because the flag is what
        // marks a search still open on this path.
        if (FunctionStripState.getInstance().isSearchMode()) {
            restoreWordView();
        }
        FunctionStripState.getInstance().setSearchMode(false);
        // If entries-with-suggestions is on and the current language is not "zh", the cached
        // suggestions for the current locale go into the word view, which stays hidden behind the
        // entry view.
        if (FunctionStripState.getInstance().isEntryWithSuggestions() && !KeyboardUiUtils.isCurrentLanguage("zh")) {
            final SuggestedWords suggestions = FunctionStripState.getInstance().getSuggestionsFor(KeyboardUiUtils.getCurrentLocale());
            final FunctionWordView wordView = getWordView();
            wordView.setEntries(FunctionEntries.getSuggestionEntries());
            wordView.setSuggestionsInternal(suggestions, false, true);
        }
    }

    /**
     * Show the function email view.
     */
    public void showEmailView() {
        hideAllViews();
        final RelativeLayout emailView = getEmailView();
        bringChildToFront(emailView);
        emailView.setVisibility(VISIBLE);
        // When leaving search mode, the flag is cleared and the height is forced. Otherwise the
        // height call does nothing if the strip is already at normal size.
        final boolean restore = FunctionStripState.getInstance().isSearchMode();
        if (restore) {
            FunctionStripState.getInstance().setSearchMode(false);
        }
        updateStripHeight(false, restore);
    }

    /**
     * Show the function word view.
     */
    public void showWordView() {
        if (LockScreenChecker.isLocked()) return;
        // Entries are loaded only the first time or after they were cleared. Returns without any
        // change when LockScreenChecker.isLocked() holds.
        if (getWordView().hasNoEntries()) {
            getWordView().setEntries(FunctionEntries.getSuggestionEntries());
        }
        // Entries are filled before hiding so the word view has content the moment it turns
        // visible.
        hideAllViews();
        getWordView().setVisibility(VISIBLE);
        setLargeStrip(false);
    }

    /**
     * Show the function nums view.
     */
    public void showNumsView() {
        hideAllViews();
        RelativeLayout numsLayout = getNumsView();
        bringChildToFront(numsLayout);
        numsLayout.setVisibility(VISIBLE);
        // Same search-exit handling as showEmailView: clear the flag and force the normal height
        // only when search was on.
        final boolean restore = FunctionStripState.getInstance().isSearchMode();
        if (restore) {
            FunctionStripState.getInstance().setSearchMode(false);
        }
        updateStripHeight(false, restore);
    }

    /**
     * Switch to the copy word entry.
     */
    public void copyToClipboardEntry(String copyWord) {
        // Nothing happens while the keyboard is hidden.
        if (!KeyboardUiUtils.isKeyboardShown()) return;
        MenuPanel panelMenuType = MenuPanel.EXTRA_CLIPBOARD;
        // An open clipboard panel is closed first, so the panel is opened again with the new
        // content in the "key_extra_content" extra.
        if (KeyboardUiUtils.isPanelShown(panelMenuType)) {
            KeyboardUiUtils.hidePanel(panelMenuType);
        }
        if (!isOwnFontEnabled()) {
            Intent intent = new Intent();
            intent.putExtra("key_extra_content", copyWord);
            KeyboardUiUtils.showPanel(panelMenuType, intent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listener and EventBus registration is paired with the removals in onDetachedFromWindow,
        // so events reach this view only while it is attached.
        InputEngine.getInstance().addSuggestionsListener(suggestionListener);
        ClipboardWatcher.getInstance().addListener(clipboardListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listeners and unregistering stops the engine, watcher and bus from reaching
        // this view after it leaves the window.
        InputEngine.getInstance().removeSuggestionsListener(suggestionListener);
        ClipboardWatcher.getInstance().removeListener(clipboardListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the word view is being touched the default interception applies. Otherwise a
        // visible float view decides, through its interceptsTouch(ev), whether the strip takes the gesture.
        if (wordView != null && wordView.isTouching()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (floatViewFB != null && floatViewFB.getVisibility() == VISIBLE) {
            return floatViewFB.interceptsTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so every branch can change views
     * directly. Event types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        if (event.type == KeyboardEvent.Type.FUNCTION_SWITCH_ENTRY) { // Back to entry view
            refresh();
        } else if (event.type == KeyboardEvent.Type.FUNCTION_SWITCH_SEARCH) {
            showSearchView();
        } else if (event.type == KeyboardEvent.Type.FUNCTION_CLOSE_SEARCH) {
            closeSearch();
        } else if (event.type == KeyboardEvent.Type.KEYBOARD_REFRESH
                || event.type == KeyboardEvent.Type.KEYBOARD_BACK_FROM_SYMBOL) {// Back to entry view
            // On refresh or return from symbols, number fields show the number row and email
            // fields show the email row. Otherwise, quick paste being on, or a sticker hint
            // showing with its top unclipped, keeps the current panel.
            if (KeyboardUiUtils.isNumberField()) {
                // number board is active
                showNumsView();
            } else {
                if (KeyboardUiUtils.isEmailField()) {
                    showEmailView(); // show email func view
                } else {
                    if (ClipboardWatcher.getInstance().isQuickPasteOn()) {
                        // leave the current view unchanged
                    } else {
                        if (stickerView != null
                                && isViewAtTop(stickerView) && stickerView.isHinting()) {
                            // leave the current view unchanged
                        } else {
                            Object data = event.data;
                            // The search editor is recognised by the fieldName of the EditorInfo
                            // carried in the event data.
                            boolean isSearchEditor = data instanceof EditorInfo
                                    && "com.bralerix.widget.SuggestedWordSearchEditText".equals(((EditorInfo) data).fieldName);
                            // Returning here also skips the updateSuggestions() call below, not just
                            // refresh().
                            if (isSearchEditor ||
                                    event.type == KeyboardEvent.Type.KEYBOARD_BACK_FROM_SYMBOL) {
                                // keep the current view for the search editor or when back from symbols
                                return;
                            }
                            refresh();
                            // re-updated the local word.
                            InputEngine.getInstance().updateSuggestions();
                        }
                    }
                }
            }
        } else if (event.type == KeyboardEvent.Type.FUNCTION_SWITCH_STICKER) {
            showSticker((Sticker2) event.data);
        } else if (event.type == KeyboardEvent.Type.FUNCTION_CLEAN_NOTICE) {
            // Resets only when the sticker view exists and its top is unclipped. Its visibility is
            // not checked.
            if (stickerView != null && isViewAtTop(stickerView)) {
                refresh();
            }
        } else if (event.type == KeyboardEvent.Type.KEYBOARD_SWITCH_TO_SYMBOL) {
            // On a number field, every lazily built panel is hidden, including the number row. The
            // strip stays empty until a later event shows one.
            if (KeyboardUiUtils.isNumberField()) {
                hideAllViews();
            }
        } else if (event.type == KeyboardEvent.Type.FUN_MENU_GAME_ENTRY_UPDATE
                || event.type == KeyboardEvent.Type.FEATURE_WORLD_CUP_CHANGE
                || event.type == KeyboardEvent.Type.FUN_UNREAD_STICKERS_COUNT_UPDATE) {
            // Runs showEntryView again, which hides the other panels and re-applies the normal
            // height.
            showEntryView();
        } else if (event.type == KeyboardEvent.Type.FUNCTION_REQUEST_WORDVIEW_LAYOUT) {
            // Asks for fresh suggestions. The result comes back through
            // suggestionListener.onSuggestions.
            InputEngine.getInstance().updateSuggestions();
        }
    }

    /**
     * Show the function search view.
     */
    public void showSearchView() {
        final LatinIME ime = LatinIME.getInstance();
        // The mask color goes on the input method view. closeSearch or restoreWordView clears it
        // again.
        ime.getInputViewManager().getInputMethodImpl()
                .setBackgroundColor(getResources().getColor(R.color.fun_search_view_non_search_part_mask));
        hideAllViews();
        // The flag is set before the forced height update and stays set until closeSearch or a
        // show method clears it.
        FunctionStripState.getInstance().setSearchMode(true);
        final RelativeLayout searchLayout = getSearchView();
        bringChildToFront(searchLayout);
        searchLayout.setVisibility(VISIBLE);
        updateStripHeight(false, true);

        final FunctionWordView wordView = getWordView();
        wordView.setEntries(FunctionEntries.getSuggestionEntries());

        // The stored suggestions are applied on a later main-thread pass, after this method
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                wordView.setSuggestions(FunctionStripState.getInstance().getSuggestions(), false);
            }
        });
        wordView.setVisibility(VISIBLE);
        // The word view starts off-screen to the right by DeviceUtils.getScreenWidth(context) and slides to 0 over 300
        // ms while the entry view slides out to the left.
        wordView.setTranslationX(DeviceUtils.getScreenWidth(getContext()));
        wordView.animate().translationX(0).setDuration(300).start();
        // 0.0 -> 1.0
        ObjectAnimator animator = ObjectAnimator.ofFloat(wordView, "alpha", 0f, 0f, 1);
        animator.setDuration(300);
        animator.start();

        if (funEntryView != null) {
            funEntryView.setVisibility(VISIBLE);
            // The entry view slides one screen width to the left, shrinks to half scale and fades
            // out. On end or cancel it is hidden and its properties are restored, so closeSearch
            // starts from known values.
            funEntryView.animate().translationX(-DeviceUtils.getScreenWidth(getContext())).alpha(0)
                    .scaleX(0.5f).scaleY(0.5f).setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            funEntryView.setVisibility(INVISIBLE);
                            funEntryView.setTranslationX(0);
                            funEntryView.setScaleX(1.0f);
                            funEntryView.setScaleY(1.0f);
                            funEntryView.setAlpha(1);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            funEntryView.setVisibility(INVISIBLE);
                            funEntryView.setTranslationX(0);
                            funEntryView.setScaleX(1.0f);
                            funEntryView.setScaleY(1.0f);
                            funEntryView.setAlpha(1);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }
    }

    /**
     * Show the function sticker view.
     */
    public void showSticker(Sticker2 data) {
        // The sticker content is bound before the view is shown, and the strip keeps the normal
        // height.
        hideAllViews();
        RelativeLayout stickerLayout = bindStickerView(data);
        bringChildToFront(stickerLayout);
        stickerLayout.setVisibility(VISIBLE);
        setLargeStrip(false);
    }
}

/*
 * Shows one row of the suggestion strip: words and emoji are laid out by three FunLayout helpers
 * inside wordsContainer, between left and right containers of entry buttons. layoutSuggestions
 * picks one of five layouts from the emoji-prediction flag, the last pick, the text before the
 * cursor and the first suggestions. Taps from any layout go through one listener that turns the
 * clicked index into a strip-wide position, reports it to FunctionStripState and passes the word
 * to the SuggestionPickListener. Suggestions left over after the word fill feed a more-suggestions
 * panel opened by long press or upward scroll. While that panel shows, dispatchTouchEvent takes
 * every touch.
 */
package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;
import com.android.inputmethod.latin.suggestions.MoreSuggestions;
import com.android.inputmethod.latin.suggestions.MoreSuggestionsView;
import com.chartboost.heliumsdk.impl.SuggestionItemSizes;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.Keyboard;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.KeyPressFeedback;
import com.chartboost.heliumsdk.impl.SuggestionPickListener;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.InputConnectionHelper;
import com.chartboost.heliumsdk.impl.ScreenUtils;
import com.chartboost.heliumsdk.impl.FunctionEntries;
import com.chartboost.heliumsdk.impl.StripGuideBubble;
import com.chartboost.heliumsdk.impl.FunctionStripState;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.EmojiPredictionStats;
import com.chartboost.heliumsdk.impl.PointerTracker;
import com.chartboost.heliumsdk.impl.NextWordPredictions;
import com.chartboost.heliumsdk.impl.StripTextUtils;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.function.layout.EmojiTextLayout;
import com.bralerix.inputmethod.keyboard.ui.view.function.layout.FunLayout;
import com.bralerix.inputmethod.keyboard.ui.view.function.layout.WordTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionWordView extends RelativeLayout {
    /**
     * The list last given to setSuggestionsInternal; entryClickListener indexes into it and the
     * relayout posted by setEntries reuses it.
     */
    private SuggestedWords currentSuggestions = SuggestedWords.EMPTY;
    /**
     * What the word layout could not fit in the last fill. The emoji-only and split layouts reset
     * it to EMPTY, and showMoreSuggestions will not open while it is empty.
     */
    private SuggestedWords moreSuggestions = SuggestedWords.EMPTY;
    /**
     * This field and the two after it are built together on the first showMoreSuggestions that
     * gets past its checks, then reused; a null moreSuggestionsView means no panel has been built
     * yet.
     */
    private View moreSuggestionsContainer;
    private MoreSuggestionsView moreSuggestionsView;
    private MoreSuggestions.Builder moreSuggestionsBuilder;
    /**
     * Set by dispatchTouchEvent when the finger lifts near the anchor or strays from it; the next
     * touch event while the panel shows then dismisses the panel. showMoreSuggestions clears it on
     * each open.
     */
    private boolean moreDismissed = false;
    /**
     * Last touch position seen while no panel was showing; showMoreSuggestions copies it into the
     * anchor fields below.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Touch position when the panel opened; dispatchTouchEvent measures later movement from this
     * point.
     */
    private int moreAnchorX;
    private int moreAnchorY;
    /**
     * Pixel distance from the anchor within which a touch still counts as near it, read from a
     * dimension in initViews.
     */
    private int moreTolerance;
    private View divider;
    private LinearLayout wordsContainer;
    private LinearLayout leftEntryContainer;
    private LinearLayout rightEntryContainer;
    private TextView typedWordView;
    private TextView arrowView;
    private TextView addToDictionaryHintView;
    private SuggestionPickListener wordListener;
    private GestureDetector gestureDetector;
    /**
     * Columns of the more-suggestions panel, read from styled attributes with a default of 2.
     */
    private int moreColumns;
    /**
     * Word slots in the strip, default 3. The emoji layouts divide by wordCount - 1, so they rely
     * on it being at least 2.
     */
    private int wordCount;
    /**
     * Share of the width given to the centre word, default 0.4.
     */
    private float sectionRatio;
    /**
     * Multiplied by the panel's parent width to give the panel's minimum width, default 1.
     */
    private float moreWidthRatio;
    /**
     * One presenter per entry view built by setEntries; all are released when entries are set
     * again or the view detaches.
     */
    private List<BasePresenter> presenters = new ArrayList<>();
    private List<EntryModel> entryModels;
    /**
     * Number of entries on each side times function_entry_icon_size, recomputed in setEntries when
     * the entry list is non-empty; setSuggestionsInternal subtracts both when the container has no
     * width yet.
     */
    private int leftEntriesWidth, rightEntriesWidth;

    /**
     * The three layouts fill wordsContainer in turn: each fill takes items from the LayoutData and
     * returns what is left, which the next fill or the more panel uses.
     */
    private WordTextLayout wordLayout;
    private EmojiTextLayout emojiLayout;
    private EmojiTextLayout emojiSubLayout;

    /**
     * Copied from the last setSuggestionsInternal call by layoutSuggestions; it picks the pick
     * report in onWordClick and how layoutWordsOnly ends.
     */
    private boolean singleWordMode;

    /**
     * Set to true whenever an emoji is picked from either emoji layout, and this class never sets
     * it back to false. Together with an emoji before the cursor it sends layoutSuggestions to the
     * emoji layouts.
     */
    private boolean emojiSelected;

    /**
     * Toggled by FUN_EMOJI_VIEW_SHOW and FUN_EMOJI_VIEW_HIDE events and read by layoutSuggestions.
     */
    private boolean emojiPanelShown;

    /**
     * Recomputed on each dispatched event, before any other handling, so it stays current even
     * while the panel takes the events.
     */
    private boolean touching;

    public FunctionWordView(Context context) {
        this(context, null);
    }

    public FunctionWordView(Context context, AttributeSet attrs) {
        // Uses the suggestionStripViewStyle theme attribute as the default style, so a view
        // inflated from XML picks up strip styling.
        this(context, attrs, R.attr.suggestionStripViewStyle);
    }

    public FunctionWordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every view field and layout helper is created in initViews, so the other methods depend
        // on it having run.
        initViews(context, attrs, defStyle);
    }

    /**
     * GestureDetector reports distanceY as the previous y minus the current y, so a positive value
     * means the finger moved up since the last event; a negative travelledY means it is above
     * where it went down. Example: down at y 80, previous 50, now 40 gives distanceY 10 and
     * travelledY -40, so the panel opens. Returning true makes dispatchTouchEvent take the event.
     */
    private GestureDetector.OnGestureListener scrollListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(
                MotionEvent e1,
                MotionEvent e2,
                float distanceX,
                float distanceY) {
            float travelledY = e2.getY() - e1.getY();
            if (distanceY > 0 && travelledY < 0) {
                //前向滑动
                return showMoreSuggestions();
            }
            return false;
        }
    };
    /**
     * A pick in the panel goes to wordListener with the panel's own index, then the panel closes;
     * a cancel just closes it.
     */
    private MoreSuggestions.Listener moreSuggestionsListener = new MoreSuggestions.Listener() {
        @Override
        public void onSuggestionSelected(int index, SuggestedWords.SuggestedWordInfo word) {
            if (wordListener != null) {
                wordListener.onWordPicked(index, word);
            }
            if (moreSuggestionsView != null) {
                moreSuggestionsView.dismiss();
            }
        }

        @Override
        public void onCancel() {
            if (moreSuggestionsView != null) {
                moreSuggestionsView.dismiss();
            }
        }
    };
    /**
     * Cancel closes the panel. Show and dismiss post KEYBOARD_SHOW_PANEL and KEYBOARD_HIDE_PANEL,
     * carrying the panel, on the default EventBus.
     */
    private MoreKeysPanel.Controller moreKeysListener = new MoreKeysPanel.Controller() {
        @Override
        public void onCancelMoreKeysPanel(MoreKeysPanel keyboard) {
            if (moreSuggestionsView != null) {
                moreSuggestionsView.dismiss();
            }
        }

        @Override
        public void onDismissMoreKeysPanel(MoreKeysPanel keyboard) {
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_HIDE_PANEL, keyboard));
        }

        @Override
        public void onShowMoreKeysPanel(MoreKeysPanel keyboard) {
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_SHOW_PANEL, keyboard));
        }
    };
    /**
     * Shared by the three views of the add-to-dictionary row. It passes the typed word stored as a
     * tag to onAddToDictionary and clears the row. In search mode it then shows the stored
     * suggestions again; otherwise it posts FUNCTION_SWITCH_ENTRY.
     */
    private OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (wordListener != null) {
                wordListener.onAddToDictionary(getAddToDictionaryWord());
            }
            wordsContainer.removeAllViews();
            if (FunctionStripState.getInstance().isSearchMode()) {
                setSuggestions(FunctionStripState.getInstance().getSuggestions(), false);
            } else {
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_SWITCH_ENTRY));
            }
        }
    };

    /**
     * Shared by all three layouts and told apart by reference. The clicked index becomes a
     * strip-wide position: emojiLayout items come first, emojiSubLayout items follow emojiLayout's
     * shown count, and word indexes move up by one when either emoji layout shows anything.
     */
    private FunLayout.OnWordClickListener layoutListener = new FunLayout.OnWordClickListener() {

        @Override
        public void onWordClick(FunLayout layout) {

            // Starts a new reporting row before any pick is reported.
            FunctionStripState.getInstance().startRow();

            //合并emoji的建议词,组织数据，如果不是next word则显示下次预测
            Vector<String> emojiSuggestions = emojiLayout.getEmojiWords();
            Vector<String> emojiSubSuggestions = emojiSubLayout.getEmojiWords();
            Vector<String> wordSuggestions = wordLayout.getTextWords();
            Vector<String> totalSuggestions = new Vector<String>();
            int position = -1;
            if (emojiSuggestions != null) {
                totalSuggestions.addAll(emojiSuggestions);
            }
            if (emojiSubSuggestions != null) {
                totalSuggestions.addAll(emojiSubSuggestions);
            }
            if (wordSuggestions != null) {
                totalSuggestions.addAll(wordSuggestions);
            }
            SuggestedWords.SuggestedWordInfo clickWord = null;
            // When the sub layout also holds emoji this counts as an ordinary emoji pick.
            // Otherwise the emoji stood alone as a next-word prediction, and the pick kind depends
            // on whether the cursor ends a word.
            if (layout == emojiLayout) {
                //emoji
                if (emojiSubSuggestions != null && emojiSubSuggestions.size() > 0) {
                    //不是next word的选取
                    EmojiPredictionStats.reportPick();
                    FunctionStripState.getInstance().reportEmojiPick(2);
                } else {
                    //next word显示
                    EmojiPredictionStats.reportNextPick();
                    if (isCursorAtWordEnd()) {
                        FunctionStripState.getInstance().reportEmojiPick(1);
                    } else {
                        FunctionStripState.getInstance().reportEmojiPick(2);
                    }
                }
                // emojiLayout leads the strip, so its own index is the strip position.
                position = emojiLayout.getClickedIndex();
                clickWord = emojiLayout.getWord(emojiLayout.getClickedIndex());
                emojiSelected = true;
            } else if (layout == wordLayout) {
                position = wordLayout.getClickedIndex();
                // The shift is one place however many emoji show. Example: two emoji shown and
                // word index 1 clicked gives position 2.
                if (emojiLayout.getShownCount() > 0 || emojiSubLayout.getShownCount() > 0) {
                    position++;
                }
                int clickPos = wordLayout.getClickedIndex();
                clickWord = wordLayout.getWord(clickPos);
                NextWordPredictions nextWords = InputEngine.getInstance().getNextWords();

                // In a prediction strip a word found in the engine's next-word list counts as a
                // next-word pick; any other word counts as an ordinary or single-word pick.
                if (FunctionStripState.getInstance().isPrediction()) {
                    //显示next word

                    if (clickWord != null && nextWords != null && nextWords.contains(clickWord.word)) {
                        //next word
                        EmojiPredictionStats.reportNextPick();
                        FunctionStripState.getInstance().reportEmojiPick(2);
                    } else {
                        if (!singleWordMode) {
                            String clickedText = wordLayout.getTextWords().get(clickPos);
                            // isTypedWord is true only when the clicked text equals getComposingWord() of the same
                            // InputConnectionHelper that the cursor checks use; a null clicked text gives false.
                            boolean isTypedWord = clickedText != null && clickedText.equals(InputEngine.getInstance().getConnection().getComposingWord());
                            FunctionStripState.getInstance().reportWordPick(position, isTypedWord);
                        } else {
                            FunctionStripState.getInstance().reportSingleWordPick(position);
                        }
                    }
                } else {
                    if (!singleWordMode) {
                        String clickedText = wordLayout.getTextWords().get(clickPos);
                        boolean isTypedWord = clickedText != null && clickedText.equals(InputEngine.getInstance().getConnection().getComposingWord());
                        FunctionStripState.getInstance().reportWordPick(position, isTypedWord);
                    } else {
                        FunctionStripState.getInstance().reportSingleWordPick(position);
                    }
                }
            } else if (layout == emojiSubLayout) {
                EmojiPredictionStats.reportPick();
                // Example: emojiLayout shows 2 emoji and sub index 1 is clicked, giving position
                // 3.
                position = emojiLayout.getShownCount() + emojiSubLayout.getClickedIndex();
                clickWord = emojiSubLayout.getWord(emojiSubLayout.getClickedIndex());
                emojiSelected = true;

                if (isCursorAtWordEnd()) {
                    FunctionStripState.getInstance().reportEmojiPick(1);
                } else {
                    FunctionStripState.getInstance().reportEmojiPick(2);
                }
            }
            // When getWord returns null no pick is sent, although the reports above have already
            // run.
            if (wordListener != null && clickWord != null) {
                wordListener.onWordPicked(position, clickWord);
            }
        }
    };

    private FunLayout.OnWordLongClickListener layoutLongClickListener = new FunLayout.OnWordLongClickListener() {
        @Override
        public void onWordLongClick(FunLayout layout) {
            // Plays key feedback, then tries to open the panel; the result is ignored here.
            KeyPressFeedback.getInstance().playKeyFeedback(-1, FunctionWordView.this);
            showMoreSuggestions();
        }
    };
    /**
     * Used by the divider. It acts only on views tagged with an Integer that indexes into
     * currentSuggestions; any other tag, or an index past the end, is ignored.
     */
    private OnClickListener entryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int index = (Integer) tag;
            if (index >= currentSuggestions.size()) {
                return;
            }
            SuggestedWords.SuggestedWordInfo word = currentSuggestions.getInfo(index);
            if (wordListener != null) {
                wordListener.onWordPicked(index, word);
            }
        }
    };
    private OnLongClickListener entryLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            KeyPressFeedback.getInstance().playKeyFeedback(-1, FunctionWordView.this);
            // Returns false when the panel could not open, leaving the long press unhandled.
            return showMoreSuggestions();
        }
    };

    /**
     * Emoji appear in two parts: emojiLayout takes up to 2 items in emojiWidth, expandable and
     * with a divider, and emojiSubLayout takes up to 4 from what is left in the remaining width.
     * No words are shown.
     */
    private void layoutEmojiSplit(SuggestedWords allWords, int maxWidth) {

        FunctionStripState.getInstance().startRow();
        //合并emoji

        wordLayout.setVisible(false);
        wordLayout.clear();

        emojiLayout.setVisible(true);
        // Example with defaults: maxWidth 1000, sectionRatio 0.4 and wordCount 3 give 1000 * 0.6 /
        // 2 = 300, leaving 700 for the sub layout.
        int emojiWidth = (int) (maxWidth * (1 - sectionRatio) / (wordCount - 1));
        emojiLayout.setMaxWidth(emojiWidth);
        emojiLayout.setMaxCount(2);
        emojiLayout.setExpandable(true);
        emojiLayout.setShowDivider(true);

        emojiSubLayout.setVisible(true);
        emojiSubLayout.setMaxCount(4);
        emojiSubLayout.setMaxWidth(maxWidth - emojiWidth);
        emojiSubLayout.setExpandable(false);
        emojiSubLayout.setShowDivider(false);

        FunLayout.LayoutData data = new FunLayout.LayoutData(allWords, 18);
        FunLayout.LayoutData leftData = emojiLayout.fill(data, wordsContainer);
        // Copied after emojiLayout.fill so the sub items use the same spacing emojiLayout ended
        // with.
        emojiSubLayout.setItemPadding(emojiLayout.getItemPaddingLeft(), emojiLayout.getItemPaddingRight());
        emojiSubLayout.fill(leftData, wordsContainer);
        // When nothing is left for the sub layout, emojiLayout expands over the whole container;
        // otherwise kind 2 is recorded.
        if (emojiSubLayout.getShownCount() == 0) {
            emojiLayout.expand(wordsContainer);
        } else if (emojiSubLayout.getShownCount() != 0) {
            FunctionStripState.getInstance().addShownKind(2);
        }
        // This layout shows no words, so long press and scroll will not open the panel.
        moreSuggestions = SuggestedWords.EMPTY;
    }

    /**
     * The other two layouts are hidden and cleared; emojiSubLayout alone gets the full width, up
     * to 4 items, and the standard suggestion padding on both sides.
     */
    private void layoutEmojiOnly(SuggestedWords allWords, int maxWidth) {
        //emoji独占
        FunctionStripState.getInstance().startRow();

        wordLayout.setVisible(false);
        wordLayout.clear();

        emojiLayout.setVisible(false);
        emojiLayout.clear();

        emojiSubLayout.setVisible(true);
        emojiSubLayout.setMaxCount(4);
        emojiSubLayout.setMaxWidth(maxWidth);
        emojiSubLayout.setExpandable(false);
        emojiSubLayout.setShowDivider(false);
        emojiSubLayout.setItemPadding(getResources().getDimensionPixelSize(R.dimen.suggestion_padding), getResources().getDimensionPixelSize(R.dimen.suggestion_padding));

        FunLayout.LayoutData data = new FunLayout.LayoutData(allWords, 18);
        emojiSubLayout.fill(data, wordsContainer);
        moreSuggestions = SuggestedWords.EMPTY;

        if (emojiSubLayout.getShownCount() != 0) {
            FunctionStripState.getInstance().addShownKind(2);
        }
    }

    /**
     * Emoji bigram entries are filtered out first. emojiLayout then takes up to 2 items in
     * emojiWidth, and the word layout fills from what is left, giving up one slot when any emoji
     * is shown.
     */
    private void layoutWordWithEmoji(SuggestedWords allWords, int maxWidth) {

        FunctionStripState.getInstance().startRow();
        //文本emoji
        wordLayout.setVisible(true);

        emojiLayout.setVisible(true);
        emojiLayout.setMaxCount(2);
        emojiLayout.setShowDivider(true);
        emojiLayout.setExpandable(false);

        emojiSubLayout.clear();
        emojiSubLayout.setVisible(false);

        SuggestedWords filteredWords = filterEmojiBigram(allWords);
        FunLayout.LayoutData data = new FunLayout.LayoutData(filteredWords, 18);

        int emojiWidth = (int) (maxWidth * (1 - sectionRatio) / (wordCount - 1));
        int textWidth = maxWidth - emojiWidth;
        emojiLayout.setMaxWidth(emojiWidth);
        FunLayout.LayoutData leftData = emojiLayout.fill(data, wordsContainer);

        if (emojiLayout.getShownCount() > 0) {
            wordLayout.setMaxWidth(textWidth);
            // Example with defaults and maxWidth 1000: emojiWidth 300, textWidth 700, section
            // ratio 0.4 * 3 / 2 = 0.6 of the narrower area, 2 slots, middle index 3 / 2 - 1 = 0.
            // With no emoji: full width, ratio 0.4, 3 slots, middle index 1.
            wordLayout.setSectionRatio(sectionRatio * wordCount / (wordCount - 1));
            wordLayout.setMaxCount(wordCount - 1);
            wordLayout.setMiddleIndex(wordCount / 2 - 1);
            EmojiPredictionStats.reportShow();
        } else {
            wordLayout.setMaxWidth(maxWidth);
            wordLayout.setSectionRatio(sectionRatio);
            wordLayout.setMaxCount(wordCount);
            wordLayout.setMiddleIndex(wordCount / 2);
        }

        // The word layout continues from emojiLayout's remainder; what it leaves becomes the panel
        // list.
        FunLayout.LayoutData moreData = wordLayout.fill(leftData, wordsContainer);
        moreSuggestions = moreData.suggestions;

        if (isCursorAtWordEnd()) {
            FunctionStripState.getInstance().addShownKind(1);
        } else {
            FunctionStripState.getInstance().addShownKind(1);
        }
    }

    /**
     * Both emoji layouts are hidden and cleared; the word layout gets the full width and wordCount
     * slots, with the middle slot at wordCount / 2 (1 when wordCount is 3).
     */
    private void layoutWordsOnly(SuggestedWords allWords, int maxWidth) {

        wordLayout.setVisible(true);

        emojiLayout.clear();
        emojiLayout.setVisible(false);

        emojiSubLayout.clear();
        emojiSubLayout.setVisible(false);

        FunLayout.LayoutData data = new FunLayout.LayoutData(allWords, 18);

        wordLayout.setMaxWidth(maxWidth);
        wordLayout.setSectionRatio(sectionRatio);
        wordLayout.setMaxCount(wordCount);
        wordLayout.setMiddleIndex(wordCount / 2);
        // What the word layout cannot fit becomes the list for the more-suggestions panel.
        FunLayout.LayoutData moreData = wordLayout.fill(data, wordsContainer);
        moreSuggestions = moreData.suggestions;

        if (FunctionStripState.getInstance().isPrediction()) {

            if (allWords != null && !allWords.isEmpty()) {
                NextWordPredictions nextWords = InputEngine.getInstance().getNextWords();
                int count = allWords.size();
                // Only the first three suggestions are checked, and addShownKind(1) may be called once for
                // each match.
                for (int i = 0; i < 3; ++i) {
                    if (count > i) {
                        String item = allWords.getWord(i);
                        if (nextWords != null && nextWords.contains(item)) {
                            //next word预测
                            FunctionStripState.getInstance().addShownKind(1);
                        }
                    }
                }
            }
        }
        // Single-word mode ends with markSingleWord() and the normal mode ends with startRow().
        if (singleWordMode) {
            FunctionStripState.getInstance().markSingleWord();
        } else {
            FunctionStripState.getInstance().startRow();
        }
    }

    /**
     * Only one slot at full width with middle index 0, and the LayoutData gets 1 where the other
     * layouts pass 18.
     */
    private void layoutSingleWord(SuggestedWords allWords, int maxWidth) {

        FunctionStripState.getInstance().startRow();
        //只有单个词，不考虑emoji
        emojiLayout.setVisible(false);
        emojiSubLayout.setVisible(false);

        emojiLayout.clear();
        emojiSubLayout.clear();

        wordLayout.setVisible(true);
        wordLayout.setMaxCount(1);
        wordLayout.setMiddleIndex(0);
        wordLayout.setMaxWidth(maxWidth);
        wordLayout.setSectionRatio(sectionRatio);

        FunLayout.LayoutData data = new FunLayout.LayoutData(allWords, 1);

        FunLayout.LayoutData moreData = wordLayout.fill(data, wordsContainer);
        moreSuggestions = moreData.suggestions;
    }

    /**
     * Reads two UTF-16 units, since many emoji are surrogate pairs; returns false when there is no
     * connection or no text comes back.
     */
    private boolean isEmojiBeforeCursor() {

        InputConnectionHelper ic = InputEngine.getInstance().getConnection();
        if (ic == null) {
            return false;
        }
        CharSequence beforeText = ic.getTextBeforeCursor(2, 0);
        if (beforeText == null) {
            return false;
        }
        return StripTextUtils.endsWithEmoji(beforeText.toString());
    }

    /**
     * True only with a connection, non-emoji text before the cursor and a non-empty getWordBeforeCursor().
     */
    private boolean isCursorAtWordEnd() {

        InputConnectionHelper ic = InputEngine.getInstance().getConnection();
        if (ic == null) {
            return false;
        }
        CharSequence beforeText = ic.getTextBeforeCursor(2, 0);
        if (beforeText == null) {
            return false;
        }
        boolean isEmoji = StripTextUtils.endsWithEmoji(beforeText.toString());
        boolean hasWord = !TextUtils.isEmpty(ic.getWordBeforeCursor());
        if (isEmoji || !hasWord) {
            return false;
        }
        return true;
    }

    private boolean isEmojiPredictionEnabled () {
        // Read on each layout pass; only the exact value "1" turns emoji prediction on, and a
        // missing key falls back to "0", which leaves it off.
        return FeatureConfigManager.getInstance().getString("emoji_predication_unigram_bigram", "0").equals("1");
    }

    /**
     * Returns the same instance when no entry comes from main_emoji_bigram. Otherwise a new SuggestedWords
     * keeps only entries whose sourceDictionary is non-null and of another type, so entries with a null sourceDictionary are
     * dropped too. The remaining fields are copied from the input.
     */
    private SuggestedWords filterEmojiBigram(SuggestedWords allWords) {
        // The first scan lets the usual case return the input without allocating.
        boolean find = false;

        for (int c = 0; c < allWords.size(); c++) {
            if (allWords.getInfo(c).sourceDictionary != null && allWords.getInfo(c).sourceDictionary.mDictType.equals(AbstractDictionary.TYPE_MAIN_EMOJI_BIGRAM)) {
                find = true;
                break;
            }
        }
        if (!find) {
            return allWords;
        }
        ArrayList<SuggestedWords.SuggestedWordInfo> remaining = new ArrayList<>(allWords.size());
        for (int c = 0; c < allWords.size(); c++) {
            if (allWords.getInfo(c).sourceDictionary != null && !allWords.getInfo(c).sourceDictionary.mDictType.equals(AbstractDictionary.TYPE_MAIN_EMOJI_BIGRAM)) {
                remaining.add(allWords.getInfo(c));
            }
        }
        return new SuggestedWords(remaining, allWords.typedWordValid, allWords.getTypedWordInfo(),
                allWords.willAutoCorrect, allWords.isObsolete, allWords.isPrediction, allWords.sequenceNumber);
    }


    /**
     * Sizes are reset and reloaded from this view before the layout is inflated. Strip settings
     * come from styled attributes, then the divider, the gesture detector and the three layout
     * helpers are created. The helpers are not added here; they get wordsContainer on each fill.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyle) {

        SuggestionItemSizes.reset();
        SuggestionItemSizes.load(this);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.function_word_view, this);
        wordsContainer = findViewById(R.id.words_container);
        leftEntryContainer = findViewById(R.id.left_entry_container);
        rightEntryContainer = findViewById(R.id.entry_container);

        TypedArray a = context.obtainStyledAttributes(attrs, com.synovik.inputmethod.R.styleable.SuggestionStripView,
                defStyle, R.style.SuggestionStripView);
        // Defaults: 2 columns, 3 words, ratio 0.4, width ratio 1.0.
        moreColumns = a.getInt(R.styleable.SuggestionStripView_moreSuggestionsColumns, 2);
        wordCount = a.getInt(R.styleable.SuggestionStripView_suggestionsCountInStrip, 3);
        sectionRatio = ScreenUtils.getFraction(a, R.styleable.SuggestionStripView_centerSuggestionPercentile, 0.4f);
        moreWidthRatio = ScreenUtils.getFraction(a, R.styleable.SuggestionStripView_minMoreSuggestionsWidth, 1f);
        a.recycle();

        // Icon style 2 selects the flat divider layout; any other value selects the regular one.
        boolean colorfulSuggestionIcon = ThemeManager.getInstance().getSuggestionIconStyle() == 2;
        if (colorfulSuggestionIcon) {
            // Inflated with no parent, which is why its layout params are set explicitly below.
            divider = inflater.inflate(R.layout.suggestion_divider_flat, null);
        } else {
            divider = inflater.inflate(R.layout.suggestion_divider, null);
        }
        divider.setLayoutParams(SuggestionItemSizes.dividerParams(context));
        divider.setOnClickListener(entryClickListener);
        divider.setOnLongClickListener(entryLongClickListener);
        // Measured up front so addTypedWordRow can read its measured width before any layout pass.
        divider.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gestureDetector = new GestureDetector(context, scrollListener);
        moreTolerance = getResources().getDimensionPixelOffset(
                R.dimen.more_suggestions_modal_tolerance);

        emojiLayout = new EmojiTextLayout(context, attrs, defStyle);
        emojiLayout.setOnWordClickListener(layoutListener);
        emojiLayout.setOnWordLongClickListener(layoutLongClickListener);
        // emojiLayout starts with zero padding; layoutEmojiSplit copies whatever padding it ends
        // with into the sub layout.
        emojiLayout.setItemPadding(0, 0);

        emojiSubLayout = new EmojiTextLayout(context, attrs, defStyle);
        emojiSubLayout.setOnWordClickListener(layoutListener);
        emojiSubLayout.setOnWordLongClickListener(layoutLongClickListener);
        emojiSubLayout.setAlignment(0);

        wordLayout = new WordTextLayout(context, attrs, defStyle);
        wordLayout.setOnWordClickListener(layoutListener);
        wordLayout.setOnWordLongClickListener(layoutLongClickListener);
    }

    /**
     * All three hint views are created together under a single null check on typedWordView; the
     * arrow and the hint are inflated from the same layout resource.
     */
    private void ensureHintViews() {
        if (typedWordView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            typedWordView = (TextView) inflater.inflate(R.layout.suggestion_word, null);
            arrowView = (TextView) inflater.inflate(R.layout.hint_add_to_dictionary, null);
            addToDictionaryHintView = (TextView) inflater.inflate(R.layout.hint_add_to_dictionary, null);
        }
    }

    /**
     * Needs a current keyboard and a non-empty moreSuggestions. It builds the panel keyboard from
     * the leftovers, shows the panel above the strip, and records the last touch as the anchor
     * that dispatchTouchEvent measures from.
     */
    private boolean showMoreSuggestions() {
        Keyboard keyboard = KeyboardUiUtils.getCurrentKeyboard();
        if (keyboard == null) {
            return false;
        }
        if (moreSuggestions.size() == 0) {
            return false;
        }
        if (moreSuggestionsContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            moreSuggestionsContainer = inflater.inflate(
                    R.layout.more_suggestions, null);
            moreSuggestionsView = moreSuggestionsContainer.findViewById(R.id.more_suggestions_view);
            moreSuggestionsBuilder = new MoreSuggestions.Builder(getContext(), moreSuggestionsView);
        }

        int xKey = 0;
        // Example: width 1080 with container paddings of 10 and 10 gives 1060; with moreWidthRatio
        // 1 the minimum width is also 1060.
        int parentWidth = getWidth() - moreSuggestionsContainer.getPaddingLeft() - moreSuggestionsContainer.getPaddingRight();
        moreSuggestionsBuilder.layout(moreSuggestions, xKey, parentWidth, (int) (parentWidth * moreWidthRatio), moreColumns, keyboard);

        moreSuggestionsView.setKeyboard(moreSuggestionsBuilder.build());
        moreSuggestionsContainer.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred horizontally; the negative y of the bottom gap places the panel above the
        // strip's top edge.
        final int x = getWidth() / 2;
        final int y = -getResources().getDimensionPixelOffset(
                R.dimen.more_suggestions_bottom_gap);
        moreSuggestionsView.show(this, moreKeysListener, x, y, moreSuggestionsListener);
        moreDismissed = false;
        moreAnchorX = lastTouchX;
        moreAnchorY = lastTouchY;
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touching = ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL;
        // While the panel shows, every event is taken here and reaches neither the children nor
        // the gesture detector.
        if (moreSuggestionsView != null && moreSuggestionsView.isShowing()) {
            final int x = (int) ev.getX(ev.getActionIndex());
            final int y = (int) ev.getY(ev.getActionIndex());

            if (moreDismissed) {
                if (moreSuggestionsView != null) {
                    moreSuggestionsView.dismiss();
                }
                return true;
            }
            final int action = ev.getAction();
            // Near means within tolerance sideways and no more than tolerance above the anchor;
            // moving down any distance still counts. Example: tolerance 20 and anchor (100, 50): a
            // touch at (110, 40) is near, while (100, 20) is 30 above and marks the panel for
            // dismissal.
            if (Math.abs(x - moreAnchorX) < moreTolerance
                    && moreAnchorY - y < moreTolerance) {
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_POINTER_UP) {
                    // A lift near the anchor puts the panel in modal mode so it can take taps of
                    // its own; the next event reaching the strip dismisses it.
                    moreDismissed = true;
                    moreSuggestionsView.enterModalMode();
                }
            } else {
                moreDismissed = true;
            }
            return true;
        }

        // Recorded only when no panel shows, before the gesture detector can open one, so the
        // anchor is the touch that led to the panel.
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();

        if (gestureDetector.onTouchEvent(ev)) {
            // gesture detect full consume touch event, so we don't need pass
            // event down
            return true;
        }
        // The guide bubble is told about the touch and hidden once it registers it; the touch
        // continues to the children unless closeConsumesTouch says the close takes it.
        StripGuideBubble guideBubble = StripGuideBubble.getInstance();
        if (guideBubble.isShowing()) {

            guideBubble.onStripTouched();
            if (guideBubble.wasTouched()) {
                guideBubble.hide();
                if (guideBubble.closeConsumesTouch()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * typedWordView exists only after showAddToDictionary has run, so calling this earlier throws
     * a NullPointerException.
     */
    public String getAddToDictionaryWord() {
        return (String) typedWordView.getTag();
    }


    /**
     * Old entry views and presenters are dropped first. Each entry then gets a button, or a close
     * button for ENTRY_CLOSE_SUGGESTION, and a presenter, and goes into the left or right
     * container by position.
     */
    public void setEntries(List<EntryModel> entries) {
        leftEntryContainer.removeAllViews();
        rightEntryContainer.removeAllViews();
        for (BasePresenter basePresenter : presenters) {
            basePresenter.release();
        }
        presenters.clear();
        this.entryModels = entries;
        if (entries != null && entries.size() > 0) {
            // The containers' laid-out widths from before the rebuild, compared with the new sums;
            // when they differ, a relayout of the current suggestions is posted so it runs after
            // the containers have been laid out again.
            int previousLeftEntriesWidth = leftEntryContainer.getWidth();
            int previousRightEntriesWidth = rightEntryContainer.getWidth();
            int entryViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size);
            leftEntriesWidth = 0;
            rightEntriesWidth = 0;
            for (EntryModel entryModel : entries) {
                if (entryModel.entryPos() == EntryModel.EntryPos.POS_LEFT) {
                    View entryView;
                    if (entryModel.entryType() == EntryModel.EntryType.ENTRY_CLOSE_SUGGESTION) {
                        //close suggestion
                        int height = getContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
                        int size = getContext().getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size_sugg_close);
                        // The close button is sized by the strip height and its own icon size.
                        entryView = FunctionEntries.createCloseButton(entryModel, getContext(), height, size, 3);
                    } else {
                        entryView = FunctionEntries.createButton(entryModel, getContext());
                    }
                    BasePresenter basePresenter = FunctionEntries.createPresenter(entryView, entryModel);
                    // The presenters of the shown entries are released when the entries are set
                    // again or the view detaches.
                    presenters.add(basePresenter);
                    leftEntryContainer.addView(entryView);
                    leftEntriesWidth += entryViewWidth;
                } else {
                    View entryView = FunctionEntries.createButton(entryModel, getContext());
                    BasePresenter basePresenter = FunctionEntries.createPresenter(entryView, entryModel);
                    presenters.add(basePresenter);
                    rightEntryContainer.addView(entryView);
                    rightEntriesWidth += entryViewWidth;
                }
            }
            if (previousRightEntriesWidth != rightEntriesWidth || previousLeftEntriesWidth != leftEntriesWidth) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentSuggestions != null && currentSuggestions.size() > 0) {
                            setSuggestions(currentSuggestions, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registration here pairs with the unregister in onDetachedFromWindow; onMessageEvent receives
     * events only in between.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (BasePresenter basePresenter : presenters) {
            basePresenter.release();
        }
        presenters.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the flags and panel it touches are changed from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        KeyboardEvent.Type type = event.type;
        if (type == KeyboardEvent.Type.FUNCTION_HIDE_MORE_SUGGESTION) {
            if (moreSuggestionsView != null) {
                moreSuggestionsView.dismiss();
            }
        } else if (type == KeyboardEvent.Type.FUN_EMOJI_VIEW_SHOW) {
            emojiPanelShown = true;
        } else if (type == KeyboardEvent.Type.FUN_EMOJI_VIEW_HIDE) {
            emojiPanelShown = false;
        }
    }

    /** Whether a finger is down on the view. */
    public boolean isTouching() {
        return touching;
    }

    /**
     * True for a null or empty entry list.
     */
    public boolean hasNoEntries() {
        return entryModels == null || entryModels.size() < 1;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Posts FUN_WORD_VIEW_SHOW on each call with VISIBLE, even when the view was already
        // visible.
        if (visibility == VISIBLE) {
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_WORD_VIEW_SHOW));
        }
    }

    public void setWordListener(SuggestionPickListener listener) {
        this.wordListener = listener;
    }

    public boolean isMoreSuggestionsShowing() {
        return moreSuggestionsView != null && moreSuggestionsView.isShowing();
    }

    /**
     * The featured flag routes to the single-word layout; singleWordMode is passed as false.
     */
    public void setSuggestions(SuggestedWords words, boolean featured) {
        setSuggestionsInternal(words, featured, false);
    }
    /**
     * Clears old items and closes any panel before laying out, so stale views and leftovers do not
     * stay on screen.
     */
    public void setSuggestionsInternal(SuggestedWords words, boolean featured, boolean singleWordMode) {

        wordsContainer.removeAllViews();
        if (moreSuggestionsView != null) {
            moreSuggestionsView.dismiss();
        }
        currentSuggestions = words;

        // Before the first layout the container reports 0. The width then falls back to KeyboardUiUtils.getKeyboardWidth()
        // less both entry widths.
        int restWidth = SuggestionItemSizes.getAvailableWidth(wordsContainer);
        // Example: keyboard width 1080 with no left entries and two right entries of 96 gives 888.
        if (restWidth == 0) {
            int currentRealWidth = KeyboardUiUtils.getKeyboardWidth() - rightEntriesWidth - leftEntriesWidth;
            layoutSuggestions(currentSuggestions, currentRealWidth, featured, singleWordMode);
        } else {
            layoutSuggestions(currentSuggestions, restWidth, featured, singleWordMode);
        }
    }

    private void layoutSuggestions(SuggestedWords words, int maxWidth,
                                   boolean isSingleWord, boolean singleWordMode) {
        // Stored before branching so onWordClick and layoutWordsOnly see the mode of the current
        // row.
        this.singleWordMode = singleWordMode;
        PointerTracker.suggestionsLaidOut = true;

        // A second fallback, used when the computed width is still 0.
        if (maxWidth == 0) {
            maxWidth = KeyboardUiUtils.getKeyboardWidth();
        }
        if (isSingleWord) {
            //恢复原始文本，没有emoji，只有文本
            layoutSingleWord(words, maxWidth);
            return;
        }

        if (!isEmojiPredictionEnabled()) {
            layoutWordsOnly(words, maxWidth);
        } else {
            // After an emoji pick with an emoji still before the cursor, the strip stays emoji
            // only: emoji alone when the emoji panel is open or emojiLayout holds no words,
            // otherwise the split layout.
            if (emojiSelected && isEmojiBeforeCursor()) {
                //纯emoji
                if (emojiPanelShown || emojiLayout.getEmojiWords() == null) {
                    layoutEmojiOnly(words, maxWidth);
                } else {
                    //重新输入emoji
                    layoutEmojiSplit(words, maxWidth);
                }
            } else {
                // With the emoji panel open and emojiLayout empty, emoji take the whole strip even
                // without a previous emoji pick.
                if (emojiPanelShown && emojiLayout.getEmojiWords() == null) {
                    layoutEmojiOnly(words, maxWidth);
                    return;
                }

                boolean emojiExisted = false;
                // look for an emoji among the first three suggestions
                for (int c = 0; c < words.size() && c < 3; c++) {

                    if (StripTextUtils.isEmojiOnly(words.getWord(c))) {
                        emojiExisted = true;
                        break;
                    }
                }
                if (emojiExisted && !singleWordMode) {
                    layoutWordWithEmoji(words, maxWidth);
                } else {

                    layoutWordsOnly(words, maxWidth);
                }
            }
        }
    }

    /**
     * Replaces the words with a row of the typed word, an arrow and the hint, sized to the
     * container's current width.
     */
    public void showAddToDictionary(String word) {
        wordsContainer.removeAllViews();
        if (moreSuggestionsView != null) {
            moreSuggestionsView.dismiss();
        }
        String hint = getContext().getString(R.string.hint_add_to_dictionary);
        addTypedWordRow(word, wordsContainer.getWidth(), hint);
    }

    private void addTypedWordRow(String typedWord, int width, String hint) {
        ensureHintViews();
        int horizontalPadding = typedWordView.getCompoundPaddingLeft()
                + typedWordView.getCompoundPaddingRight();
        // Example: width 1000, divider 2 and padding 20 give 1000 - 2 - 40 = 958; subtracting a
        // measured height of 120 gives 838, of which 838 * 0.4 = 335 goes to the typed word.
        int maxWidth = width - divider.getMeasuredWidth() - horizontalPadding * 2;
        maxWidth -= wordsContainer.getMeasuredHeight();

        int typedWordColor = ThemeManager.getInstance().getColor("colorTypedWord", 0);
        int autoColor = ThemeManager.getInstance().getColor("colorAutoCorrect", 0);
        typedWordView.setTextColor(typedWordColor);
        typedWordView.setText(typedWord);
        int typedWordWidth = (int) (maxWidth * sectionRatio);
        SuggestionItemSizes.fitText(typedWordView, null, typedWordWidth);
        typedWordView.setTag(typedWord);
        wordsContainer.addView(typedWordView);
        SuggestionItemSizes.setWeight(typedWordView, sectionRatio);

        wordsContainer.addView(divider);

        arrowView.setTextColor(autoColor);
        arrowView.setText("\u2190");

        int leftPadding = getResources().getDimensionPixelOffset(R.dimen.suggestion_padding);
        arrowView.setPadding(leftPadding, 0, 0, 0);
        wordsContainer.addView(arrowView);

        addToDictionaryHintView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addToDictionaryHintView.setTextColor(autoColor);
        addToDictionaryHintView.setText(hint);
        // getWidth is 0 until the arrow has been laid out, so on a first showing the hint gets
        // everything past the typed word.
        int wordWidth = maxWidth - typedWordWidth - arrowView.getWidth();
        float scaleX = StripTextUtils.fitScale(addToDictionaryHintView, wordWidth);
        addToDictionaryHintView.setTextScaleX(scaleX);
        wordsContainer.addView(addToDictionaryHintView);
        // The weights sectionRatio and 1 - sectionRatio split the row between the typed word and
        // the hint.
        SuggestionItemSizes.setWeight(addToDictionaryHintView, 1f - sectionRatio);

        // All three views share clickListener, so a tap anywhere on the row adds the word.
        typedWordView.setOnClickListener(clickListener);
        arrowView.setOnClickListener(clickListener);
        addToDictionaryHintView.setOnClickListener(clickListener);
    }

}

package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.makedict.UnsupportedFormatException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The input engine: turns typed codes and text into edits of the field. Letters and digits
 * compose the current word, shown as composing text; a separator commits it. After each change the
 * suggestions for the word (or, with no word, the predictions after the last one) are looked up in
 * the current language's dictionaries and handed to the suggestion listeners. With auto-correction
 * on, space or a punctuation mark first replaces a word in no dictionary by its best suggestion when
 * that is {@link FileDictionary#isClose close} to it.
 */
public class InputEngine {
    private static final InputEngine INSTANCE = new InputEngine();
    private final InputConnectionHelper connection = new InputConnectionHelper();
    private final StringBuilder word = new StringBuilder();
    private LatinIME ime;
    private DictionaryGroup dictionaries;
    private int expectedCursor = -1;
    private static final int USER_WORD_FREQUENCY = 128;
    private final List<SuggestionsListener> suggestionListeners = new ArrayList<>();
    private SuggestedWords suggestions = SuggestedWords.EMPTY;
    private String previousWord;
    private NextWordPredictions nextWords;
    private int sequence;
    private final SuggestionPickListener wordListener = new SuggestionPickListener() {
        @Override
        public void onAddToDictionary(String word) {
            addToUserDictionary(word);
        }

        @Override
        public void onWordPicked(int position, SuggestedWords.SuggestedWordInfo word) {
            pick(word);
        }
    };

    public static InputEngine getInstance() {
        return INSTANCE;
    }

    /** Attaches the keyboard service. */
    public void attach(LatinIME ime) {
        this.ime = ime;
        dictionaries = new DictionaryGroup(ime.getApplicationContext());
    }

    /** Loads the dictionaries of a language, then runs the callback. */
    public void loadDictionaries(Locale locale, Runnable loaded) {
        dictionaries.load(locale);
        loaded.run();
    }

    public InputConnectionHelper getConnection() {
        return connection;
    }

    public DictionaryGroup getDictionaries() {
        return dictionaries;
    }

    /** The word being composed. */
    public String getComposingWord() {
        return word.toString();
    }

    /** Starts over: no word is being composed, and the shift state follows the field. */
    public void reset() {
        word.setLength(0);
        previousWord = null;
        KeyboardSwitcher.getInstance().reset();
        updateShiftState();
        updateSuggestions();
    }

    /** The selection moved; away from where typing left it, the composed word is finished. */
    public void onUpdateSelection(int selStart, int selEnd) {
        if ((selStart != selEnd || selStart != expectedCursor) && word.length() > 0) {
            commitWord();
            updateSuggestions();
        }
        expectedCursor = selStart;
    }

    /** Commits text, finishing the composed word first. */
    public void commitText(String text) {
        commitWord();
        connection.commitText(text);
        expectedCursor += text.length();
    }

    public void onTextInput(String text) {
        commitText(text);
        updateShiftState();
        updateSuggestions();
    }

    public void onCodeInput(int code) {
        if (KeyboardSwitcher.getInstance().onCodeInput(code)) {
            return;
        }
        if (code == KeyCodes.CODE_DELETE) {
            delete();
        } else if (code == KeyCodes.CODE_ENTER) {
            enter();
        } else if (code > 0) {
            String text = new String(Character.toChars(code));
            if (Character.isLetterOrDigit(code) || code == '\'') {
                word.append(text);
                connection.setComposingText(word);
                expectedCursor += text.length();
            } else {
                if (suggestions.willAutoCorrect) {
                    replaceWord(suggestions.getWord(1));
                }
                commitText(text);
            }
        }
        updateShiftState();
        updateSuggestions();
    }

    private void delete() {
        if (word.length() > 0) {
            word.setLength(word.offsetByCodePoints(word.length(), -1));
            connection.setComposingText(word);
        } else {
            connection.deleteBackward();
        }
        expectedCursor = Math.max(0, expectedCursor - 1);
    }

    /** Enter runs the field's action, or starts a new line in a field without one. */
    private void enter() {
        EditorInfo editorInfo = ime == null ? null : ime.getCurrentInputEditorInfo();
        int action = editorInfo == null ? EditorInfo.IME_ACTION_NONE
                : editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        boolean noAction = editorInfo == null
                || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0
                || action == EditorInfo.IME_ACTION_NONE || action == EditorInfo.IME_ACTION_UNSPECIFIED;
        if (noAction) {
            commitText("\n");
        } else {
            commitWord();
            connection.performEditorAction(action);
        }
    }

    /** Finishes the composed word; it goes into the typing history. */
    private void commitWord() {
        if (word.length() > 0) {
            connection.finishComposingText();
            TypingHistory.record(word.toString());
            previousWord = word.toString();
            word.setLength(0);
        }
    }

    private void updateShiftState() {
        KeyboardSwitcher.getInstance().updateShiftState(connection.isCapsAtCursor(
                ime == null ? null : ime.getCurrentInputEditorInfo()));
    }

    public void addSuggestionsListener(SuggestionsListener listener) {
        if (!suggestionListeners.contains(listener)) {
            suggestionListeners.add(listener);
        }
    }

    public void removeSuggestionsListener(SuggestionsListener listener) {
        suggestionListeners.remove(listener);
    }

    /** What the suggestion strip picks goes here. */
    public SuggestionPickListener getPickListener() {
        return wordListener;
    }

    /** The next words predicted, while predictions are offered; else null. */
    public NextWordPredictions getNextWords() {
        return nextWords;
    }

    /** Looks up the suggestions again and hands them to the listeners. */
    public void updateSuggestions() {
        Locale locale = dictionaries == null || dictionaries.getLocale() == null ? KeyboardLanguage.getInstance().getLocale() : dictionaries.getLocale();
        suggestions = suggest(word.toString(), locale);
        nextWords = suggestions.isPrediction ? new NextWordPredictions(wordsOf(suggestions)) : null;
        FunctionStripState.getInstance().setSuggestions(suggestions, locale);
        for (SuggestionsListener listener : new ArrayList<>(suggestionListeners)) {
            listener.onSuggestions(suggestions, false);
        }
    }

    private static List<SuggestedWords.SuggestedWordInfo> wordsOf(SuggestedWords suggestions) {
        List<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
        for (int i = 0; i < suggestions.size(); i++) {
            words.add(suggestions.getInfo(i));
        }
        return words;
    }

    /** The dictionaries of the language: its installed ones, and the built-in main one if none is. */
    private List<AbstractDictionary> dictionariesOf(Locale locale) {
        List<AbstractDictionary> list = new ArrayList<>();
        if (dictionaries == null) {
            return list;
        }
        for (Map.Entry<String, File> entry : dictionaries.getLoaded().entrySet()) {
            list.add(FileDictionary.get(entry.getKey(), entry.getValue()));
        }
        if (!dictionaries.getLoaded().containsKey(AbstractDictionary.TYPE_MAIN)) {
            FileDictionary builtIn = FileDictionary.builtIn(ime, locale);
            if (builtIn != null) {
                list.add(builtIn);
            }
        }
        return list;
    }

    /** The typed word first, then the dictionaries' words, most frequent first; the first may auto-correct it. */
    private SuggestedWords suggest(String typed, Locale locale) {
        ArrayList<SuggestedWords.SuggestedWordInfo> found = new ArrayList<>();
        boolean valid = false;
        for (AbstractDictionary dictionary : dictionariesOf(locale)) {
            List<SuggestedWords.SuggestedWordInfo> words = dictionary.getSuggestions(new WordComposer(typed), previousWord, null, false, null);
            if (words != null) {
                found.addAll(words);
            }
            valid |= !typed.isEmpty() && dictionary.isValidWord(typed);
        }
        // Words only close to the typed one are offered when no dictionary completes it.
        if (found.stream().anyMatch(w -> w.word.regionMatches(true, 0, typed, 0, typed.length()))) {
            found.removeIf(w -> !w.word.regionMatches(true, 0, typed, 0, typed.length())
                    && FileDictionary.isClose(typed, w.word));
        }
        found.sort((x, y) -> y.score - x.score);
        ArrayList<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
        SuggestedWords.SuggestedWordInfo typedWord = typed.isEmpty() ? null : new SuggestedWords.SuggestedWordInfo(typed, Integer.MAX_VALUE, null);
        Set<String> seen = new HashSet<>();
        if (typedWord != null) {
            words.add(typedWord);
            seen.add(typed);
        }
        for (SuggestedWords.SuggestedWordInfo word : found) {
            if (seen.add(word.word)) {
                words.add(word);
            }
        }
        boolean autoCorrect = typedWord != null && !valid && words.size() > 1
                && ((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isAutoCorrectOn()
                && FileDictionary.isClose(typed, words.get(1).word);
        return new SuggestedWords(words, valid, typedWord, autoCorrect, false, typed.isEmpty() && !words.isEmpty(), ++sequence);
    }

    /**
     * A suggestion was picked: it replaces the typed word. The typed word itself, when it is in no
     * dictionary, is then offered to be added to one.
     */
    private void pick(SuggestedWords.SuggestedWordInfo picked) {
        boolean unknownTyped = picked == suggestions.getTypedWordInfo() && !suggestions.typedWordValid;
        replaceWord(picked.word);
        commitWord();
        updateShiftState();
        if (unknownTyped) {
            for (SuggestionsListener listener : new ArrayList<>(suggestionListeners)) {
                listener.onUnknownWordPicked(picked.word);
            }
        } else {
            updateSuggestions();
        }
    }

    /** The composed word becomes the given one. */
    private void replaceWord(String replacement) {
        expectedCursor += replacement.length() - word.length();
        word.setLength(0);
        word.append(replacement);
        connection.setComposingText(word);
    }

    /** Adds the word to the user's dictionary of the language. */
    private void addToUserDictionary(String word) {
        Locale locale = dictionaries.getLocale() == null ? KeyboardLanguage.getInstance().getLocale() : dictionaries.getLocale();
        File file = DictionaryFiles.get(ime).getFile(locale, AbstractDictionary.TYPE_USER);
        try {
            FileDictionary.get(AbstractDictionary.TYPE_USER, file).addWord(ime, word, USER_WORD_FREQUENCY);
        } catch (IOException | UnsupportedFormatException e) {
            DebugFlags.logException(e, 1);
        }
        dictionaries.reload(AbstractDictionary.TYPE_USER);
    }
}

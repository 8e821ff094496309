/*
 * Shows the enabled input languages as a horizontal strip and switches to the item counted as
 * centred when the finger lifts. The list holds the enabled subtypes in reverse order, shown
 * through a RecyclerView with a blank item at each end, each item a third of the screen width.
 * onTouchEvent scrolls the strip, sums the scroll in scrollOffset and highlights the item it
 * counts as centred. On release, either touch path selects that language, applies it, posts a
 * switch event and hides the language panel. Adapter positions map to languages circularly around
 * the current subtype.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.Subtype;
import com.bralerix.subtype.SubtypeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LanguageView extends RelativeLayout {

    private List<Subtype> languages;
    private RecyclerView recyclerView;
    /**
     * Pixels scrolled by onTouchEvent since construction; selection and highlighting round it to
     * whole items.
     */
    private int scrollOffset = 0;
    /**
     * -1 means no move has been recorded since the last up or cancel.
     */
    private int lastTouchX = -1;

    /**
     * Touches on the RecyclerView itself select and close only on ACTION_UP; other actions return
     * false, so the RecyclerView still handles them.
     */
    private View.OnTouchListener switchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            selectCurrentLanguage();
            KeyboardUiUtils.hidePanel(MenuPanel.BOARD_LANGUAGE);
            return true;
        }
    };
    private RecyclerView.Adapter<LanguageItemHolder> languageAdapter = new RecyclerView.Adapter<LanguageItemHolder>() {
        @NonNull
        @Override
        public LanguageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return LanguageItemHolder.create(parent.getContext(), parent);
        }

        // Positions 0 and size+1 are the blank end items. Position p in between shows
        // getLanguageAt(p), which is rotated around the current subtype rather than being
        // languages[p-1].
        @Override
        public void onBindViewHolder(@NonNull LanguageItemHolder holder, int position) {
            String item;
            if (position > 0 && position <= languages.size()) {
                item = getLanguageAt(position).getDisplayName();
                holder.label.setText(item);
            } else {
                holder.label.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Two extra positions for the blank item at each end.
            return languages.size() + 2;
        }
    };


    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.language_switch_layout, this);
        languages = new ArrayList<>(SubtypeManager.getInstance().getEnabledSubtypes());
        Collections.reverse(languages);
        recyclerView = findViewById(R.id.language_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(languageAdapter);
        recyclerView.setOnTouchListener(switchTouchListener);
        // Starts scrolled so that getStartPos is the first visible position, placing getMiddlePos
        // next to it.
        recyclerView.scrollToPosition(getStartPos());
        setBackgroundResource(R.drawable.language_background);
    }

    /**
     * Maps an adapter position so that getMiddlePos shows the current subtype and its neighbours
     * wrap around the list. With 4 languages and the current one at index 0, the middle position
     * is 2, so position 1 gives -1, which wraps to 3.
     */
    private Subtype getLanguageAt(int pos) {
        int startPos = getSelectPos();
        int checkPos = pos - getMiddlePos() + startPos;
        int size = languages.size();
        // One size is added to negatives, which covers offsets down to -size; anything still out
        // of range falls back to index 0.
        if (checkPos >= 0) checkPos %= size;
        else checkPos += size;
        if (checkPos < 0 || checkPos >= languages.size()) checkPos = 0;
        return languages.get(checkPos);
    }

    /**
     * Rounds scrollOffset to whole items, halves away from zero. With 1080-pixel-wide items of 360
     * px, an offset of 200 counts as 1 and -200 as -1. The language at getMiddlePos plus that
     * count becomes current, is applied to the keyboard, and a FUNCTION_SWITCH_ENTRY event is
     * posted.
     */
    private void selectCurrentLanguage() {
        int offset = scrollOffset;
        if (offset > 0) offset = (int) ((float) scrollOffset / LanguageView.getItemWidth() + 0.5);
        else if (offset < 0) offset = (int) ((float) scrollOffset / LanguageView.getItemWidth() - 0.5);
        else offset = 0;
        Subtype language = getLanguageAt(offset + getMiddlePos());
        SubtypeManager.getInstance().setCurrentSubtype(language);
        KeyboardUiUtils.applySubtype(language);
        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_SWITCH_ENTRY));
    }

    /**
     * Resets every visible item to 16 sp white, then enlarges the item at getMiddlePos plus the
     * rounded offset to 18 sp in the highlight colour. It stops there if that item is not laid
     * out.
     */
    private void updateTextStyles() {
        int offset = scrollOffset;
        if (offset > 0) offset = (int) ((float) scrollOffset / LanguageView.getItemWidth() + 0.5);
        else if (offset < 0) offset = (int) ((float) scrollOffset / LanguageView.getItemWidth() - 0.5);
        else offset = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++) {
            AppCompatTextView text = layoutManager.findViewByPosition(i).findViewById(R.id.language_text);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.white));
        }
        View view = layoutManager.findViewByPosition(offset + getMiddlePos());
        if (view == null) return;
        AppCompatTextView text = view.findViewById(R.id.language_text);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.title_nav_action));
    }

    /**
     * A third of the display width from the application context's metrics, not this view's own
     * width.
     */
    private static int getItemWidth() {
        return AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics().widthPixels / 3;
    }

    private int getMiddlePos() {
        return getStartPos() + 1;
    }

    /**
     * Index of the current subtype in the reversed list, matched by equals, or 0 when it is not
     * found.
     */
    private int getSelectPos() {
        Subtype subtype = SubtypeManager.getInstance().getCurrentSubtype();
        for (int i = 0; i < languages.size(); ++i) {
            if (subtype.equals(languages.get(i))) return i;
        }
        return 0;
    }

    /**
     * For example, 4 languages give (6 / 2 + 0.55) truncated to 3, minus 2, which is 1; 5
     * languages give 3.5 + 0.55 truncated to 4, minus 2, which is 2.
     */
    private int getStartPos() {
        double ratio = (languages.size() + 2) / 2.0;
        return (int) (ratio + 0.55) - 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up or cancel ends the gesture: tracking resets, then the language counted as centred is
        // chosen and the panel hidden.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastTouchX = -1;
            selectCurrentLanguage();
            KeyboardUiUtils.hidePanel(MenuPanel.BOARD_LANGUAGE);
        } else if (lastTouchX == -1) lastTouchX = (int) event.getX();
        else {
            // Scrolls by twice the finger movement in the opposite direction, so moving 30 px
            // right scrolls by -60. The first move of a gesture only records its x.
            int diff = (int) (event.getX() - lastTouchX);
            int scrollVal = -diff * 2;
            lastTouchX = (int) event.getX();
            // At either end of the strip the scroll and offset are left unchanged, although
            // lastTouchX has already been updated.
            if (!recyclerView.canScrollHorizontally(scrollVal)) {
                return super.onTouchEvent(event);
            }
            recyclerView.scrollBy(scrollVal, 0);
            scrollOffset += scrollVal;
            updateTextStyles();
        }
        return super.onTouchEvent(event);
    }

    private static class LanguageItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView label;

        LanguageItemHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.language_text);
        }

        public static LanguageItemHolder create(Context context, @NonNull ViewGroup parent) {
            View item = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
            // Items are forced to the same width getItemWidth uses for rounding scroll offsets.
            item.getLayoutParams().width = LanguageView.getItemWidth();
            return new LanguageItemHolder(item);
        }
    }

}

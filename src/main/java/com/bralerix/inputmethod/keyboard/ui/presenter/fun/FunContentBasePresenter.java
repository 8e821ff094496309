/*
 * Binds a FunContentModel to a FunContentView: it shows the progress wheel, asks the model for
 * categories and, when any arrive, builds one ItemAdapter per category, asks the model to fill
 * each, and gives the pager one grid page per adapter. Tabs made from the category titles call
 * select, which moves the pager, marks the tab and lets the model refetch that page. The
 * categories and pages lists are parallel, index for index. A bundle passed through onViewShown or
 * setSpecialBundle can choose the category that opens. Hiding cancels item fetches and unbinding
 * cancels the category fetch.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.chartboost.heliumsdk.impl.EmojiCombo;
import com.chartboost.heliumsdk.impl.EmojiCellView;
import com.chartboost.heliumsdk.impl.EmojiKey;
import com.chartboost.heliumsdk.impl.FunPanelRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fun type's content: its categories as tabs, each category's items as a grid page.
 * Tapping a tab selects its page and refreshes it; tapping an item hands it to the model.
 */
public class FunContentBasePresenter extends BasePresenter implements FunContainerView.ViewVisibilityListener {
    protected FunContentModel model;
    private final List<FunCategoryModel> categories = new ArrayList<>();
    private final List<ItemAdapter> pages = new ArrayList<>();
    private Bundle specialBundle;

    /**
     * A null model returns early and leaves the earlier categories and pages in place.
     */
    @Override
    public void bind(Object data) {
        model = (FunContentModel) data;
        if (model == null) {
            return;
        }
        FunContentView root = (FunContentView) view;
        root.showLoading();
        // The callback may run at once (TextContentModel answers synchronously) or later; either
        // way it replaces the earlier categories.
        model.fetchCategories(list -> {
            categories.clear();
            categories.addAll(list);
            // No categories means the error view, and the pager is not set up.
            if (categories.isEmpty()) {
                root.showError();
                return;
            }
            root.showContent();
            fill(root);
        });
    }

    /**
     * Each adapter is added before its fetchItems call, so the callback's setItems fills page i
     * for category i.
     */
    private void fill(FunContentView root) {
        pages.clear();
        List<String> titles = new ArrayList<>();
        for (FunCategoryModel category : categories) {
            titles.add(category.getTitle());
            pages.add(new ItemAdapter());
            model.fetchItems(category, pages.get(pages.size() - 1)::setItems);
        }
        // A tap on tab i calls select(i).
        root.getIndicator().setTitles(titles, FunPanelRegistry.getTextColor(), this::select);
        ((ViewPager) root.getPager()).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView page = new RecyclerView(container.getContext());
                // The column count comes from the category; the page's adapter is passed so the
                // grid can read each item's span.
                page.setLayoutManager(ItemAdapter.grid(container, categories.get(position).getColumnCount(), pages.get(position)));
                page.setAdapter(pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are matched to views by identity in isViewFromObject, since
                // instantiateItem returns the view itself.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Runs after the adapter is set, so select finds the pages.
        select(initialPosition());
    }

    /**
     * A category whose key equals the bundle's "extra_ins_hash_tag_group" wins; otherwise a
     * leading "recent" category is skipped when another follows. Example: [recent, happy, sad]
     * gives 1, or 2 with "sad" in the bundle; [recent] alone gives 0.
     */
    private int initialPosition() {
        String key = specialBundle == null ? null : specialBundle.getString("extra_ins_hash_tag_group");
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return categories.size() > 1 && "recent".equals(categories.get(0).getKey()) ? 1 : 0;
    }

    /** Shows the category's page. */
    public void select(int position) {
        FunContentView root = (FunContentView) view;
        // Out-of-range positions are ignored, as is any call before fill, while pages is empty.
        if (position < 0 || position >= pages.size()) {
            return;
        }
        ((ViewPager) root.getPager()).setCurrentItem(position, false);
        root.getIndicator().select(position);
        // refreshItems refetches only a "recent" category; any other page stays as it is.
        model.refreshItems(categories.get(position), pages.get(position)::setItems);
    }

    /** A request to show a particular category (the hashtag group). */
    public void setSpecialBundle(Bundle bundle) {
        // Kept for the next fill if the pages aren't built yet; otherwise applied now.
        specialBundle = bundle;
        if (!pages.isEmpty()) {
            select(initialPosition());
        }
    }

    @Override
    public void onViewShown(Bundle data) {
        if (data != null) {
            setSpecialBundle(data);
        } else if (!pages.isEmpty()) {
            // With no bundle, selecting the current page again lets a "recent" page refetch.
            select(((ViewPager) ((FunContentView) view).getPager()).getCurrentItem());
        }
    }

    @Override
    public void onViewHidden() {
        if (model != null) {
            model.cancelFetchItems();
        }
    }

    @Override
    public void unbind() {
        if (model != null) {
            model.cancelFetchCategories();
        }
    }

    /** The items of a category: emoji keys drawn by {@link EmojiCellView}, texts by a text view. */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<FunItemModel> items = new ArrayList<>();

        /**
         * The grid has at least one column, and each item's span is clamped to 1 up to the column
         * count. Example: with 4 columns, span 6 gives 4 and span 0 gives 1.
         */
        public static GridLayoutManager grid(View parent, int columns, ItemAdapter adapter) {
            GridLayoutManager manager = new GridLayoutManager(parent.getContext(), Math.max(1, columns));
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return Math.min(manager.getSpanCount(), Math.max(1, adapter.items.get(position).getSpan()));
                }
            });
            return manager;
        }

        /**
         * Replaces all items and redraws the whole page.
         */
        public void setItems(List<FunItemModel> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).dataItem instanceof EmojiKey ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Emoji keys get an EmojiCellView at 26sp, other data a plain TextView at 16sp.
            TextView view = viewType == 1 ? new EmojiCellView(parent.getContext()) : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(FunPanelRegistry.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == 1 ? 26 : 16);
            // 8dp in pixels: at density 2.0 that is 16 px on each side.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FunItemModel item = items.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(item.dataItem instanceof EmojiKey ? ((EmojiKey) item.dataItem).getDisplayText() : String.valueOf(item.dataItem));
            FunItemModel.OnItemClickListener listener = item.getOnItemClickListener();
            // Items without a listener clear both handlers, so a recycled view doesn't keep an
            // earlier item's handler.
            view.setOnClickListener(listener == null ? null : v -> {
                EmojiCombo.getInstance().setAnchor(v);
                // The position is read at tap time, not at bind time.
                listener.onItemClick(v, holder.getBindingAdapterPosition(), item);
            });
            view.setOnLongClickListener(listener == null ? null
                    : v -> listener.onItemLongClick(v, holder.getBindingAdapterPosition(), item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

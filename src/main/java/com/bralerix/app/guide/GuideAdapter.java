package com.bralerix.app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chartboost.heliumsdk.impl.GuideRow;
import com.synovik.inputmethod.databinding.ThemePackGuideItemDescBinding;
import com.synovik.inputmethod.databinding.ThemePackGuideItemImgBinding;
import com.synovik.inputmethod.databinding.ThemePackGuideItemTitleBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a fixed list of guide rows. Each item's layoutId() is a layout resource id that doubles as the
 * view type.
 */
public final class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
    private final List<GuideRow> items;

    public GuideAdapter(List<GuideRow> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id from layoutId(). onCreateViewHolder switches on those same ids,
        // so a new row kind needs a case there.
        return items.get(position).layoutId();
    }

    @Override
    public void onBindViewHolder(@NonNull GuideAdapter.GuideViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public GuideAdapter.GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GuideAdapter.GuideViewHolder holder;
        switch (viewType) {
            case R.layout.theme_pack_guide_item_title:
                ThemePackGuideItemTitleBinding titleBinding = ThemePackGuideItemTitleBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(titleBinding, "inflate(inflater, parent, false)");
                holder = new TitleViewHolder(titleBinding);
                break;
            case R.layout.theme_pack_guide_item_img:
                ThemePackGuideItemImgBinding imgBinding = ThemePackGuideItemImgBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(imgBinding, "inflate(inflater, parent, false)");
                holder = new ImageViewHolder(imgBinding);
                break;
            case R.layout.theme_pack_guide_item_desc:
            // Any unknown view type falls back to the description row rather than failing.
            default:
                ThemePackGuideItemDescBinding descBinding = ThemePackGuideItemDescBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(descBinding, "inflate(inflater, parent, false)");
                holder = new DescViewHolder(descBinding);
                break;
        }
        return holder;
    }

    public abstract static class GuideViewHolder extends RecyclerView.ViewHolder {
        public GuideViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public abstract void bind(GuideRow item);

    }

    public static final class TitleViewHolder extends GuideViewHolder {
        private final ThemePackGuideItemTitleBinding binding;

        public TitleViewHolder(ThemePackGuideItemTitleBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @Override
        public void bind(GuideRow item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Title rows treat resId() as a string resource id, so it must resolve to a string.
            binding.getRoot().setText(itemView.getContext().getString(item.resId()));
        }

    }

    public static final class ImageViewHolder extends GuideViewHolder {
        private final ThemePackGuideItemImgBinding binding;

        public ImageViewHolder(ThemePackGuideItemImgBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @Override
        public void bind(GuideRow item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Image rows hand resId() to Glide as a resource to load into the root view, so it must be
            // a drawable id.
            Glide.with(binding.getRoot()).load(item.resId()).into(binding.getRoot());
        }

    }

    public static final class DescViewHolder extends GuideViewHolder {
        private final ThemePackGuideItemDescBinding binding;

        public DescViewHolder(ThemePackGuideItemDescBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @Override
        public void bind(GuideRow item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // A non-empty text() wins. An empty text() falls back to resId() as a string resource id, which
            // must then be valid. text() is dereferenced, so it must not be null.
            if (item.text().length() == 0) {
                binding.getRoot().setText(itemView.getContext().getString(item.resId()));
            } else {
                binding.getRoot().setText(item.text());
            }
        }

    }

}

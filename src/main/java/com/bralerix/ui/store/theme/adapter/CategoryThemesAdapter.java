/*
 * Keeps its own copy of the ThemeThumb list from setDatas and binds each thumb to a preview cell.
 * The cell's horizontal padding comes from the thumb's isLeft flag, not from its position, so the
 * data decides each cell's column. A tap builds a fresh Theme from the thumb and starts the theme
 * page with the source given to the constructor.
 */
package com.bralerix.ui.store.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.ThemeContentActivity;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

/** Cells of a two-column theme grid: the preview and the name; a tap opens the theme's page. */
public class CategoryThemesAdapter extends RecyclerView.Adapter<CategoryThemesAdapter.ThumbHolder> {
    private final Context mContext;
    private final String mSource;
    /**
     * Replaced as a whole by setDatas; adding to the caller's list afterwards doesn't change the
     * grid.
     */
    private final List<ThemeThumb> mDatas = new ArrayList<>();

    public CategoryThemesAdapter(Context context, String source) {
        mContext = context;
        mSource = source;
    }

    public void setDatas(List<ThemeThumb> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new ThumbHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        final ThemeThumb thumb = mDatas.get(position);
        // Outer space goes on the grid's outside edge and inner space on the side facing the other
        // column. Example with outer = 16 and inner = 4: a left thumb gets padding left 16, right
        // 4, and a right thumb left 4, right 16; top and bottom padding are kept as they are.
        int outer = mContext.getResources().getDimensionPixelSize(R.dimen.theme_grid_outer_space);
        int inner = mContext.getResources().getDimensionPixelSize(R.dimen.theme_grid_inner_space);
        holder.itemView.setPadding(thumb.isLeft ? outer : inner, holder.itemView.getPaddingTop(),
                thumb.isLeft ? inner : outer, holder.itemView.getPaddingBottom());
        holder.name.setText(thumb.name);
        Glide.with(mContext).load(thumb.url).into(holder.preview);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Theme is built anew on each tap from the thumb bound to this position.
                mContext.startActivity(ThemeContentActivity.Companion.createThemeIntent(mContext, toTheme(thumb), mSource));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Copies key, name, pkg into pkg_name, the preview url into icon, and downloadUrl; every other
     * Theme field keeps the default of a new Theme.
     */
    private static Theme toTheme(ThemeThumb thumb) {
        Theme theme = new Theme();
        theme.key = thumb.key;
        theme.name = thumb.name;
        theme.pkg_name = thumb.pkg;
        theme.icon = thumb.url;
        theme.download_url = thumb.downloadUrl;
        return theme;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;

        ThumbHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview);
            name = itemView.findViewById(R.id.name);
        }
    }
}

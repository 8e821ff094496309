/*
 * Matches the added and available subtype lists against a text query and shows the matches in a
 * RecyclerView. The Filter from getFilter scans both lists on a worker thread. publishResults then
 * replaces the results, remembers the query and refreshes the rows. Each row shows the display
 * name and the locale name, with an add button only for subtypes that are not already added. A tap
 * passes the subtype to the listener and runs the last query again.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.heliumsdk.impl.Subtype;
import com.chartboost.heliumsdk.impl.KeyboardLayouts;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search results of the language chooser: the added and available languages whose name or
 * locale name holds the query. Available ones have an add button.
 */
public class SearchLanguageAdapter extends RecyclerView.Adapter<SearchLanguageAdapter.Holder> implements Filterable {

    public interface OnAddClickListener {
        void onAddClick(Subtype data);
    }

    /**
     * Both lists start empty, so a search run before setSubtypeData finds nothing instead of
     * failing.
     */
    private List<Subtype> added = new ArrayList<>();
    private List<Subtype> available = new ArrayList<>();
    private final List<Subtype> results = new ArrayList<>();
    /**
     * Holds the last published query, empty until the first search. An add reuses it to repeat
     * that search.
     */
    private CharSequence query = "";
    private OnAddClickListener listener;

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    /** The lists searched; they are read at each search, so later changes to them count. */
    public void setSubtypeData(List<Subtype> added, List<Subtype> available, List<Subtype> enabled) {
        this.added = added;
        this.available = available;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case and surrounding spaces are ignored: " Eng " becomes "eng" and matches
                // "English". An empty query matches every non-null subtype, since any string
                // contains the empty string.
                String text = constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<Subtype> found = new ArrayList<>();
                // Added subtypes come first, then available ones, each in list order. A subtype
                // held in both lists is listed twice.
                for (List<Subtype> list : new List[]{added, available}) {
                    // Filtering runs off the main thread while the lists stay the caller's, so
                    // each scan walks a copy taken at this moment rather than the list itself.
                    for (Subtype subtype : new ArrayList<>(list)) {
                        // Null entries are skipped. A match on either the subtype's own name or
                        // its locale's display name is enough.
                        if (subtype != null && (subtype.getDisplayName().toLowerCase(Locale.ROOT).contains(text)
                                || KeyboardLayouts.getLocaleDisplayName(subtype.getLocale()).toLowerCase(Locale.ROOT).contains(text))) {
                            found.add(subtype);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Runs on the main thread. The constraint is kept so the add button can repeat
                // this exact search.
                query = constraint;
                results.clear();
                results.addAll((List<Subtype>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_chooser_avable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Subtype subtype = results.get(position);
        holder.name.setText(subtype.getDisplayName());
        holder.subName.setText(KeyboardLayouts.getLocaleDisplayName(subtype.getLocale()));
        // Checks the live added list using Subtype equality. After an add and the repeated search,
        // the same subtype's row loses its button.
        holder.add.setVisibility(added.contains(subtype) ? View.GONE : View.VISIBLE);
        holder.add.setOnClickListener(v -> {
            // With no listener a tap does nothing, and the search is not repeated either.
            if (listener != null) {
                listener.onAddClick(subtype);
                // The lists changed with the add: the same search runs again over them.
                getFilter().filter(query);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Caches the three views of a lang_chooser_avable_item row so binding does not look them up
     * each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView subName;
        final View add;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            subName = itemView.findViewById(R.id.tv_sub_name);
            add = itemView.findViewById(R.id.iv_add);
        }
    }
}

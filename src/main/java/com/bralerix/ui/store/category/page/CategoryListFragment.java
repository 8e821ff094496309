/*
 * Starts the category request as soon as the view is created and shows the progress view while it
 * runs. Then it either fills a vertical list through the inner adapter or shows the empty view
 * with a message. The empty view's button runs the same load again, so a retry goes through the
 * same progress, then content or empty sequence. Each row's click calls back into the fragment's
 * open method, which reads the fragment arguments only at tap time.
 */
package com.bralerix.ui.store.category.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Category;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.widget.EmptyLayout;
import com.bumptech.glide.Glide;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The theme categories from the theme API, one row each; a tap opens the category's themes. The
 * "source" argument is handed on to the themes screen.
 */
public class CategoryListFragment extends BaseFragment {
    /**
     * Set in onCreateView before the first load(); load, showEmpty and every request callback
     * reach the screen through it.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Created once per fragment instance and attached to the list in each onCreateView;
     * setCategories replaces its whole contents.
     */
    private final CategoryAdapter mAdapter = new CategoryAdapter();

    @Override
    public String getPageName() {
        return "category_list";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // The hook wires the retry button once the empty view is ready; showing and hiding need no
        // extra work here.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.ViewLifeCycle() {
            @Override
            public void onViewReady(View emptyView) {
                // Retry runs load() again, which hides the old message and shows progress before
                // the new request goes out.
                emptyView.findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        });
        mEmptyLayout.initViews();
        RecyclerView list = view.findViewById(R.id.contentContainer);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        // The first request starts before the view is returned, so progress is the first state the
        // user sees.
        load();
        return view;
    }

    private void load() {
        // Content and empty views are hidden first, so a retry never shows stale rows or the
        // previous error next to the spinner.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setEmptyVisible(false);
        mEmptyLayout.setProgressVisible(true);
        Call<ResultData<List<Category>>> call = RequestManager.getInstance().getApi().getCategories();
        addRequest(call);
        call.enqueue(new RequestManager.Callback<ResultData<List<Category>>>() {
            @Override
            public void success(Response<ResultData<List<Category>>> response, ResultData<List<Category>> body) {
                // A null body, null data and an empty list all end the same way: the empty_data
                // message is shown, content stays hidden from load(), and the adapter keeps what
                // it held.
                if (body == null || body.data == null || body.data.isEmpty()) {
                    showEmpty(getString(R.string.empty_data));
                    return;
                }
                // Content becomes visible before the rows arrive; setCategories then rebinds the
                // list.
                mEmptyLayout.setProgressVisible(false);
                mEmptyLayout.setContentVisible(true);
                mAdapter.setCategories(body.data);
            }

            @Override
            public void clientError(Response<ResultData<List<Category>>> response, RequestManager.Error error, String message) {
                // Each error path first runs the base callback, then shows text: client and server
                // errors show the message passed in, and a network failure shows the fixed
                // server_error_text string.
                super.clientError(response, error, message);
                showEmpty(message);
            }

            @Override
            public void serverError(Response<ResultData<List<Category>>> response, String message) {
                super.serverError(response, message);
                showEmpty(message);
            }

            @Override
            public void networkError(IOException ioError) {
                super.networkError(ioError);
                showEmpty(getString(R.string.server_error_text));
            }
        });
    }

    /**
     * Content visibility is not touched here; it relies on load() having hidden it already.
     */
    private void showEmpty(String text) {
        mEmptyLayout.setProgressVisible(false);
        mEmptyLayout.setEmptyVisible(true);
        mEmptyLayout.setEmptyText(text);
    }

    private void open(Category category) {
        // Read at tap time: this is null when the fragment has no arguments or no "source" key,
        // and it is passed on as it is.
        String source = getArguments() == null ? null : getArguments().getString("source");
        // The category's name is passed twice: inside the Category and as the separate title
        // argument.
        startActivity(CategoryThemesActivity.newIntent(requireContext(), category, category.name, source));
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        /**
         * Filled by copying, so later changes to the caller's list don't reach the rows.
         */
        private final List<Category> mCategories = new ArrayList<>();

        void setCategories(List<Category> categories) {
            mCategories.clear();
            mCategories.addAll(categories);
            // Rebinds every row; there is no item-level diffing.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            final Category category = mCategories.get(position);
            holder.name.setText(category.name);
            Glide.with(holder.icon).load(category.icon).into(holder.icon);
            // The listener is set again on each bind and captures this position's category, so a
            // recycled holder opens the category it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    }

    /**
     * Looks up the icon and name views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}

/*
 * Base of the sticker pages. A subclass supplies group() and calls show(); setup() must run first
 * to build the four-column grid, whose adapter reads the shared stickers list. Sending a sticker
 * moves it to the head of the recent list and reports it. It then downloads the image to the cache
 * on a background executor and, on the main handler, shares it with ACTION_SEND to the package of
 * the focused editor. release() detaches the adapter.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.Sticker2;
import com.bumptech.glide.Glide;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.StickerTrackCallback;
import com.chartboost.heliumsdk.impl.BackgroundExecutors;
import com.chartboost.heliumsdk.impl.StickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A page of the sticker panel: a grid of stickers. Tapping one sends it: it goes first in the
 * recent stickers and its image is shared to the app of the field typed into.
 */
public abstract class Sticker2BaseView extends FrameLayout {
    /**
     * The adapter reads this same list, so show() refills it in place instead of replacing it.
     */
    protected final List<Sticker2> stickers = new ArrayList<>();
    protected StickerTrackCallback trackCallback;
    protected int color;
    private RecyclerView grid;

    public Sticker2BaseView(Context context) {
        super(context);
    }

    /** The group the page shows, for reports. */
    protected abstract Sticker2.StickerGroup group();

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnTrackCallback(StickerTrackCallback callback) {
        trackCallback = callback;
    }

    public void setup() {
        grid = new RecyclerView(getContext());
        // Four columns, each cell 72dp tall and as wide as its column.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView cell = new ImageView(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(parent.getContext(), 72)));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Sticker2 sticker = stickers.get(position);
                ImageView cell = (ImageView) holder.itemView;
                cell.setContentDescription(sticker.name);
                // The grid prefers the preview over the full image; with neither, Glide gets a
                // null model.
                Sticker2.Image image = sticker.preview != null ? sticker.preview : sticker.image;
                Glide.with(cell).load(image == null ? null : image.url).into(cell);
                // The listener is set again on each bind, so it always captures the sticker now at
                // this position.
                cell.setOnClickListener(v -> send(sticker));
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected void show(List<Sticker2> list) {
        stickers.clear();
        stickers.addAll(list);
        refresh();
    }

    public void refresh() {
        // Does nothing before setup() or after release(), since there is no adapter then.
        if (grid != null && grid.getAdapter() != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    public void clearContent() {
        show(new ArrayList<>());
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void stop() {
    }

    public void release() {
        if (grid != null) {
            grid.setAdapter(null);
        }
    }

    /** Sends the sticker: recent first, then its image is shared to the field's app. */
    void send(Sticker2 sticker) {
        List<Sticker2> recent = StickerManager.getInstance().getRecent();
        // remove() uses Sticker2 equality, so a resend moves an entry instead of adding a second
        // one. For example, recent [A, B, C] with C sent becomes [C, A, B].
        recent.remove(sticker);
        recent.add(0, sticker);
        StickerManager.getInstance().setRecent(recent);
        // The recent page's group has key "-1", so its sends are reported under that group.
        if (trackCallback != null && group() != null) {
            trackCallback.onTrack(this, group(), "kb_sticker", "send");
        }
        LatinIME ime = LatinIME.getInstance();
        EditorInfo field = ime == null ? null : ime.getCurrentInputEditorInfo();
        // With no image or no focused editor, only the recent list and the report change and
        // nothing is shared.
        if (sticker.image == null || field == null) {
            return;
        }
        // Uses the application context so the background task doesn't hold this view.
        Context context = AppContextHolder.getInstance().getContext();
        BackgroundExecutors.CONTENT_LOADING.execute(() -> {
            // Uri.encode keeps the key a single file name, for example "a/b" becomes "a%2Fb.png";
            // the same key writes over the same file.
            File file = new File(context.getCacheDir(), "stickers/" + Uri.encode(sticker.key) + ".png");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(sticker.image.url).build()).execute()) {
                // A non-success status or missing body drops the send silently.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // bytes() reads the whole image into memory before writing it.
                    out.write(response.body().bytes());
                }
            } catch (IOException e) {
                // On an I/O error the share is skipped; a file already partly written stays in the
                // cache.
                DebugFlags.logError("sticker download", e);
                return;
            }
            // Sharing is posted to the main thread and uses the editor package captured when send
            // was called.
            AppContextHolder.getInstance().getMainHandler().post(() -> share(context, file, field.packageName));
        });
    }

    private static void share(Context context, File file, String packageName) {
        // FileProvider throws IllegalArgumentException unless a provider with this authority
        // covers the cache path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.files", file);
        // setPackage limits the share to the editor's app. If that app has no ACTION_SEND handler
        // for image/png, startActivity throws. NEW_TASK is needed because the context is not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The sending flag is set before the share activity starts.
        StickerManager.getInstance().setSending(true);
        context.startActivity(intent);
    }
}

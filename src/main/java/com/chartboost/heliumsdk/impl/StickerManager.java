package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The keyboard's stickers: the groups of the sticker service, the recent stickers, the store's
 * unread count, whether the keyboard shows and whether a sticker is being sent.
 */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();
    private boolean keyboardShown;
    private boolean sending;
    private List<Sticker2.StickerGroup> groups = new ArrayList<>();
    private List<Sticker2> recent = new ArrayList<>();
    private int unread;

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /** Told when a group was added (or could not be). */
    public interface OnGroupAddListener {
        void onSuccessful(Sticker2.StickerGroup group);

        void onFailure(Sticker2.StickerGroup group);
    }

    /** Told when the groups were loaded. */
    public interface OnGroupsLoadedListener {
        void succeed(LoadGroupsTask task, List<Sticker2.StickerGroup> groups);
    }

    /**
     * Loads the sticker groups from the sticker service; none when it can't be reached. The
     * first load ever and the group asked for ("id") are kept for the listener.
     */
    public static class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private final OnGroupsLoadedListener listener;
        public final boolean firstTime;
        public final String id;

        public LoadGroupsTask(Context context, OnGroupsLoadedListener listener, boolean firstTime, String id) {
            this.listener = listener;
            this.firstTime = firstTime;
            this.id = id;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            List<Sticker2.StickerGroup> list = new ArrayList<>();
            try {
                Response<ResultData<List<Sticker2.StickerGroup>>> response =
                        RequestManager.getInstance().getApi().getStickerGroups().execute();
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    list.addAll(response.body().data);
                }
            } catch (Exception e) {
                DebugFlags.logError("sticker groups", e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> list) {
            listener.succeed(this, list);
        }
    }

    /** Whether a sticker is being sent, which restarts the field without a language change. */
    public boolean isSending() {
        return sending;
    }

    /** A sticker is sent (shared to the field's app). */
    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /** The keyboard was hidden: no sticker is on its way. */
    public void onWindowHidden() {
        sending = false;
    }

    /** The sticker panel shows. */
    public void onPanelShown() {
        sending = false;
    }

    /** The groups loaded. */
    public void setGroups(List<Sticker2.StickerGroup> loaded) {
        groups = new ArrayList<>(loaded);
    }

    /** Whether groups were loaded, so the store has news to count. */
    public boolean hasGroups() {
        return !groups.isEmpty();
    }

    /** Whether the unread count shows. */
    public boolean hasUnread() {
        return unread > 0;
    }

    /** Stickers of the store not seen yet. */
    public int getUnreadCount() {
        return unread;
    }

    public void setUnreadCount(int count) {
        unread = count;
    }

    /** The recent stickers, newest first. */
    public List<Sticker2> getRecent() {
        return new ArrayList<>(recent);
    }

    public void setRecent(List<Sticker2> list) {
        recent = new ArrayList<>(list);
    }
}

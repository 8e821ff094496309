/*
 * Shows Android notifications for dictionary downloads, with one instance per language and all
 * instances sharing static state. Construction adds the language to the downloading set and, on
 * first use, builds two notification builders on a low-importance channel. The primary builder
 * drives a progress notification that cannot be cleared (id 20021), and the secondary builder
 * drives result messages (id 20022). Progress callbacks show how many languages have started and
 * how many are pending. Complete, cancel and error callbacks move the language out of the
 * downloading set. Once that set is empty they remove the progress notification, and on complete
 * or error they post a summary of failed and completed languages before clearing the shared sets.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.ui.LanguageChooserActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.LinkedHashSet;

public class DictDownloadNotifier extends DownloadTask {
    private static final String CHANNEL_ID = "dict_download";
    /**
     * Built once when the class initializes, using whatever context AppContextHolder holds at that
     * moment.
     */
    private static final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.getInstance().getContext());
    /**
     * Both builders are static and shared: each callback overwrites their content text before
     * notifying, so the last writer wins.
     */
    private static NotificationCompat.Builder primaryBuilder;
    private static NotificationCompat.Builder secondaryBuilder;

    /**
     * Languages whose notifier has been constructed and whose download has not yet completed, been
     * cancelled or failed; insertion order is kept.
     */
    private static LinkedHashSet<String> downloadingLanguages = new LinkedHashSet<>();
    /**
     * Languages that have reported progress at least once in the current batch; used to count how
     * many have started.
     */
    private static LinkedHashSet<String> progressLanguages = new LinkedHashSet<>();
    /**
     * Completed and failed languages accumulate across a batch, are joined into the summary text,
     * and are cleared when the batch ends.
     */
    private static LinkedHashSet<String> completedLanguages = new LinkedHashSet<>();
    private static LinkedHashSet<String> failedLanguages = new LinkedHashSet<>();
    /**
     * Recomputed on each construction and true when two or more languages are downloading at that
     * moment. Example: creating a notifier for en and then one for fr sets it true; finishing
     * downloads does not reset it, only the next construction does.
     */
    private static boolean multipleDownloads = false;

    private String language;


    public DictDownloadNotifier(DictDownloadData dictDownloadData, String language) {
        super(dictDownloadData);
        this.language = language;
        downloadingLanguages.add(language);
        multipleDownloads = downloadingLanguages.size() > 1;
        // Built only by the first instance; later instances reuse the same builder and pending
        // intent.
        if (null == primaryBuilder) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
            // Request codes 1001 here and 0 below keep the two PendingIntents distinct even though
            // their intents match.
            PendingIntent mainPendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getContext(), 1001, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title)).build());
            primaryBuilder = new NotificationCompat.Builder(AppContextHolder.getInstance().getContext(), CHANNEL_ID)
                    .setContentTitle(AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(mainPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), R.mipmap.ic_launcher_keyboard));

        }

        if (null == secondaryBuilder) {
            Intent singleIntent = new Intent();
            singleIntent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
            PendingIntent singlePendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getContext(), 0, singleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            secondaryBuilder = new NotificationCompat.Builder(AppContextHolder.getInstance().getContext(), CHANNEL_ID)
                    .setContentTitle(AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(singlePendingIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), R.mipmap.ic_launcher_keyboard));
        }
    }

    @Override
    public void onDownloadProgress(DownloadProgress progress) {
        super.onDownloadProgress(progress);
        String contentText;
        if (null != primaryBuilder) {
            // A progress callback that arrives after every download has ended removes the progress
            // notification instead of posting it again.
            if (downloadingLanguages.size() == 0) {
                notificationManager.cancel(20021);
                progressLanguages.clear();
                return;
            }
            progressLanguages.add(language);
            // current is the smaller of the downloading and started counts. Example: with three
            // languages downloading and two that have reported progress, current is 2 and the
            // pending count shown is 1.
            int current = downloadingLanguages.size() < progressLanguages.size() ? downloadingLanguages.size() : progressLanguages.size();
            if (downloadingLanguages.size() == 1) {
                contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading, language);
            } else {
                if (downloadingLanguages.size() > 1) {
                    contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading_pending, current, downloadingLanguages.size() - current);
                } else {
                    contentText = "";
                }
            }
            primaryBuilder.setContentText(contentText);
            Notification notification = primaryBuilder.build();
            // Assigning replaces every flag the builder set, so the progress notification keeps
            // only FLAG_NO_CLEAR and is neither swiped away nor auto-cancelled.
            notification.flags = Notification.FLAG_NO_CLEAR;
            notificationManager.notify(20021, notification);
        }
    }

    @Override
    public void onDownloadComplete(DownloadRequest request, DownloadProgress progress) {
        super.onDownloadComplete(request, progress);
        // Posts a per-language completion message first; if this was the last download, a summary
        // below may replace that text.
        String contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_complete, language);
        if (null != secondaryBuilder) {
            secondaryBuilder.setContentText(contentText);
            notificationManager.notify(20022, secondaryBuilder.build());
        }
        downloadingLanguages.remove(language);
        progressLanguages.remove(language);
        completedLanguages.add(language);
        if (downloadingLanguages.size() == 0) {
            notificationManager.cancel(20021);
            progressLanguages.clear();
            if (null != secondaryBuilder) {
                if (failedLanguages.size() == 0) {
                    // With no failures, a single-download batch shows the per-language message
                    // again, while a multi-download batch shows the all-added text instead.
                    if (multipleDownloads) {
                        contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                } else {
                    //存在下载失败的数据包
                    StringBuilder builderCompleted = new StringBuilder();
                    StringBuilder builderFailed = new StringBuilder();
                    for (String completedLanguage : completedLanguages) {
                        builderCompleted.append(completedLanguage).append(",");
                    }
                    // completedLanguages holds at least this language, added above, so the
                    // trailing comma always exists. Example: completed {en, fr} and failed {de}
                    // produce "de" and "en,fr".
                    builderCompleted.deleteCharAt(builderCompleted.length() - 1);
                    for (String failedLanguage : failedLanguages) {
                        builderFailed.append(failedLanguage).append(",");
                    }
                    builderFailed.deleteCharAt(builderFailed.length() - 1);
                    contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, builderFailed.toString(), builderCompleted.toString());
                }
                secondaryBuilder.setContentText(contentText);
                notificationManager.notify(20022, secondaryBuilder.build());
                completedLanguages.clear();
                failedLanguages.clear();
            }
        }
    }

    @Override
    public void onDownloadCancel(DownloadRequest request, DownloadProgress progress) {
        // A cancel posts nothing; when it ends the batch it only removes the progress notification
        // and resets all shared sets.
        super.onDownloadCancel(request, progress);
        downloadingLanguages.remove(language);
        progressLanguages.remove(language);
        if (downloadingLanguages.size() == 0) {
            notificationManager.cancel(20021);
            progressLanguages.clear();
            completedLanguages.clear();
            failedLanguages.clear();
        }
    }

    @Override
    public void onDownloadError(DownloadRequest request, DownloadProgress progress, int code) {
        super.onDownloadError(request, progress, code);
        if (null != secondaryBuilder) {
            // Announces this language's failure right away, before any batch summary that may
            // follow.
            String contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_failed, language);
            secondaryBuilder.setContentText(contentText);
            notificationManager.notify(20022, secondaryBuilder.build());
        }

        downloadingLanguages.remove(language);
        progressLanguages.remove(language);
        failedLanguages.add(language);
        if (downloadingLanguages.size() == 0) {
            notificationManager.cancel(20021);
            progressLanguages.clear();
            if (null != secondaryBuilder) {
                //存在下载失败的数据包
                StringBuilder builderCompleted = new StringBuilder();
                StringBuilder builderFailed = new StringBuilder();
                for (String completedLanguage : completedLanguages) {
                    builderCompleted.append(completedLanguage).append(",");
                }
                // A batch that ends on an error may have no completions, so "0" is used for the
                // completed list. Example: failed {de, es} with no completions produce "de,es" and
                // "0".
                if (builderCompleted.length() > 0) {
                    builderCompleted.deleteCharAt(builderCompleted.length() - 1);
                } else {
                    builderCompleted.append("0");
                }

                for (String failedLanguage : failedLanguages) {
                    builderFailed.append(failedLanguage).append(",");
                }
                // failedLanguages always holds this language, added above, so the trailing comma
                // exists.
                builderFailed.deleteCharAt(builderFailed.length() - 1);
                String contentText = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, builderFailed.toString(), builderCompleted.toString());
                secondaryBuilder.setContentText(contentText);
                notificationManager.notify(20022, secondaryBuilder.build());
                completedLanguages.clear();
                failedLanguages.clear();
            }
        }
    }
}

/*
 * Handles two broadcast actions sent when dictionary files arrive. On the new-dictionary action, a
 * type string in the extras either triggers a one-time RNN model load or tells the engine's
 * dictionary set that a file of that type was installed, passing the old file path along. On the
 * new-feature-dictionary action, that type is reloaded instead. A missing action or an empty type
 * does nothing, and any exception is logged rather than thrown.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.PredictionConfig;

/**
 * Receives broadcasts about newly installed dictionaries and feature dictionaries.
 */
public final class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only logs, so the framework can create instances freely.
     */
    public DictionaryPackInstallBroadcastReceiver() {
        Log.i("DictPackInstallReceiver", "Latin IME dictionary broadcast receiver instantiated from the framework.");
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Without an action neither branch can match, so the broadcast is ignored.
        if (action == null) {
            return;
        }
        try {
            if (action.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict")) {
                String dictName = intent.getStringExtra("dict_type");
                // May be null when the extra is absent; it is passed to onFileInstalled unchanged.
                String oldPath = intent.getStringExtra("old_dict_file_path");
                if (!TextUtils.isEmpty(dictName)) {

                    // An rnn_model type calls PredictionConfig.loadRnnModel() only while
                    // PredictionConfig.isRnnModelLoaded() is false. Otherwise it falls to the branch
                    // below like any other type.
                    if (AbstractDictionary.TYPE_RNN_MODEL.equals(dictName) && !PredictionConfig.isRnnModelLoaded()) {
                        PredictionConfig.loadRnnModel();
                    } else if (InputEngine.getInstance().getDictionaries() != null) {
                        InputEngine.getInstance().getDictionaries().onFileInstalled(dictName, oldPath);
                    }
                }
            } else if (action.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newfeaturedict")) {
                String dictName = intent.getStringExtra("dict_type");
                // Both the type and the dictionary set must be present; otherwise the broadcast is
                // dropped without a log.
                if(!TextUtils.isEmpty(dictName) && InputEngine.getInstance().getDictionaries() != null) {
                    InputEngine.getInstance().getDictionaries().reload(dictName);
                }
            }

        } catch (Exception e) {
            // Every Exception from either branch ends here, so a failed load or reload is logged
            // and onReceive returns normally.
            Log.e("DPInstallBcReceiver", "Exception", e);
        }
    }
}

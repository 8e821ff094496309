/*
 * Uploads a batch of local images as stickers and shows the result. The launching intent supplies
 * the image paths, and the screen collects a sticker name and a creator name. Submit checks that
 * both fields are filled and the network is up, then shows a waiting dialog and calls
 * uploadSticker, which posts the files as multipart. On success, uploadStickerConfig posts one
 * JSON entry per returned file. Every outcome ends in showUploadResultDialog, which replaces the
 * waiting dialog with a single result dialog. The two Call fields and the two dialog fields are
 * the state these steps share, and cancelRequest and the waiting dialog's negative button use that
 * state to abort.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.DialogFragmentShower;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.dialogfragment.BasicDialogFragment;
import com.bralerix.ui.dialogfragment.Sticker2NofitifyDialogFragment;
import com.bralerix.ui.dialogfragment.Sticker2NotifyDialogAttrFragment;
import com.bralerix.ui.dialogfragment.Sticker2UploadingStickerDialogFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Sticker2UploadStickerActivity extends ToolBarActivity implements BasicDialogFragment.ButtonCallback {
    /**
     * Starts empty, but onCreate replaces it with the intent extra, which may be null.
     */
    private ArrayList<String> mStickerUris = new ArrayList<>();

    private AppCompatEditText mStickerName;
    private AppCompatEditText mCreatorName;

    /**
     * None is used only when the device has no network. showUploadResultDialog gives ErrOverSize
     * its own message, and every other non-success value gets the internet-error message.
     */
    private enum UploadResult
    {
        None,
        Successful,
        ErrInternetError,
        ErrOverSize,
        ErrTimeout,
        ErrOther
    }

    /**
     * Both calls are kept in fields so cancelRequest can abort whichever request is in flight.
     */
    private Call<ResultData<Sticker2.UploadStickers>> mUploadStickersCall;
    private Call<ResultData<Sticker2.UploadStickersConfig>> mUploadStickersConfigCall;
    /**
     * Non-null only while the waiting dialog is meant to be up. It is cleared when a result dialog
     * replaces it or when the user cancels.
     */
    private Sticker2UploadingStickerDialogFragment mUploadingDialogFg =null;
    /**
     * Checked before showing a result, so a second result dialog is not stacked on one that is
     * still visible.
     */
    private Sticker2NofitifyDialogFragment mNofitifyDialogfg =null;

    /**
     * networkError reports ErrOverSize only when both strings appear, compared case-insensitively,
     * in the exception's toString().
     */
    private static final String SERVER_OVER_SIZE_ERROR_MATCH_STRING_1 = "java.io.IOException: javax.net.ssl.SSLException:";
    private static final String SERVER_OVER_SIZE_ERROR_MATCH_STRING_2 = "I/O error during system call, Broken pipe";

    // InputFilter that rejects single spaces and newlines
    InputFilter filter = new InputFilter() {

        // Rejects an insertion only when the whole inserted chunk is exactly one space or one
        // newline. Returning "" drops it and null accepts it unchanged, so pasting "a b" still
        // gets through. setFilters installs only this filter, and the length limit comes from
        // TextCountWatcher.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public String getPageName() {
        return "Sticker2StoreUploadStickers";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sticker2_store_upload_stickers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must be stored under "selected_image_uris". newIntent does not add it, so
        // callers must.
        mStickerUris = getIntent().getStringArrayListExtra("selected_image_uris");

        // finish() only schedules the close, so setViews still runs on an empty or missing list.
        if(mStickerUris == null || mStickerUris.size() ==0)
        {
            finish();
        }

        setViews();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs the exit transition, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The returned intent has no extras; without the image list, onCreate closes the screen.
     */
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, Sticker2UploadStickerActivity.class);
    }

    private void setViews()
    {
        final AppCompatTextView stickerNameCount = findViewById(R.id.sticker_name_count);
        final AppCompatTextView creatorNameCount = findViewById(R.id.creator_name_count);

        // Shows the starting counters "(0/25)" and "(0/15)". These limits must match the ones
        // passed to the watchers below.
        updateTextCount(stickerNameCount, 0, 25);
        updateTextCount(creatorNameCount, 0, 15);

        mStickerName = findViewById(R.id.sticker_name);
        mStickerName.setFilters(new InputFilter[] {filter});
        mStickerName.addTextChangedListener(new TextCountWatcher(mStickerName, stickerNameCount, 25));

        mCreatorName = findViewById(R.id.creator_name);
        mCreatorName.setFilters(new InputFilter[] {filter});
        mCreatorName.addTextChangedListener(new TextCountWatcher(mCreatorName, creatorNameCount, 15));

        final AppCompatButton submit  = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns silently if either field is empty; no message is shown.
                if(TextUtils.isEmpty(mStickerName.getText()) || TextUtils.isEmpty(mCreatorName.getText()))
                {
                    return;
                }

                if(!DeviceUtils.isNetworkConnected(Sticker2UploadStickerActivity.this))
                {
                    // With no network, the upload is never attempted, and the user sees the error
                    // icon with the internet-error text.
                    showUploadResultDialog(UploadResult.None);

                }else{
                    mUploadingDialogFg = Sticker2UploadingStickerDialogFragment.newInstance();
                    mUploadingDialogFg.setButtonCallBack(Sticker2UploadStickerActivity.this);

                    // Allowing state loss keeps the dialog from throwing if the activity has
                    // already saved its state.
                    DialogFragmentShower.showAllowingStateLoss(getSupportFragmentManager(), mUploadingDialogFg, "sticker2_upload_sticker_waiting_dialog_fragment");

                    uploadSticker();
                }

            }
        });
    }

    /**
     * Dismisses the waiting dialog, then shows one result dialog unless one is already visible.
     * Any exception inside is caught.
     */
    private void showUploadResultDialog(UploadResult result)
    {
        try{

            if(mUploadingDialogFg != null)
            {
                mUploadingDialogFg.dismissAllowingStateLoss();
                mUploadingDialogFg=null;
            }

            if(mNofitifyDialogfg != null && mNofitifyDialogfg.getDialog() != null && mNofitifyDialogfg.getDialog().isShowing())
            {
                return;
            }

            // Defaults are the success text and icon. Any other result switches to the error icon
            // and internet-error text; only ErrOverSize changes the text again. For example,
            // ErrTimeout gives the error icon, the internet-error text and reason "timeout".
            int stringResId =R.string.sticker2_store_submit_successful;
            int iconResId=R.drawable.sticker_2_shop_add_sucessful;
            if(result == UploadResult.Successful)
            {

            }
            else
            {
                PageViewTracker.Extra extra = PageViewTracker.createExtra();
                iconResId=R.drawable.sticker_2_shop_error;
                stringResId = R.string.sticker2_store_internet_error;
                if(result == UploadResult.ErrOverSize)
                {
                    stringResId = R.string.sticker2_store_over_size_error;
                    extra.put("reason", "over_size");
                }else if(result == UploadResult.ErrInternetError)
                {
                    extra.put("reason", "internet_error");
                }
                else if(result == UploadResult.ErrTimeout)
                {
                    extra.put("reason", "timeout");
                } else if (result == UploadResult.ErrOther) {
                    extra.put("reason", "other");
                }
            }

            mNofitifyDialogfg = Sticker2NotifyDialogAttrFragment.newInstance();
            mNofitifyDialogfg.setCustomIconRes(iconResId);
            mNofitifyDialogfg.setCustomStringRes(stringResId);
            // Only a successful result navigates when the dialog auto-dismisses. Error dialogs
            // just close, leaving the form filled in so the user can retry.
            mNofitifyDialogfg.setAutoDismissCallBack(new BasicDialogFragment.AutoDismissCallBack() {
                @Override
                public void onAutoDismiss() {

                    if(result == UploadResult.Successful)
                    {
                        mNofitifyDialogfg=null;
                        backToSticker2Store();
                    }

                }
            });
            DialogFragmentShower.showAllowingStateLoss(getSupportFragmentManager(), mNofitifyDialogfg, "notify_dialog_attr_fragment");
        }catch (Exception e){
        }
    }
    private void backToSticker2Store()
    {
        Intent intent = new Intent(this, Sticker2StoreOptimizedActivity.class);
        // NEW_TASK with CLEAR_TASK starts the store as the only activity in a fresh task, which
        // also removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    private void updateTextCount(AppCompatTextView textView, int count, int maxLength)
    {
        // Produces text such as "(12/25)".
        textView.setText("(" + Integer.valueOf(count).toString()+"/"+  Integer.valueOf(maxLength).toString()+ ")");
    }

    /**
     * Enforces a maximum length by deleting the overflow after each edit, keeps the cursor close
     * to where the edit ended, and refreshes the counter view.
     */
    private class TextCountWatcher implements TextWatcher {
        int maxLength;

        AppCompatEditText editText=null;
        AppCompatTextView countView=null;
        int selectionStart;
        int selectionEnd;
        CharSequence lastText;

        int lastCount;

        TextCountWatcher(AppCompatEditText editText, AppCompatTextView countView, int maxLength)
        {
            this.editText = editText;
            this.countView = countView;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Stores the full new text and the number of characters just inserted, for use in
            // afterTextChanged.
            lastText = charSequence;
            lastCount=count;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // Example with limit 25: the text has 25 chars, the cursor is at 10, and the user
            // types 2 chars. Then length is 27, selection is 12 and overflow is 2, so newSelection
            // = 12 - 2 + 0 = 10. delete(10, 12) removes both typed chars and the cursor returns to
            // 10.
            if (lastText.length() > maxLength) {
                int newSelection = maxLength;
                // If the cursor ends past the limit, for example after a paste at the end,
                // newSelection stays at maxLength.
                if((selectionStart <= maxLength) && (selectionEnd <= maxLength))
                {
                    int overflow = lastText.length() - maxLength;
                    // Algebraically this equals selectionEnd - overflow, the cursor position after
                    // the overflow is removed.
                    newSelection = selectionEnd - lastCount + (lastCount - overflow);
                }

                if(selectionStart - 1 < 0)
                {
                    // With the cursor at the start, deletes from 0 up to the selection end, or the
                    // first character when the end is also 0.
                    editable.delete(0, selectionEnd != 0 ? selectionEnd : 1);
                }
                else
                {
                    // Removes the characters over the limit just before the selection end, which
                    // are the end of what was just typed or pasted.
                    editable.delete(selectionEnd - (lastText.length() - maxLength), selectionEnd);
                }

                // setText fires this watcher again. The text is then within the limit, so the
                // branch is skipped and there is no loop. The cursor is reset, which is why
                // setSelection follows.
                editText.setText(editable);

                // Clamped so setSelection never gets a negative index.
                if(newSelection <0)
                {
                    newSelection=0;
                }

                editText.setSelection(newSelection);
            }

            // Counts the text after trimming, so the counter never shows more than maxLength when
            // trimming succeeds.
            updateTextCount(countView, editable.length(), maxLength);
        }
    }

    /**
     * Takes the part after the last "/" and strips from the last dot onward. For example,
     * "/a/img.v2.png" gives "img.v2", while ".nomedia" is kept whole because its first dot is at
     * index 0.
     */
    private String getFileName(String fullPath)
    {
        String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
        int firstDot = fileName.indexOf(".");
        if(firstDot > 0) {
            // remove suffix
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        return fileName;
    }
    /**
     * Sends every selected path in one multipart request, with each file as a "pics" part named by
     * getFileName.
     */
    private void uploadSticker() {

        List<MultipartBody.Part> files = new ArrayList<>();

        for(String path : mStickerUris)
        {
            String fileName = getFileName(path);
            File file = new File(path);
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("pics",
                            fileName,
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));
            files.add(part);
        }

        mUploadStickersCall=RequestManager.getInstance().getService().uploadStickers(files);
        mUploadStickersCall.enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.UploadStickers>>() {
            @Override
            public void success(Response<ResultData<Sticker2.UploadStickers>> response, ResultData<Sticker2.UploadStickers> responseResultData) {
                // A successful response without data or without the per-file info list is treated
                // as ErrOther, and no config request is sent.
                if(responseResultData.data != null && responseResultData.data.uploadStickerInfos!=null)
                {
                    uploadStickerConfig(responseResultData.data.uploadStickerInfos);
                }
                else
                {
                    showUploadResultDialog(UploadResult.ErrOther);
                }
            }

            @Override
            public void onError() {
                super.onError();
                showUploadResultDialog(UploadResult.ErrOther);
            }

            @Override
            public void networkError(IOException e) {
                // Tells an over-size rejection apart from other I/O failures by matching the
                // exception text against the two constants.
                String strlog=e.toString();

                if(strlog.toLowerCase().contains(SERVER_OVER_SIZE_ERROR_MATCH_STRING_1.toLowerCase())
                        && strlog.toLowerCase().contains(SERVER_OVER_SIZE_ERROR_MATCH_STRING_2.toLowerCase()))
                {
                    showUploadResultDialog(UploadResult.ErrOverSize);
                }
                else
                {
                    showUploadResultDialog(UploadResult.ErrInternetError);
                }
            }

            @Override
            public void serverError(Response<ResultData<Sticker2.UploadStickers>> response, String errorBody) {
                // Only 504 maps to ErrTimeout. Other codes are left to
                // RequestManager.RequestCallback's own handling.
                if(response.code() == 504)
                {
                    showUploadResultDialog(UploadResult.ErrTimeout);
                }
                else
                    super.serverError(response, errorBody);
            }

        });
    }

    /**
     * Builds one JSON object per uploaded file from the server's url, size, height, width and md5.
     * The sticker-name field goes under "author", the creator-name field under "group", and "same"
     * is always false.
     */
    private void uploadStickerConfig(List<Sticker2.UploadStickerInfo> uplodInfo)
    {
        JSONArray jsonArray = new JSONArray();
        try{
            for(Sticker2.UploadStickerInfo info : uplodInfo)
            {
                JSONObject jo = new JSONObject();
                jo.put("url", info.url);
                jo.put("size", info.size);
                jo.put("height", info.height);
                jo.put("width", info.width);
                jo.put("same", false);
                jo.put("author", mStickerName.getText().toString());
                jo.put("group", mCreatorName.getText().toString());
                jo.put("md5", info.md5);

                jsonArray.put(jo);
            }
        }catch(JSONException je)
        {
            je.printStackTrace();
        }


        // The array is sent as the raw JSON body of the second request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonArray.toString());

        mUploadStickersConfigCall=RequestManager.getInstance().getService().uploadStickersConfig(requestBody);
        mUploadStickersConfigCall.enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.UploadStickersConfig>>() {
            // Any success callback here leads to the success dialog and, after it auto-dismisses,
            // back to the store.
            @Override
            public void success(Response<ResultData<Sticker2.UploadStickersConfig>> response, ResultData<Sticker2.UploadStickersConfig> responseResultData) {
                // display successful info

                showUploadResultDialog(UploadResult.Successful);

            }

            @Override
            public void onError() {
                super.onError();
                showUploadResultDialog(UploadResult.ErrOther);
            }
            @Override
            public void serverError(Response<ResultData<Sticker2.UploadStickersConfig>> response, String errorBody) {
                // As with the file upload, 504 becomes ErrTimeout, and other codes fall back to
                // the base callback.
                if(response.code() == 504)
                {
                    showUploadResultDialog(UploadResult.ErrTimeout);
                }
                else {
                    super.serverError(response, errorBody);
                }
            }
        });
    }
    /**
     * Cancels only calls that have started and are not already cancelled. Both fields are nulled
     * at the end either way, so a later cancel does nothing.
     */
    private void cancelRequest()
    {
        if(mUploadStickersCall != null)
        {
            if(mUploadStickersCall.isExecuted() &&!mUploadStickersCall.isCanceled() ){
                mUploadStickersCall.cancel();
                mUploadStickersCall=null;
            }

        }

        if(mUploadStickersConfigCall != null)
        {
            if(mUploadStickersConfigCall.isExecuted() &&!mUploadStickersConfigCall.isCanceled()){
                mUploadStickersConfigCall.cancel();
            }
        }
        mUploadStickersCall=null;
        mUploadStickersConfigCall=null;
    }
    /**
     * Nothing happens on the positive button of the waiting dialog.
     */
    @Override
    public void onClickPositiveButton() {

    }

    /**
     * Called when the user aborts from the waiting dialog. Requests are cancelled before the
     * dialog is dismissed, so the next submit starts from a clean state.
     */
    @Override
    public void onClickNegativeButton() {
        cancelRequest();
        if(mUploadingDialogFg != null)
        {
            mUploadingDialogFg.dismiss();
            mUploadingDialogFg=null;
        }
    }
}

/*
 * Gives fragments page-view timing driven by visibility hints, and cleans up their asynchronous
 * work. setUserVisibleHint records the latest hint and calls onFragmentVisible once a context
 * exists. For a fragment whose getPageName() is non-empty, it also starts the fragment timer when
 * shown and ends it through hide() when hidden. onStart and onStop repeat that start/end pair for
 * as long as hasVisibleToUser stays set. RxJava disposables, Retrofit calls and the single dialog
 * from showDialog are released in onDestroy. postDelay and removeCallback use a main-looper
 * Handler that only exists from onCreate on.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseFragment extends VisibleHintFragment {
    /**
     * Taken from the runtime subclass, so log lines name the concrete fragment rather than this
     * base class.
     */
    private final String TAG = getClass().getSimpleName();
    private boolean mIsVisible = false;

    /**
     * Created in onCreate, set back to null by cancelDisposables, and rebuilt lazily by the next
     * addDisposable.
     */
    private List<Disposable> mDisposables;
    private List<Call> mRequestList;

    // set when {@link Fragment#setUserVisibleHint(boolean)} is called to true
    private boolean hasVisibleToUser = false;

    private Dialog mDialog;

    /**
     * Stays null until onCreate, which is why postDelay returns false and removeCallback does
     * nothing before then.
     */
    private Handler mHandler;

    /**
     * A null or empty name turns off all page timing: setUserVisibleHint returns early and
     * hasVisibleToUser is never set, so onStart and onStop skip tracking too.
     */
    public String getPageName() {
        return null;
    }

    /**
     * Disposes every registered subscription and drops the list; reached from onDestroy.
     */
    private void cancelDisposables() {
        if (mDisposables != null && mDisposables.size() > 0) {
            for (Disposable disposable : mDisposables) {
                disposable.dispose();
            }
            mDisposables.clear();
            mDisposables = null;
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(disposable);
    }

    /**
     * Unlike addDisposable, a null call is stored; cancelRequests skips nulls when it walks the
     * list.
     */
    protected void addRequest(Call call) {
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        mRequestList.add(call);
    }

    protected void cancelRequests() {
        if (mRequestList != null && mRequestList.size() > 0) {
            for (Call call : mRequestList) {
                if (call == null) {
                    continue;
                }
                // Only calls that were already executed and not yet canceled get cancel(); calls
                // never executed are just dropped when the list is cleared.
                if (call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
            mRequestList.clear();
            mRequestList = null;
        }
    }

    /**
     * The return value is ignored by hide(), so a subclass must add its values to the passed extra
     * itself rather than return a new one.
     */
    protected PageViewTracker.Extra buildExtraTracker(PageViewTracker.Extra extra) {
        return extra;
    }

    protected void onFragmentVisible() {

    }

    public boolean isVisibleToUser() {
        return mIsVisible;
    }

    public void setEditing(boolean isEditing) {
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "onUserVisibleChanged: isVisibleToUser: " + isVisibleToUser);
        }
    }

    /**
     * mIsVisible follows the latest hint. onFragmentVisible needs a context; if the hint arrives
     * before attach, onActivityCreated replays it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "setUserVisibleHint: isVisibleToUser: " + isVisibleToUser);
        }
        // Recorded before the page-name check, so isVisibleToUser() and the onActivityCreated
        // replay work even for untracked fragments.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (getContext() != null) {
                onFragmentVisible();
            }
        }
        if (TextUtils.isEmpty(getPageName())) {
            return;
        }

        // Hiding needs a context and an earlier show; for example, a false hint before any true
        // hint, or one arriving while detached, leaves the timer alone.
        if (getContext() != null && !isVisibleToUser && hasVisibleToUser) {
            hasVisibleToUser = false;
            hide();
            onFragmentVisibilityChanged(false);
        } else if (isVisibleToUser) {
            hasVisibleToUser = true;
            PageViewTracker.startFragmentTimer(getPageName());
            onFragmentVisibilityChanged(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mIsVisible) {
            onFragmentVisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() must be non-null here; the Handler and both lists exist before
        // super.onCreate runs.
        mHandler = new Handler(getActivity().getMainLooper());
        mRequestList = new ArrayList<>();
        mDisposables = new ArrayList<>();
        super.onCreate(savedInstanceState);
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "onCreate: ");
        }
    }

    @Override
    public void onDestroy() {
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "onDestroy: ");
        }
        // Subscriptions and requests are cancelled and the dialog dismissed before the framework
        // tears the fragment down.
        cancelDisposables();
        cancelRequests();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Hook for subclasses to listen for visibility changed
     */
    protected void onFragmentVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "onStart: ");
        }
        // hasVisibleToUser survives onStop, so a fragment shown before going to the background
        // restarts its timer on return; onStop below ends it.
        if (hasVisibleToUser) {
            PageViewTracker.startFragmentTimer(getPageName());
            onFragmentVisibilityChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BuildSwitches.debugLog) {
            Log.i(TAG, "onStop: ");
        }
        if (hasVisibleToUser) {
            hide();
            onFragmentVisibilityChanged(false);
        }
    }

    private void hide() {
        // Uses the host's page name when the host is a BaseActivity, otherwise the activity's
        // class simple name; an attached activity is required.
        String parentName = getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getPageName() :
                getActivity().getClass().getSimpleName();
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        // Subclasses fill the shared extra before it is sent with the end-timer call.
        buildExtraTracker(extra);
        PageViewTracker.endFragmentTimer(getContext(), parentName, getPageName(), extra);
    }

    public void dismissDialog() {
        // try dismiss Exist Dialog if needed
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Keeps at most one dialog: any showing one is dismissed first, and the argument must not be
     * null.
     */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }

    public boolean postDelay(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            return false;
        }
        mHandler.postDelayed(runnable, delayMillis);
        return true;
    }

    public void removeCallback(Runnable runnable) {
        if (mHandler == null) {
            return;
        }
        if (runnable == null) {
            return;
        }
        mHandler.removeCallbacks(runnable);
    }
}

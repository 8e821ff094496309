package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-video ad network, an ad SDK that no registry serves. An ad for any
 * unit loads on the main thread; showing it plays nothing, reports the reward and then the close.
 * A shown ad is used up and must be loaded again.
 */
public final class RewardedAdStandIn {
    public interface Listener {
        void onLoaded();

        void onRewarded();

        void onClosed();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public void load(Context context, Listener listener) {
        main.post(() -> {
            loaded = true;
            listener.onLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, Listener listener) {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onRewarded();
            listener.onClosed();
        });
    }
}

/*
 * Part of the ads stand-in: there is no ad server here, so every load ends as the SDK ends one that
 * has no ad to fill, with onAdFailedToLoad(ERROR_CODE_NO_FILL), after the caller's code has run.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class AdLoader {
    static final int ERROR_CODE_NO_FILL = 3;

    private AdLoader() {
    }

    interface ListenerSource {
        AdListener getAdListener();
    }

    static void load(ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "No ad to fill");
            AdListener listener = source.getAdListener();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}

/*
 * Singleton whose one working method starts TencentViewActivity in a new task, passing a URL and a
 * type as extras; the other two payment methods have empty bodies.
 */
package com.fennelia.sdk.plugin.snake;

import android.content.Intent;

import com.fennelia.sdk.FenneLiaSDK;
import com.fennelia.sdk.YHPayParams;
import com.fennelia.sdk.ui.TencentViewActivity;

public class FenneLiaDu_Zzz {
    private FenneLiaDu_Zzz() {
    }

    // Marks threads that have already passed through the locked initialisation
    private static final ThreadLocal threadGuard = new ThreadLocal();
    private static FenneLiaDu_Zzz instance;

    public static FenneLiaDu_Zzz getInstance() {
        // Each thread takes the class lock only on its first call; after that its thread-local
        // marker is set, and later calls return the field directly.
        if(threadGuard.get() == null) {
            synchronized(FenneLiaDu_Zzz.class) {
                if(instance == null) {
                    instance = new FenneLiaDu_Zzz();
                }
            }
            threadGuard.set(threadGuard);
        }
        return instance;
    }

    public void payByMSDKForMyself(YHPayParams yhPayParams, String ownDeliver) {
    }

    public void payByMSDKForMyself(String url, int type) {
        Intent intent = new Intent(FenneLiaSDK.getInstance().getContext(), TencentViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urlMSDK", url);
        intent.putExtra("type",type);
        FenneLiaSDK.getInstance().getContext().startActivity(intent);
    }

    public void payByMSDKForOthers() {
    }

}

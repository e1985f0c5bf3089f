/*
 * Reports each connectivity broadcast to the context given at construction, looking up the
 * connectivity service through the receiving context c instead.
 */
package com.jalvirel.mtsy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvirel.mtsy.util.broadcast.INetEvent;

/**
 * 网络状态变化的广播：把当前网络类型（无网络为-1）告诉实现了 INetEvent 的页面
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private final Context context;

    public NetWorkStateReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // A context without INetEvent makes every broadcast a no-op.
        if (context instanceof INetEvent) {
            ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            // This is null when no network is active. A network that is still connecting has
            // isConnected false, and both cases report -1.
            NetworkInfo info = manager.getActiveNetworkInfo();
            ((INetEvent) context).onNetChange(info != null && info.isConnected() ? info.getType() : -1);
        }
    }
}

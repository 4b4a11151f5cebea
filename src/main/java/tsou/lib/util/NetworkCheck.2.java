package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {


    /**
     * The check runs once, in the constructor, and returns nothing. It shows a toast only when no
     * network reports CONNECTED.
     */
    public NetworkCheck(Context context) {
        ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn_manager != null) {
            boolean connect_state_boolean = false;
            // The first connected network is enough, so the loop stops there.
            for (NetworkInfo netWorkInfo : conn_manager.getAllNetworkInfo()) {
                if (NetworkInfo.State.CONNECTED == netWorkInfo.getState()) {
                    connect_state_boolean = true;
                    break;
                }
            }
            if (!connect_state_boolean) {
                ToastShow
                        .getInstance(context)
                        .show("当前网络不可用，请检查网络设置。");

            }
        }

    }
}

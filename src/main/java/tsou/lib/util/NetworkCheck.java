package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {
   /**
    * The check runs in the constructor and only shows a toast when no network is connected.
    * Nothing is stored. If the manager is null, no toast is shown.
    */
   public NetworkCheck(Context context) {
       boolean connected = false;
       ConnectivityManager connectivityManager = (ConnectivityManager)context
               .getSystemService(Context.CONNECTIVITY_SERVICE);
       if (connectivityManager != null) {
           NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
           
           for (NetworkInfo ni : info) {
               if (NetworkInfo.State.CONNECTED == ni.getState()) {
                   connected = true;
                   break;
               }
           }
           if (!connected) {
               ToastShow.getInstance(context).show(
                       "当前网络不可用，请检查网络设置。");
           }
       }
   }
}

package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {
   public NetworkCheck(Context context) {
       boolean flag = false;
       ConnectivityManager mmobile = (ConnectivityManager)context
               .getSystemService(Context.CONNECTIVITY_SERVICE);
       if (mmobile != null) {
           NetworkInfo[] info = mmobile.getAllNetworkInfo();
           
           for (NetworkInfo ni : info) {
               if (NetworkInfo.State.CONNECTED == ni.getState()) {
                   flag = true;
                   break;
               }
           }
           if (!flag) {
               ToastShow.getInstance(context).show(
                       "当前网络不可用，请检查网络设置。");
           }
       }
   }
}

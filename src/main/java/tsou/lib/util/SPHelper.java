package tsou.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    private static SPHelper helper;
    private Context ctx;
    private SharedPreferences settings=null;
    private SharedPreferences.Editor editor;
    private String sPrefsName;
    private static final String ACCESS_TOKEN = "access_token";
    private static final String OPEN_ID = "open_id";

    private SPHelper(Context c)

    {
        ctx=c;
        sPrefsName=ctx.getPackageName();
        // The file is named after the app package, so it stays apart from UserInfo.
        settings=ctx.getSharedPreferences(sPrefsName,0);
        editor=settings.edit();
    }

    /**
     * This must run before any static getter or setter, or getInstance throws. Calling it again
     * replaces the instance.
     */
    public static void init(Context c)
    {
        helper=new SPHelper(c);
    }

    public static SPHelper getInstance()
    {
        if (helper==null)
        {
            throw new NullPointerException("NOT INIT sphelper,please call init in app first");
        }
        else
        {
            return helper;
        }
    }

    public static String getOpenId()
    {
        // Returns "" instead of null when nothing has been stored.
        return getInstance().settings.getString(OPEN_ID, "");
    }

    public static String getAccessToken()
    {
        return getInstance().settings.getString(ACCESS_TOKEN, "");
    }


    public static void setOpenId(String openId)
    {
        getInstance().editor.putString(OPEN_ID,openId);
        // commit writes synchronously, so a following read sees the value.
        getInstance().editor.commit();
    }

    public static void setAccessToken(String accessToken)
    {
        getInstance().editor.putString(ACCESS_TOKEN,accessToken);
        getInstance().editor.commit();
    }

    /**
     * Both keys are blanked, not removed, so the getters return "" either way.
     */
    public static void clearLoginInfo()
    {
        getInstance().editor.putString(OPEN_ID,"");
        getInstance().editor.putString(ACCESS_TOKEN,"");
        getInstance().editor.commit();
}


}

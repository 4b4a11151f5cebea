package tsou.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储用户信息及是否需要更新
 */
@SuppressLint("CommitPrefEdits")
public class MyPreference {
    public static final String USER_NAME_PRE = "UserInfo";
    public  String userName;
    public  String passWord;
    public  String userId;
    public  String updateId = "";
    public String weather;
    public String strweather;
    public String cityname;
    public long dateTime;

    public SharedPreferences.Editor editor;

    public  SharedPreferences sPreferences = null;

    public MyPreference(Context context) {
        sPreferences = context.getSharedPreferences(USER_NAME_PRE, 0);
        // One editor is kept for the object's lifetime. Callers put values on it and then call
        // saveToPref.
        this.editor = this.sPreferences.edit();
        this.loadFromPref();
    }

    public void loadFromPref() {
        // Missing keys load as null strings and a dateTime of 0. updateId's "" default is
        // overwritten here.
        this.userName = this.sPreferences.getString("userName", null);
        this.passWord = this.sPreferences.getString("passWord", null);
        this.userId = this.sPreferences.getString("userId", null);
        this.updateId = this.sPreferences.getString("isupdate", null);
        this.dateTime = this.sPreferences.getLong("dateTime", 0);
        this.weather = this.sPreferences.getString("weather", null);
        this.strweather = this.sPreferences.getString("strweather", null);
        this.cityname = this.sPreferences.getString("cityname", null);
    }

    /**
     * Only changes put on editor are written. The public fields are not copied back. False means
     * commit threw.
     */
    public Boolean saveToPref() {
        Boolean result = true;
        try {
            this.editor.commit();  //注意每次调用SharedPreferences.Editor接口后一定要调用commit方法， 否则不能保存数据。
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}

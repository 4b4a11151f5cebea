package tsou.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class MyPreference {
	public SharedPreferences sPreferences;
	public SharedPreferences.Editor editor;
	public static final String USER_NAME_PRE = "UserInfo";
	public String userName;
	public String passWord;
	public String userId;
	public String updateId = "";
	public long dateTime;
	public String weather;
	public String strweather;
	public String cityname;

	@SuppressWarnings("static-access")
	public MyPreference(Context ctx) {
		// The single Editor is shared by every caller of this object. saveToPref() commits
		// whatever was put into it, not the public fields.
		sPreferences = ctx.getSharedPreferences(
				MyPreference.USER_NAME_PRE, ctx.MODE_PRIVATE);
		editor = sPreferences.edit();
		loadFromPref();
	}

	public void loadFromPref() {
		userName = sPreferences.getString("userName", null);
		passWord = sPreferences.getString("passWord", null);
		userId = sPreferences.getString("userId", null);
		// Read from key "isupdate". If the key is absent this overwrites the "" initializer with
		// null.
		updateId = sPreferences.getString("isupdate", null);
		dateTime = sPreferences.getLong("dateTime", 0);
		weather = sPreferences.getString("weather", null);
		strweather = sPreferences.getString("strweather", null);
		cityname = sPreferences.getString("cityname", null);
	}

	public Boolean saveToPref() {
		Boolean res = false;
		try {
			// Returns true unless commit() throws. commit()'s own boolean result is not looked at.
			editor.commit();
			res = true;
		} catch (Exception e) {
			;
		}
		return res;
	}
}

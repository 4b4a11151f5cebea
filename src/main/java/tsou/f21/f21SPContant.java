package tsou.f21;

import android.content.SharedPreferences;

public class f21SPContant {
    /**
     * Preferences file name and the key for the user name value.
     */
    public static final String F21FileName = "f21";
    public static final String User_nic_name = "user_name";
    public SharedPreferences.Editor editor;
}

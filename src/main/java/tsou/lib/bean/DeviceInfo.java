package tsou.lib.bean;

/**
 * The constants list the values meant for machineType and screenType.
 */
public class DeviceInfo {
    public static final int MACHINE_TYPE_ANDROID_PHONE = 1;
    public static final int SCREEN_TYPE_PHONE = 1;
    public static final int SCREEN_TYPE_PAD = 2;
    public int sdkVersion;
    public int machineType;
    public int screenType;
    public String cpuVersion;
    public String manufacturer;
    public String model;
    public int screenWidth;
    public int screenHeight;

}

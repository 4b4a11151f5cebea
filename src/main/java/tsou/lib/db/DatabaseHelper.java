package tsou.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the "TSOU" database and, on first creation, builds the province, city and area tables and
 * fills them from the arrays below.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "TSOU";
    /**
     * Raising this calls onUpgrade, which changes nothing, so existing databases keep their old
     * tables and rows; onCreate runs only when the database file does not exist yet.
     */
    private static final int DB_VERSION = 1;
    private static final String TAG = "DatabaseHelper";

    // 与数据库相关的字符串
    public static String SQL_KEY_OR = " or ";
    public static String SQL_KEY_AND = " and ";
    public static String SQL_KEY_LIKE = " like ";
    public static String SQL_KEY_EQUAL = "=";
    public static String SQL_KEY_NOT_LIKE = " not like ";

    // 图片缓存相关的表和字段
    public static String TABLE_BITMAP_CACHE = "bitmpacache";
    public static String FIELD_BITMAP_MD5 = "bitmap_md5";
    public static String FIELD_BITMAP_RECENTLY_USED_TIME = "bitmap_recently_user_time";
    public static String FIELD_BITMAP_LOCAL_PATH = "bitmap_local_path";

    // 支付相关的表和字段
    public static String TABLE_PAY_INFO = "payinfo";
    public static String FIELD_PAY_USER_ORDER_ID = "pay_user_order_id";
    public static String FIELD_PAY_UNIT_PRICE = "pay_unitPrice";
    public static String FIELD_PAY_QUANTITY = "pay_quantity";
    public static String FIELD_PAY_GOODS_ID = "pay_goods_id";
    public static String FIELD_PAY_IS_SERVER_RECORD = "pay_is_server_record";
    public static String FIELD_PAY_LOTTERY_TYPE = "pay_lottery_type";
    public static String FIELD_PAY_IS_PAY_SUCC = "pay_is_succ";
    public static String FIELD_PAY_ERROR_CODE = "pay_error_code";
    public static String FIELD_PAY_TIME = "pay_time";
    public static String FIELD_PAY_SEND_TIMES = "pay_send_times";
    public static String FIELD_PAY_CHANNEL_TYPE = "pay_channel_type";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();

        // 图片缓存表的建表语句（未执行）
        builder.append("CREATE TABLE ")
                .append(TABLE_BITMAP_CACHE).append("(")
                .append(FIELD_BITMAP_MD5).append(" text primary key, ")
                .append(FIELD_BITMAP_RECENTLY_USED_TIME).append(" interger, ")
                .append(FIELD_BITMAP_LOCAL_PATH).append(" text not null").append(");");
        String createBitmapTableSql = builder.toString();
        // Clears the builder for reuse; without this the next statement would be appended to this
        // one.
        builder.setLength(0);

        // 支付相关表的建表语句（未执行）
        builder.append("CREATE TABLE ")
                .append(TABLE_PAY_INFO).append("(")
                .append(FIELD_PAY_USER_ORDER_ID).append(" text primary key, ")
                .append(FIELD_PAY_TIME).append(" interger, ")
                .append(FIELD_PAY_UNIT_PRICE).append(" interger, ")
                .append(FIELD_PAY_QUANTITY).append(" interger, ")
                .append(FIELD_PAY_GOODS_ID).append(" text not null, ")
                .append(FIELD_PAY_LOTTERY_TYPE).append(" interger, ")
                .append(FIELD_PAY_IS_SERVER_RECORD).append(" interger, ")
                .append(FIELD_PAY_ERROR_CODE).append(" text not null, ")
                .append(FIELD_PAY_SEND_TIMES).append(" interger, ")
                .append(FIELD_PAY_CHANNEL_TYPE).append(" interger, ")
                .append(FIELD_PAY_IS_PAY_SUCC).append(" interger").append(");");
        String createTablePayInfoSql = builder.toString();
        builder.setLength(0);

        String CREATE_TABLE_AREA = "create table hat_area " +
                "(_id INTEGER PRIMARY KEY   NOT NULL," +
                "areaID varchar(50) not NULL,  " +
                "area varchar(60) not NULL, father varchar(6) not NULL)";

        String CREATE_TABLE_CITY = "create table hat_city (_id INTEGER PRIMARY KEY   NOT NULL, " +
                "cityID varchar(50) not NULL,  " +
                "city  varchar(60) not NULL, father varchar(6) not NULL)";

        String CREATE_TABLE_PROVINCE = "create table hat_province (_id INTEGER PRIMARY KEY  " +
                "NOT NULL, " +
                "provinceID varchar(50) not NULL, province varchar(60) not NULL)";

        // SQLiteOpenHelper runs onCreate inside a transaction and commits it when onCreate returns
        // normally. Because the SQLException is caught here, whatever ran before the failure is
        // kept, the version is recorded, and onCreate is not retried.
        try {
            db.execSQL(CREATE_TABLE_AREA);// 创建一个表格
            db.execSQL(CREATE_TABLE_CITY);
            db.execSQL(CREATE_TABLE_PROVINCE);
            // Must follow the three CREATE statements, since the inserts write into those tables.
            insertData(db);//填充数据
        } catch (SQLException e) {
            Log.e(TAG, "onCreate " + TABLE_BITMAP_CACHE + "Error" + e.toString());
        }
    }

    // 省市区数据：省 {provinceID, province}，市 {cityID, city, father}，区 {areaID, area, father}
    private static final String[][] PROVINCES = {
            {"110000", "北京市"}, {"310000", "上海市"}, {"320000", "江苏省"},
            {"330000", "浙江省"}, {"440000", "广东省"}, {"510000", "四川省"}};
    /**
     * Each father is a provinceID from PROVINCES, e.g. 南京市 320100 has father 320000, which is 江苏省.
     */
    private static final String[][] CITIES = {
            {"110100", "北京市", "110000"}, {"310100", "上海市", "310000"},
            {"320100", "南京市", "320000"}, {"320200", "无锡市", "320000"}, {"320500", "苏州市", "320000"},
            {"330100", "杭州市", "330000"}, {"330200", "宁波市", "330000"},
            {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"},
            {"510100", "成都市", "510000"}, {"510700", "绵阳市", "510000"}};
    /**
     * Each father is a cityID from CITIES, e.g. 玄武区 320102 has father 320100, which is 南京市.
     */
    private static final String[][] AREAS = {
            {"110101", "东城区", "110100"}, {"110102", "西城区", "110100"}, {"110105", "朝阳区", "110100"}, {"110108", "海淀区", "110100"},
            {"310101", "黄浦区", "310100"}, {"310104", "徐汇区", "310100"}, {"310115", "浦东新区", "310100"},
            {"320102", "玄武区", "320100"}, {"320104", "秦淮区", "320100"}, {"320106", "鼓楼区", "320100"},
            {"320213", "梁溪区", "320200"}, {"320211", "滨湖区", "320200"},
            {"320508", "姑苏区", "320500"}, {"320506", "吴中区", "320500"},
            {"330102", "上城区", "330100"}, {"330106", "西湖区", "330100"},
            {"330203", "海曙区", "330200"}, {"330212", "鄞州区", "330200"},
            {"440104", "越秀区", "440100"}, {"440106", "天河区", "440100"},
            {"440304", "福田区", "440300"}, {"440305", "南山区", "440300"},
            {"510104", "锦江区", "510100"}, {"510105", "青羊区", "510100"}, {"510121", "金堂县", "510100"},
            {"510703", "涪城区", "510700"}, {"510704", "游仙区", "510700"}};

    /**
     * 填充省市区三张表
     */
    private void insertData(SQLiteDatabase db) {
        // Each row is passed as the bind arguments, so its length must match the placeholders: two
        // for provinces, three for cities and areas. _id is left out so SQLite assigns it.
        for (String[] p : PROVINCES) {
            db.execSQL("insert into hat_province(provinceID, province) values(?, ?)", p);
        }
        for (String[] c : CITIES) {
            db.execSQL("insert into hat_city(cityID, city, father) values(?, ?, ?)", c);
        }
        for (String[] a : AREAS) {
            db.execSQL("insert into hat_area(areaID, area, father) values(?, ?, ?)", a);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}

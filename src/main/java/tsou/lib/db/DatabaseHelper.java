package tsou.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "TSOU";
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

        String CREATE_TABLE_OSPMP = "create table hat_province (_id INTEGER PRIMARY KEY  " +
                "NOT NULL, " +
                "provinceID varchar(50) not NULL, province varchar(60) not NULL)";

        try {
            db.execSQL(CREATE_TABLE_AREA);// 创建一个表格
            db.execSQL(CREATE_TABLE_CITY);
            db.execSQL(CREATE_TABLE_OSPMP);
            insertData(db);//填充数据
        } catch (SQLException e) {
            Log.e(TAG, "onCreate " + TABLE_BITMAP_CACHE + "Error" + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}

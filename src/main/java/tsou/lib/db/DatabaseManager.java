/*
 * Process-wide singleton that runs read-only queries on the province, city and district tables.
 * The city and district lookups match the parent row's ID against the father column. Each call
 * returns an open Cursor, and the caller must close it.
 */
package tsou.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 省市区数据库的查询（表由DatabaseHelper创建并填充）
 */
public class DatabaseManager {

	private static DatabaseManager mInstance;

	private DatabaseHelper mHelper;

	private DatabaseManager(Context context) {
		// Only the application context is kept, so the static instance never holds the Activity or
		// any other context passed in.
		mHelper = new DatabaseHelper(context.getApplicationContext());
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseManager(context);
		}
		return mInstance;
	}

	/** 所有省份（列 provinceID, province） */
	public Cursor province_select() {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		return db.rawQuery("select * from hat_province order by _id", null);
	}

	/** 某省的城市（列 cityID, city） */
	public Cursor city_select(String provinceID) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		return db.rawQuery("select * from hat_city where father=? order by _id", new String[] { provinceID });
	}

	/** 某市的区县（列 areaID, area） */
	public Cursor area_select(String cityID) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		return db.rawQuery("select * from hat_area where father=? order by _id", new String[] { cityID });
	}
}

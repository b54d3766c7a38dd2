package netlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the helper only; nothing here opens or closes it.
 */
public abstract class BaseDBUtil {

	/**
	 * 数据库帮助类，由子类在initDataInConStructors中创建
	 */
	protected SQLiteOpenHelper autogenDBOpenHelper;

	/**
	 * Called from the subclass constructor to build autogenDBOpenHelper.
	 */
	protected abstract void initDataInConStructors(Context context);

}

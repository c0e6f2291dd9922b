/*
 * Gives the app one shared greenDAO entry point to its local SQLite database named EasyDoctor.
 * Callers use getInstance, then getDaoSession, which goes through getDaoMaster. If the database
 * file is not on disk yet, getDaoMaster first copies it from assets and creates any missing
 * tables. The master and session are cached and rebuilt only once their database has been closed.
 */
package com.fenbetor.easydoctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.fenbetor.android.db.BaseDBHelper;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.dao.DaoMaster;
import com.fenbetor.easydoctor.dao.DaoSession;

import java.io.File;

public class DBHelper extends BaseDBHelper {

	/**
	 * Resolved once at class load, so the application instance must already exist by then.
	 */
	public static File dbFile = EasyDoctorApplication.getInstance()
			.getDatabasePath("EasyDoctor");
	private DaoMaster daoMaster;
	private DaoSession daoSession;

	private static DBHelper instance;

	public DBHelper(Context context) {
		super(context, "EasyDoctor", null, 1);

	}

	public static synchronized DBHelper getInstance() {
		if (null == instance) {
			instance = new DBHelper(EasyDoctorApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 获取数据工厂
	 * 
	 * @return
	 */
	public DaoMaster getDaoMaster() {
		if (!dbAlreadyExits()) {
			// 初始化DB
			try {
				initDB();
			} catch (Exception e) {
			}
		}
		if (null == daoMaster || !daoMaster.getDatabase().isOpen()) {
			daoMaster = new DaoMaster(getWritableDatabase());
		}
		return daoMaster;
	}

	/**
	 * 获取数据访问实现类
	 * 
	 * @return
	 */
	public DaoSession getDaoSession() {
		daoMaster = getDaoMaster();
		// The session is reused until its database has been closed, then rebuilt on the current master.
		if (null == daoSession || !daoSession.getDatabase().isOpen()) {
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	public void initDB() throws SQLiteException {
		copyDatabaseFromAssets();
		generateMissTables();
	}

	public void generateMissTables() {
		// 根据生成的表结构生成所有表，防止遗漏
		if (null == daoMaster || !daoMaster.getDatabase().isOpen()) {
			// 创建实体工厂
			daoMaster = new DaoMaster(getWritableDatabase());
			// 创建所有表
			DaoMaster.createAllTables(getWritableDatabase(), true);
		}
	}

	public boolean dbAlreadyExits() {
		return dbFile.exists();
	}
}

/*
 * Copies a zipped SQLite database out of an app raw resource onto the path of car.db, then reads
 * car brand rows from its carinfo table. InstallDatabase opens the helper so the database file and
 * its path exist, closes it, and hands the path to an AsyncTask that streams the first zip entry
 * over that file in the background. The two queries call open, which lazily builds the helper and
 * a writable handle, run rawQuery on carinfo, close the helper and sort the result with
 * PinyinComparatorCarbrand. The raw resource id is static, so the one-argument constructor uses
 * whatever id a two-argument construction stored last.
 */
package com.zendania.DaDa.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.zendania.DaDa.bean.CarBrand;
import com.zendania.DaDa.utils.CharacterParser;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.PinyinComparatorCarbrand;
import com.zendania.DaDa.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs the car database from a zipped raw resource and queries it.
 */
public class DBSourse {


	private static final String c_pid = "pid";
	private static final String c_name = "name";
	private static final String c_id = "id";
	private final Context mCtx;
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	/**
	 * Static and shared by every instance; it stays 0 until a two-argument constructor sets it,
	 * and the install task reads it when it runs.
	 */
	private static int mDBRawResource = 0;
	
	private static final String DATABASE_NAME = "car.db";
	private static final String TABLE_NAME = "carinfo";
	
	private static final int DATABASE_VERSION = 1;

	public DBSourse(Context ctx,int DBRawResource) {
		mCtx = ctx;
		mDBRawResource = DBRawResource;
	}
	
	public DBSourse(Context ctx) {
		 mCtx = ctx;
		 if(mDBRawResource==0){
			 new Exception("aaaaaaaa");
		 }
	 }
	
	/**
	 * Getting a readable database makes the helper create car.db if absent (onCreate adds
	 * nothing), so getPath yields a real file location. The helper is closed before the copy, and
	 * the copy runs asynchronously, so this returns before the data is in place.
	 */
	public void InstallDatabase() {
		mDbHelper = new DatabaseHelper(mCtx);
		SQLiteDatabase sdbreader = mDbHelper.getReadableDatabase();
		String dbPath = sdbreader.getPath();
		mDbHelper.close();
		DBDialogTask dbdialogTask = new DBDialogTask();
		dbdialogTask.execute(dbPath);
	}
	
	
	class DBDialogTask extends AsyncTask<String, Integer, Integer> {

		 /**
		  * Uncompressed size from the zip entry header, returned as the task result;
		  * ZipEntry.getSize gives -1 when the size is unknown.
		  */
		 int StreamLen;

		@Override
		protected Integer doInBackground(String... params) {
			String _dbPath = params[0];

			InputStream mInputStream = null;
			OutputStream mOutputStream = null;
			ZipInputStream zipInputStream = null;
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			int count;
			try {
				mInputStream = mCtx.getResources()
					.openRawResource(mDBRawResource);

				mOutputStream = new FileOutputStream(_dbPath);

				ZipEntry zipentry = null;
				zipInputStream = new ZipInputStream(
					new BufferedInputStream(mInputStream));
				// Only the first entry in the archive is read, and it becomes the whole database
				// file.
				zipentry = zipInputStream.getNextEntry();

				BufferedInputStream b = new BufferedInputStream(zipInputStream);
				StreamLen = (int)zipentry.getSize();
				int readsum = 0;
				// readsum is the running byte total; reads of 1024 and then 300 bytes publish 1024
				// and then 1324.
				while ((count = b.read(buffer)) != -1) {
					mOutputStream.write(buffer, 0, count);
					readsum = readsum + count;
					publishProgress(readsum);
				}

				mOutputStream.flush();

				mOutputStream.close();

			} catch (IOException e) {
				// On a read or write failure the partial file is closed and deleted so no
				// truncated database stays at the path; mOutputStream is nulled so the finally
				// block does not close it a second time.
				e.printStackTrace();
				FileUtil.closeQuietly(mOutputStream);
				mOutputStream = null;
				new File(_dbPath).delete();
			} finally {
				// Closing the zip stream also closes the raw stream it wraps; the raw stream is
				// closed on its own only when the zip stream was never built.
				FileUtil.closeQuietly(zipInputStream != null ? zipInputStream : mInputStream);
				FileUtil.closeQuietly(mOutputStream);
			}
			return StreamLen;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

	}

	
	/**
	 * Opens car.db at version 1 without creating or upgrading any schema, so tables come only from
	 * the copied file.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		 
	    
	    DatabaseHelper(Context context) {
	      super(context, DATABASE_NAME, null, DATABASE_VERSION);    
	    }
	 
	    @Override
	   public void onCreate(SQLiteDatabase db) {
	    
	    }
	 
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	 
	    }
	  }
	
	/**
	 * Keeps the cached handle unless none exists yet or it was closed, for example by close(), in
	 * which case a new writable one is fetched. Returns this for chaining.
	 */
	public DBSourse open() throws SQLException {
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mCtx);
		}

		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
		}
		if (!mDb.isOpen()) {
			mDb = mDbHelper.getWritableDatabase();
		}

		return this;
	}
	
	private CharacterParser characterParser;
	/**
	 * Returns rows whose pid equals the given one, with null read as "0". Each row gets the
	 * upper-cased first letter of its pinyin as sort letters, or "#" when that is not A to Z; a
	 * pinyin starting with "bao" gives "B". Returns null if no database handle could be had.
	 */
	public List<CarBrand> getCanBrandFirst(String pid){
		if(pid==null)pid="0";
		
		open();

		List<CarBrand> mData = null;
		if (mDb == null)
			mData = null;
		else {
			mData = new ArrayList<CarBrand>();
			Cursor cursor = mDb.rawQuery("SELECT * FROM "+TABLE_NAME+" where "+c_pid+" = ? ;", new String[]{pid});
			characterParser = CharacterParser.getInstance();
			while(cursor.moveToNext()){
				CarBrand cb = new CarBrand();
				cb.setId(cursor.getString(cursor.getColumnIndex(c_id)));
				cb.setPid(cursor.getString(cursor.getColumnIndex(c_pid)));
				cb.setName(cursor.getString(cursor.getColumnIndex(c_name)));
				String pinyin = characterParser.getSelling(cb.getName());
				String sortString = null;
				// A null or empty pinyin makes substring throw; the catch leaves sortString null
				// so the row falls into "#".
				try{ sortString = pinyin.substring(0, 1).toUpperCase();}catch(Exception e){}
				if (sortString != null && sortString.matches("[A-Z]")) {
					cb.setSortLetters(sortString.toUpperCase());
				} else {
					cb.setSortLetters("#");
				}
				mData.add(cb);
			}
			cursor.close();
			close();
			
			Collections.sort(mData, new PinyinComparatorCarbrand());
			
		}
		return mData;
	}
	/**
	 * Two-level lookup: for each row whose pid matches, the rows whose pid equals that row's id
	 * are collected, and each child stores its parent's name in the sort-letters field. Returns
	 * null if no database handle could be had.
	 */
	public List<CarBrand> getCanWithPid(String pid){
		
		open();

		List<CarBrand> mData = null;
		if (mDb == null)
			mData = null;
		else {
			mData = new ArrayList<CarBrand>();
			// a null pid matches no rows, as "pid = null" never holds
			Cursor cursor = mDb.rawQuery("SELECT * FROM "+TABLE_NAME+" where "+c_pid+" = "+(pid == null ? "null" : "?")+" ;",
					pid == null ? null : new String[]{pid});
			characterParser = CharacterParser.getInstance();
			while(cursor.moveToNext()){
				String p = cursor.getString(cursor.getColumnIndex(c_id));
				String n = cursor.getString(cursor.getColumnIndex(c_name));
				// Rows whose id StringUtils.isNull rejects are skipped, so no child query runs for
				// them.
				if(!StringUtils.isNull(p)){
					Cursor c1 = mDb.rawQuery("SELECT * FROM "+TABLE_NAME+" where "+c_pid+" = ? ;", new String[]{p});
					while(c1.moveToNext()){
						CarBrand cb = new CarBrand();
						cb.setId(c1.getString(c1.getColumnIndex(c_id)));
						cb.setPid(c1.getString(c1.getColumnIndex(c_pid)));
						cb.setName(c1.getString(c1.getColumnIndex(c_name)));
						cb.setSortLetters(n);
						mData.add(cb);
					}
					c1.close();
				}
			}
			cursor.close();
			close();
			Collections.sort(mData, new PinyinComparatorCarbrand());
		}
		return mData;
	}
	
	
	
	/**
	 * Closing the helper also closes mDb, so the next open() sees it closed and fetches a new
	 * handle. Needs mDbHelper to exist, which only open or InstallDatabase set up.
	 */
	public void close() {

		mDbHelper.close();
	}


}

/*
 * Looks up province and city names. The city table holds cities keyed by pid and cid, and the
 * province table is rewritten from parallel arrays. Display names for provinces come from the
 * parallel lists BbsDao2.provinceIds and provinceNames. Query methods return open cursors for the
 * caller to close, and the name lookups fall back to an empty string.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RegionDao implements BbsDao2 {

	private SQLiteDatabase database;

	public RegionDao(SQLiteDatabase sqlitedatabase) {
		database = sqlitedatabase;
	}

	public Cursor queryCities(int i) {
		return database.query("city", new String[] { "cid", "cname" }, "pid=?",
				new String[] { (new StringBuilder(String.valueOf(i))).toString() }, null, null, null);
	}

	/**
	 * If the province is found, a found city gives province, separator, city; no city gives the
	 * province name alone. An unknown pid returns the city lookup as it is, which may be empty.
	 */
	public String getRegionName(int i, int j) {
		String s = getProvinceName(i);
		String s1 = getCityName(i, j);
		if (!s.equals(""))
			if (s1.equals(""))
				s1 = s;
			else
				s1 = (new StringBuilder(String.valueOf(s))).append(" \267 ").append(s1).toString();
		return s1;
	}

	/**
	 * The length of ainteger sets the row count, so the other two arrays must be at least that
	 * long. The delete runs before the transaction begins, so it is not undone along with the
	 * inserts.
	 */
	public void replaceCities(Integer ainteger[], Integer ainteger1[], String as[]) {
		database.delete("city", null, null);
		database.beginTransaction();
		for (int i = 0; i < ainteger.length; i++) {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("pid", ainteger[i]);
			contentvalues.put("cid", ainteger1[i]);
			contentvalues.put("cname", as[i]);
			database.insert("city", null, contentvalues);
		}

		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public void replaceProvinces(Integer ainteger[], String as[], Integer ainteger1[]) {
		database.delete("province", null, null);
		database.beginTransaction();
		for (int i = 0; i < ainteger.length; i++) {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("pid", ainteger[i]);
			contentvalues.put("pname", as[i]);
			contentvalues.put("ordernum", ainteger1[i]);
			database.insert("province", null, contentvalues);
		}

		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * This returns true for an empty table. It also returns true when reading the cursor throws,
	 * because that exception is caught here.
	 */
	public boolean hasNoProvinces() {
		Cursor cursor = database.query("province", new String[] { "pname" }, null, null, null, null, null);

		try {
			if (cursor.moveToNext())
				return false;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return true;
	}

	public Cursor queryProvinces() {
		return database.query("province", new String[] { "pid", "pname" }, null, null, null, null, null);
	}

	public String getProvinceName(int i) {
		// indexOf boxes i and matches by equals. The matching name sits at the same index in
		// provinceNames.
		int j = BbsDao2.provinceIds.indexOf(i);
		if (j != -1)
			return (String) BbsDao2.provinceNames.get(j);
		return "";
	}

	public String getCityName(int i, int j) {
		Cursor cursor = database.query("city", new String[] { "cname" }, "pid=? and cid=?",
				new String[] { (new StringBuilder(String.valueOf(i))).toString(),
						(new StringBuilder(String.valueOf(j))).toString() },
				null, null, null);

		try {
			if (!cursor.moveToNext())
				return "";
			String s = cursor.getString(cursor.getColumnIndex("cname"));
			if (s == null || s.equals(""))
				return "";
			return s;
		} catch (Exception exception) {
			exception.printStackTrace();
			return "";
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}

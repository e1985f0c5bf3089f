/*
 * Keeps a local SQLite cache of exchanges, products, watchlists, chart candles, quote rows and
 * news, with one helper that builds the schema and static methods that write and read each table.
 * Callers get the shared writable connection from open and pass it to every other method. Each
 * insert method runs its work in one transaction, and most replace a slice of a table by deleting
 * it first, so a thrown exception rolls the whole replacement back and the old rows survive.
 * Writers and some readers lock on the interned DATABASE_NAME string, so those sections never
 * overlap within the process. The monitor is reentrant, which lets an insert method call the
 * matching delete method while holding it.
 */
package com.jalvirel.mtsy.mvp.model.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvirel.mtsy.chart.entity.OHLCEntity;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.StockVO;
import com.jalvirel.mtsy.mvp.model.bean.VIPNewsVO;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The database file name passed to SQLiteOpenHelper, and also the shared lock object. As a
     * string literal it is interned, so every synchronized block in this class locks the same
     * monitor.
     */
    public static final String DATABASE_NAME = "VS_DB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file, which drops
     * all six tables, so bumping it discards every cached row.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * One connection shared by all callers of open. It stays null until the first open call and is
     * replaced if it is found closed.
     */
    private static SQLiteDatabase db;
    /**
     * Built from the Context passed to the open call that finds it or db null. Later Context
     * arguments are ignored while both fields stay set.
     */
    private static DatabaseHelper dbHelper = null;
    /**
     * The trailing space separates the keyword from the table name appended after it.
     */
    private static final String CREATE_TABLE = "create table ";
    /**
     * IF EXISTS keeps the drop from failing when a table is absent from the file being upgraded.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    /**
     * open calls this with DATABASE_NAME, a null cursor factory and DATABASE_VERSION.
     * SQLiteOpenHelper does not open or create the file until getWritableDatabase is called.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Returns the shared writable connection, creating the helper and connection on first use and
     * reopening the connection if a caller has closed it. getWritableDatabase is where
     * SQLiteOpenHelper runs onCreate for a new file or onUpgrade for an older version, so the
     * first call may do schema work.
     */
    public static SQLiteDatabase open(Context context) {

        // The lock makes the null check and the creation atomic, so two threads calling open
        // together cannot build two helpers.
        synchronized (DATABASE_NAME) {
            // If either field is null, both are rebuilt, so a new helper is made with the current
            // Context.
            if (dbHelper == null || db == null) {
                dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
                db = dbHelper.getWritableDatabase();
                // Asks the connection for its own locking around critical sections, on top of the
                // DATABASE_NAME lock used in this class.
                db.setLockingEnabled (true);
            }
            // A caller may have closed the shared connection, so the existing helper hands out a
            // fresh one instead of returning a closed handle.
            if (!db.isOpen()) {
                db = dbHelper.getWritableDatabase();
                db.setLockingEnabled (true);
            }
        }
        return db;
    }


    /**
     * Runs when getWritableDatabase finds no database file, and again from onUpgrade after the
     * drops. Each table gets an integer PRIMARY KEY id, which SQLite treats as the rowid, so
     * inserts here leave id out and SQLite assigns it. Every column other than id, seqNo and
     * digitnumber is declared text, so prices and times are stored as strings, and times compare
     * and sort as strings.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ohlc holds chart candles. insertOHLCEntity and the readers address them by the pair
        // stockId and cycleType, and the four prices come back through getDouble in
        // getOHLCEntityList.
        String tableName = "ohlc";
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("stockId").append(" text,");
        sql.append("open").append(" text,");
        sql.append("close").append(" text,");
        sql.append("low").append(" text,");
        sql.append("high").append(" text,");
        sql.append("ohlc_time").append(" text,");
        sql.append("cycleType").append(" text");
        sql.append(')');

        db.execSQL(sql.toString());

        // my_stock holds watchlists. Rows are grouped by account and ordered by seqNo, which
        // insertMyStockVO numbers from 1.
        tableName = "my_stock";

        sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("seqNo").append(" integer,");
        sql.append("account").append(" text,");
        sql.append("stockId").append(" text,");
        sql.append("bourseCode").append(" text,");
        sql.append("stockName").append(" text");
        sql.append(')');

        db.execSQL(sql.toString());

        // news holds flash items. Readers select rows by type plus either category or a news_time
        // range, and because news_time is text, range checks and ordering compare strings.
        tableName = "news";

        sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("previous_value").append(" text,");
        sql.append("forecast_value").append(" text,");
        sql.append("publish_value").append(" text,");
        sql.append("news_time").append(" text,");
        sql.append("content").append(" text,");
        sql.append("level").append(" text,");
        sql.append("category").append(" text,");
        sql.append("type").append(" text,");
        sql.append("outlineType").append(" text,");
        sql.append("tag").append(" text");
        sql.append(')');

        db.execSQL(sql.toString());

        // home holds quote rows for a list screen, replaced one bourseCode at a time by
        // insertHome.
        tableName = "home";

        sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("bourseCode").append(" text,");
        sql.append("stockId").append(" text,");
        sql.append("openPrice").append(" text,");
        sql.append("closePrice").append(" text,");
        sql.append("sellPrice").append(" text,");
        sql.append("buyPrice").append(" text,");
        sql.append("margin").append(" text,");
        sql.append("marginPercent").append(" text,");
        sql.append("lowPrice").append(" text,");
        sql.append("topPrice").append(" text,");
        sql.append("stockName").append(" text,");
        sql.append("stockTime").append(" text,");
        sql.append("cycleType").append(" text");
        sql.append(')');

        db.execSQL(sql.toString());

        // product holds contract details. Besides id, digitnumber is its only integer column, and
        // getProduct reads it with getInt.
        tableName = "product";

        sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("stockId").append(" text,");
        sql.append("stockName").append(" text,");
        sql.append("bourseCode").append(" text,");
        sql.append("startTime").append(" text,");
        sql.append("endTime").append(" text,");
        sql.append("uom").append(" text,");
        sql.append("priceUom").append(" text,");
        sql.append("duration").append(" text,");
        sql.append("digitnumber").append(" integer");
        sql.append(')');

        db.execSQL(sql.toString());

        // bourse holds the exchange list. seqNo keeps the order in which insertBourseList received
        // the entries.
        tableName = "bourse";

        sql = new StringBuffer();
        sql.append(CREATE_TABLE).append(tableName).append('(');
        sql.append("id").append(" integer PRIMARY KEY,");
        sql.append("bourseCode").append(" text,");
        sql.append("bourseName").append(" text,");
        sql.append("seqNo").append(" integer");
        sql.append(')');

        db.execSQL(sql.toString());

    }

    /**
     * Treats every version change as a cache reset. All six tables are dropped and rebuilt empty,
     * with no data carried over, so reads return empty lists until callers insert again. A new
     * table needs its drop added here as well as its create in onCreate, because create table
     * without IF NOT EXISTS throws when the table already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE + "ohlc");
        db.execSQL(DROP_TABLE + "my_stock");
        db.execSQL(DROP_TABLE + "news");
        db.execSQL(DROP_TABLE + "home");
        db.execSQL(DROP_TABLE + "product");
        db.execSQL(DROP_TABLE + "bourse");

        // Runs inside the transaction SQLiteOpenHelper opened for the upgrade, so if it throws,
        // the file keeps its old version and tables.
        onCreate(db);
    }


    /**
     * 交易所列表
     */
    public static void insertBourseList(SQLiteDatabase db, List<BourseVO> mList) {
        // Replaces the whole bourse table with the given list in one transaction, numbering seqNo
        // by list index. Example: entries A, B, C get seqNo 0, 1 and 2, and getBourseList returns
        // them in that order. A null or empty list commits an empty transaction and leaves the old
        // rows in place. If anything throws, endTransaction runs without the success mark, so the
        // delete is rolled back too.
        synchronized (DATABASE_NAME) {
            try {
                db.beginTransaction();
                if (mList != null && mList.size() > 0) {
                    // The delete comes after the empty-list check, so an empty response cannot
                    // wipe the cached exchanges.
                    deleteBourseList(db);

                    for (int i = 0; i < mList.size(); i++) {
                        BourseVO mBourseVO = mList.get(i);
                        ContentValues values = new ContentValues();
                        values.put("bourseCode", mBourseVO.getBourseCode());
                        values.put("bourseName", mBourseVO.getBourseName());
                        // Uses the position i rather than any value from BourseVO, so the stored
                        // order is the list order.
                        values.put("seqNo", i);

                        // insert returns -1 instead of throwing when a row fails, and the result
                        // is not checked here, so such a row is skipped while the rest still
                        // commit.
                        db.insert("bourse", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * A null where clause matches every row. insertBourseList calls this inside its own
     * transaction and lock, and the reentrant monitor lets this nested synchronized block enter.
     */
    public static void deleteBourseList(SQLiteDatabase db) {
        synchronized (DATABASE_NAME) {
            db.delete("bourse", null, null);
        }
    }

    /**
     * Reads exchanges ordered by seqNo and calls getProductList for each one to attach its
     * products, so one call runs one query plus one more per exchange. If a step throws, the error
     * is printed and the exchanges read before it are returned. The result is never null, only
     * possibly empty.
     */
    public static List<BourseVO> getBourseList(SQLiteDatabase db) {
        List<BourseVO> mList = new ArrayList<BourseVO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select bourseCode,bourseName,seqNo from bourse order by seqNo ASC", null);
            // getCount makes the cursor run the query. A count of zero skips the loop, and the
            // empty list is returned.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    BourseVO mBourseVO = new BourseVO();
                    mBourseVO.setBourseCode(cursor.getString(cursor.getColumnIndex("bourseCode")));
                    mBourseVO.setBourseName(cursor.getString(cursor.getColumnIndex("bourseName")));
                    // The outer cursor stays open while this nested query runs on the same
                    // connection. getProductList takes the DATABASE_NAME lock for its query,
                    // though this method holds no lock itself.
                    mBourseVO.setStockList(getProductList(db, mBourseVO.getBourseCode()));
                    mList.add(mBourseVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the cursor in finally releases it even when building a row threw.
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }

    /**
     * 走势
     */
    public static void insertOHLCEntity(SQLiteDatabase db, List<OHLCEntity> mList, String stockId, String cycleType) {
        // Replaces the candles for one stockId and cycleType pair. The pair's old rows are deleted
        // and each entity is inserted with those two keys, so rows for other pairs are untouched.
        // The stored keys come from the parameters, not from the entity. A null or empty list
        // keeps the old candles.
        synchronized (DATABASE_NAME) {
            try {

                db.beginTransaction();
                if (mList != null && mList.size() > 0) {
                    // A null stockId or cycleType makes the bound delete throw. The exception is
                    // caught below and the transaction is rolled back, so nothing is written.
                    deleteOHLCByStockId(db, stockId, cycleType);

                    for (OHLCEntity ohlcEntity : mList) {
                        ContentValues values = new ContentValues();
                        values.put("stockId", stockId);
                        values.put("open", ohlcEntity.getOpen());
                        values.put("close", ohlcEntity.getClose());
                        values.put("low", ohlcEntity.getLow());
                        values.put("high", ohlcEntity.getHigh());
                        // The entity's date string goes into ohlc_time, which queryOHLCEntityList
                        // sorts as text.
                        values.put("ohlc_time", ohlcEntity.getDate());
                        values.put("cycleType", cycleType);
                        db.insert("ohlc", null, values);
                    }
                }

                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Matches both keys, so clearing one cycle of a stock leaves its other cycles in place.
     */
    public static void deleteOHLCByStockId(SQLiteDatabase db, String stockId, String cycleType) {
        synchronized (DATABASE_NAME) {
            db.delete("ohlc", "stockId =? and cycleType = ? ", new String[]{stockId, cycleType});
        }
    }

    /**
     * Rebuilds candle entities for one stockId and cycleType in ohlc_time order. The price columns
     * have text affinity and are read with getDouble, so SQLite converts them, and text that is
     * not a number reads as 0.0. Returns an empty list, never null, when nothing matches or the
     * query throws.
     */
    public static List<OHLCEntity> getOHLCEntityList(SQLiteDatabase db, String stockId, String cycleType) {
        List<OHLCEntity> mList = new ArrayList<OHLCEntity>();
        Cursor cursor = null;
        try {
            cursor = queryOHLCEntityList(db, stockId, cycleType);
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OHLCEntity mOHLCEntity = new OHLCEntity();
                    mOHLCEntity.setOpen(cursor.getDouble(cursor.getColumnIndex("open")));
                    mOHLCEntity.setClose(cursor.getDouble(cursor.getColumnIndex("close")));
                    mOHLCEntity.setLow(cursor.getDouble(cursor.getColumnIndex("low")));
                    mOHLCEntity.setHigh(cursor.getDouble(cursor.getColumnIndex("high")));
                    mOHLCEntity.setDate(cursor.getString(cursor.getColumnIndex("ohlc_time")));
                    mList.add(mOHLCEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }


    /**
     * Holds the lock only until rawQuery returns. The cursor fills its rows later, when the caller
     * calls getCount and moveToNext outside the lock. ohlc_time sorts as text, so '09:30' comes
     * before '10:00' but '9:30' would come after it. String.valueOf turns a null argument into the
     * text 'null'.
     */
    private static Cursor queryOHLCEntityList(SQLiteDatabase db, String stockId, String cycleType) {
        synchronized (DATABASE_NAME) {
            return db.rawQuery("select open,close,low,high,ohlc_time from ohlc where stockId=? and cycleType=? order by ohlc_time", new String[]{String.valueOf(stockId), String.valueOf(cycleType)});
        }

    }

    /**
     * 自选合约
     */
    public static void insertMyStockVO(SQLiteDatabase db, List<MyStockVO> mList, String account) {
        // Replaces one account's whole watchlist in one transaction. Unlike the other replace
        // methods, the delete runs before the list check, so a null or empty list clears that
        // account's watchlist. seqNo starts at 1: a list X, Y is stored as 1, 2, which
        // getMyStockList uses for order. Only account, stockId, bourseCode and stockName are
        // stored from each entry.
        synchronized (DATABASE_NAME) {
            try {
                db.beginTransaction();
                // A null account makes the bound delete throw, which rolls the transaction back
                // and writes nothing.
                deleteAllMyStock(db, account);
                if (mList != null && mList.size() > 0) {

                    for (int i = 0; i < mList.size(); i++) {
                        MyStockVO mMyStockVO = mList.get(i);
                        ContentValues values = new ContentValues();
                        values.put("account", account);
                        values.put("stockId", mMyStockVO.getStockId());
                        values.put("bourseCode", mMyStockVO.getBourseCode());
                        values.put("stockName", mMyStockVO.getStockName());
                        values.put("seqNo", i + 1);
                        db.insert("my_stock", null, values);
                    }

                }
                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Removes one entry matched on stockId, bourseCode and account, all taken from the given
     * object, so the object must carry its account. The remaining rows keep their seqNo values, so
     * the order is unchanged and a gap is left.
     */
    public static void deleteMyStock(SQLiteDatabase db, MyStockVO mMyStockVO) {
        synchronized (DATABASE_NAME) {
            db.delete("my_stock", "stockId =? and bourseCode = ? and account = ? ", new String[]{mMyStockVO.getStockId(), mMyStockVO.getBourseCode(), mMyStockVO.getAccount()});
        }
    }

    /**
     * Clears only the rows of the given account. Other accounts' watchlists stay.
     */
    public static void deleteAllMyStock(SQLiteDatabase db, String account) {
        synchronized (DATABASE_NAME) {
            db.delete("my_stock", "account =? ", new String[]{account});
        }
    }

    /**
     * Reads one account's watchlist ordered by seqNo. DISTINCT compares all five selected columns,
     * including seqNo, so it merges only rows that match in every one of them. Entries that differ
     * only in seqNo both come back. Never returns null.
     */
    public static List<MyStockVO> getMyStockList(SQLiteDatabase db, String account) {
        List<MyStockVO> mList = new ArrayList<MyStockVO>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = {account};
            cursor = db.rawQuery("select distinct seqNo,account,stockId,bourseCode,stockName from my_stock where account=? order by seqNo", selectionArgs);
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MyStockVO mMyStockVO = new MyStockVO();
                    mMyStockVO.setSeqNo(cursor.getInt(cursor.getColumnIndex("seqNo")));
                    mMyStockVO.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                    mMyStockVO.setStockId(cursor.getString(cursor.getColumnIndex("stockId")));
                    mMyStockVO.setBourseCode(cursor.getString(cursor.getColumnIndex("bourseCode")));
                    mMyStockVO.setStockName(cursor.getString(cursor.getColumnIndex("stockName")));
                    mList.add(mMyStockVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }

    /**
     * 快讯
     */
    public static void insertNewsVO(SQLiteDatabase db, List<VIPNewsVO> mList) {
        // Appends the given items in one transaction without deleting anything first, so a second
        // call with the same items stores them twice and getNewsVOList returns both copies. Every
        // column, including type and category, comes from each item.
        synchronized (DATABASE_NAME) {
            try {

                db.beginTransaction();
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        VIPNewsVO mVIPNewsVO = mList.get(i);
                        ContentValues values = new ContentValues();
                        values.put("previous_value", mVIPNewsVO.getPrevious_value());
                        values.put("forecast_value", mVIPNewsVO.getForecast_value());
                        values.put("publish_value", mVIPNewsVO.getPublish_value());
                        values.put("tag", mVIPNewsVO.getTag());
                        values.put("news_time", mVIPNewsVO.getTime());
                        values.put("content", mVIPNewsVO.getContent());
                        values.put("level", mVIPNewsVO.getLevel());
                        values.put("category", mVIPNewsVO.getCategory());
                        values.put("type", mVIPNewsVO.getType());
                        values.put("outlineType", mVIPNewsVO.getOutlineType());

                        db.insert("news", null, values);
                    }
                }

                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Replaces the news rows for one type and category pair with the given list. The delete uses
     * the parameters, but each inserted row takes type and category from its own item. An item
     * whose values differ from the parameters lands outside the pair, and a later call for this
     * pair will not delete it.
     */
    public static void insertVIPNewsVO(SQLiteDatabase db, List<VIPNewsVO> mList, String type, String category) {
        synchronized (DATABASE_NAME) {
            try {

                db.beginTransaction();
                // Runs before the list check, so a null or empty list clears the pair's rows.
                db.delete("news", "type=? and category = ?", new String[]{type, category});

                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        VIPNewsVO mVIPNewsVO = mList.get(i);
                        ContentValues values = new ContentValues();
                        values.put("previous_value", mVIPNewsVO.getPrevious_value());
                        values.put("forecast_value", mVIPNewsVO.getForecast_value());
                        values.put("publish_value", mVIPNewsVO.getPublish_value());
                        values.put("tag", mVIPNewsVO.getTag());
                        values.put("news_time", mVIPNewsVO.getTime());
                        values.put("content", mVIPNewsVO.getContent());
                        values.put("level", mVIPNewsVO.getLevel());
                        values.put("category", mVIPNewsVO.getCategory());
                        values.put("type", mVIPNewsVO.getType());
                        values.put("outlineType", mVIPNewsVO.getOutlineType());

                        db.insert("news", null, values);
                    }
                }

                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns news for one type and category, ordered by news_time as text, latest first.
     * String.valueOf turns a null argument into the text 'null', which matches only rows stored
     * with that text.
     */
    public static List<VIPNewsVO> getVIPNewsVOList(SQLiteDatabase db, String type, String category, String level, String nowap) {
        List<VIPNewsVO> mList = new ArrayList<VIPNewsVO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select previous_value,forecast_value,publish_value,tag,news_time,content,level,category,type,outlineType from news where type=? and category=? order by news_time DESC", new String[]{String.valueOf(type), String.valueOf(category)});
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VIPNewsVO mVIPNewsVO = new VIPNewsVO();
                    mVIPNewsVO.setPrevious_value(cursor.getString(cursor.getColumnIndex("previous_value")));
                    mVIPNewsVO.setForecast_value(cursor.getString(cursor.getColumnIndex("forecast_value")));
                    mVIPNewsVO.setPublish_value(cursor.getString(cursor.getColumnIndex("publish_value")));
                    mVIPNewsVO.setTag(cursor.getString(cursor.getColumnIndex("tag")));
                    mVIPNewsVO.setTime(cursor.getString(cursor.getColumnIndex("news_time")));
                    mVIPNewsVO.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    mVIPNewsVO.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    mVIPNewsVO.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    mVIPNewsVO.setType(cursor.getString(cursor.getColumnIndex("type")));
                    mVIPNewsVO.setOutlineType(cursor.getString(cursor.getColumnIndex("outlineType")));

                    mList.add(mVIPNewsVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }

    /**
     * Returns news of one type whose news_time lies between time and historyTime inclusive, latest
     * first. The bounds compare as text, so time must not sort after historyTime or nothing
     * matches. For example, bounds '2' and '10' match nothing because '2' sorts after '10'.
     */
    public static List<VIPNewsVO> getNewsVOList(SQLiteDatabase db, String type, String time, String historyTime) {
        List<VIPNewsVO> mList = new ArrayList<VIPNewsVO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select previous_value,forecast_value,publish_value,tag,news_time,content,level,category,type,outlineType from news where type=? and news_time >= ? and news_time <= ? order by news_time DESC", new String[]{String.valueOf(type), String.valueOf(time), String.valueOf(historyTime)});
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VIPNewsVO mVIPNewsVO = new VIPNewsVO();
                    mVIPNewsVO.setPrevious_value(cursor.getString(cursor.getColumnIndex("previous_value")));
                    mVIPNewsVO.setForecast_value(cursor.getString(cursor.getColumnIndex("forecast_value")));
                    mVIPNewsVO.setPublish_value(cursor.getString(cursor.getColumnIndex("publish_value")));
                    mVIPNewsVO.setTag(cursor.getString(cursor.getColumnIndex("tag")));
                    mVIPNewsVO.setTime(cursor.getString(cursor.getColumnIndex("news_time")));
                    mVIPNewsVO.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    mVIPNewsVO.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    mVIPNewsVO.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    mVIPNewsVO.setType(cursor.getString(cursor.getColumnIndex("type")));
                    mVIPNewsVO.setOutlineType(cursor.getString(cursor.getColumnIndex("outlineType")));

                    mList.add(mVIPNewsVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }


    /**
     * home
     */
    public static void insertHome(SQLiteDatabase db, List<StockVO> mList, String bourseCode) {
        // Replaces the quote rows cached for one bourseCode. Every row gets the bourseCode
        // parameter, not a value from the StockVO. A null or empty list keeps the old rows.
        synchronized (DATABASE_NAME) {
            try {

                db.beginTransaction();
                if (mList != null && mList.size() > 0) {
                    deleteHomeItems(db, bourseCode);

                    for (StockVO stockVO : mList) {
                        ContentValues values = new ContentValues();
                        values.put("bourseCode", bourseCode);
                        values.put("stockId", stockVO.getStockId());
                        values.put("openPrice", stockVO.getOpenPrice());
                        values.put("closePrice", stockVO.getClosePrice());
                        values.put("sellPrice", stockVO.getSellPrice());
                        values.put("buyPrice", stockVO.getBuyPrice());
                        values.put("margin", stockVO.getMargin());
                        values.put("marginPercent", stockVO.getMarginPercent());
                        values.put("lowPrice", stockVO.getLowPrice());
                        values.put("topPrice", stockVO.getTopPrice());
                        // The StockVO name is stored in stockName and its time string in
                        // stockTime. getHomeItemByBourseCode maps them back through setName and
                        // setTimeStr.
                        values.put("stockName", stockVO.getName());
                        values.put("stockTime", stockVO.getTimeStr());
                        values.put("cycleType", stockVO.getCycleType());

                        db.insert("home", null, values);
                    }
                }

                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Clears the rows of one exchange only.
     */
    public static void deleteHomeItems(SQLiteDatabase db, String bourseCode) {
        synchronized (DATABASE_NAME) {
            db.delete("home", "bourseCode =? ", new String[]{bourseCode});
        }
    }

    /**
     * Rebuilds StockVO objects for one bourseCode. The query has no ORDER BY, so it fixes no row
     * order, and bourseCode itself is not copied back onto the objects. Returns an empty list,
     * never null, on no match or failure.
     */
    public static List<StockVO> getHomeItemByBourseCode(SQLiteDatabase db, String bourseCode) {
        List<StockVO> mList = new ArrayList<StockVO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select stockId,openPrice,closePrice,sellPrice,buyPrice,margin,marginPercent,lowPrice,topPrice,stockName,stockTime,cycleType from home where bourseCode=?", new String[]{String.valueOf(bourseCode)});
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StockVO stockVO = new StockVO();
                    stockVO.setStockId(cursor.getString(cursor.getColumnIndex("stockId")));
                    stockVO.setOpenPrice(cursor.getString(cursor.getColumnIndex("openPrice")));
                    stockVO.setClosePrice(cursor.getString(cursor.getColumnIndex("closePrice")));
                    stockVO.setSellPrice(cursor.getString(cursor.getColumnIndex("sellPrice")));
                    stockVO.setBuyPrice(cursor.getString(cursor.getColumnIndex("buyPrice")));
                    stockVO.setMargin(cursor.getString(cursor.getColumnIndex("margin")));
                    stockVO.setMarginPercent(cursor.getString(cursor.getColumnIndex("marginPercent")));
                    stockVO.setLowPrice(cursor.getString(cursor.getColumnIndex("lowPrice")));
                    stockVO.setTopPrice(cursor.getString(cursor.getColumnIndex("topPrice")));
                    stockVO.setName(cursor.getString(cursor.getColumnIndex("stockName")));
                    stockVO.setTimeStr(cursor.getString(cursor.getColumnIndex("stockTime")));
                    stockVO.setCycleType(cursor.getString(cursor.getColumnIndex("cycleType")));

                    mList.add(stockVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }

    /**
     * 产品表
     */
    public static void insertProduct(SQLiteDatabase db, List<MyStockVO> mList) {
        // Replaces the whole product table with the given list. The delete runs only for a
        // non-empty list, so an empty response keeps the cached products. Products of every
        // exchange share the table, and getProductList splits them by bourseCode.
        synchronized (DATABASE_NAME) {
            try {

                db.beginTransaction();
                if (mList != null && mList.size() > 0) {
                    deleteProduct(db);

                    for (MyStockVO mMyStockVO : mList) {
                        ContentValues values = new ContentValues();
                        values.put("stockId", mMyStockVO.getStockId());
                        values.put("stockName", mMyStockVO.getStockName());
                        values.put("bourseCode", mMyStockVO.getBourseCode());
                        values.put("startTime", mMyStockVO.getStartTime());
                        values.put("endTime", mMyStockVO.getEndTime());
                        values.put("uom", mMyStockVO.getUom());
                        values.put("priceUom", mMyStockVO.getPriceUom());
                        values.put("duration", mMyStockVO.getDuration());
                        values.put("digitnumber", mMyStockVO.getDigitnumber());
                        db.insert("product", null, values);
                    }
                }

                // 设置一个事务成功的标志，如果成功就提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static void deleteProduct(SQLiteDatabase db) {
        synchronized (DATABASE_NAME) {
            db.delete("product", null, null);
        }
    }


    /**
     * Looks up one product by stockId and always returns an object, never null. With no match, the
     * fields keep whatever a new MyStockVO starts with. With several matches, each row overwrites
     * the same object, so the last row read wins. Unlike getProductList, this method also reads
     * digitnumber.
     */
    public static MyStockVO getProduct(SQLiteDatabase db, String stockId) {
        MyStockVO mMyStockVO = new MyStockVO();
        Cursor cursor = null;
        try {
            // The lock covers the query and the whole read loop, so insertProduct in this process
            // cannot delete rows partway through the read.
            synchronized (DATABASE_NAME) {
                cursor = db.rawQuery("select stockId,stockName,bourseCode,startTime,endTime,uom,priceUom,duration,digitnumber from product where stockId=?", new String[]{String.valueOf(stockId)});
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        mMyStockVO.setStockId(cursor.getString(cursor.getColumnIndex("stockId")));
                        mMyStockVO.setStockName(cursor.getString(cursor.getColumnIndex("stockName")));
                        mMyStockVO.setBourseCode(cursor.getString(cursor.getColumnIndex("bourseCode")));
                        mMyStockVO.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
                        mMyStockVO.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
                        mMyStockVO.setUom(cursor.getString(cursor.getColumnIndex("uom")));
                        mMyStockVO.setPriceUom(cursor.getString(cursor.getColumnIndex("priceUom")));
                        mMyStockVO.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                        mMyStockVO.setDigitnumber(cursor.getInt(cursor.getColumnIndex("digitnumber")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mMyStockVO;
    }

    /**
     * Returns the products of one exchange, in no order fixed by the query. digitnumber is not
     * selected, so these objects keep MyStockVO's default for it, and getProduct is the method
     * that reads that value.
     */
    public static List<MyStockVO> getProductList(SQLiteDatabase db, String bourseCode) {
        List<MyStockVO> mList = new ArrayList<MyStockVO>();
        Cursor cursor = null;
        try {
            synchronized (DATABASE_NAME) {
                cursor = db.rawQuery("select stockId,stockName,bourseCode,startTime,endTime,uom,priceUom,duration from product where bourseCode =?", new String[]{String.valueOf(bourseCode)});
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MyStockVO mMyStockVO = new MyStockVO();
                        mMyStockVO.setStockId(cursor.getString(cursor.getColumnIndex("stockId")));
                        mMyStockVO.setStockName(cursor.getString(cursor.getColumnIndex("stockName")));
                        mMyStockVO.setBourseCode(cursor.getString(cursor.getColumnIndex("bourseCode")));
                        mMyStockVO.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
                        mMyStockVO.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
                        mMyStockVO.setUom(cursor.getString(cursor.getColumnIndex("uom")));
                        mMyStockVO.setPriceUom(cursor.getString(cursor.getColumnIndex("priceUom")));
                        mMyStockVO.setDuration(cursor.getString(cursor.getColumnIndex("duration")));

                        mList.add(mMyStockVO);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mList;
    }

}

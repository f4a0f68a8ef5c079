/*
 * Room data access for AdVideoData rows, each holding an id, a time string and a millis value. The
 * constructor prepares an insert adapter and a delete-by-id adapter on the shared database. Each
 * insert or delete call runs inside its own transaction. Reads map every row back into AdVideoData
 * objects, either once as a List or repeatedly through LiveData that reruns the query whenever the
 * AdVideoData table is invalidated.
 */
package in.jalrera.nearbyfriends.model;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AdVideoDao_Impl implements AdVideoDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AdVideoData> __insertionAdapterOfAdVideoData;

  private final EntityDeletionOrUpdateAdapter<AdVideoData> __deletionAdapterOfAdVideoData;

  public AdVideoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Builds the statement used by insertAdVideoDetails, binding the columns in the order id,
    // time, millis.
    this.__insertionAdapterOfAdVideoData = new EntityInsertionAdapter<AdVideoData>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than as the key 0, and OR REPLACE overwrites an
        // existing row whose key conflicts instead of failing.
        return "INSERT OR REPLACE INTO `AdVideoData` (`id`,`time`,`millis`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdVideoData value) {
        stmt.bindLong(1, value.getId());
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTime());
        }
        stmt.bindLong(3, value.getMillis());
      }
    };
    // Builds the statement used by deleteAdVideoData; only the id is bound, so the other fields
    // need not match the stored row.
    this.__deletionAdapterOfAdVideoData = new EntityDeletionOrUpdateAdapter<AdVideoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdVideoData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdVideoData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertAdVideoDetails(final AdVideoData adVideoData) {
    // Throws if called inside a suspending Room transaction, which these blocking calls do not
    // support.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; if the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the change back.
      long _result = __insertionAdapterOfAdVideoData.insertAndReturnId(adVideoData);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAdVideoData(final AdVideoData adVideoData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An object whose id matches no row deletes nothing and does not throw.
      __deletionAdapterOfAdVideoData.handle(adVideoData);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<AdVideoData> getAdVideoList() {
    final String _sql = "Select * from AdVideoData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs on the calling thread; columns are found by name, so the order of SELECT * does not
    // matter, and a missing column throws.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "millis");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<AdVideoData> _result = new ArrayList<AdVideoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdVideoData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final long _tmpMillis;
        _tmpMillis = _cursor.getLong(_cursorIndexOfMillis);
        _item = new AdVideoData(_tmpId,_tmpTime,_tmpMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AdVideoData>> getAdVideoListLiveData() {
    final String _sql = "Select * from AdVideoData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time AdVideoData is invalidated, so the statement lives as long
    // as the callable and is released in finalize rather than after one query; false means each
    // query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"AdVideoData"}, false, new Callable<List<AdVideoData>>() {
      @Override
      @Nullable
      public List<AdVideoData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "millis");
          final List<AdVideoData> _result = new ArrayList<AdVideoData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AdVideoData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final long _tmpMillis;
            _tmpMillis = _cursor.getLong(_cursorIndexOfMillis);
            _item = new AdVideoData(_tmpId,_tmpTime,_tmpMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because this DAO uses no converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Room data access for FollowData rows with columns phoneNo, name, status, updatedOn,
 * updatedMillis and followAllowed. A single item or a whole list is written with INSERT OR
 * REPLACE, each call in its own transaction. One reusable DELETE statement clears the whole table.
 * Reads return every row ordered by name, either once as a List or as LiveData that requeries
 * whenever FollowData changes. A FollowStatusConverter held by the DAO translates status between
 * FollowStatus and the stored integer in both directions.
 */
package in.jalrera.nearbyfriends.model;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FollowDao_Impl implements FollowDao {
  private final RoomDatabase db;

  /**
   * Shared by the insert binder and both read paths, so a status that is written and then read
   * back passes through the same fromFollowStatus and toFollowStatus pair.
   */
  private final FollowStatusConverter followStatusConverter = new FollowStatusConverter();

  private final EntityInsertionAdapter<FollowData> __insertionAdapterOfFollowData;

  /**
   * A compiled DELETE reused across calls through acquire and release instead of being prepared on
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFollowDataTable;

  public FollowDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFollowData = new EntityInsertionAdapter<FollowData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing key or unique column overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `FollowData` (`phoneNo`,`name`,`status`,`updatedOn`,`updatedMillis`,`followAllowed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowData value) {
        // Null strings are bound as SQL NULL; the reads below turn NULL back into null.
        if (value.getPhoneNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNo());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The converter's integer result is widened to long for bindLong.
        stmt.bindLong(3, followStatusConverter.fromFollowStatus(value.getStatus()));
        if (value.getUpdatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdatedOn());
        }
        stmt.bindLong(5, value.getUpdatedMillis());
        final int _tmp_1;
        // SQLite has no boolean type, so followAllowed is stored as 1 or 0.
        _tmp_1 = value.getFollowAllowed() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteFollowDataTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FollowData";
      }
    };
  }

  @Override
  public void insertFollowDetail(final FollowData followData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfFollowData.insert(followData);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertFollowDetail(final ArrayList<FollowData> followData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any insert throws, none of the list is kept,
      // and an empty list writes nothing.
      __insertionAdapterOfFollowData.insert(followData);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteFollowDataTable() {
    db.assertNotSuspendingTransaction();
    // The shared statement is handed out here; the finally block returns it even if the delete
    // throws, after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFollowDataTable.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteFollowDataTable.release(_stmt);
    }
  }

  @Override
  public List<FollowData> getAllFollowDetailsList() {
    // SQLite sorts NULL names before any text in ascending order, so rows without a name come
    // first.
    final String _sql = "Select * from FollowData ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
      final int _cursorIndexOfUpdatedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedMillis");
      final int _cursorIndexOfFollowAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followAllowed");
      final List<FollowData> _result = new ArrayList<FollowData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FollowData _item;
        final String _tmpPhoneNo;
        if (_cursor.isNull(_cursorIndexOfPhoneNo)) {
          _tmpPhoneNo = null;
        } else {
          _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final FollowStatus _tmpStatus;
        final int _tmp;
        // The stored integer is passed to toFollowStatus; how an unknown value maps depends on
        // that converter.
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = followStatusConverter.toFollowStatus(_tmp);
        final String _tmpUpdatedOn;
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _tmpUpdatedOn = null;
        } else {
          _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        final long _tmpUpdatedMillis;
        _tmpUpdatedMillis = _cursor.getLong(_cursorIndexOfUpdatedMillis);
        final boolean _tmpFollowAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFollowAllowed);
        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
        _tmpFollowAllowed = _tmp_1 != 0;
        _item = new FollowData(_tmpPhoneNo,_tmpName,_tmpStatus,_tmpUpdatedOn,_tmpUpdatedMillis,_tmpFollowAllowed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FollowData>> getAllFollowDetails() {
    final String _sql = "Select * from FollowData ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each invalidation of FollowData reruns call with the same statement, so the statement is
    // released in finalize and not after the first query.
    return db.getInvalidationTracker().createLiveData(new String[]{"FollowData"}, false, new Callable<List<FollowData>>() {
      @Override
      @Nullable
      public List<FollowData> call() throws Exception {
        // Same mapping as getAllFollowDetailsList, but here only the cursor is closed, because the
        // statement stays in use for later reruns.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
          final int _cursorIndexOfUpdatedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedMillis");
          final int _cursorIndexOfFollowAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followAllowed");
          final List<FollowData> _result = new ArrayList<FollowData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FollowData _item;
            final String _tmpPhoneNo;
            if (_cursor.isNull(_cursorIndexOfPhoneNo)) {
              _tmpPhoneNo = null;
            } else {
              _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final FollowStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = followStatusConverter.toFollowStatus(_tmp);
            final String _tmpUpdatedOn;
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _tmpUpdatedOn = null;
            } else {
              _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            final long _tmpUpdatedMillis;
            _tmpUpdatedMillis = _cursor.getLong(_cursorIndexOfUpdatedMillis);
            final boolean _tmpFollowAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFollowAllowed);
            _tmpFollowAllowed = _tmp_1 != 0;
            _item = new FollowData(_tmpPhoneNo,_tmpName,_tmpStatus,_tmpUpdatedOn,_tmpUpdatedMillis,_tmpFollowAllowed);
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
   * Empty; the status converter above is created by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

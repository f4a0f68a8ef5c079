/*
 * Stores, removes and reads friend records in a FriendsDetails SQLite table through Room, mapping
 * each row to and from a FriendsDetails object. Writes go through a reusable insert adapter or a
 * shared delete statement, each wrapped in a transaction that commits only when the statement runs
 * without throwing. Blocking reads take a pooled query, walk a cursor and release both in a
 * finally block. LiveData reads hand a callable to Room's invalidation tracker, so the same bound
 * query reruns whenever the table changes while observed. Every read and write goes through the
 * one FollowStatusConverter field for the request status column, so its integer mapping decides
 * both the stored values and the requestStatus sort order.
 */
package in.jalrera.nearbyfriends.model;

import android.database.Cursor;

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

/**
 * Implements FriendsDetailsDao against the RoomDatabase passed to the constructor; every field is
 * final and set once, when the object is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendsDetailsDao_Impl implements FriendsDetailsDao {
  // Database that every method queries and opens transactions on, and whose invalidation tracker
  // drives the LiveData results; both statement helpers are built against this same instance.
  private final RoomDatabase __db;

  // Holds the insert SQL and rebinds it for each entity; only insertFriendDetail uses it.
  private final EntityInsertionAdapter<FriendsDetails> __insertionAdapterOfFriendsDetails;

  // The only converter between FollowStatus and the integer requestStatus column. It is created
  // here rather than supplied by the database, which matches getRequiredConverters returning an
  // empty list.
  private final FollowStatusConverter __followStatusConverter = new FollowStatusConverter();

  // Reusable delete statement; each acquire must be matched by a release, as deleteFriend does in
  // its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriend;

  // Builds both statement helpers against the same database; each takes its SQL text from its own
  // createQuery.
  public FriendsDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendsDetails = new EntityInsertionAdapter<FriendsDetails>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on the table's primary key or a unique column
        // is deleted and the new row inserted, so inserting an existing friend overwrites every
        // column instead of failing. The ten placeholders are filled by position in bind, so the
        // column order here and the index order there must change together.
        return "INSERT OR REPLACE INTO `FriendsDetails` (`phoneNo`,`name`,`latitude`,`longitude`,`notification`,`lastUpdate`,`blockedContacts`,`appVersion`,`locationAllowed`,`requestStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendsDetails value) {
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
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLongitude());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0, which matches the
        // != 0 test used when rows are read back.
        _tmp = value.getNotification() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getLastUpdate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastUpdate());
        }
        if (value.getBlockedContacts() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBlockedContacts());
        }
        // App version is bound as an integer with no null branch, unlike the string columns above.
        stmt.bindLong(8, value.getAppVersion());
        final int _tmp_1;
        _tmp_1 = value.getLocationAllowed() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Request status is turned into an int before binding; the same converter reverses it on
        // read, so stored numbers and the DESC sort on requestStatus both follow its mapping.
        final int _tmp_2 = __followStatusConverter.fromFollowStatus(value.getRequestStatus());
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // == is SQLite's equality operator; with a NULL argument the comparison is never true, so
        // deleting with a null phoneNo removes no rows.
        return "DELETE FROM FriendsDetails WHERE phoneNo== ?";
      }
    };
  }

  @Override
  public void insertFriendDetail(final FriendsDetails friendsDetails) {
    // Throws if the caller is inside a suspending Room transaction, before any transaction is
    // begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriendsDetails.insert(friendsDetails);
      // Reached only after insert returns normally; if insert throws, this is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFriend(final String phoneNo) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if the shared one is already
    // in use; the release below must follow, or the shared one stays taken.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriend.acquire();
    int _argIndex = 1;
    if (phoneNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNo);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether any friend matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is handed back whether the delete
      // committed or threw.
      __preparedStmtOfDeleteFriend.release(_stmt);
    }
  }

  @Override
  public FriendsDetails getFriendsDetailsUsingNo(final String phoneNo) {
    final String _sql = "SELECT * FROM FriendsDetails WHERE phoneNo== ?";
    // Takes a pooled query object sized for one argument; the finally block returns it to the pool
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder indexes start at 1, as in SQLite.
    int _argIndex = 1;
    if (phoneNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNo);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag tells Room not to copy the cursor, and null means no cancellation signal, so
    // the query cannot be cancelled partway through.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a renamed or dropped
      // column makes getColumnIndexOrThrow throw here instead of reading the wrong field.
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
      final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
      final FriendsDetails _result;
      // Only the first row is read; if no row matches, the method falls through to return null.
      if(_cursor.moveToFirst()) {
        final String _tmpPhoneNo;
        // Each string column is checked for NULL first, so a stored NULL comes back as a Java null
        // instead of going through getString.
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
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final boolean _tmpNotification;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotification);
        // Any non-zero integer reads as true, which mirrors the 1 or 0 written by bind: a stored 1
        // gives true and a stored 0 gives false.
        _tmpNotification = _tmp != 0;
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpBlockedContacts;
        if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
          _tmpBlockedContacts = null;
        } else {
          _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
        }
        final int _tmpAppVersion;
        // Numeric columns are read without an isNull check, unlike the string columns.
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        final boolean _tmpLocationAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAllowed);
        _tmpLocationAllowed = _tmp_1 != 0;
        final FollowStatus _tmpRequestStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRequestStatus);
        // The raw integer goes back through the same converter field, the inverse of the step in
        // bind.
        _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_2);
        // Constructor arguments follow the same ten-column order as the insert statement.
        _result = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<FriendsDetails> getFriendsDetailsUsingNoLiveData(final String phoneNo) {
    final String _sql = "SELECT * FROM FriendsDetails WHERE phoneNo== ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNo);
    }
    // The table array tells the invalidation tracker which writes trigger a rerun, and false means
    // the query is not wrapped in a transaction. Inserts and deletes through this class change
    // FriendsDetails, so they refresh every LiveData returned here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FriendsDetails"}, false, new Callable<FriendsDetails>() {
      @Override
      public FriendsDetails call() throws Exception {
        // Each rerun opens a new cursor over the same bound query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
          final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
          final FriendsDetails _result;
          // Same first-row rule as the blocking lookup: when no row matches, the LiveData emits
          // null.
          if(_cursor.moveToFirst()) {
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
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            final boolean _tmpNotification;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotification);
            _tmpNotification = _tmp != 0;
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            final String _tmpBlockedContacts;
            if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
              _tmpBlockedContacts = null;
            } else {
              _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
            }
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final boolean _tmpLocationAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAllowed);
            _tmpLocationAllowed = _tmp_1 != 0;
            final FollowStatus _tmpRequestStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRequestStatus);
            _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_2);
            _result = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; later reruns reuse the query object, so it cannot be
          // released after a single run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FriendsDetails>> getAllFriendsDetails() {
    final String _sql = "Select * from FriendsDetails ORDER BY requestStatus DESC,locationAllowed DESC,name ASC";
    // No arguments, so nothing is bound before the query object is handed to the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returning LiveData means the query does not run here; it first runs once an observer becomes
    // active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FriendsDetails"}, false, new Callable<List<FriendsDetails>>() {
      @Override
      public List<FriendsDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
          final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
          // Capacity is set to the row count, so the list never grows while it fills; an empty
          // table yields an empty list, never null.
          final List<FriendsDetails> _result = new ArrayList<FriendsDetails>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once, the first
          // one included, in query order.
          while(_cursor.moveToNext()) {
            final FriendsDetails _item;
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
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            final boolean _tmpNotification;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotification);
            _tmpNotification = _tmp != 0;
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            final String _tmpBlockedContacts;
            if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
              _tmpBlockedContacts = null;
            } else {
              _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
            }
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final boolean _tmpLocationAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAllowed);
            _tmpLocationAllowed = _tmp_1 != 0;
            final FollowStatus _tmpRequestStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRequestStatus);
            _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_2);
            _item = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
            // Rows are appended in cursor order, so the list keeps the ORDER BY sequence.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on collection, for the same reason as in the single-friend LiveData: the
        // query must outlive every rerun.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FriendsDetails>> getAllFriendsDetailsForNotification() {
    // The name sort uses SQLite's default binary collation, which compares by character code, so
    // "Zed" sorts before "al".
    final String _sql = "Select * from FriendsDetails ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"FriendsDetails"}, false, new Callable<List<FriendsDetails>>() {
      @Override
      public List<FriendsDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
          final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
          // The list is sized from the cursor count and filled in name order.
          final List<FriendsDetails> _result = new ArrayList<FriendsDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FriendsDetails _item;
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
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            final boolean _tmpNotification;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotification);
            _tmpNotification = _tmp != 0;
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            final String _tmpBlockedContacts;
            if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
              _tmpBlockedContacts = null;
            } else {
              _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
            }
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final boolean _tmpLocationAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAllowed);
            _tmpLocationAllowed = _tmp_1 != 0;
            final FollowStatus _tmpRequestStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRequestStatus);
            _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_2);
            _item = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only on collection, as in the other LiveData readers.
        _statement.release();
      }
    });
  }

  @Override
  public List<FriendsDetails> getAllFriendsDetailsList() {
    final String _sql = "Select * from FriendsDetails ORDER BY requestStatus DESC,locationAllowed DESC,name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs before the query, so a call from inside a suspending transaction fails without touching
    // the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
      final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
      final List<FriendsDetails> _result = new ArrayList<FriendsDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FriendsDetails _item;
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
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final boolean _tmpNotification;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp != 0;
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpBlockedContacts;
        if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
          _tmpBlockedContacts = null;
        } else {
          _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
        }
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        final boolean _tmpLocationAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAllowed);
        _tmpLocationAllowed = _tmp_1 != 0;
        final FollowStatus _tmpRequestStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRequestStatus);
        _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_2);
        _item = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
        _result.add(_item);
      }
      // An empty table gives an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData readers, the query object is released right away, because it runs only
      // once.
      _statement.release();
    }
  }

  @Override
  public List<FriendsDetails> getAllFriendsDetailsListNotification(final boolean notification) {
    final String _sql = "Select * from FriendsDetails WHERE notification== ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = notification ? 1 : 0;
    // Bound before the query runs: with notification false, the filter becomes notification == 0.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
      final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
      final List<FriendsDetails> _result = new ArrayList<FriendsDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FriendsDetails _item;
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
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final boolean _tmpNotification;
        // Temporaries are numbered one higher than in the other readers because _tmp already holds
        // the bound argument.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp_1 != 0;
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpBlockedContacts;
        if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
          _tmpBlockedContacts = null;
        } else {
          _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
        }
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        final boolean _tmpLocationAllowed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocationAllowed);
        _tmpLocationAllowed = _tmp_2 != 0;
        final FollowStatus _tmpRequestStatus;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRequestStatus);
        _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_3);
        _item = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released once the cursor is closed, even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FriendsDetails>> getAllFollowedFriend(final boolean following) {
    final String _sql = "Select * from FriendsDetails WHERE locationAllowed== ? ORDER BY requestStatus DESC,locationAllowed DESC,name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = following ? 1 : 0;
    // following true binds 1 and selects rows stored with locationAllowed true, while false binds
    // 0; the value stays fixed for the life of the returned LiveData.
    _statement.bindLong(_argIndex, _tmp);
    // Invalidation covers the whole table, so any write reruns this filtered query, even when the
    // changed row does not match the flag.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FriendsDetails"}, false, new Callable<List<FriendsDetails>>() {
      @Override
      public List<FriendsDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfBlockedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedContacts");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfLocationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAllowed");
          final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
          final List<FriendsDetails> _result = new ArrayList<FriendsDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FriendsDetails _item;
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
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            final boolean _tmpNotification;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotification);
            _tmpNotification = _tmp_1 != 0;
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            final String _tmpBlockedContacts;
            if (_cursor.isNull(_cursorIndexOfBlockedContacts)) {
              _tmpBlockedContacts = null;
            } else {
              _tmpBlockedContacts = _cursor.getString(_cursorIndexOfBlockedContacts);
            }
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final boolean _tmpLocationAllowed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLocationAllowed);
            // By the WHERE clause, every row here has locationAllowed equal to the argument.
            _tmpLocationAllowed = _tmp_2 != 0;
            final FollowStatus _tmpRequestStatus;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequestStatus);
            _tmpRequestStatus = __followStatusConverter.toFollowStatus(_tmp_3);
            _item = new FriendsDetails(_tmpPhoneNo,_tmpName,_tmpLatitude,_tmpLongitude,_tmpNotification,_tmpLastUpdate,_tmpBlockedContacts,_tmpAppVersion,_tmpLocationAllowed,_tmpRequestStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on collection, since every rerun of the filtered query reuses this bound
        // object.
        _statement.release();
      }
    });
  }

  // Returns an empty list: the converter used here is created as a field, so the database has no
  // converter instance to supply for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

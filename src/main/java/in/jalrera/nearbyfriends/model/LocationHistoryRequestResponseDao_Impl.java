/*
 * Maps rows of the LocationHistoryRequestResponseData table to and from
 * LocationHistoryRequestResponseData objects through Room on top of SQLite. One insertion adapter,
 * built in the constructor, writes all twenty columns with INSERT OR REPLACE inside a transaction,
 * storing each boolean as 1 or 0. Each read method binds its arguments into a pooled
 * RoomSQLiteQuery, walks the cursor and rebuilds objects column by column, turning any nonzero
 * flag back into true. Blocking methods query at once on the calling thread and release the query
 * in a finally block. LiveData methods hand a Callable to the invalidation tracker, which reruns
 * it whenever the table changes and releases the query only when that Callable is finalized.
 */
package in.jalrera.nearbyfriends.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Implements the DAO interface against a single RoomDatabase. It keeps no state of its own besides
 * that database and the insertion adapter, so one instance can serve every query method below;
 * each call gets its own pooled query object and cursor.
 */
public final class LocationHistoryRequestResponseDao_Impl implements LocationHistoryRequestResponseDao {
  /**
   * Shared by every method: the insertion adapter, the blocking queries and the invalidation
   * tracker behind the LiveData results all go through this database, so they see the same tables
   * and the same transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by each insert call; the adapter keeps its compiled
   * INSERT statement and rebinds it for each entity rather than parsing the SQL again on every
   * call.
   */
  private final EntityInsertionAdapter<LocationHistoryRequestResponseData> __insertionAdapterOfLocationHistoryRequestResponseData;

  /**
   * Wires the database into the insertion adapter. The adapter must be built here, after the
   * database field is set, because it needs the database to compile its statement.
   */
  public LocationHistoryRequestResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides must agree: createQuery fixes the column order and
    // bind fills placeholders in that same order, one to twenty.
    this.__insertionAdapterOfLocationHistoryRequestResponseData = new EntityInsertionAdapter<LocationHistoryRequestResponseData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a uniqueness constraint
        // replaces that row instead of making the insert fail, so inserting an object with an id
        // already stored overwrites the stored row. The twenty placeholders map by position to the
        // column list, so adding or moving a column here needs the matching change in bind.
        return "INSERT OR REPLACE INTO `LocationHistoryRequestResponseData` (`id`,`phoneNumber`,`requestedPhoneNo`,`requestedTime`,`requestedDays`,`time`,`requestedDate`,`isLocationHistoryRequestData`,`acceptedTime`,`respondedTime`,`acceptedDays`,`isAccepted`,`isRejected`,`url`,`fileName`,`isUploaded`,`uploadedTime`,`isFileDownloaded`,`downloadedTime`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the compiled statement. Placeholder numbers are one-based and
      // follow the column list in createQuery, so id goes to 1 and isRead to 20; swapping two bind
      // indexes would silently store values in the wrong columns rather than fail.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          LocationHistoryRequestResponseData value) {
        // The id is a boxed Long, so a null id must be bound as SQL NULL; calling bindLong on it
        // would unbox null and throw. What the table does with a NULL id depends on how the id
        // column is declared.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Both phone number strings may be null and are bound as SQL NULL in that case; a stored
        // NULL later fails every == and != comparison in the queries below, so such rows never
        // match a phone filter.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
        if (value.getRequestedPhoneNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestedPhoneNo());
        }
        // Primitive fields are bound directly with no null branch. requestedDays, an int, widens
        // to long here without loss, for example 7 is stored as 7.
        stmt.bindLong(4, value.getRequestedTime());
        stmt.bindLong(5, value.getRequestedDays());
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, value.getRequestedDate());
        // SQLite has no boolean type, so each flag is stored as the integer 1 for true and 0 for
        // false. The read side treats any nonzero value as true, and the queries compare with == 1
        // or == 0, which covers every row written through this adapter because it only ever writes
        // 0 or 1.
        final int _tmp;
        _tmp = value.isLocationHistoryRequestData() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Accepted and responded times and acceptedDays are bound as longs with no null check; the
        // read side fetches acceptedDays with getLong, while requestedDays is fetched with getInt.
        stmt.bindLong(9, value.getAcceptedTime());
        stmt.bindLong(10, value.getRespondedTime());
        stmt.bindLong(11, value.getAcceptedDays());
        final int _tmp_1;
        _tmp_1 = value.isAccepted() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRejected() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // url and fileName are nullable strings and follow the same null-to-NULL rule as the phone
        // numbers, so a missing url is stored as NULL, not as an empty string.
        if (value.getUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFileName());
        }
        // Upload, download and read flags use the same 1 or 0 encoding as the earlier flags, and
        // their paired times are plain longs stored as given.
        final int _tmp_3;
        _tmp_3 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        stmt.bindLong(17, value.getUploadedTime());
        final int _tmp_4;
        _tmp_4 = value.isFileDownloaded() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindLong(19, value.getDownloadedTime());
        final int _tmp_5;
        _tmp_5 = value.isRead() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
      }
    };
  }

  /**
   * Writes one entity and returns the row id SQLite reports for the inserted row. The caller must
   * not be inside a suspending transaction, and the call blocks its thread until the write
   * finishes.
   */
  @Override
  public long insertLocationHistoryRequestResponseData(
      final LocationHistoryRequestResponseData data) {
    // Room check that throws if this blocking call is made while a suspending transaction is in
    // progress, so a blocking insert cannot interleave with such a transaction.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction makes the insert commit as one unit; if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Executes the cached INSERT OR REPLACE with the entity's values bound by the adapter and
      // yields the new row's id.
      long _result = __insertionAdapterOfLocationHistoryRequestResponseData.insertAndReturnId(data);
      // Marks the transaction for commit; it has to come after the insert and before
      // endTransaction, otherwise endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both normal return and exception, so the transaction is always closed; the
      // returned id is computed before this line but delivered only after the commit.
      __db.endTransaction();
    }
  }

  /**
   * Looks up a single row by six exact-match conditions and returns it, or null when nothing
   * matches. With several matching rows, ORDER BY time without a direction sorts ascending and
   * only the first row is read, so the one with the smallest time wins; for matches with times
   * 500, 200 and 900 the row with 200 is returned.
   */
  @Override
  public LocationHistoryRequestResponseData getLocationRequestDetails(final String phoneNumber,
      final long requestedDateMillis, final String requestedPhoneNO, final int requestedDays,
      final long requestedTime, final boolean isLocationHistoryRequestData) {
    // SQLite treats == exactly like =, and a comparison against NULL yields NULL rather than true,
    // so passing a null phone number matches no rows even where the stored value is also NULL.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE phoneNumber== ? AND requestedPhoneNo== ? AND requestedTime== ? AND requestedDays== ? AND requestedDate== ? AND isLocationHistoryRequestData== ? ORDER BY time";
    // Takes a query object from Room's pool sized for six arguments; it must be handed back with
    // release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Null strings are bound as SQL NULL because bindString does not accept null; the effect on
    // matching is that the condition on that column can never be true.
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    _argIndex = 2;
    if (requestedPhoneNO == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestedPhoneNO);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, requestedDateMillis);
    _argIndex = 4;
    _statement.bindLong(_argIndex, requestedDays);
    _argIndex = 5;
    _statement.bindLong(_argIndex, requestedTime);
    _argIndex = 6;
    // The boolean argument is encoded as 1 or 0 to match how the adapter stores flags, so passing
    // true selects rows stored with 1.
    final int _tmp;
    _tmp = isLocationHistoryRequestData ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Same blocking-call guard as the insert: this method queries on the calling thread and must
    // not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor; false asks Room not to copy the results into an
    // in-memory cursor first, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Everything that reads the cursor sits in this try so the cursor is closed and the pooled
    // query released even if a column lookup throws.
    try {
      // Column positions are looked up by name once, before reading any row, so the result does
      // not depend on the column order SELECT * returns. A missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
      final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
      final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
      final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
      final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
      final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
      final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
      final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
      final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final LocationHistoryRequestResponseData _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch;
      // otherwise only this first row is read and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        // The id is read into a boxed Long so that a NULL id stays null instead of becoming 0,
        // matching how the adapter writes a null id.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpRequestedPhoneNo;
        if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
          _tmpRequestedPhoneNo = null;
        } else {
          _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
        }
        // Primitive columns are read without an isNull check, unlike the id and the string
        // columns, because their fields have primitive types that cannot hold null.
        final long _tmpRequestedTime;
        _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
        final int _tmpRequestedDays;
        _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpRequestedDate;
        _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
        // Flags are decoded with != 0, so a stored 1 gives true and a stored 0 gives false; any
        // other nonzero integer would also read as true.
        final boolean _tmpIsLocationHistoryRequestData;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
        _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        final long _tmpRespondedTime;
        _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
        // acceptedDays is read with getLong while requestedDays above is read with getInt; a value
        // outside the int range in requestedDays would not survive getInt.
        final long _tmpAcceptedDays;
        _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
        final boolean _tmpIsAccepted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_2 != 0;
        final boolean _tmpIsRejected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
        _tmpIsRejected = _tmp_3 != 0;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_4 != 0;
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final boolean _tmpIsFileDownloaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
        _tmpIsFileDownloaded = _tmp_5 != 0;
        final long _tmpDownloadedTime;
        _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
        final boolean _tmpIsRead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_6 != 0;
        // Rebuilds the entity through its all-fields constructor; the argument order must follow
        // the constructor's parameter list, not the cursor's column order.
        _result = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
      } else {
        // An empty result yields null, not an exception, so callers must check for null before
        // using the returned object.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor frees the native query resources; it runs even when a read above
      // throws.
      _cursor.close();
      // Returns the query object to Room's pool. It comes after close because the cursor was built
      // from this query, and the query must not be used again after release.
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of every row whose isRead flag equals the argument, with no ORDER BY, so
   * the list order is whatever SQLite produces. The argument is bound once, at call time; a
   * different flag needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getUnReadedList(final boolean read) {
    // Filters on the read flag alone; with read false this selects rows stored with 0 and with
    // read true rows stored with 1, across all phone numbers.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE isRead== ?";
    // The pooled query is acquired now but used later and repeatedly by the Callable, so it is not
    // released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The invalidation tracker watches the named table and reruns the Callable whenever that table
    // is written while the LiveData has observers. false means the Callable is not wrapped in a
    // transaction. The tracker runs the Callable on Room's background executor rather than on the
    // caller's thread, which is why this method has no blocking-call guard.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        // Each rerun executes the same bound query afresh, so every emitted list reflects the
        // table as it is after the latest change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on every rerun because each rerun gets a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Presizes the list with the cursor's row count so adding each item does not grow the
          // backing array; an empty result produces an empty list, never null.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and does not
          // run at all for an empty result.
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_2 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_3 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_4 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_5 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_6 != 0;
            // Each row becomes a new entity object appended in cursor order, so the list order
            // matches the SQL order.
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object is kept for the next rerun triggered
          // by a table change.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage-collected, which happens
      // after the LiveData no longer references it; releasing it earlier would break later reruns
      // that still bind through it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of rows whose requestedPhoneNo equals mobileNo and whose isRead flag equals
   * read, newest time first. It shares its SQL with getRequestedUnReadedList; the difference is
   * that this one is re-evaluated on table changes instead of running once.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getRequestedUnReadedListLiveData(
      final String mobileNo, final boolean read) {
    // Desc puts larger time values first: times 100, 300 and 200 come out as 300, 200, 100. Rows
    // whose requestedPhoneNo is NULL never satisfy the == condition.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo== ? AND isRead== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null mobileNo binds NULL, and requestedPhoneNo == NULL is never true, so the LiveData then
    // always emits an empty list.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    // The read flag becomes placeholder 2, encoded as 1 or 0 to match the stored flags.
    _argIndex = 2;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Same tracker setup as the other LiveData queries: the list is recomputed on Room's executor
    // after each write to the table while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Empty results emit an empty list; observers never receive null from this Callable.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_2 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_3 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_4 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_5 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_6 != 0;
            // Each row is rebuilt with the same decoding rules as every other reader in this
            // class, so nullable strings stay null and flags read as nonzero-is-true.
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query back to the pool once the Callable itself is collected,
      // after no further reruns can occur.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Complement of getRequestedUnReadedListLiveData: rows whose requestedPhoneNo differs from
   * mobileNo, filtered by the read flag and sorted newest time first, as a LiveData that refreshes
   * on table changes.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getRequestUnReadedListLiveData(
      final String mobileNo, final boolean read) {
    // For stored requestedPhoneNo values A, B and NULL with mobileNo A, != returns only the B row;
    // the A row goes to the == query instead and the NULL row appears in neither, because a
    // comparison with NULL is never true.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo!= ? AND isRead== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Passing null here binds NULL, and requestedPhoneNo != NULL is never true, so the result is
    // always empty rather than every row.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Refreshes on any write to the table, including writes that do not change which rows match,
    // so observers may receive an equal list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Builds a fresh list on each rerun, so each emission is a new list object rather than
          // an update of the previous one.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_2 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_3 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_4 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_5 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_6 != 0;
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when this Callable is collected; until then the query stays bound
      // to the mobileNo and read values given at call time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot blocking form of the LiveData query with the same SQL: rows whose requestedPhoneNo
   * equals mobileNo and whose read flag matches, newest time first. It runs on the calling thread,
   * so it must not be called where blocking is disallowed.
   */
  @Override
  public List<LocationHistoryRequestResponseData> getRequestedUnReadedList(
      final String mobileNo, final boolean read) {
    // The WHERE clause and Desc ordering are the same as in getRequestedUnReadedListLiveData, so
    // both return the same rows in the same order for the same arguments at a given moment.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo== ? AND isRead== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null mobileNo binds NULL and the == condition then matches nothing, giving an empty list.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Blocking-call guard; unlike the LiveData variants this method queries synchronously, so it
    // must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
      final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
      final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
      final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
      final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
      final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
      final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
      final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
      final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // The result list is sized from the row count up front; zero matches give an empty, non-null
      // list.
      final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationHistoryRequestResponseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpRequestedPhoneNo;
        if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
          _tmpRequestedPhoneNo = null;
        } else {
          _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
        }
        final long _tmpRequestedTime;
        _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
        final int _tmpRequestedDays;
        _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpRequestedDate;
        _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
        final boolean _tmpIsLocationHistoryRequestData;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
        _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        final long _tmpRespondedTime;
        _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
        final long _tmpAcceptedDays;
        _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
        final boolean _tmpIsAccepted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_2 != 0;
        final boolean _tmpIsRejected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
        _tmpIsRejected = _tmp_3 != 0;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_4 != 0;
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final boolean _tmpIsFileDownloaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
        _tmpIsFileDownloaded = _tmp_5 != 0;
        final long _tmpDownloadedTime;
        _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
        final boolean _tmpIsRead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_6 != 0;
        _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the cursor closes because this method never reuses it,
      // unlike the LiveData variants, which keep it until finalization.
      _statement.release();
    }
  }

  /**
   * One-shot blocking form of getRequestUnReadedListLiveData: rows whose requestedPhoneNo differs
   * from mobileNo and whose read flag matches, newest time first, read once on the calling thread.
   */
  @Override
  public List<LocationHistoryRequestResponseData> getRequestUnReadedList(final String mobileNo,
      final boolean read) {
    // Same != filter as the LiveData variant: rows with a NULL requestedPhoneNo are excluded, and
    // a null mobileNo excludes every row.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo!= ? AND isRead== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // NULL is bound for a null mobileNo because bindString does not accept null.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Blocking-call guard before the synchronous query, as in the other one-shot reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
      final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
      final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
      final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
      final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
      final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
      final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
      final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
      final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // An empty result gives an empty list; the loop body then never runs.
      final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationHistoryRequestResponseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpRequestedPhoneNo;
        if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
          _tmpRequestedPhoneNo = null;
        } else {
          _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
        }
        final long _tmpRequestedTime;
        _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
        final int _tmpRequestedDays;
        _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpRequestedDate;
        _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
        final boolean _tmpIsLocationHistoryRequestData;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
        _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        final long _tmpRespondedTime;
        _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
        final long _tmpAcceptedDays;
        _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
        final boolean _tmpIsAccepted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_2 != 0;
        final boolean _tmpIsRejected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
        _tmpIsRejected = _tmp_3 != 0;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_4 != 0;
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final boolean _tmpIsFileDownloaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
        _tmpIsFileDownloaded = _tmp_5 != 0;
        final long _tmpDownloadedTime;
        _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
        final boolean _tmpIsRead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_6 != 0;
        _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed first, then the query returned to the pool, on every exit path including
      // exceptions thrown while reading rows.
      _statement.release();
    }
  }

  /**
   * LiveData of all rows whose requestedPhoneNo equals mobileNo regardless of the read flag,
   * newest time first; it refreshes whenever the table is written while observed.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getRequestedList(
      final String mobileNo) {
    // Drops the isRead condition of the unread variants, so for the same mobileNo this list holds
    // the rows of the read == true and read == false lists together, sorted by time descending.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mobileNo binds NULL and makes this LiveData always emit an empty list.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    // The bound mobileNo is fixed for the life of this LiveData; observing another number needs
    // another call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Each emission is rebuilt from a new cursor, with the list presized to that cursor's
          // row count.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_2 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_3 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_4 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_5 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_6 != 0;
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the one-argument query to the pool once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of all rows whose requestedPhoneNo differs from mobileNo regardless of the read flag,
   * newest time first. Rows with a NULL requestedPhoneNo never appear, whatever mobileNo is.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getRequestList(final String mobileNo) {
    // Complement of getRequestedList over rows with a non-null requestedPhoneNo: with mobileNo A
    // and stored values A, B and C, this list holds the B and C rows and getRequestedList the A
    // row.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE requestedPhoneNo!= ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL for a null mobileNo makes the != test never true, so the list stays empty.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    // Re-evaluated on Room's executor after writes to the table while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // An empty match set emits an empty list, not null.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp_1 != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_2 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_3 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_4 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_5 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_6 != 0;
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Query released to the pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of every row in the table with no filter and no ORDER BY, so callers must not rely on
   * any particular order. It refreshes after each write to the table while observed.
   */
  @Override
  public LiveData<List<LocationHistoryRequestResponseData>> getAllData() {
    // No WHERE clause, so every row is read on each refresh; the cost grows with the table size.
    final String _sql = "Select * from LocationHistoryRequestResponseData";
    // A query with zero arguments still comes from the pool and still has to be released, which
    // the finalize below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No parameters are bound, so this LiveData reflects the whole table and needs only one
    // instance for all observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocationHistoryRequestResponseData"}, false, new Callable<List<LocationHistoryRequestResponseData>>() {
      @Override
      public List<LocationHistoryRequestResponseData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
          final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
          final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
          final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
          final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
          final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
          final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
          final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
          final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Presized to the full row count of the table on each rerun.
          final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationHistoryRequestResponseData _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpRequestedPhoneNo;
            if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
              _tmpRequestedPhoneNo = null;
            } else {
              _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
            }
            final long _tmpRequestedTime;
            _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
            final int _tmpRequestedDays;
            _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final long _tmpRequestedDate;
            _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
            final boolean _tmpIsLocationHistoryRequestData;
            // Decoding is the same as in the other readers; only the temporary names are shifted
            // by one because this method binds no boolean argument.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
            _tmpIsLocationHistoryRequestData = _tmp != 0;
            final long _tmpAcceptedTime;
            _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
            final long _tmpRespondedTime;
            _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
            final long _tmpAcceptedDays;
            _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
            final boolean _tmpIsAccepted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_1 != 0;
            final boolean _tmpIsRejected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRejected);
            _tmpIsRejected = _tmp_2 != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final boolean _tmpIsUploaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUploaded);
            _tmpIsUploaded = _tmp_3 != 0;
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final boolean _tmpIsFileDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
            _tmpIsFileDownloaded = _tmp_4 != 0;
            final long _tmpDownloadedTime;
            _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_5 != 0;
            _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the zero-argument query to the pool when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking query for rows whose phoneNumber, not requestedPhoneNo, equals mobileNo and whose
   * accepted and uploaded flags equal the given booleans, newest time first. Passing true and
   * false, for example, selects rows stored with isAccepted 1 and isUploaded 0.
   */
  @Override
  public List<LocationHistoryRequestResponseData> getNotUploadedList(final String mobileNo,
      final boolean isAccepted, final boolean isUploaded) {
    // Filters on phoneNumber, unlike the list queries above that filter on requestedPhoneNo; a
    // null mobileNo binds NULL and matches no rows.
    final String _sql = "Select * from LocationHistoryRequestResponseData WHERE phoneNumber== ? AND isAccepted== ? AND isUploaded== ? ORDER BY time Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // bindString does not accept null, so a null mobileNo is bound as SQL NULL instead.
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    _argIndex = 2;
    // Both boolean arguments are encoded as 1 or 0 to match the stored flags; placeholder 2
    // carries isAccepted and placeholder 3 carries isUploaded, in the order they appear in the
    // WHERE clause.
    final int _tmp;
    _tmp = isAccepted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isUploaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // Blocking-call guard before the synchronous query on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfRequestedPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedPhoneNo");
      final int _cursorIndexOfRequestedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedTime");
      final int _cursorIndexOfRequestedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDays");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRequestedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDate");
      final int _cursorIndexOfIsLocationHistoryRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationHistoryRequestData");
      final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTime");
      final int _cursorIndexOfRespondedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "respondedTime");
      final int _cursorIndexOfAcceptedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedDays");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejected");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTime");
      final int _cursorIndexOfIsFileDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileDownloaded");
      final int _cursorIndexOfDownloadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedTime");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // Zero matches give an empty list; the list is never null.
      final List<LocationHistoryRequestResponseData> _result = new ArrayList<LocationHistoryRequestResponseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationHistoryRequestResponseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpRequestedPhoneNo;
        if (_cursor.isNull(_cursorIndexOfRequestedPhoneNo)) {
          _tmpRequestedPhoneNo = null;
        } else {
          _tmpRequestedPhoneNo = _cursor.getString(_cursorIndexOfRequestedPhoneNo);
        }
        final long _tmpRequestedTime;
        _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
        final int _tmpRequestedDays;
        _tmpRequestedDays = _cursor.getInt(_cursorIndexOfRequestedDays);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpRequestedDate;
        _tmpRequestedDate = _cursor.getLong(_cursorIndexOfRequestedDate);
        final boolean _tmpIsLocationHistoryRequestData;
        // The temporaries used to decode flags start at _tmp_2 here because _tmp and _tmp_1
        // already hold the two encoded arguments; the decoding itself is unchanged.
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationHistoryRequestData);
        _tmpIsLocationHistoryRequestData = _tmp_2 != 0;
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        final long _tmpRespondedTime;
        _tmpRespondedTime = _cursor.getLong(_cursorIndexOfRespondedTime);
        final long _tmpAcceptedDays;
        _tmpAcceptedDays = _cursor.getLong(_cursorIndexOfAcceptedDays);
        final boolean _tmpIsAccepted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_3 != 0;
        final boolean _tmpIsRejected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRejected);
        _tmpIsRejected = _tmp_4 != 0;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_5 != 0;
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final boolean _tmpIsFileDownloaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFileDownloaded);
        _tmpIsFileDownloaded = _tmp_6 != 0;
        final long _tmpDownloadedTime;
        _tmpDownloadedTime = _cursor.getLong(_cursorIndexOfDownloadedTime);
        final boolean _tmpIsRead;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_7 != 0;
        _item = new LocationHistoryRequestResponseData(_tmpId,_tmpPhoneNumber,_tmpRequestedPhoneNo,_tmpRequestedTime,_tmpRequestedDays,_tmpTime,_tmpRequestedDate,_tmpIsLocationHistoryRequestData,_tmpAcceptedTime,_tmpRespondedTime,_tmpAcceptedDays,_tmpIsAccepted,_tmpIsRejected,_tmpUrl,_tmpFileName,_tmpIsUploaded,_tmpUploadedTime,_tmpIsFileDownloaded,_tmpDownloadedTime,_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the three-argument query happen on every exit path,
      // including exceptions thrown while reading rows.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no method in this class calls a type converter: every column is
   * bound and read directly as a long, an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

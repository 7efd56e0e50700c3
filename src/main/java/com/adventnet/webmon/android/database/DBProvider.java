package com.adventnet.webmon.android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

public class DBProvider extends ContentProvider {
    private DBProps         dbProps;
    private S247Database    database;
    private UriMatcher      uriMatcher;

    //Types of Uri
    public final int        monitorMatcher;
    public final int        monitorTypeMatcher;
    public final int        zaaidMatcher;
    public final int        mspMatcher;

    public DBProvider(){
        this.dbProps        = DBProps.INSTANCE;
        // Stays null until onCreate creates the helper.
        this.database       = null;
        // dbProps must be assigned first because buildUriMatcher reads the authority and table
        // names from it; the code fields are not yet set here, so the matcher is built from
        // literals.
        this.uriMatcher     = buildUriMatcher();
        this.monitorMatcher = 5462;
        this.monitorTypeMatcher = 5463;
        this.zaaidMatcher = 5464;
        this.mspMatcher = 5465;
    }

    private UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String contentAuthority = dbProps.contentAuthority;

        // Codes match monitorMatcher, monitorTypeMatcher, zaaidMatcher and mspMatcher
        uriMatcher.addURI(contentAuthority, dbProps.monitorTable, 5462);
        uriMatcher.addURI(contentAuthority, dbProps.monitorTypeTable, 5463);
        uriMatcher.addURI(contentAuthority, dbProps.zaaidTable, 5464);
        uriMatcher.addURI(contentAuthority, dbProps.mspMonitorsTable, 5465);
        return uriMatcher;
    }

    @Override
    public boolean onCreate() {
        this.database = new S247Database(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // The builder only gets a table from the match; selection, arguments and sort order pass
        // straight through with no grouping.
        SQLiteDatabase db = database.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        buildExpandedSelection(uri, uriMatcher.match(uri), queryBuilder);
        cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        if (cursor != null)
        {
            // The notification URI is set only when at least one row exists, and moveToFirst
            // leaves the returned cursor on its first row.
            if(cursor.moveToFirst())
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Each table maps to its own single-item MIME type from DBProps.
        switch(uriMatcher.match(uri)) {
            case 5462:      return dbProps.monitorItemType;
            case 5463:      return dbProps.monitorTypeItemType;
            case 5464:      return dbProps.zaaidItemType;
            case 5465:      return dbProps.mspItemType;
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        switch(uriMatcher.match(uri)) {
            case 5462:
                // insertOrThrow raises SQLException on a failed insert; the returned URI uses the
                // caller's _ID value, not the row id SQLite assigned.
                db.insertOrThrow(dbProps.monitorTable, null, values);
                return dbProps.buildMonitorUri(values.getAsString(BaseColumns._ID));
            case 5463:
                db.insertOrThrow(dbProps.monitorTypeTable, null, values);
                return dbProps.buildMonitorTypeUri(values.getAsString(BaseColumns._ID));
            case 5464:
                db.insertOrThrow(dbProps.zaaidTable, null, values);
                return dbProps.buildZaaIDUri(values.getAsString(BaseColumns._ID));
            case 5465:
                db.insertOrThrow(dbProps.mspMonitorsTable,null,values);
                return dbProps.buildMSPUri(values.getAsString(BaseColumns._ID));
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The selection goes to SQLite unchanged, so a null selection deletes every row of the
        // table.
        return db.delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        // As with delete, a null selection updates every row of the table.
        return db.update(getTable(uri), values, selection, selectionArgs);
    }

    private String getTable(Uri uri) {
        switch(uriMatcher.match(uri)) {
            case 5462:       return dbProps.monitorTable;
            case 5463:       return dbProps.monitorTypeTable;
            case 5464:       return dbProps.zaaidTable;
            case 5465:       return dbProps.mspMonitorsTable;
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    private void buildExpandedSelection(Uri uri, int match, SQLiteQueryBuilder queryBuilder) {
        // Only the table is set here; the uri argument is used just in the exception message.
        switch(match) {
            case 5462:
                queryBuilder.setTables(dbProps.monitorTable);
                break;
            case 5463:
                queryBuilder.setTables(dbProps.monitorTypeTable);
                break;
            case 5464:
                queryBuilder.setTables(dbProps.zaaidTable);
                break;
            case 5465:
                queryBuilder.setTables(dbProps.mspMonitorsTable);
                break;
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}

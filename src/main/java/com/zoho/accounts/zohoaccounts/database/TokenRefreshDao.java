/*
 * Declares the Room operations on TokenRefreshInfo rows: a replacing insert and a delete of every
 * row for one ZUID.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

@Dao
public interface TokenRefreshDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TokenRefreshInfo TokenRefreshInfo);

    @Query("DELETE FROM TokenRefreshInfo WHERE ZUID = :zuid")
    void deleteAllForUser(String zuid);

}

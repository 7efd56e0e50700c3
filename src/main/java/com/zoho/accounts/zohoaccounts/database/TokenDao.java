/*
 * Declares the Room operations on the IAMOAuthTokens table, whose rows are selected by ZUID and
 * type and hold a token, scopes, expiry, apiDomain and state.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TokenDao {
    /**
     * REPLACE turns this into INSERT OR REPLACE, so a row with a conflicting key is overwritten
     * instead of rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TokenTable tokenTable);

    @Query("UPDATE IAMOAuthTokens SET token = :token, scopes = :scopes, expiry = :expiry,apiDomain = :apiDomain WHERE ZUID = :zuid AND type = :type")
    void update(String zuid,String scopes,String type,String token,long expiry,String apiDomain);

    /**
     * Works like update but also overwrites the state column.
     */
    @Query("UPDATE IAMOAuthTokens SET token = :token, scopes = :scopes, expiry = :expiry,apiDomain = :apiDomain,state=:state WHERE ZUID = :zuid AND type = :type")
    void updateTempToken(String zuid, String scopes, String type, String token, long expiry, String apiDomain, String state);

    @Query("DELETE FROM IAMOAuthTokens WHERE ZUID = :zuid")
    void deleteAllOf(String zuid);

    @Query("DELETE FROM IAMOAuthTokens WHERE ZUID = :zuid AND type = :type")
    void deleteAllOfForType(String zuid,String type);

    /**
     * When several rows match, the implementation returns only the first; getTokens returns them
     * all.
     */
    @Query("SELECT * FROM IAMOAuthTokens WHERE ZUID = :zuid AND type = :type")
    TokenTable get(String zuid, String type);

    @Query("SELECT * FROM IAMOAuthTokens WHERE ZUID = :zuid AND type = :type")
    List<TokenTable> getTokens(String zuid, String type);

}

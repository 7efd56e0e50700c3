/*
 * Declares the Room operations on the USERS table, including filters on the SIGNEDIN, ssoAccStatus
 * and accState columns.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zoho.accounts.zohoaccounts.UserTable;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * IGNORE keeps an existing row whose key conflicts and drops the new one; use update to change
     * that row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(UserTable user);

    @Update
    void update(UserTable user);

    @Query("SELECT * FROM USERS Where SIGNEDIN =1")
    List<UserTable> getSignedInUsers();

    @Query("SELECT * FROM USERS")
    List<UserTable> getAll();

    @Query("DELETE FROM USERS WHERE ZUID = :zuid")
    void delete(String zuid);

    @Query("UPDATE USERS SET profileUpdatedTime = :profileupdatedtime WHERE ZUID = :zuid")
    void updateProfileUpdatedTine(String zuid,String profileupdatedtime);


    @Query("SELECT * FROM USERS WHERE ZUID = :zuid AND SIGNEDIN = 1")
    UserTable getSignedInUser(String zuid);

    @Query("SELECT * FROM USERS WHERE ZUID = :zuid")
    UserTable find(String zuid);

    @Query("SELECT * FROM USERS WHERE ssoAccStatus = 1")
    List<UserTable> forceGetAllSSOUser();

    /**
     * Room expands zuids into the IN list, so this returns users with accState 0 and ssoAccStatus
     * 1 whose ZUID is not in that list.
     */
    @Query("SELECT * FROM USERS WHERE accState = 0 AND ssoAccStatus = 1 AND ZUID NOT IN (:zuids)")
    List<UserTable> getSsoUsersExceptInAccountManager(List<String> zuids);

}

// Stand-in for com.zoho.accounts.zohoaccounts.database.MicsCacheDao (outside sign-in SDK, not served): the DAO the in-tree MicsCacheDao_Impl implements.
package com.zoho.accounts.zohoaccounts.database;

public interface MicsCacheDao {
    void deleteAllOf(String zuid);
}

// Stand-in for com.zoho.accounts.zohoaccounts.constants.PhotoSize (outside sign-in SDK, not served): the profile photo sizes URLUtils names.
package com.zoho.accounts.zohoaccounts.constants;

public enum PhotoSize {
    STAMP,
    THUMB,
    NORMAL,
    MEDIUM,
    ORIGINAL
}

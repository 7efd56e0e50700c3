/*
 * An empty abstract row type for the MICSCache insert adapter; it declares no fields.
 */
package com.zoho.accounts.zohoaccounts.database;

public abstract class MicsTable {
}

// Stand-in for com.zoho.charts.model.data.Notes (chart library class missing from the tree): only imported by the tree (no members are called).
package com.zoho.charts.model.data;

public class Notes {
}

/*
 * A JSONObject also typed as StickyHeader; it adds no members.
 */
package com.adventnet.webmon.android.util;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;

import org.json.JSONObject;

public class CustomJSONObject extends JSONObject implements StickyHeader {
}

// Stand-in for brandongogetap stickyheaders (not served): the marker interface for items that are headers.
package com.brandongogetap.stickyheaders.exposed;

/** An adapter item that implements this is drawn as a section header. */
public interface StickyHeader {
}

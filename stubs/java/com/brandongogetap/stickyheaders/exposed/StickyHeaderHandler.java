// Stand-in for brandongogetap stickyheaders (not served): the adapter side, which hands over its items.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/** Implemented by the adapter; its items that are {@link StickyHeader}s are the headers. */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}

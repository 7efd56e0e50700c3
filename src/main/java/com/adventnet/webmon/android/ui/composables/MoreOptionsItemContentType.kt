/*
 * Content-type function for a list of items that returns null for each index.
 */
package com.adventnet.webmon.android.ui.composables

public class MoreOptionsItemContentType public constructor(
    private val items: List<*>
) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
      // The item is read, so an index outside the list throws.
      items[index]
      return null
    }
  }

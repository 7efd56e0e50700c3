/*
 * Supplies lazy-list item keys by index. It reads the message at that index but always returns
 * null.
 */
package com.adventnet.webmon.android.ui.composables.zia

import com.adventnet.webmon.android.ui.zia.ZiaMessage

internal class ZiaChatItemKey(private val items: List<ZiaMessage>) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? {
    val message: ZiaMessage = items[index]
    return null
  }
}

package com.adventnet.webmon.android.ui.composables.zia

import android.content.Context
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

/**
 * Sets the block spacing of Zia's markdown replies (list and quote indents), scaled to the
 * screen density of [context].
 */
class ZiaMarkdownSpacingPlugin(private val context: Context) : AbstractMarkwonPlugin() {
    override fun configureTheme(builder: MarkwonTheme.Builder) {
        val density = context.resources.displayMetrics.density
        builder.blockMargin((16 * density).toInt())
    }
}

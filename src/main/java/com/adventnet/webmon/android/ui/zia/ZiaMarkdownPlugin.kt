/*
 * Configures Markwon for assistant replies: taps on links go to openZiaLink through the tapped
 * view's context, while the link colour comes from the view model's context.
 */
package com.adventnet.webmon.android.ui.zia

import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.openZiaLink
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

/**
 * Routes markdown link taps in assistant replies to [openZiaLink] and applies
 * the Zia link colour and heading sizes.
 */
internal class ZiaMarkdownPlugin(
    private val viewModel: ZiaChatViewModel,
) : AbstractMarkwonPlugin() {
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // The tapped view's context is used, so links open from whatever screen hosts the rendered
        // text.
        builder.linkResolver { view, link ->
            openZiaLink(view.context, link)
        }
    }

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        // The six multipliers apply to heading levels one to six, so only levels one to three are
        // enlarged; a break height of zero draws no rule under headings.
        builder
            .linkColor(ContextCompat.getColor(viewModel.context, R.color.zia_accent))
            .headingTextSizeMultipliers(
                floatArrayOf(
                    1.35f,
                    1.22f,
                    1.1f,
                    1.0f,
                    1.0f,
                    1.0f,
                ),
            ).headingBreakHeight(0)
    }
}

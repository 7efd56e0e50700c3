/*
 * Wraps the view model as a plain function from agent to Unit. Each agent passed in goes straight
 * to pickAgent.
 */
package com.adventnet.webmon.android.ui.composables.zia

import com.adventnet.webmon.android.data.model.ZiaAgent
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel

internal class ZiaWelcomeAgentPicker(private val viewModel: ZiaChatViewModel) : (ZiaAgent) ->
    Unit {
  public override operator fun invoke(it: ZiaAgent): Unit = viewModel.pickAgent(it)
}

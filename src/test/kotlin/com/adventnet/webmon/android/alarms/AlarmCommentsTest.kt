package com.adventnet.webmon.android.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** On an alarm's details a person writes a comment; it is posted and shows on the next read. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmCommentsTest {
    @Test
    fun commentWrittenOnAnAlarmIsPostedAndListed() {
        val activity = AlarmSteps.openAlarm("db-server-01")
        Screen.tap("Comments")
        Screen.type("Gateway restarted.")
        Screen.tap(Host.app.getString(R.string.s247_common_done))
        AlarmSteps.awaitRequest("POST /app/api/mobile/alarms/1003/5002/comments")
        // The comment, read again from the server, on the screen itself (the sheet closed).
        Screen.waitFor("posted comment") { "Gateway restarted." in Host.texts(activity) }
        Host.screenshot(activity, "alarm-comment-added")
    }
}

/** A comment edited to a text with a line break and a backslash reaches the server as written. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmCommentEditTest {
    @Test
    fun editedCommentKeepsLineBreakAndBackslash() {
        AlarmSteps.openAlarm("db-server-01")
        Screen.tap("ALARM_DETAILS_SCREEN_COMMENTS_MORE_ICON")
        Screen.tap(Host.app.getString(R.string.s247_comments_edit))
        val text = "Backup moved to D:\\backups.\nExpected by noon."
        Screen.waitFor("editor") { Screen.tags().contains("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT_Text") }
        val field = Screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT_Text" }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        Host.settle(300)
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        AlarmSteps.awaitRequest("PUT /app/api/mobile/alarms/1003/5002/comments")
        val comment = Host.server.store().getAsJsonObject("comments").getAsJsonArray("1003_5002")[0].asJsonObject
        assertEquals(text, comment.get("reason").asString)
    }
}

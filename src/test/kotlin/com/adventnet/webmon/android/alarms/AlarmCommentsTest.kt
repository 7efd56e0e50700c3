package com.adventnet.webmon.android.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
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

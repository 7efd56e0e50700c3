/*
 * Click handler that navigates to the Exceptions web view route. It always uses exception.id, even
 * when that id is empty. Each '/' in the exception text becomes '$' before Uri.encode, and the
 * period value must be a String.
 */
package com.adventnet.webmon.android.ui.composables

import android.net.Uri
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.apm.APMViewModel

internal class ExceptionsTabExceptionClick(
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val exception : APMViewModel.Exceptions,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
    ) : Function0<Unit> {

    override fun invoke() {
        mainNavHostController.navigate("web_view_composable/Exceptions/"+monitorId+"/"+exception.id+"/"+Uri.encode(exception.exception.replace("/","$"))+"/"+type+"/"+(apmViewModel.apmPeriod(period.value as String)) +"/null/false")
    }
}

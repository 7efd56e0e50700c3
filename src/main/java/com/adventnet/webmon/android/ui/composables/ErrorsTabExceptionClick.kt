/*
 * Click handler that navigates to the Errors web view route. The route is built from the monitor
 * id, the exception id (or the text null when the id is empty), the encoded exception text, the
 * type, and the period mapped through apmViewModel.apmPeriod.
 */
package com.adventnet.webmon.android.ui.composables

import android.net.Uri
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.apm.APMViewModel

internal class ErrorsTabExceptionClick(
    private val exception: APMViewModel.Exceptions,
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
) : Function0<Unit> {

    override fun invoke() {
        if(exception.id.length > 0){
            // Each '/' becomes '$' before Uri.encode, so "a/b c" becomes "a%24b%20c". A period
            // value that is null or not a String throws at this cast.
            mainNavHostController.navigate("web_view_composable/Errors/"+monitorId+"/"+exception.id+"/"+Uri.encode(exception.exception.replace("/","$"))+"/"+type+"/"+(apmViewModel.apmPeriod(period.value as String))+"/null/false" )
        }
        else {
            mainNavHostController.navigate("web_view_composable/Errors/"+monitorId+"/"+"null"+"/"+Uri.encode(exception.exception.replace("/","$"))+"/"+type+"/"+(apmViewModel.apmPeriod(period.value as String))+"/null/false" )
        }

    }
}

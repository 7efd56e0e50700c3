package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.entities.PermissionsEnum
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

@Composable
fun PopupConsent(mainNavController: NavHostController, dismissPopup: () -> Unit) {
}

/**
 * Returns the email of the first signed-in user with this zuid, or null when none match.
 */
fun getUserEmailFromIAM(zuid: String, context: Context):String? {
    val iamSDK= IAMOAuth2SDK.getInstance(context)
    val users = iamSDK.allSignedInUsers
    users?.forEach {
        if (it?.zuid == zuid) {
            return it.email
        }

    }
    return null
}
fun getUserNameFromIAM(zuid: String, context: Context):String? {
    val iamSDK= IAMOAuth2SDK.getInstance(context)
    val users = iamSDK.allSignedInUsers
    users?.forEach {
        if (it?.zuid == zuid) {
            // firstName is used when displayName is null.
            return it.displayName ?: it.firstName
        }
    }
    return null
}

fun eventBasedOnPlan(planId:Int, userPlanType:Int){
    var context=ApplicationClass.getInstance().applicationContext
    var ic=InstanceClass(context)
    var iamSDK = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance().applicationContext)
    var user = iamSDK.currentUser
    var userplan = user?.let { ic.zPreferenceUtils.getUserPlanName(it.zuid) }
    var previousPlan = user?.let { ic.zPreferenceUtils.getAccountSubscriptionType(it.zuid) }
    var previousSubscribedValue = user?.zuid?.let { ic.zPreferenceUtils.getUserSubscribedValueForPlan(it) }
    var plan = ""
    //first time user
    if (previousSubscribedValue == false) {
        // A null stored flag, as when there is no current user, takes the else path rather than
        // this one.
        when {
            // "Free" is matched exactly before the EVAL_USER substring check; a userplan of null
            // sends no event.
            userplan == "Free" -> {
                // user!! holds because userplan is non-null only when user is non-null.
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Free_user)
                plan = "Free"
            }

            userplan?.contains("EVAL_USER") == true -> {
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Evaluation_user)
                plan = "Evaluation"
            }

            userplan != null -> {
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Paid_user)
               paidEvents(planId)
                plan = "Paid"
            }
        }
        user?.let { ic.zPreferenceUtils.setAccountSubscriptionType(it.zuid,plan) }
        // Marking the zuid as handled sends later calls down the transition path.
        user?.zuid?.let { ic.zPreferenceUtils.setUserSubscribedValueForPlan(it,true) }


    } else //already logged in
    {

    when {
        userplan == null -> plan = ""

        // userplan is smart-cast to non-null here only because the null case is handled first.
        // Branch order decides which transition event fires.
        previousPlan == "Evaluation" && !userplan.contains("EVAL_USER") -> if (userplan != "Free") {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.EvalToPaid)
           paidEvents(planId)
            plan = "Paid"

        } else {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.EvalToFree)
            plan = "Free"

        }

        // Free to Evaluation stores the new type but sends no event and leaves the plan-event flag
        // unset.
        previousPlan == "Free" && userplan.contains("EVAL_USER") -> {
            plan = "Evaluation"

        }

        // Any non-Free plan not caught above is reported as FreeToPaid, whatever previousPlan
        // held.
        userplan != "Free" -> {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.FreeToPaid)
            paidEvents(planId)
            plan = "Paid"

        }

        else -> {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PaidToFree)
            plan = "Free"

        }
    }
    // An empty plan means userplan was null, so the stored subscription type is left as it was.
    if (user != null && plan != "") {
        user?.let { ic.zPreferenceUtils.setAccountSubscriptionType(it.zuid,plan) }

    }

}

    // The plan id is stored on every call, whichever branch ran above.
    if (user != null){
        ic.zPreferenceUtils.setExistingPlanID(user.zuid,planId)
    }

}

/**
 * Ids not listed below are reported as OTHERS.
 */
fun paidEvents(planId:Int){
    when(planId){
        43->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ENTERPRISE)

        }
        501->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PROFESSIONAL)

        }
        44->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PRO)

        }
        45->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.STARTER)

        }
        46->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.WEBUPTIME)

        }
        404->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP)

        }
        403->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSPFREEPACK)
        }
        else->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OTHERS)

        }

    }
}
/**
 * EVAL_USER is checked before FREEUSER, so a response holding both is stored as an evaluation
 * plan. Without a zuid nothing is written.
 */
fun userPlanSet(userRoleResponseString: String, instanceClass: InstanceClass) {
    //if user belongs from trial customer and category user
    val zuid = instanceClass.zPreferenceUtils.zuidForMultiAccount
    if(userRoleResponseString.contains("EVAL_USER")) {
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"EVAL_USER")

        }?:
        return}
    //if user belongs from free customer and category user
    else
    if(userRoleResponseString.contains("FREEUSER")){
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"Free")
        }
        ?:return}
    //for all other cases user belongs from paid customer and category user.
    else {
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"Paid")

        }
    }



}
/**
 * Returns false when no module configs are stored, and true as soon as any config's modules
 * contain the number as text.
 */
fun getModuleConfigForModuleList(modules: Int): Boolean? {
    val context: Context? = ApplicationClass.getInstance().applicationContext
    var zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils.getInstance(context!!)
    var moduleConfig: List<CustomRoleModuleConfiguration>? = zPreferenceUtils.getModuleConfigs()
    if (moduleConfig == null) return false
    if (moduleConfig.isNullOrEmpty()) {
        return false
    } else {
        moduleConfig.forEach {
            if (it.modules.contains(modules.toString())){
                return true
            }
        }
    }
    return false
}
fun getConfirmForMonitor(zPreferenceUtils: ZPreferenceUtils):Boolean{
    var moduleConfig: List<CustomRoleModuleConfiguration>? = zPreferenceUtils.getModuleConfigs()
    // Returns true at the first number from 1 to 1999 that any config lists. With no configs,
    // every pass is skipped and the result is false.
    for(i in 1..1999){
        if (moduleConfig.isNullOrEmpty()) {
            continue
        } else {
            moduleConfig.forEach {
                if (it.modules.contains(i.toString())){
                    return true
                }
            }
        }
    }
    return false
}

fun getWriteAccessForMonitorType(monitorType:String):Boolean{
    var permission= getModuleConfigForModuleMapValue(getModuleConfigForMonitorTypeMapValue(monitorType))
    // Without a permission entry the result is false.
    return permission?.WRITE == PermissionsEnum.ALLOWED.code

}
fun getDeleteAccessForMonitorType(monitorType:String):Boolean{
    var permission= getModuleConfigForModuleMapValue(getModuleConfigForMonitorTypeMapValue(monitorType))
    return permission?.DELETE == PermissionsEnum.ALLOWED.code

}
fun getCustomRoleViewAccess(module:Int):Boolean{
    var permission= getModuleConfigForModuleMapValue(module)
    return permission?.VIEW == PermissionsEnum.ALLOWED.code

}

/*
 * Supplies the app lock library's colours, typeface and style, all switched by the theme flag. The
 * flag true picks the dark style and false picks the light one. Most colours come from two private
 * helpers, defaultWhite and defaultBlack, which swap with the flag. In practice "white" is the
 * current theme's foreground and "black" its background. Every lookup reads
 * ApplicationClass.instance when it is called, so the application must exist before any getter
 * runs.
 */
package com.adventnet.webmon.android.util

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.zoho.applock.AppLockThemeManager

/**
 * The value true selects the dark variants throughout.
 */
class AppLockThemeUtil(private val theme: Boolean): AppLockThemeManager() {

    override fun getPrimaryColor(): Int {
        return defaultBlack()
    }

    /**
     * The accent colour does not use the helpers: it is black for the dark theme and dark_gray for
     * the light one.
     */
    override fun getAccentColor(): Int {
        return if (theme){
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.black)
        } else{
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.dark_gray)
        }
    }

    override fun getThemeId(): Int {
        return if (theme){
            R.style.AppLockThemeDark
        } else{
            R.style.AppLockTheme
        }
    }

    override fun getDefaultLabelColor(): Int {
        return defaultWhite()
    }

    /**
     * The error colour, font and dialog button colour stay the same whatever the flag.
     */
    override fun getErrorLabelColor(): Int {
        return ContextCompat.getColor(ApplicationClass.instance.applicationContext,
            R.color.design_default_color_error)
    }

    /**
     * getFont returns a nullable value, so the !! makes a missing font throw a
     * NullPointerException instead of handing null to the library.
     */
    override fun getTextTypeface(): Typeface {
        return ResourcesCompat.getFont(ApplicationClass.instance,
            R.font.zoho_puvi_medium)!!
    }

    override fun getAlertDialogButtonColor(): Int {
        return ContextCompat.getColor(ApplicationClass.instance.applicationContext,
            R.color.navigation_green)
    }
    override fun getSettingsActionBarTitleColor(): Int {
        return defaultWhite()
    }

    override fun getTextColor(): Int {
        return defaultWhite()
    }

    override fun getSettingsBackground(): Int {
        return defaultBlack()
    }

    override fun getHintTextColor(): Int {
        return defaultWhite()
    }

    override fun getSettingsCellBackground(): Int {
        return defaultBlack()
    }

    override fun getThemeAccentColor(): Int {
        return defaultWhite()
    }

    override fun getActionBarNavigationIconColor(): Int {
        return defaultWhite()
    }

    /**
     * With theme true this returns R.color.white, and with false it returns R.color.black, so text
     * stays in contrast with the defaultBlack backgrounds.
     */
    private fun defaultWhite(): Int {
        return if (theme){
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.white)
        } else{
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.black)
        }
    }

    /**
     * This mirrors defaultWhite: true gives R.color.black and false gives R.color.white. It backs
     * the primary colour and the settings backgrounds.
     */
    private fun defaultBlack(): Int {
        return if (theme){
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.black)
        } else{
            ContextCompat.getColor(ApplicationClass.instance.applicationContext,
                R.color.white)
        }
    }

}

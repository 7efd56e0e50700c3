/*
 * Describes a bottom navigation entry whose icons are drawable names, resolved to resource ids at
 * runtime.
 */
package com.adventnet.webmon.android.data.entities

import android.content.Context

data class BottomNavigationItems(val name: String, val route: String, val icon: String, val selectedIcon: String){
    fun getIcon(context: Context): Int {
      // getIdentifier returns 0 when no drawable has this name.
      return context.resources.getIdentifier(icon, "drawable", context.packageName)
    }

    fun getSelectedIcon(context: Context): Int {
        return context.resources.getIdentifier(selectedIcon, "drawable", context.packageName)
    }
}

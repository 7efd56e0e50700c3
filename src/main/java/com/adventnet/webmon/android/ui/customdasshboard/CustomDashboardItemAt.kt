package com.adventnet.webmon.android.ui.customdasshboard

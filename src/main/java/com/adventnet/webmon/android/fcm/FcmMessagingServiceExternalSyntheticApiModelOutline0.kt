package com.adventnet.webmon.android.fcm

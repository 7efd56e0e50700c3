package com.adventnet.webmon.android.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.adventnet.webmon.android.R

// The Zoho Puvi faces bundled in res/font, as the one family the Zia screens import.
val zohoPuvi = FontFamily(
    Font(R.font.zoho_puvi_regular, FontWeight.Normal),
    Font(R.font.zoho_puvi_medium, FontWeight.Medium),
    Font(R.font.zoho_puvi_bold, FontWeight.Bold),
    Font(R.font.zoho_puvi_extrabold, FontWeight.ExtraBold)
)

@get:JvmName("getZohoPuviFamily")
val ZohoPuvi = zohoPuvi

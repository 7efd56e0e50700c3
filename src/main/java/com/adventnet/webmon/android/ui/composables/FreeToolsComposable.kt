/*
 * Shows the free-tools screen: a card listing five tools and a More row, each navigating to the
 * web_view_composable route with a tool key and a trailing false, and a back button that pops the
 * stack. FreeToolsRow builds one clickable row from a string resource and a route key, and the
 * title and icon lambdas serve as slots.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Title slot with the free-tools string, start-aligned in extra-bold 20sp.
 */
val freeToolsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.s247_free_tools),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Start,
    )
}

/**
 * The left-arrow drawable tinted onPrimary, with the admin-settings text as its content
 * description.
 */
val adminSettingsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.s247_admin_settings),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeToolsComposable(mainNavController: NavHostController){
    // The top bar's back button pops one entry off the navigation stack.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.s247_common_free_tools))},
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            mainNavController.popBackStack()
                        },
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = stringResource(id = R.string.s247_common_back))
                        }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
            )
        },
        content = { freeToolspadding->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(freeToolspadding)
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // The card sits 20dp from the edges, and its inner column carries the surface
                // color.
                Card(
                    modifier = Modifier.padding(20.dp),
                    content = {
                        Column(
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.surface),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ){
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(id = R.string.s247_free_tools_top_5_tools),
                                    modifier = Modifier
                                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp)
                                        .fillMaxWidth(),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    textAlign = TextAlign.Start
                                )
                            }
                            // Each key becomes the route's middle segment, e.g.
                            // "checkWebsiteAvailability" →
                            // "web_view_composable/checkWebsiteAvailability/false"; the spacers
                            // put 20dp between rows.
                            FreeToolsRow(R.string.s247_free_tools_check_website_availability,
                                "checkWebsiteAvailability", mainNavController)
                            Spacer(modifier = Modifier.size(20.dp))
                            FreeToolsRow(R.string.s247_free_tools_ping_your_website,
                                "pingYourWebsiteOrWebserver", mainNavController)
                            Spacer(modifier = Modifier.size(20.dp))
                            FreeToolsRow(R.string.s247_free_tools_find_ip_address,"findIPAddress", mainNavController)
                            Spacer(modifier = Modifier.size(20.dp))
                            FreeToolsRow(R.string.s247_free_tools_find_location,"findLocationOfYourDomain", mainNavController)
                            Spacer(modifier = Modifier.size(20.dp))
                            FreeToolsRow(R.string.s247_free_tools_ipv4_converter,"IPv4Converter", mainNavController)
                            // A remembered interaction source with a null indication makes the
                            // More row clickable with no ripple.
                            val source = remember {
                                MutableInteractionSource()
                            }
                            // Modifier order is padding, then border, then clickable, so the
                            // border is drawn 20dp inside the row's edge and only the bordered
                            // area reacts to taps.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(20.dp)
                                    .border(
                                        width = 1.dp,
                                        color = colorResource(id = R.color.pdfBlue),
                                        RoundedCornerShape(5.dp)
                                    )
                                    .clickable(source, null, onClick = {
                                        mainNavController.navigate("web_view_composable/FREE_TOOLS/false")
                                    }),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The More row opens the same route with the FREE_TOOLS key.
                                Text(
                                    text = stringResource(id = R.string.s247_common_more),
                                    modifier = Modifier
                                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
                                        .fillMaxWidth(),
                                    color = colorResource(id = R.color.pdfBlue),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                )
            }
        }
    )
}

/**
 * One clickable row: the label on the left, an arrow icon on the right. clickValue is inserted
 * unchanged into the route, so a value containing a slash would add extra route segments.
 */
@Composable
fun FreeToolsRow(textId: Int, clickValue: String, mainNavController: NavHostController) {
    val source = remember {
        MutableInteractionSource()
    }
    // Padding comes before clickable, so the 20dp start and 10dp end margins don't respond to
    // taps; the null indication suppresses the ripple.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 10.dp)
            .fillMaxWidth()
            .clickable(source, null, onClick = {
                mainNavController.navigate("web_view_composable/$clickValue/false")
            }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = textId),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
        Icon(
            painter = painterResource(R.drawable.ic_sla_right_arrow),
            contentDescription = stringResource(id = R.string.s247_common_expand))
    }
}

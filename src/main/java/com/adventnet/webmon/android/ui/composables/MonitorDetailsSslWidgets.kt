/*
 * Draws the SSL/TLS sections of a monitor's detail screen: a vulnerability checklist, a summary
 * band (grade, trust, blacklist, validity), certificate details and the protocols with their
 * cipher suites. The vulnerability and protocol cards have two modes. The compact card lists the
 * first three entries and then shows a link that opens the modal sheet. The full-page mode fills
 * the sheet with every entry in a LazyColumn. While composing, the cards write into
 * MonitorDetailViewModel's bottom-sheet data map and its suites map, and the view-more links read
 * that shared state back. SSLKeyValueRow, VulnerabilityWidgetView and SuiteView are the row
 * builders that the larger widgets share.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.CertificateChain
import com.adventnet.webmon.android.data.model.Protocols
import com.adventnet.webmon.android.data.model.SSLTopBand
import com.adventnet.webmon.android.data.model.ServerCertificate
import com.adventnet.webmon.android.data.model.Suites
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getDateTimeFromLong
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Shows the vulnerability checks taken from the first JSON object in data, where each key is a
 * check name and each value is a Boolean result. When isFullPageView is false it draws a bordered
 * compact card with a link to the sheet; when true it draws the borderless sheet version that
 * lists every key. data must hold at least one object, and every value must be a JSON Boolean,
 * because getJSONObject(0) and the casts below throw otherwise.
 */
@Composable
fun VulnerabilityWidgetComposable( detailViewModel: MonitorDetailViewModel,
                                   data: JSONArray,
                                   displayName: String,
                                   scope:CoroutineScope,
                                   modalBottomSheetState:SheetState,
                                   isFullPageView: Boolean = false,) {
        // The entries are copied into a HashMap, and the full-page LazyColumn reads them from
        // there. HashMap iteration order is not insertion order, so the sheet's order may differ
        // from the compact list, which walks keyList.keys() directly.
        val vulnerabilityObj = arrayListOf<Map<String, Boolean>>()
        val map = hashMapOf<String, Boolean>()
        // Only element 0 of the array is read; any later objects in data are ignored here.
        val keyList = data.getJSONObject(0)
        val iterate = keyList.keys()
        while (iterate.hasNext()) {
            val key = iterate.next()
            // A value that is not a Boolean (for example the string "true") makes this cast throw
            // a ClassCastException.
            map[key] = keyList.get(key) as Boolean
        }
        // The list always holds exactly one map, so the sheet's LazyColumn gets a single item, and
        // that item draws every entry.
        vulnerabilityObj.add(map)
            Card(
                shape = RoundedCornerShape(5.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .fillMaxHeight(0.9f)
                    .siteTestTag("MONITOR_DETAILS_VULNERABILITY_WIDGET")
                    .border(
                        1.dp,
                        if (isLightTheme()) {
                            // The faint 10% black border appears only on the compact card in light
                            // theme; in dark theme and in the sheet the border is transparent.
                            if (isFullPageView) Color.Transparent else colorResource(id = R.color.black).copy(
                                alpha = 0.1f
                            )
                        } else Color.Transparent,
                        RoundedCornerShape(5.dp)
                    )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
                        .padding(top = if (isFullPageView) 30.dp else 20.dp)
                ) {
                    Text(
                        text = displayName,
                        modifier = Modifier
                            .padding(start = if (isFullPageView) 30.dp else 20.dp, end = if (isFullPageView) 30.dp else 20.dp,
                                bottom = if (isFullPageView) 0.dp else 11.dp),
                        color = MaterialTheme.colorScheme.onPrimary, fontSize = 20.sp,
                        fontWeight = headerFont,
                        textAlign = TextAlign.Start
                    )
                    // The whole raw array is stored under "Vulnerability Status" on every
                    // composition, and the compact branch passes the same key string to
                    // showViewMoreBottomSheet. Keep the two strings identical.
                    detailViewModel.getBottomSheetData()["Vulnerability Status"] = data
                    // In compact mode there are at most three check rows plus a link; the
                    // full-page branch below shows all of them.
                    if (!isFullPageView) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.padding(bottom = 6.dp)
                        ) {
                            // The first three entries are listed; the fourth is replaced by a "view more" link
                            for ((index, key) in keyList.keys().withIndex()) {
                                // Index 3 is the cut-off. With keys A, B, C and D, rows are drawn
                                // for A, B and C, then D's slot becomes the view-more link and the
                                // loop stops. With three or fewer keys no link is drawn.
                                if (index != 3) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                                    ) {
                                        // The third argument is true only for the last JSON key,
                                        // so in compact mode it can be true only when there are at
                                        // most three keys.
                                        VulnerabilityWidgetView(
                                            key,
                                            keyList.get(key) as Boolean,
                                            index == keyList.length() - 1
                                        )
                                    }
                                } else {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                        modifier = Modifier.padding(bottom = 12.dp)
                                    ) {
                                        // The link is drawn inside its own column with 12 dp
                                        // bottom padding, in place of the fourth check row.
                                        showViewMoreBottomSheet(detailViewModel, scope, modalBottomSheetState,
                                            "Vulnerability Status")
                                    }
                                    // break ends the loop over keys, so nothing after the fourth
                                    // key is composed in compact mode.
                                    break
                                }
                            }
                        }
                    } else {
                        // Sheet layout: a divider, then a LazyColumn whose single item expands
                        // into one VulnerabilityWidgetView per map entry with 30 dp side insets.
                        BottomSheetDividerComposable(30.dp, 12.dp)
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                            content = {
                                itemsIndexed(vulnerabilityObj) { _, item ->
                                    item.entries.forEachIndexed { index, entry ->
                                        VulnerabilityWidgetView(entry.key, entry.value, index == item.size - 1, true)
                                    }
                                }
                            })
                    }
                }
                if (!isFullPageView) Spacer(modifier = Modifier.height(20.dp))
            }

        // The gap after the card is added only in compact mode, where the card sits in a stack of
        // widgets.
        if (!isFullPageView) {
            SpaceBetweenWidgets()
    }
}

/**
 * Wraps the SSL summary band in a card that gets a faint border in light theme, and is always
 * followed by the standard gap between widgets.
 */
@Composable
fun SSLTopBandWidgetComposable( data: SSLTopBand) {
    Card(
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .siteTestTag("MONITOR_DETAILS_SSL_TOP_BAND_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) {
                    // The border is 10% black in light theme and transparent in dark theme; this
                    // card has no full-page variant.
                    colorResource(id = R.color.black).copy(alpha = 0.1f)
                } else {
                    Color.Transparent
                },
                RoundedCornerShape(5.dp)
            )
    ) {
        SSLTopBandContent(data)
    }
    SpaceBetweenWidgets()
}

/**
 * Lays out four label/value rows from SSLTopBand: grade and validity as text, and trust and
 * blacklist state as status icons.
 */
@Composable
private fun SSLTopBandContent(sslTopBand: SSLTopBand) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    ) {
        SSLKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_grade),
            if (sslTopBand.GRADE.toString() == "" || sslTopBand.GRADE.toString() == "null") "-" else sslTopBand.GRADE
                .toString() + " ",
            isStatus = true,
            isBold = true
        )
        // AVAILABILITY "0" maps to "true"; any other value, including null, maps to "false". The
        // string then picks a status icon, because isStatus is left false.
        SSLKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_trust_checks),
            if (sslTopBand.AVAILABILITY == "0") "true" else "false"
        )
        // This is the reverse mapping: ISSUE "0" gives "false", and anything else gives "true". A
        // blacklist issue count other than zero therefore shows the "true" icon.
        SSLKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_blacklisted_checks),
            if (sslTopBand.ISSUE == "0") "false" else "true"
        )
        // The day count is joined directly to the localized days string: 45 becomes "45" followed
        // by that resource's text. Any spacing has to come from the resource.
        SSLKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_validity),
            if (sslTopBand.NOOFDAYSTOEXPIRE.toString() == "" || sslTopBand.NOOFDAYSTOEXPIRE.toString() == "null") "-" else sslTopBand.NOOFDAYSTOEXPIRE
                .toString() + stringResource(id = R.string.s247_common_days),
            isStatus = true
        )
    }
}

/**
 * A three-column row of key, colon and value. The value is shown as text when isStatus is true, or
 * as a status icon chosen by getStatusIconFromCode(value) when it is false. isBold affects only
 * the text value.
 */
@Composable
fun SSLKeyValueRow(
    key: String,
    value: String,
    padding: Dp = 8.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp,
    isBold: Boolean = false,
    isStatus: Boolean = false
){
    Row(
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
    ) {
        // The weights 2.3, 0.3 and 2.0 sum to 4.6, so the key takes half the width, the colon
        // about 6.5% and the value about 43.5%. Keys wrap to at most five lines.
        Text(
            text = key,
            modifier = Modifier
                .padding(vertical = padding)
                .weight(2.3f),
            color = color,
            fontSize = fontSize,
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        // The colon has its own weighted cell so that the colons line up across the stacked rows.
        Text(
            text = ":",
            modifier = Modifier
                .padding(vertical = padding)
                .weight(0.3f),
            color = color,
            fontSize = fontSize,
            textAlign = TextAlign.Start
        )
        // Text rows show the value; the others show a status icon for it
        if(isStatus) {
            // Empty or "null" values are shown as "-" and right-aligned into the value cell.
            Text(
                text = if (value == "" || value == "null") "-" else value,
                modifier = Modifier
                    .padding(vertical = padding)
                    .weight(2.0f),
                color = color,
                fontSize = fontSize,
                fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.End
            )
        }else {
            // Here the value string is used both to choose the icon and as its contentDescription,
            // so callers pass codes such as "true"/"false" rather than display text.
            Image(
                painter = painterResource(
                    getStatusIconFromCode(value)
                ),
                contentDescription = value,
                modifier = Modifier
                    .padding(vertical = padding)
                    .weight(2.0f)
                    .width(24.dp)
                    .height(24.dp),
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * One vulnerability check: the status icon (the Boolean turned into "true"/"false" for
 * getStatusIconFromCode), then the check name. The sheet version uses 30 dp side insets and the
 * compact card uses 20 dp.
 */
@Composable
fun VulnerabilityWidgetView(item: String,status: Boolean, isLastItem: Boolean = false, isFullPageView: Boolean = false) {
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (isFullPageView) 30.dp else 20.dp, top = 20.dp, end = if (isFullPageView) 30.dp else 20.dp, bottom = 0.dp
            )
    ) {
        // The check name doubles as the icon's contentDescription, and the icon keeps a 10 dp gap
        // before the text.
        Image(
            painter = painterResource(
                getStatusIconFromCode(status.toString())
            ),
            contentDescription = item,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                .width(24.dp)
                .height(24.dp),
            alignment = Alignment.Center
        )
        Text(
            text = item,
            color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp,
            textAlign = TextAlign.Start,
            )
        }
}



/**
 * Shows details of one certificate in a bordered card. data must be a CertificateChain when
 * isChain is true and a ServerCertificate otherwise; the casts in CertificateWidgetContent throw
 * ClassCastException on a mismatch.
 */
@Composable
fun CertificateWidgetComposable(data: Any, displayName: String, isChain: Boolean, showSignatureAlgorithm: Boolean) {
    // Builds the legend under the title. It pairs each localized field name with the abbreviation
    // that the rows below use as their keys (CN, O, OU, SAN, SHA1FP, SA).
    val sub =
        stringResource(id = R.string.s247_monitor_detail_common_name) + "(CN), " +
                stringResource(id = R.string.s247_monitor_detail_organization) + "(O), " +
                stringResource(id = R.string.s247_monitor_detail_organizational_unit) + "(OU), " +
                stringResource(id = R.string.s247_monitor_detail_subject_alternative_name) + "(SAN), " +
                stringResource(id = R.string.s247_monitor_detail_sha_1_fingerprint) + "(SHA1FP), " +
                stringResource(id = R.string.s247_monitor_detail_signature_algorithm) + "(SA)"
    // The same light-theme 10% black border as the other SSL cards, transparent in dark theme.
    Card(
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .siteTestTag("MONITOR_DETAILS_CERTIFICATE_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) {
                    colorResource(id = R.color.black).copy(alpha = 0.1f)
                } else {
                        Color.Transparent
                },
                RoundedCornerShape(5.dp)
            )
    ) {
        CertificateWidgetContent(
            isChain,
            displayName,
            sub,
            showSignatureAlgorithm,
            data
        )
    }
    SpaceBetweenWidgets()
}

/**
 * Draws the certificate sections in order: validity, then the issuer/subject blocks, then the
 * fingerprint and optional signature algorithm. isChainAPIHit chooses the source type and layout.
 * A chain entry shows "issued by" before "issued to" and parses both from distinguished-name
 * strings. A server certificate shows "issued to" before "issued by", using separate fields.
 */
@Composable
private fun CertificateWidgetContent(
    isChainAPIHit: Boolean,
    title: String,
    subTitle: String,
    showSignatureAlgorithm: Boolean,
    widgetData: Any
) {
    // The outer column has no side padding, so the dividers span the full width; each inner block
    // adds its own 20 dp insets.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 6.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 11.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        Text(
            text = subTitle,
            modifier = Modifier
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 11.dp),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp,
            textAlign = TextAlign.Start
        )
        BottomSheetDividerComposable(12.dp, 12.dp)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
        ) {
            Text(
                text = stringResource(id = R.string.s247_monitor_detail_validity),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp),
                        color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // The date field is turned into a string (a null field becomes "null") before
            // conversion. When getDateTimeFromLong returns null the row is skipped, and an empty
            // or "null" result is shown as "-".
            getDateTimeFromLong(
                (if (isChainAPIHit) {
                    (widgetData as CertificateChain).certBeforeDate
                } else {
                    (widgetData as ServerCertificate).issuedDate
                }).toString(), null
            )?.let {
                KeyValueRow(
                    stringResource(id = R.string.s247_monitor_detail_issued_date),
                    if (it == "" || it == "null") "-" else it,
                )
            }

            // The expiry date takes the same path as the issued date: certAfterDate for a chain
            // entry, expiryDate for a server certificate.
            getDateTimeFromLong(
                (if (isChainAPIHit) {
                    (widgetData as CertificateChain).certAfterDate
                } else {
                    (widgetData as ServerCertificate).expiryDate
                }).toString(), null
            )?.let {
                KeyValueRow(
                    stringResource(id = R.string.s247_monitor_detail_expiry_date),
                    if (it == "" || it == "null") "-" else it,
                )
            }
           // Only the server-certificate branch turns an empty or "null" day count into "-"; the
           // chain branch passes certDaysLeft.toString() through unchanged.
           KeyValueRow(
                stringResource(id = R.string.s247_common_daysLeftforExpiry),
                if (isChainAPIHit) {
                    (widgetData as CertificateChain).certDaysLeft.toString()
                } else {
                    (widgetData as ServerCertificate).daysToExpire.toString().let {
                        if (it == "" || it == "null") "-" else it
                    }
                }
            )
        }
        BottomSheetDividerComposable(12.dp, 12.dp)

        // A chain entry only has raw distinguished-name strings, so its issuer and subject are
        // parsed here. A server certificate supplies each part as its own field.
        if (isChainAPIHit) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.s247_monitor_detail_issued_by),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                            color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                (widgetData as CertificateChain).certIssuer.toString().split(",")
                    .forEach { aSuiteIssue ->
                       aSuiteIssue.split("=").apply {
                                // certIssuer is split on "," and then each part on "=". For
                                // example, "CN=Root, O=Org, C=US" yields the keys "CN", " O" (the
                                // leading space is kept) and " C". contains("O") also matches
                                // "OU", so C is skipped and CN, O and OU are shown. Each part
                                // needs an "=" for element 1 to exist.
                                if (this[0].contains("CN") || this[0].contains("O") || this[0].contains("OU"))
                                    InsetKeyValueRow(
                                        this[0],
                                        this[1],
                                    )
                        }
                    }
            }
            // The cast here also smart-casts widgetData for the rest of this block, which is why
            // certSubject is read below without another cast. An empty subject hides the whole
            // "issued to" block and its divider.
            if ((widgetData as CertificateChain).certSubject.toString().isNotEmpty()) {
                BottomSheetDividerComposable(12.dp, 12.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_monitor_detail_issued_to),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 6.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // A subject that contains commas goes through the same CN/O/OU filter as the
                    // issuer. A subject without commas is treated as one key=value pair and shown
                    // with no filter.
                    widgetData.certSubject.let {
                        if (it.toString().contains(",")) {
                            it.toString().split(",")
                                .forEach {
                                    val lineForIssuedTo = it.split("=")
                                        if (lineForIssuedTo[0].contains("CN") ||
                                            lineForIssuedTo[0].contains("O") ||
                                            lineForIssuedTo[0].contains("OU")){
                                            InsetKeyValueRow(
                                                lineForIssuedTo[0],
                                                lineForIssuedTo[1],
                                            )}
                                }
                        } else widgetData.certSubject.toString().split("=")
                            .apply {
                                // The single-pair form expects exactly one "=", as in "CN=host";
                                // the key and the value are shown as they are.
                                InsetKeyValueRow(
                                    this[0],
                                    this[1],
                                )
                            }
                    }

                }
            }
            BottomSheetDividerComposable(12.dp, 12.dp)
        } else {
            // Server certificate: "issued to" rows read the separate fields. Their keys match the
            // abbreviations listed in the card's subtitle.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.s247_monitor_detail_issued_to),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                            color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                // These values are passed to KeyValueRow without the empty/"null" mapping that
                // some other rows apply here.
                KeyValueRow(
                    "CN",
                    (widgetData as ServerCertificate).cnIssuedTo
                )
                KeyValueRow(
                    "O",
                    (widgetData as ServerCertificate).oIssuedTo
                )
                KeyValueRow(
                    "OU",
                    (widgetData as ServerCertificate).ouIssuedTo
                )
                // SAN appears only under "issued to", and only for server certificates; chain
                // entries never show it.
                KeyValueRow(
                    "SAN",
                    (widgetData as ServerCertificate).sanIssuedTo
                )
            }
            BottomSheetDividerComposable(12.dp, 12.dp)
            // The "issued by" block for a server certificate has three rows (CN, O, OU) and no
            // SAN.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.s247_monitor_detail_issued_by),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                            color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                // Issuer fields come straight from the ServerCertificate, so no string parsing is
                // needed here.
                KeyValueRow(
                    "CN",
                    (widgetData as ServerCertificate).cnIssuer
                )
                KeyValueRow(
                    "O",
                    (widgetData as ServerCertificate).oIssuer
                )
                KeyValueRow(
                    "OU",
                    (widgetData as ServerCertificate).ouIssuer
                )
            }
            BottomSheetDividerComposable(12.dp, 12.dp)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
        ) {
            // The fingerprint row is bold. Its value comes from certThumbprint in both cases, but
            // only the server value turns empty or "null" into "-".
            KeyValueRow(
                "SHA1FP",
                if (isChainAPIHit) {
                    (widgetData as CertificateChain).certThumbprint
                        .toString()
                } else
                    (widgetData as ServerCertificate).certThumbprint.toString().let {
                        if (it == "" || it == "null") "-" else it
                    },
                bold = true
            )
            // The signature algorithm row appears only when the caller asks for it and the data is
            // a ServerCertificate; a chain entry never shows it.
            if (showSignatureAlgorithm && !isChainAPIHit) {
                KeyValueRow(
                    "SA",
                    (widgetData as ServerCertificate).certSignAlgorithm.toString().let {
                        if (it == "" || it == "null") "-" else it
                    },
                    bold = true
                )
            }
        }

    }
}

/**
 * Card for the protocol list. With isFullPageView false it is the compact widget with a
 * light-theme border; with true it is the borderless sheet body. The standard gap between widgets
 * always follows it.
 */
@Composable
fun ProtocolAndCiphersWidgetComposable(
    detailViewModel: MonitorDetailViewModel,
    list: List<Protocols>, displayName: String,
    scope:CoroutineScope,
    modalBottomSheetState:SheetState,
    isFullPageView: Boolean = false
) {
    Card(
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_PROTOCOL_AND_CIPHERS_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) {
                    // The border logic matches the vulnerability card: 10% black only in compact
                    // light theme, transparent otherwise.
                    if (isFullPageView) Color.Transparent else colorResource(id = R.color.black).copy(
                        alpha = 0.1f
                    )
                } else Color.Transparent,
                RoundedCornerShape(5.dp)
            )
    ) {
        // All the list logic, including the writes to the view model's maps, happens in the
        // content function below.
        ProtocolAndCiphersWidgetContent(
            isFullPageView,
            displayName,
            list,
            detailViewModel,
            scope,
            modalBottomSheetState)
    }
    SpaceBetweenWidgets()
}

/**
 * Draws the title, then either every protocol in a LazyColumn (sheet) or up to three protocols and
 * a "view all" link (compact). An empty list shows only the title and, in compact mode, the bottom
 * spacer.
 */
@Composable
private fun ProtocolAndCiphersWidgetContent(
    isFullPageView: Boolean,
    displayName: String,
    protocolList: List<Protocols>,
    viewModel: MonitorDetailViewModel,
    scope: CoroutineScope,
    state: SheetState
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize(1.0f)
            .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(start = 0.dp, top = if (isFullPageView) 30.dp else 20.dp, end = 0.dp, bottom = 0.dp)
    ) {
        Text(
            text = displayName,
            modifier = Modifier
                .padding(start =  if (isFullPageView) 30.dp else 20.dp, top = 0.dp, end = if (isFullPageView) 30.dp else 20.dp,
                    bottom =  if (isFullPageView) 0.dp else 11.dp),
            color = MaterialTheme.colorScheme.onPrimary, fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        // The view-model write and all protocol rows depend on a non-empty list, so an empty list
        // never replaces data stored earlier.
        if (protocolList.isNotEmpty()) {
            // The list is stored under "Protocols and Ciphers", the same key passed to
            // showViewMoreBottomSheet below, so the sheet can be filled from it.
            viewModel.getBottomSheetData()["Protocols and Ciphers"] = protocolList
            if (isFullPageView) {
                BottomSheetDividerComposable(30.dp, 12.dp)
                // In the sheet, each protocol lists all of its suites (isProtocolBottomSheet =
                // true). The index comes from indexOf, which gives the first equal element's
                // position.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                    content = {
                        items(protocolList) { protocols ->
                            ProtocolAndCiphersWidgetView(
                                viewModel,
                                protocols,
                                scope,
                                state,
                                isProtocolBottomSheet = true,
                                index = protocolList.indexOf(protocols)
                            )
                        }
                    })
            } else{
                // The first three protocols are listed; the fourth is replaced by a "view all" link
                for (protocols in protocolList) {
                    // indexOf returns the first position of an equal element, so if two entries
                    // compare equal both get the earlier index.
                    val index = protocolList.indexOf(protocols)
                    // Index 3 is the cut-off. Protocols 0, 1 and 2 are drawn, protocol 3's slot
                    // becomes the "view all" link, and the loop stops.
                    if (index != 3) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                        ) {
                            // A protocol with no suites still takes a numbered slot and its padded
                            // column, but draws nothing inside it.
                            if (protocols.suites.isNotEmpty()) {
                                    ProtocolAndCiphersWidgetView(
                                        viewModel,
                                        protocols,
                                        scope,
                                        state,
                                        index = index
                                    )
                            }
                        }
                        // A divider is drawn after a row only if that row is not the last one and
                        // is not index 1. With four or more protocols that puts dividers after
                        // rows 0 and 2. With two protocols there is a divider after row 0 only.
                        if (index != (protocolList.size - 1) &&  index+1!=2) {
                            BottomSheetDividerComposable(0.dp, 18.dp)
                        }
                    } else {
                        // The link is framed by a 1 dp rounded border in the theme's divider color
                        // and inset 20 dp from the sides.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 12.dp)
                                .border(
                                    1.dp, colorResource(
                                        id = if (isLightTheme()) R.color.dividerLightThemeColor else R.color.dividerDarkThemeColor
                                    ), RoundedCornerShape(5.dp)
                                )
                        ) {
                            // Unlike the vulnerability card, this link passes the "view all"
                            // string as its label.
                            showViewMoreBottomSheet(viewModel,scope,state,
                                "Protocols and Ciphers",stringResource(R.string.view_all),
                            )

                        }
                        // break stops composition at the fourth protocol, so protocols past index
                        // 3 appear only in the sheet.
                        break
                    }
                }
            }
        }
        if (!isFullPageView) Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows one protocol's label and its cipher suites, and registers those suites in the view model's
 * suites map under the label. In compact mode it shows at most three suites, then a link that
 * opens that protocol's own suite sheet.
 */
@Composable
fun ProtocolAndCiphersWidgetView(
    detailViewModel: MonitorDetailViewModel,
    item: Protocols,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    isProtocolBottomSheet: Boolean = false,
    index: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
    )
    {
        // The label joins name, "v" and version. For example, name TLS and version 1.2 give
        // "TLSv1.2", and a null part appears as "null".
        val suitesView = item.name.toString() + "v" + item.version.toString()
        Text(
            text = suitesView,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        // Writing on every composition keeps this entry current. The map is a LinkedHashMap (see
        // the parameter type below), so reassigning a label keeps its original position, which the
        // index passed to the link depends on.
        detailViewModel.getSuitesList()[suitesView] = item.suites

        if (item.suites.isNotEmpty()) {
            item.suites.forEach {
                // Only compact mode has the cut-off. When the suite at index 3 is reached, the
                // link is drawn in its place. indexOf again gives the first equal suite's
                // position.
                if (!isProtocolBottomSheet && item.suites
                        .indexOf(it) == 3
                ) {
                    // The index passed here is the position of this protocol's key in the map,
                    // and it is later used with elementAt on this map.
                    ShowProtocolAndCiphersViewMoreBottomSheet(detailViewModel,scope,modalBottomSheetState, detailViewModel.getSuitesList(),
                       detailViewModel.getSuitesList().keys.indexOf(suitesView))
                    // forEach is inline, so this return exits ProtocolAndCiphersWidgetView itself;
                    // no suite after the third is composed in compact mode.
                    return
                } else {
                    // Each suite gets 12 dp of vertical padding. It is drawn with the 20 dp inset
                    // even inside the sheet, because false is passed here.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                    ) {
                        SuiteView(it, false)
                    }

                }
            }
        }
    }

}


/**
 * Draws three inset rows for one cipher suite: its name, its strength verdict and its size in
 * bits. The start inset is 30 dp when the flag is true and 20 dp otherwise.
 */
@Composable
fun SuiteView(suite :Suites,isProtocolAndCipherBottomSheet:Boolean){
    InsetKeyValueRow(
        stringResource(id = R.string.s247_monitor_detail_ciphers),
        suite.name.toString(),
        horizontalStartPadding = if (isProtocolAndCipherBottomSheet) 30.dp else 20.dp
    )
    // Only q equal to "1" is labelled weak; any other value, including null, is labelled secure.
    InsetKeyValueRow(
        stringResource(id = R.string.s247_common_status),
        if (suite.q == "1") stringResource(
            id = R.string.s247_monitor_detail_weak
        )
        else stringResource(
            id = R.string.s247_monitor_detail_secure
        ),
        horizontalStartPadding = if (isProtocolAndCipherBottomSheet) 30.dp else 20.dp
    )
    // cipherStrength is shown through toString, so a null strength appears as "null".
    InsetKeyValueRow(
        stringResource(id = R.string.s247_monitor_detail_size_in_bits),
        suite.cipherStrength.toString(),
        horizontalStartPadding = if (isProtocolAndCipherBottomSheet) 30.dp else 20.dp
    )
}

/**
 * Sheet body for a single protocol's suites. It reads only the first key (the title) and the first
 * value list from the map, so it expects the one-pair map built by the view-more link. An empty
 * map throws at elementAt(0).
 */
@Composable
fun ProtocolAndCiphersSubView(
    suites: HashMap<String, ArrayList<Suites>>
) {
    // With several entries, HashMap iteration order would decide which protocol is shown, because
    // keys.elementAt(0) and values.elementAt(0) take the first of each.
    val suitesList = suites.values.elementAt(0)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 10.dp)
    ) {
        // The title is the protocol label, such as "TLSv1.2", which was the suites-map key.
        Text(text = suites.keys.elementAt(0), modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
            color = MaterialTheme.colorScheme.onPrimary, fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start)

        if (suites.isNotEmpty()) {
            BottomSheetDividerComposable(30.dp, 12.dp)
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                content = {
                    items(suitesList) { item ->
                        SuiteView(
                            item, true
                        )
                    }
                })
        }
    }

}

/**
 * Clickable "view more" text. When tapped, it picks one protocol's suites from the ordered suites
 * map by position, stores them for the sheet, switches the sheet tab and opens the modal sheet.
 */
@Composable
fun ShowProtocolAndCiphersViewMoreBottomSheet(
    detailViewModel: MonitorDetailViewModel,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    suites: LinkedHashMap<String, ArrayList<Suites>>,
    index: Int
){
    // The label is read during composition, because stringResource cannot be called inside the
    // click lambda.
    val titleVal= stringResource(id = R.string.s247_common_view_more)
    Text(text =titleVal,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true)
            ) {
                // The tab state is cleared first. The chosen suites are stored before the state is
                // set to the sub-widget key, so the data is already in place when that state
                // changes.
                detailViewModel.changeBottomSheetTabState("")
                val eventProperties = HashMap<String, String>()
                eventProperties["widgetType"] = "Protocols and Ciphers Sub Widget"
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Monitor_Details_Viewed_Widget_View_More_Action,
                    eventProperties
                )
                // elementAt(index) on the LinkedHashMap's keys and values returns the same pair
                // that was registered under keys.indexOf(suitesView). The result is wrapped as a
                // one-pair map, which is the form ProtocolAndCiphersSubView reads.
                detailViewModel.getBottomSheetData()["Protocols and Ciphers Sub Widget"] =
                    hashMapOf(suites.keys.elementAt(index) to suites.values.elementAt(index))
                // The same string is used as the data key and as the tab state, so the two must
                // stay identical.
                detailViewModel.changeBottomSheetTabState("Protocols and Ciphers Sub Widget")
                // SheetState.show() is a suspend function, so it runs in the caller's coroutine
                // scope instead of the click handler.
                scope.launch {
                    modalBottomSheetState.show()
                }
            }
            .padding(5.dp),
        color = colorResource(id = R.color.alarmBlue),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

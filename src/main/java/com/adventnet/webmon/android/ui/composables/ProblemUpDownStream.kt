/*
 * Shows the upstream/downstream tab of a problem: it collects the view model's response and, on
 * success, lays out the graph's nodes and draws the links between them. ConnectingMapCard first
 * computes one StreamNodeLayout per node name. The same map then feeds a Canvas that draws the
 * links and an overlay of StreamNodeView composables, so lines and circles line up. Tapping a node
 * that has problems stores it as the selected node, which opens ConnectingMapListSheet with one
 * ConnectingMapRow per problem. Opening a row clears the selection before navigating to the
 * problem-details route.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Constraints
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemDetail
import com.adventnet.webmon.android.data.model.ProblemStreamGraph
import com.adventnet.webmon.android.data.model.ProblemStreamNode
import com.adventnet.webmon.android.ui.problems.ProblemDetailsViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.ResponseState
import java.util.Locale
import kotlin.math.hypot

/**
 * Tab entry point: picks loader, error, graph or empty text from the current ResponseState, and
 * owns the selected-node state that controls the bottom sheet.
 */
@Composable
fun UpDownStreamTab(vm: ProblemDetailsViewModel, mainNavController: NavHostController) {
    // Reading the collected state's value here makes the tab recompose on each emission of the
    // flow.
    val response = vm.upstreamDownstreamFlow.collectAsState().value
    // Null means no sheet is shown. The value survives recomposition through remember, but it is
    // not saved across configuration changes.
    var selectedNode by remember { mutableStateOf<ProblemStreamNode?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.background
                else MaterialTheme.colorScheme.secondaryContainer
            )
    ) {
        // START and LOADING both show the same loader, so the graph area is never empty while a
        // request is pending.
        when (response) {
            is ResponseState.LOADING, is ResponseState.START -> Loader()
            is ResponseState.FAILURE -> ErrorMessageComposable(response.message)
            is ResponseState.SUCCESS -> {
                // Only the first list element is used, and the cast assumes it is a
                // ProblemStreamGraph. A null or empty list gives null and falls through to the
                // no-results text.
                val graph = response.list?.firstOrNull() as ProblemStreamGraph?
                if (graph != null && graph.nodes.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        // The card's height grows with the number of node groups, which is why the
                        // surrounding Column scrolls vertically.
                        ConnectingMapCard(graph, onNodeClick = { node ->
                            // only nodes with related problems open the list sheet
                            if (node.problems.isNotEmpty()) {
                                selectedNode = node
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Node_List)
                            }
                        })
                    }
                    // The sheet sits outside the scrolling Column, so it stays independent of
                    // scroll position. On open, an empty priority becomes "-" so the route never
                    // has an empty path segment.
                    selectedNode?.let { node ->
                        ConnectingMapListSheet(
                            title = node.label,
                            problems = node.problems,
                            onOpenProblem = { p ->
                                selectedNode = null
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Related_Problem_Opened)
                                val priority = p.priority.ifEmpty { "-" }
                                mainNavController.navigate("problemDetailsComposable/${p.problemId}/${p.startTime}/$priority")
                            },
                            onDismiss = { selectedNode = null }
                        )
                    }
                } else {
                    // Reached when the graph is null or has no nodes; a graph with nodes but no
                    // links still draws its nodes.
                    Text(
                        stringResource(R.string.s247_common_no_results_found),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * Measures every node label up front so it can place the nodes in horizontal bands stacked top to
 * bottom: downstream first, then root, then upstream and any other direction. Positions go into a
 * map keyed by node name. The Canvas uses that map to draw dashed arrowed links, and an overlay
 * Box uses it to place the clickable node views.
 */
@Composable
fun ConnectingMapCard(graph: ProblemStreamGraph, onNodeClick: (ProblemStreamNode) -> Unit) {
    val nodes = graph.nodes
    // Each list becomes one horizontal band, and empty lists are dropped so no vertical space is
    // reserved for them. A node that matches two filters, such as a root whose direction is
    // "downstream", appears in both lists. Its later placement then overwrites the earlier one in
    // the name-keyed map.
    val columns = listOf(
        nodes.filter { it.direction == "downstream" }, // Column 1 : Downstream
        nodes.filter { it.isRoot },                // Column 2 : Root Node
        nodes.filter { it.direction == "upstream" } +
            nodes.filter { !it.isRoot && it.direction != "upstream" && it.direction != "downstream" } // Column 3 : Upstream and the rest
    ).filterNot { it.isEmpty() }

    val circleSize = 44.dp
    val nameGap = 6.dp
    // Vertical gap between bands, and the space in which links are drawn.
    val rowGap = 106.dp
    val colHorizontalPadding = 14.dp
    // Extra space added under each node's measured text, so a link starts slightly below the text
    // rather than touching it.
    val textCircleExtraSpace = 4.dp
    val density = LocalDensity.current
    val measurer = rememberTextMeasurer()
    val nameTextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, textAlign = TextAlign.Center)
    val confidenceTextStyle = TextStyle(fontSize = 9.sp, lineHeight = 12.sp, textAlign = TextAlign.Center)
    val bgColor = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else Color(0xFF1A1A1A)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bgColor)
            .padding(16.dp)
    ) {
        // maxWidth here is the width inside the 16dp padding, so node centres are spread across
        // the padded area.
        val containerWidth = maxWidth
        // Keyed by node name because links refer to nodes by name through source and target.
        // Duplicate names keep only the last placement.
        val boxes = HashMap<String, StreamNodeLayout>()
        // Running top edge of the current band. It advances once per band, after all of that
        // band's nodes are placed.
        var nodeStartY = 0.dp
        columns.forEach { col ->
            val labelW = (containerWidth / col.size - colHorizontalPadding).coerceAtLeast(72.dp)
            // Pixel width used to wrap text during measurement, kept at least 1px.
            val maxTextWidthPx = density.run { labelW.toPx() }.toInt().coerceAtLeast(1)
            // height needed below each circle for its name and confidence text
            val textHeights = col.map { node ->
                val nameTextHeight = measurer.measure(
                    node.label.ifEmpty { "-" },
                    nameTextStyle,
                    constraints = Constraints(maxWidth = maxTextWidthPx)
                ).size.height
                // The text is built the same way StreamNodeView renders it, so the measured height
                // matches what is drawn. A node without confidence adds no height.
                val confidenceHeight = if (node.confidence.isNotEmpty()) {
                    // Appends a percent sign only if one is missing, so "85" becomes "85%" and
                    // "85%" stays the same.
                    val pctConfidenceValue = if (node.confidence.contains("%")) node.confidence else "${node.confidence}%"
                    measurer.measure(
                        stringResource(R.string.s247_problem_confidence_score, pctConfidenceValue),
                        confidenceTextStyle,
                        constraints = Constraints(maxWidth = maxTextWidthPx)
                    ).size.height
                } else {
                    0
                }
                // Name and confidence heights are summed in pixels, converted to dp, then padded
                // by textCircleExtraSpace.
                density.run { (nameTextHeight + confidenceHeight).toDp() } + textCircleExtraSpace
            }
            // The tallest text in the band sets the band's height, so the next band clears every
            // label. The 0dp fallback applies only to an empty group, which the earlier filter
            // removes.
            val maxSpace = textHeights.maxOrNull() ?: 0.dp
            // Centres split the width evenly: node idx of n sits at width·(2·idx+1)/(2n). For n =
            // 3 and 300dp, that gives 50, 150 and 250dp. textBottomY uses the node's own text
            // height, so each link starts just under that node's label.
            col.forEachIndexed { idx, node ->
                boxes[node.name] = StreamNodeLayout(
                    node,
                    cx = containerWidth * (2 * idx + 1) / (2 * col.size),
                    labelW = labelW,
                    circleTopY = nodeStartY,
                    textBottomY = nodeStartY + circleSize + nameGap + textHeights[idx]
                )
            }
            // Moves to the next band: circle, name gap, tallest text, then the gap for links.
            nodeStartY += circleSize + nameGap + maxSpace + rowGap
        }
        // Removes the trailing rowGap after the last band and adds 12dp. For example, one band
        // with 20dp of text gives 44+6+20+106 = 176, and 176−106+12 = 82dp.
        val canvasHeight = ((nodeStartY - rowGap) + 12.dp).coerceAtLeast(circleSize)
        val linkColor = if (isLightTheme()) Color(0xFF2B2B2B) else StreamRingGrey
        // The Canvas is drawn before the overlay Box of the same height, so node views paint on
        // top of the link lines.
        Canvas(modifier = Modifier.fillMaxWidth().height(canvasHeight)) {
            with(density) {
                // Helpers that turn the dp positions stored in a layout into pixels for drawing.
                fun cxPx(layout: StreamNodeLayout) = layout.cx.toPx()
                fun circleCenterYPx(layout: StreamNodeLayout) = (layout.circleTopY + circleSize / 2).toPx()

                val circleRadius = (circleSize / 2).toPx()
                // soft glow behind the root nodes
                boxes.values.filter { it.node.isRoot }.forEach { layout ->
                    val cx = cxPx(layout)
                    // The glow has a radius 10dp larger than the circle and fades from translucent
                    // red to transparent.
                    val cy = circleCenterYPx(layout)
                    val glowRadius = circleRadius + 10.dp.toPx()
                    drawCircle(
                        Brush.radialGradient(
                            listOf(StreamRingRed.copy(alpha = 0.28f), Color.Transparent), center = Offset(cx, cy), radius = glowRadius
                        ), radius = glowRadius, center = Offset(cx, cy)
                    )
                }
                // A link whose source or target has no placed node is skipped.
                graph.links.forEach { link ->
                    val childNode = boxes[link.source] ?: return@forEach
                    val parentNode = boxes[link.target] ?: return@forEach
                    // childNode belongs to link.source and parentNode to link.target. parentBox is
                    // whichever sits higher on screen, with the source winning ties, and childBox
                    // is the other one.
                    val parentBox = if (childNode.circleTopY <= parentNode.circleTopY) childNode else parentNode
                    val childBox = if (parentBox === childNode) parentNode else childNode
                    val parentX = cxPx(parentBox)
                    val childX = cxPx(childBox)
                    // Half the upper node's label width minus 6dp, capped at 40dp and never
                    // negative. With labelW 96dp this gives min(42, 40) = 40dp.
                    val linkHalfLabelW = minOf(parentBox.labelW / 2 - 6.dp, 40.dp).coerceAtLeast(0.dp).toPx()
                    // The start point slides toward the lower node but stays within
                    // ±linkHalfLabelW of the upper centre. If the lower node is 100dp to the
                    // right, the line starts 40dp right of the upper centre.
                    val startPointOnX = parentX + (childX - parentX).coerceIn(-linkHalfLabelW, linkHalfLabelW)
                    // The line starts under the upper node's own text and aims at the centre of
                    // the lower circle.
                    val edgeStartPoint = Offset(startPointOnX, parentBox.textBottomY.toPx())
                    val edgeEndPoint = Offset(childX, circleCenterYPx(childBox))
                    val edgeDX = edgeStartPoint.x - edgeEndPoint.x
                    val edgeDY = edgeStartPoint.y - edgeEndPoint.y
                    // Coinciding points would divide by zero when normalising, so such a link is
                    // not drawn.
                    val edgeLength = hypot(edgeDX, edgeDY).takeIf { it > 0f } ?: return@forEach
                    // the line stops at the rim of the lower circle
                    val lineEndPoint = Offset(
                        edgeEndPoint.x + edgeDX * circleRadius / edgeLength,
                        edgeEndPoint.y + edgeDY * circleRadius / edgeLength
                    )
                    // The direction is recomputed from the shortened segment, because the rim
                    // offset changes the line's endpoint.
                    val lineDX = lineEndPoint.x - edgeStartPoint.x
                    val lineDY = lineEndPoint.y - edgeStartPoint.y
                    // If the start point already lies on the lower circle's rim, nothing is left
                    // to draw and the link is skipped.
                    val lineLength = hypot(lineDX, lineDY).takeIf { it > 0f } ?: return@forEach
                    var edgeDirectionX = lineDX / lineLength
                    var edgeDirectionY = lineDY / lineLength
                    // Checks source before target and takes the first node that is not root. If
                    // both are root, the link is never marked as an error.
                    val nonRootNode = listOf(childNode.node, parentNode.node).firstOrNull { !it.isRoot }
                    // A link is red only when its non-root end is upstream and has a confidence
                    // value.
                    val isEdgeError = nonRootNode != null && nonRootNode.direction == "upstream" && nonRootNode.confidence.isNotEmpty()
                    val edgeColor = if (isEdgeError) StreamRingRed else linkColor
                    // 6dp dashes separated by 6dp gaps.
                    val dotPathStyle = PathEffect.dashPathEffect(
                        floatArrayOf(6.dp.toPx(), 6.dp.toPx())
                    )
                    drawLine(
                        edgeColor,
                        start = edgeStartPoint,
                        end = lineEndPoint,
                        strokeWidth = 2.dp.toPx(),
                        pathEffect = dotPathStyle
                    )
                    // the arrow points from the link source to its target
                    if (boxes[link.target] === parentBox) {
                        // The direction points down from the upper node toward the lower one. When
                        // the target is the upper node it is flipped, so the arrow points up.
                        edgeDirectionX = -edgeDirectionX
                        edgeDirectionY = -edgeDirectionY
                    }
                    val arrowLength = 12.dp.toPx()
                    val arrowWidth = 6.dp.toPx()
                    // The arrowhead sits at the midpoint of the visible dashed segment.
                    val arrowCenterX = (edgeStartPoint.x + lineEndPoint.x) / 2f
                    val arrowCenterY = (edgeStartPoint.y + lineEndPoint.y) / 2f
                    // Triangle with its tip 6dp ahead of centre along the direction and its base
                    // 6dp behind. The base corners are offset ±6dp along the perpendicular (−dy,
                    // dx). For a straight-down direction (0,1), the tip is at centre+(0,6dp) and
                    // the corners at (x∓6dp, y−6dp).
                    val arrow = Path().apply {
                        val arrowOffsetFromCenter = arrowLength / 2f
                        val tipDX = edgeDirectionX * arrowOffsetFromCenter
                        val tipDY = edgeDirectionY * arrowOffsetFromCenter
                        moveTo(arrowCenterX + tipDX, arrowCenterY + tipDY)
                        val baseX = arrowCenterX - tipDX
                        val sideDX = -edgeDirectionY * arrowWidth
                        val baseY = arrowCenterY - tipDY
                        val sideDY = edgeDirectionX * arrowWidth
                        lineTo(baseX + sideDX, baseY + sideDY)
                        lineTo(baseX - sideDX, baseY - sideDY)
                        close()
                    }
                    drawPath(arrow, edgeColor)
                }
            }
        }
        // Each view is labelW wide, its left edge at cx − labelW/2 and its top at circleTopY. The
        // whole view, circle and text together, is the tap target.
        Box(modifier = Modifier.fillMaxWidth().height(canvasHeight)) {
            boxes.values.forEach { layout ->
                StreamNodeView(
                    layout.node,
                    circleSize,
                    modifier = Modifier
                        .width(layout.labelW)
                        .offset(x = layout.cx - layout.labelW / 2, y = layout.circleTopY)
                        .clickable { onNodeClick(layout.node) }
                )
            }
        }
    }
}

/**
 * Draws one node: a white circle with a dashed red 2dp ring for root nodes or a solid dark 1.5dp
 * ring otherwise, an environment icon, an optional count badge, and then the label and confidence
 * texts. The text sizes and line heights here must stay the same as the styles ConnectingMapCard
 * measures with, or the link start points will drift away from the labels.
 */
@Composable
fun StreamNodeView(node: ProblemStreamNode, circleSize: Dp, modifier: Modifier = Modifier) {
    val isRoot = node.isRoot
    val ringColor = if (isRoot) StreamRingRed else Color(0xFF1A1A1A)
    val density = LocalDensity.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(circleSize), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                with(density) {
                    val strokeWidth = (if (isRoot) 2.dp else 1.5.dp).toPx()
                    // The radius is reduced by the stroke width so the ring, drawn centred on that
                    // radius, stays inside the box.
                    drawCircle(Color.White, radius = size.minDimension / 2 - strokeWidth)
                    drawCircle(
                        ringColor,
                        radius = size.minDimension / 2 - strokeWidth,
                        style = Stroke(
                            width = strokeWidth,
                            pathEffect = if (node.isRoot) PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx())) else null
                        )
                    )
                }
            }
            // With an empty environment, streamEnvironmentIcon falls back to the generic icon and
            // the description falls back to "monitor".
            Icon(
                painter = painterResource(streamEnvironmentIcon(node.environment)),
                contentDescription = node.environment.ifEmpty { "monitor" },
                modifier = Modifier.size(22.dp),
                tint = Color(0xFF1A1A1A)
            )
            if (node.badgeCount > 0) {
                // Caps the shown count, so 150 becomes "99+" and 7 stays "7".
                val badgeText = if (node.badgeCount > 99) "99+" else node.badgeCount.toString()
                // A single character gets a fixed 18dp circle. Longer text gets a pill at least
                // 18dp wide with 5dp side padding.
                val isSingleChar = badgeText.length == 1
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = (-1).dp, y = 1.dp)
                        .height(18.dp)
                        .then(if (isSingleChar) Modifier.width(18.dp) else Modifier.widthIn(min = 18.dp))
                        .clip(RoundedCornerShape(50))
                        .background(StreamRingRed)
                        .then(if (isSingleChar) Modifier else Modifier.padding(horizontal = 5.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Turning off font padding lets the 10sp text sit centred inside the 18dp
                    // badge.
                    Text(
                        badgeText,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.sp,
                        maxLines = 1,
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )
                }
            }
        }
        Spacer(Modifier.height(6.dp))
        // Same text, size and line height as nameTextStyle in ConnectingMapCard.
        Text(
            node.label.ifEmpty { "-" },
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
        // Same percent handling as the measuring code in ConnectingMapCard, so the drawn and
        // measured strings match.
        if (node.confidence.isNotEmpty()) {
            val confidence = node.confidence
            Text(
                stringResource(
                    R.string.s247_problem_confidence_score,
                    if (!confidence.contains("%")) "$confidence%" else confidence
                ),
                color = StreamRingRed,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * Full-height-only bottom sheet (partial expansion is skipped) with no drag handle. The list of
 * problems fills up to 90% of the height under a title header. Window insets are zeroed on the
 * sheet itself, and bottom padding comes from a helper applied to the scrolling list instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectingMapListSheet(
    title: String,
    problems: List<ProblemDetail>,
    onOpenProblem: (ProblemDetail) -> Unit,
    onDismiss: () -> Unit
) {
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    val scrimColor = Color.Black.copy(alpha = 0.6f)
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = MaterialTheme.colorScheme.background,
        scrimColor = scrimColor,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // Used as the header text when the node title is empty.
        val defaultTitle = stringResource(R.string.s247_problem_related_problems)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .padding(top = 8.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(62.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    title.ifEmpty { defaultTitle },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // weight(1f) gives the list all the height left below the 62dp header, and it scrolls
            // when the rows overflow.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom())
            ) {
                // Each row's callback captures its own detail, so opening a row passes that
                // specific problem to onOpenProblem.
                problems.forEach { detail ->
                    ConnectingMapRow(detail, onOpen = { onOpenProblem(detail) })
                }
            }
        }
    }
}

/**
 * One problem card: priority chip, open or closed chip, a link icon that opens the problem, the
 * title, and time rows. Only a status of exactly "1" counts as open; every other value shows as
 * closed.
 */
@Composable
fun ConnectingMapRow(p: ProblemDetail, onOpen: () -> Unit = {}) {
    val isOpen = p.problemStatus == "1"
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else Color(0xFF262626))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.background
                        else MaterialTheme.colorScheme.secondaryContainer
                    )
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                // Normalises priority: "p2" becomes "P2", an empty value becomes "-", and "3"
                // becomes "P3".
                val priority = when {
                    p.priority.startsWith("P", ignoreCase = true) -> p.priority.uppercase()
                    p.priority.isEmpty() -> "-"
                    else -> "P" + p.priority
                }
                Text(
                    priority,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(colorResource(if (isOpen) R.color.problem_open_strip else R.color.problem_closed_strip))
                    .padding(horizontal = 10.dp, vertical = 2.dp)
            ) {
                Text(
                    stringResource(if (isOpen) R.string.s247_alarms_open else R.string.s247_problems_closed).uppercase(),
                    color = colorResource(if (isOpen) R.color.problem_open_text else R.color.problem_closed_text),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The weighted spacer pushes the link icon to the row's end.
            Spacer(Modifier.weight(1f))
            // Only this icon opens the problem, without a ripple, because the indication is null.
            Icon(
                painter = painterResource(R.drawable.ic_problem_external_link),
                contentDescription = "open problem",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onOpen
                    )
                    .size(18.dp),
                tint = colorResource(R.color.problem_link_blue)
            )
        }
        Text(
            p.problemTitle.ifEmpty { "-" },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Environment and start time rows appear only when their values are non-empty.
        if (p.environment.isNotEmpty()) {
            RcaRow(stringResource(R.string.s247_problems_environment), p.environment, showDivider = false)
        }
        if (p.startTime.isNotEmpty()) {
            RcaRow(stringResource(R.string.s247_common_start_time), overviewTime(p.startTime), showDivider = false)
        }
        val endTimeLabel = stringResource(R.string.s247_outages_end_time)
        // An empty or "0" end time is shown as ongoing instead of being formatted.
        val endTime = if (p.endTime.isEmpty() || p.endTime == "0") {
            stringResource(R.string.s247_problems_ongoing)
        } else {
            overviewTime(p.endTime)
        }
        // The end-time row is always shown, unlike the environment and start-time rows.
        RcaRow(endTimeLabel, endTime, showDivider = false)
    }
}

/**
 * Trims the environment and lowercases it in the default locale, so " Server " maps to the server
 * icon. Any unknown or empty value gets the generic icon.
 */
fun streamEnvironmentIcon(environment: String): Int {
    return when (environment.trim().lowercase(Locale.getDefault())) {
        "server" -> R.drawable.problems_server
        "kubernetes" -> R.drawable.problems_kubernetes
        "network" -> R.drawable.problems_network
        else -> R.drawable.problem_others
    }
}

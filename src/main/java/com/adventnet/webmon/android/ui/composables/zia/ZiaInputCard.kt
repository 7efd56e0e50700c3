/*
 * Renders a chat input card that sits collapsed as one line and expands, with a bottom toolbar,
 * when its field is focused or holds non-blank text, and a stacked list of tappable suggestion
 * pills. The caller owns the text through userInput and learns of edits through onTextChange,
 * while the card keeps a local TextFieldValue in step with it so cursor and selection survive
 * recomposition. Expansion is derived from local focus state, the text and isRecording. onUnfold
 * fires on a finger down, a tap on the card, a focus gain and a real text change. The toolbar
 * shows a send button when text is present and voice input otherwise.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.ZiaGradients
import com.adventnet.webmon.android.ui.theme.control
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.secondaryText
import com.adventnet.webmon.android.ui.theme.ziaAccent
import com.adventnet.webmon.android.ui.theme.ziaGreen
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel

/**
 * Stateless for its text: userInput must be fed back from onTextChange or typed characters are
 * overwritten by the next sync. Sending goes through onSend with userInput, from both the IME Send
 * action and the toolbar button.
 */
@Composable
fun ZiaInputCard(
    userInput: String,
    isDisabled: Boolean,
    viewModel: ZiaChatViewModel,
    onTextChange: (String) -> Unit,
    onSend: (String) -> Unit,
    onVoiceResult: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingContent: @Composable ColumnScope.() -> Unit = {},
    isRecording: Boolean = false,
    onUnfold: () -> Unit = {}
) {
    val colorScheme = MaterialTheme.colorScheme
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Uses isNotBlank, so input of only spaces counts as empty: no send button, the IME Send
    // action does nothing, and voice input is shown.
    val hasText = userInput.isNotBlank()
    var isFocused by remember { mutableStateOf(false) }
    // Recording wins over everything else. Focused with empty text and not recording gives
    // expanded, but any text while isRecording is true gives collapsed.
    val isExpanded = (isFocused || userInput.isNotBlank()) && !isRecording
    val focusManager = LocalFocusManager.current

    // Clear focus whenever the disabled state changes.
    LaunchedEffect(isDisabled) {
        // The effect also runs once on first composition, so the card starts unfocused. isFocused
        // is set here directly so isExpanded drops at once unless text is present.
        focusManager.clearFocus()
        isFocused = false
    }

    // Remembered without a key, so it is seeded from userInput only once. Later outside changes
    // arrive through the effect below.
    var fieldValue by remember { mutableStateOf(TextFieldValue(userInput)) }
    LaunchedEffect(userInput) {
        // Skips the echo of the field's own edits, which already match userInput, so the cursor is
        // not moved while typing. An outside value such as "hi" replaces the field with the cursor
        // at the end, TextRange(2).
        if (fieldValue.text != userInput) {
            fieldValue = TextFieldValue(userInput, TextRange(userInput.length))
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(colorScheme.surface, RoundedCornerShape(26.dp))
            .border(1.dp, ZiaGradients.inputBorder, RoundedCornerShape(26.dp))
            // Unfold on the finger *down*, observed in the initial pass.
            .pointerInput(Unit) {
                awaitEachGesture {
                    // The Initial pass sees the down before the text field or buttons inside can
                    // consume it. With requireUnconsumed set to false, onUnfold runs for every new
                    // gesture anywhere on the card, so it can be called many times and callers
                    // must tolerate repeats.
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    onUnfold()
                }
            }
            .clickable(
                interactionSource = remember {
                    // Remembered so the same source survives recomposition; with indication null,
                    // tapping the card shows no ripple.
                    MutableInteractionSource()
                },
                indication = null
            ) {
                // A tap on the card's padding or blank area moves focus into the text field, which
                // then raises the keyboard.
                onUnfold()
                focusRequester.requestFocus()
            }
            .padding(horizontal = 16.dp, vertical = if (isExpanded) 16.dp else 14.dp),
        verticalArrangement = Arrangement.spacedBy(if (isExpanded) 16.dp else 0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Leading Content
        // 2. Text Field Area
        Column(
            verticalArrangement = Arrangement.spacedBy(if (isExpanded) 16.dp else 10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Runs inside the inner Column, so leading content is spaced with the same 16 or 10 dp
            // gap as the text field.
            leadingContent()
            
            // onValueChange also fires for cursor or selection moves, so the text is compared
            // before fieldValue is replaced; only a real edit calls onUnfold. The IME Send action
            // reads hasText and userInput from this composition, not fieldValue.
            BasicTextField(
                value = fieldValue,
                onValueChange = {
                    // Unfold only when the text actually changes.
                    if (it.text != fieldValue.text) onUnfold()
                    fieldValue = it
                    onTextChange(it.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { 
                        // At this point isFocused still holds the previous state, so onUnfold runs
                        // only on the unfocused-to-focused transition and not on repeated focused
                        // callbacks.
                        if (it.isFocused && !isFocused) onUnfold()
                        isFocused = it.isFocused 
                    },
                enabled = !isDisabled,
                readOnly = false, // Keep focusable to show keyboard
                textStyle = TextStyle(
                    color = colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontFamily = zohoPuvi,
                    lineHeight = 20.sp
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(
                    onSend = { if (hasText) onSend(userInput) }
                ),
                singleLine = true,
                cursorBrush = SolidColor(ziaAccent),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // Checks isEmpty rather than isBlank, so the hint disappears as soon as a
                        // space is typed even though hasText stays false.
                        if (userInput.isEmpty()) {
                            Text(
                                text = stringResource(R.string.s247_zia_input_hint),
                                color = colorScheme.secondaryText,
                                fontSize = 14.sp,
                                fontFamily = zohoPuvi,
                                lineHeight = 20.sp
                            )
                        }
                        // Drawn after the hint inside the same Box, so the cursor and text lie on
                        // top of the placeholder at the top-start corner.
                        innerTextField()
                    }
                }
            )
        }

        // 3. Bottom Toolbar (Hidden when collapsed)
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(tween(220, easing = FastOutSlowInEasing)) + 
                    expandVertically(tween(220, easing = FastOutSlowInEasing)),
            exit = fadeOut(tween(220, easing = FastOutSlowInEasing)) + 
                   shrinkVertically(tween(220, easing = FastOutSlowInEasing))
        ) {
            // Exists only while expanded. The model picker sits at the start and the send or voice
            // control at the end, through SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
        // Model Picker capsule
        ZiaModelPicker(
            viewModel = viewModel,
            onHide = { keyboardController?.hide() }
        )

        // Voice input or Send button
        if (hasText) {
            // One colour drives both the ring and the arrow tint, so a disabled send button turns
            // entirely to the secondary text colour.
            val borderColor = if (isDisabled) colorScheme.secondaryText else ziaGreen
            // The click is blocked while disabled and sends userInput, the caller's value, rather
            // than the local fieldValue text.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .border(1.5.dp, borderColor, CircleShape)
                    .clickable(enabled = !isDisabled) { onSend(userInput) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowUpward,
                    contentDescription = stringResource(R.string.s247_feedback_send),
                    modifier = Modifier.size(18.dp),
                    tint = borderColor
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(colorScheme.control, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Shown only when there is no non-blank text. It is marked busy whenever the card
                // is disabled, and recognised text goes straight to onVoiceResult, not through the
                // text field.
                ZiaVoiceInput(
                    isBusy = isDisabled,
                    viewModel = viewModel,
                    onResult = onVoiceResult,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
            }
        }
    }

    // IME + navigation-bar safe spacing below the card.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(
                WindowInsets.navigationBars
                    .union(WindowInsets.ime)
                    .only(WindowInsetsSides.Bottom)
            )
            .padding(bottom = 8.dp)
    )
}

/**
 * Shows a small uppercase label followed by one full-width outlined pill per suggestion; tapping a
 * pill passes its exact string to onTap.
 */
@Composable
fun ZiaSuggestionPills(
    suggestions: List<String>,
    onTap: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing at all, not even the label, so no space is taken.
    if (suggestions.isEmpty()) return
    val colorScheme = MaterialTheme.colorScheme

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Kotlin's uppercase() uses the root locale, so the label's casing does not vary with the
        // device language.
        Text(
            text = stringResource(R.string.s247_zia_suggestions_label).uppercase(),
            color = colorScheme.secondaryText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = zohoPuvi,
            letterSpacing = 0.4.sp,
            lineHeight = 16.sp
        )

        // Full-width rounded-rect pills, stacked vertically.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Duplicate strings each get their own pill and report the same value. clickable comes
            // before padding, so the whole bordered area, padding included, responds to taps.
            suggestions.forEach { suggestion ->
                Text(
                    text = suggestion,
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, colorScheme.hairline, RoundedCornerShape(18.dp))
                        .clickable { onTap(suggestion) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontFamily = zohoPuvi,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

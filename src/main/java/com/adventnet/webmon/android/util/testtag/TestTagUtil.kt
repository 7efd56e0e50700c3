/*
 * Compose modifiers that attach test tags, text and lazy-list position or length to semantics for
 * UI tests to find and check nodes; none of them merges descendants.
 */
package com.adventnet.webmon.android.util.testtag

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

/**
 * Custom semantics keys, so tests can read an item's index and a list's size by key.
 */
private val LazyListItemPositionSemantics = SemanticsPropertyKey<Int>("LazyListItemPosition")
var SemanticsPropertyReceiver.lazyListItemPosition by LazyListItemPositionSemantics

private val LazyListLengthSemantics = SemanticsPropertyKey<Int>("LazyListLength")
var SemanticsPropertyReceiver.lazyListLength by LazyListLengthSemantics

/**
 * testTagsAsResourceId makes the tag visible as a resource id to UiAutomator-style tests, not just
 * Compose tests.
 */
fun Modifier.siteTestTag(tag: String) = semantics(mergeDescendants = false) {
    testTag = tag
    testTagsAsResourceId = true
}

fun Modifier.siteTestTagWithText(tag: String, textValue: String) = semantics(mergeDescendants = false) {
    testTag = tag
    testTagsAsResourceId = true
    // Replaces the node's semantic text with this string, so tests can match on textValue.
    this.text = AnnotatedString(textValue)
}

fun Modifier.lazyListItemPosition(position: Int) = semantics(mergeDescendants = false) {
    lazyListItemPosition = position
}

fun Modifier.siteTestTagWithPosition(tag: String, position: Int) = semantics(mergeDescendants = false) {
    testTag = tag
    testTagsAsResourceId = true
    lazyListItemPosition = position
}

fun Modifier.lazyListLength(length: Int) = semantics(mergeDescendants = false) {
    lazyListLength = length
}

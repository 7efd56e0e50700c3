/*
 * Renders markdown in Compose by hosting Android views that a Markwon instance fills. Text first
 * goes through htmlToMarkdown, which turns anchor tags into markdown links and br tags into hard
 * line breaks; other tags outside links are left as they are. isMarkdownTable can pick between two
 * paths. ZiaMarkdownTable uses a RecyclerView with a MarkwonAdapter that gives tables their own
 * entry, and ZiaMarkdownText uses a single TextView. Both paths load the font once per context and
 * give every text view the same body style, color and clickable links.
 */
package com.adventnet.webmon.android.ui.composables.zia

import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.R
import com.google.android.material.textview.MaterialTextView

import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry

import org.commonmark.ext.gfm.tables.TableBlock

/**
 * Group 1 holds the opening quote, so the backreference needs a matching closing quote. Group 2 is
 * the href and group 3 the label, and DOT_MATCHES_ALL lets a link span lines.
 */
private val HTML_LINK =
    Regex(
        """<a\b[^>]*?\bhref\s*=\s*(["'])(.*?)\1[^>]*>(.*?)</a\s*>""",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )
private val HTML_BREAK = Regex("""<br\s*/?>""", RegexOption.IGNORE_CASE)
private val HTML_TAG = Regex("""<[^>]+>""")

internal fun htmlToMarkdown(text: String): String {
    // Without '<' none of the patterns can match, so the text is returned unchanged.
    if ('<' !in text) return text
    return HTML_LINK.replace(text) { match ->
        val href = match.groupValues[2].trim()
        // Tags nested in the label are stripped, and an empty label falls back to the href.
        // Brackets are escaped so they cannot end the link text early: <a href="x"><b>[1]</b></a>
        // becomes [\[1\]](<x>). The angle brackets around the href allow spaces in the
        // destination.
        val label =
            HTML_TAG.replace(match.groupValues[3], "")
                .trim()
                .ifEmpty { href }
                .replace("[", "\\[")
                .replace("]", "\\]")
        "[$label](<$href>)"
    }
        .replace(HTML_BREAK, "  \n")
}

/**
 * True when a line containing a pipe is directly followed by a separator row. Each dash group must
 * end with a pipe, so "| --- |" matches but "--- | ---" does not. Text with fewer than two lines
 * gives false.
 */
internal fun isMarkdownTable(markdown: String): Boolean =
    markdown.lines().zipWithNext { header, separator ->
        header.trim().contains("|") &&
            separator.trim().matches(Regex("""^\s*\|?(\s*:?-+:?\s*\|)+\s*$"""))
    }.any { it }

@Composable
internal fun ZiaMarkdownTable(
    text: String,
    markwon: Markwon,
) {
    val context = LocalContext.current
    val onPrimary = MaterialTheme.colorScheme.onPrimary.toArgb()
    val typeface = rememberZohoPuvi(context)

    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = {
            RecyclerView(it).apply {
                layoutManager = LinearLayoutManager(it)
                // Keeps the list from taking part in nested scrolling with an enclosing
                // scrollable.
                isNestedScrollingEnabled = false
                adapter = createMarkdownAdapter()
                // Styling runs on each attach because the adapter inflates rows from layouts.
                // Nested table cells are reached through the ViewGroup recursion.
                addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        styleTextViews(view, typeface, onPrimary)
                    }

                    override fun onChildViewDetachedFromWindow(view: View) = Unit
                })
            }
        },
        update = { recyclerView ->
            val adapter = recyclerView.adapter as MarkwonAdapter
            adapter.setParsedMarkdown(markwon, markwon.parse(htmlToMarkdown(text)))
            adapter.notifyDataSetChanged()
        },
    )
}

@Composable
internal fun ZiaMarkdownText(
    text: String,
    markwon: Markwon,
) {
    val context = LocalContext.current
    val onPrimary = MaterialTheme.colorScheme.onPrimary.toArgb()
    val typeface = rememberZohoPuvi(context)

    AndroidView(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        factory = {
            MaterialTextView(context).apply {
                // Makes the link spans produced by Markwon respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                applyZiaBodyStyle(typeface, onPrimary)
            }
        },
        update = { textView -> markwon.setMarkdown(textView, htmlToMarkdown(text).trim()) },
    )
}

@Composable
private fun rememberZohoPuvi(context: Context): Typeface? =
    remember(context) {
        // If the font fails to load, the result is null and applyZiaBodyStyle keeps the view's
        // default typeface.
        runCatching { ResourcesCompat.getFont(context, R.font.zoho_puvi_regular) }.getOrNull()
    }

/**
 * Blocks use the default entry layout with text in R.id.text. TableBlock nodes go to TableEntry,
 * whose cell layout is itself the TextView.
 */
private fun createMarkdownAdapter(): MarkwonAdapter =
    MarkwonAdapter
        .builder(R.layout.zia_adapter_default_entry, R.id.text)
        .include(
            TableBlock::class.java,
            TableEntry
                .create { builder ->
                    builder
                        .tableLayout(R.layout.zia_table_layout, R.id.table_layout)
                        .textLayoutIsRoot(R.layout.zia_table_cell)
                }
                ,
        )
        .build()

internal fun TextView.applyZiaBodyStyle(
    typeface: Typeface?,
    color: Int,
) {
    typeface?.let { this.typeface = it }
    setTextColor(color)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    letterSpacing = 0f
    // The line height is given in sp and converted to whole pixels; at a scaled density of 2.0,
    // 23sp becomes 46 px.
    TextViewCompat.setLineHeight(
        this,
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            23f,
            resources.displayMetrics,
        ).toInt(),
    )
}

private fun styleTextViews(
    view: View,
    typeface: Typeface?,
    color: Int,
) {
    // Views that are neither a TextView nor a ViewGroup are left untouched.
    when (view) {
        is TextView -> {
            view.applyZiaBodyStyle(typeface, color)
            view.movementMethod = LinkMovementMethod.getInstance()
        }
        is ViewGroup ->
            repeat(view.childCount) { index ->
                styleTextViews(view.getChildAt(index), typeface, color)
            }
    }
}

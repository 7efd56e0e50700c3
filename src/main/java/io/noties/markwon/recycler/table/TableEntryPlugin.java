/*
 * Markwon plugin that turns on table parsing and carries a TableEntryTheme, built from a
 * TableTheme, for drawing code to read through theme().
 */
package io.noties.markwon.recycler.table;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.ext.tables.TableTheme;

import java.util.Collections;

import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.parser.Parser;

public class TableEntryPlugin extends AbstractMarkwonPlugin {

    public static TableEntryPlugin create(TableTheme theme) {
        return new TableEntryPlugin(TableEntryTheme.create(theme));
    }

    private final TableEntryTheme theme;

    /**
     * The constructor is package-private, so code outside this package gets an instance through
     * create.
     */
    TableEntryPlugin(TableEntryTheme theme) {
        this.theme = theme;
    }

    public TableEntryTheme theme() {
        return theme;
    }

    @Override
    public void configureParser(Parser.Builder builder) {
        // Registers only the tables extension with the parser; without it, pipe tables would not
        // be parsed into table nodes.
        builder.extensions(Collections.singleton(TablesExtension.create()));
    }
}

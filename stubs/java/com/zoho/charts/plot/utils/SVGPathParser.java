// Stand-in for com.zoho.charts.plot.utils.SVGPathParser (chart library class missing from the tree):
// reads SVG path data (M, L, H, V, C, Q, Z, absolute and relative) into a DataPathShape.
package com.zoho.charts.plot.utils;

import com.zoho.charts.shape.DataPathShape;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVGPathParser {
    private static final SVGPathParser INSTANCE = new SVGPathParser();
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public static SVGPathParser getInstance() {
        return INSTANCE;
    }

    public DataPathShape parsePath(String data) {
        DataPathShape shape = new DataPathShape();
        if (data == null) {
            return shape;
        }
        java.util.List<String> tokens = new java.util.ArrayList<>();
        Matcher m = TOKEN.matcher(data);
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            if (Character.isLetter(t.charAt(0)) && t.length() == 1 && "eE".indexOf(t.charAt(0)) < 0) {
                cmd = t.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    shape.close();
                    x = startX;
                    y = startY;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            try {
                switch (Character.toUpperCase(cmd)) {
                    case 'M':
                        x = num(tokens, i++) + (rel ? x : 0);
                        y = num(tokens, i++) + (rel ? y : 0);
                        shape.moveTo(x, y);
                        startX = x;
                        startY = y;
                        cmd = rel ? 'l' : 'L';
                        break;
                    case 'L':
                        x = num(tokens, i++) + (rel ? x : 0);
                        y = num(tokens, i++) + (rel ? y : 0);
                        shape.lineTo(x, y);
                        break;
                    case 'H':
                        x = num(tokens, i++) + (rel ? x : 0);
                        shape.lineTo(x, y);
                        break;
                    case 'V':
                        y = num(tokens, i++) + (rel ? y : 0);
                        shape.lineTo(x, y);
                        break;
                    case 'C': {
                        float c1x = num(tokens, i++) + (rel ? x : 0), c1y = num(tokens, i++) + (rel ? y : 0);
                        float c2x = num(tokens, i++) + (rel ? x : 0), c2y = num(tokens, i++) + (rel ? y : 0);
                        float ex = num(tokens, i++) + (rel ? x : 0), ey = num(tokens, i++) + (rel ? y : 0);
                        shape.cubicTo(ex, ey, c1x, c1y, c2x, c2y);
                        x = ex;
                        y = ey;
                        break;
                    }
                    case 'Q': {
                        float cx = num(tokens, i++) + (rel ? x : 0), cy = num(tokens, i++) + (rel ? y : 0);
                        float ex = num(tokens, i++) + (rel ? x : 0), ey = num(tokens, i++) + (rel ? y : 0);
                        shape.quadTo(ex, ey, cx, cy);
                        x = ex;
                        y = ey;
                        break;
                    }
                    default:
                        i++;
                }
            } catch (RuntimeException e) {
                break;
            }
        }
        return shape;
    }

    private static float num(java.util.List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }
}

/*
 * Turns terminal output that may carry ANSI colour codes into a small HTML page for display. The
 * constructor fills the colour tables and keeps the raw text, and convert then takes one of two
 * paths. On the first, text with escape or reset markers loses its ESC characters and reset codes,
 * and its line breaks, carriage returns and spaces become ~, ! and $ markers. getHtmlspan then
 * splits on those markers into coded tokens, convertToSpanStyle rewrites each token as font tags,
 * and the markers finally become HTML breaks and non-breaking spaces. On the second path, other
 * text only has its whitespace converted, and getHtmlFormat wraps every result.
 */
package com.adventnet.webmon.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnixFormatingConverter {

    /**
     * Raw text handed to the constructor; it may be null, which convert handles first.
     */
    String result = null;

    Constants cts = Constants.INSTANCE;
    /**
     * Palettes keyed by colour name: normal serves italic, underline and plain codes, faint serves
     * style 02 and bold serves style 01.
     */
    HashMap<String, String> normalColormatcher = new HashMap<String, String>();
    HashMap<String, String> faitedColormatcher = new HashMap<String, String>();
    HashMap<String, String> boldColormatcher = new HashMap<String, String>();

    /**
     * These map ANSI number strings to colour names that key the palettes; 39 maps to a name that
     * no palette holds, so lookups through it give null.
     */
    HashMap<String, String> numberToForeColormatcher = new HashMap<String, String>();
    HashMap<String, String> numberToBgColormatcher = new HashMap<String, String>();

    public UnixFormatingConverter(String result) {
        addColors();
        this.result =  result;
    }

    private void addColors() {

        //FOR NORMAL COLOR
        normalColormatcher.put("black", "#000000");
        normalColormatcher.put("red", "#aa0000");
        normalColormatcher.put("green", "#008400");
        normalColormatcher.put("yellow", "#aa5500");
        normalColormatcher.put("blue", "#0000AA");
        normalColormatcher.put("magenta", "#AA00AA");
        normalColormatcher.put("cyan", "#00aaaa");
        normalColormatcher.put("white", "#AAAAAA");

        //FOR FAITED COLOR
        faitedColormatcher.put("black", "#000000");
        faitedColormatcher.put("red", "#640000");
        faitedColormatcher.put("green", "#737300");
        faitedColormatcher.put("yellow", "#AA5500");
        faitedColormatcher.put("blue", "#000087");
        faitedColormatcher.put("magenta", "#650065");
        faitedColormatcher.put("cyan", "#008787");
        faitedColormatcher.put("white", "#818181");

        //FOR BOLD COLOR
        boldColormatcher.put("black", "#000000");
        boldColormatcher.put("red", "#FF5555");
        boldColormatcher.put("green", "#44D544");
        boldColormatcher.put("yellow", "#FFFF55");
        boldColormatcher.put("blue", "#5555FF");
        boldColormatcher.put("magenta", "#FF55FF");
        boldColormatcher.put("cyan", "#55FFFF");
        boldColormatcher.put("white", "#FFFFFF");

        //FOR FORE-GROUND COLOR NUMBER RANGE
        numberToForeColormatcher.put("30", "black");
        numberToForeColormatcher.put("31", "red");
        numberToForeColormatcher.put("32", "green");
        numberToForeColormatcher.put("33", "yellow");
        numberToForeColormatcher.put("34", "blue");
        numberToForeColormatcher.put("35", "magenta");
        numberToForeColormatcher.put("36", "cyan");
        numberToForeColormatcher.put("37", "white");
        numberToForeColormatcher.put("39", "default");//Not confirmation number

        //FOR BACK-GROUND COLOR NUMBER RANGE
        numberToBgColormatcher.put("40", "black");
        numberToBgColormatcher.put("41", "red");
        numberToBgColormatcher.put("42", "green");
        numberToBgColormatcher.put("43", "yellow");
        numberToBgColormatcher.put("44", "blue");
        numberToBgColormatcher.put("45", "magenta");
        numberToBgColormatcher.put("46", "cyan");
        numberToBgColormatcher.put("47", "white");
        numberToBgColormatcher.put("39", "default");//Not confirmation number
    }

    public String convert() {
        String htmlPattern = null;
        try {
            if (result == null) {
                // Concatenating null gives the body text "null", i.e.
                // "<html><head></head><body>null</body></html>".
                return getHtmlFormat(null);
            } else if (result.contains("\\u001B[") || result.contains("\\u001B[0m") || result.contains("[0m")) {
                String output = result.replaceAll("\\u001B", "");
                output = output.replaceAll("\\u001B\\[0m", "");
                output = output.replaceAll("\\[0m", "");

                // temporary markers for line breaks, carriage returns and spaces
                output = output.replaceAll("\\n", "~");
                output = output.replaceAll("\\r", "!");
                // The replacement is escaped because a bare $ in a replaceAll replacement means a
                // group reference. Any ~, ! or $ already present in the text will later turn into
                // breaks or spaces as well.
                output = output.replaceAll(" ", "\\$");

                // E.g. "[01;31mFail$ok" yields the one token "[01;31mFail"; replace then swaps
                // every literal copy of it in output.
                ArrayList<String> htmlSpanList = getHtmlspan(output);
                for (int i = 0; i < htmlSpanList.size(); i++) {
                    htmlPattern = htmlSpanList.get(i);
                    output = output.replace(htmlPattern, convertToSpanStyle(htmlPattern));
                }

                // This runs after span conversion, so the real spaces inside the generated font
                // tags are kept. Only the $ markers become &nbsp;.
                output = output.replaceAll("~", "<br>");
                output = output.replaceAll("!", "&nbsp;&nbsp;&nbsp;&nbsp;");
                output = output.replaceAll("\\$", "&nbsp;");
                return getHtmlFormat(output);
            } else {

                // No markers are needed here because no tags are inserted before the whitespace is
                // replaced.
                String output = result.replaceAll("\\n", "<br>");
                output = output.replaceAll("\\r", "&nbsp;&nbsp;&nbsp;&nbsp;");
                output = output.replaceAll(" ", "&nbsp;");
                return getHtmlFormat(output);
            }
        }
        catch (Exception e){
            // Any runtime error falls back to the raw text wrapped in HTML, without whitespace
            // conversion.
            Log.d("Exception", e.getMessage());
            return getHtmlFormat(result);
        }
    }

    /**
     * Each token between markers is tested on its own. find() succeeds only when the token, after
     * a leading '[', starts with a full "SS;FF" code and one more character.
     */
    public ArrayList<String> getHtmlspan(String line) {
        ArrayList<String> getPattterns = new ArrayList<String>();
        String[] line_arrays = line.split("~");
        for (int i = 0; i < line_arrays.length; i++) {
            String[] symbol_arrays = line_arrays[i].split("!");
            for (int h = 0; h < symbol_arrays.length; h++) {
                String[] space_arrays = symbol_arrays[h].split("\\$");
                // E.g. "01;31" fails, while "01;31m" passes and yields empty text.
                Pattern pattern = Pattern.compile("^[0-9][0-9];[0-9][0-9].");
                for (int j = 0; j < space_arrays.length; j++) {
                    String pattern_string = mCheck(space_arrays[j]);
                    // Empty tokens from adjacent separators are skipped here; split also drops
                    // trailing empty ones.
                    if(!pattern_string.equals("")) {
                        if (pattern.matcher(pattern_string).find()) {
                            // The stored token keeps its leading '[' so that the replace in
                            // convert removes the bracket together with the code.
                            getPattterns.add(space_arrays[j].trim());
                        }
                    }
                }
            }
        }
        return getPattterns;
    }

    public String getHtmlFormat(String inputStyle) {
        // Input is inserted unescaped, so any < or & in it is treated as markup.
        String result = "<html><head></head><body>";
        result +=inputStyle;
        result +="</body></html>";
        return result;
    }

    /**
     * Drops a leading '[', e.g.
     * "[01;31mFail" -> "01;31mFail".
     */
    private String mCheck(String pattterm){
       String resultString = "";
        // Only one bracket is removed: "[[x" becomes "[x", and text without a leading '[' is
        // returned unchanged.
        Pattern patterns = Pattern.compile("^\\[");
        Matcher m = patterns.matcher(pattterm);
        if (m.find( )) {
            resultString = pattterm.substring(1);
        }
        else {
            resultString = pattterm;
        }

        return resultString;
    }

    /**
     * Reads characters 0-1 as style, 3-4 as colour and the text from index 6. "01;31mFail" gives
     * bold red "<b><font color='#FF5555'>Fail</font></b>". Inputs without a full code are shown
     * in white.
     */
    public String convertToSpanStyle(String pattern_value){
        String check_string = mCheck(pattern_value);
        Pattern pattern = Pattern.compile("^[0-9][0-9];[0-9][0-9].");
        if(pattern.matcher(check_string).find()){
            // For "01;31mFail": styleValue is "01", foreColor is "31", index 5 ('m') is skipped
            // and value is "Fail".
            String styleValue = check_string.substring(0, 2);
             String foreColor= check_string.substring(3, 5);
            String value = check_string.substring(6);

            //styleValue value 01==> bold 02==> faint 03==> italick 04==>underline

            if(styleValue.equals("01")){
                // A colour number missing from the map, or 39, reaches the palette as null or an
                // unknown name and writes color='null'.
                check_string = "<b><font color='"+boldColormatcher.get(numberToForeColormatcher.get(foreColor))+"'>"+value+"</font></b>";
            }
            else if(styleValue.equals("02")){
                check_string = "<font color='"+faitedColormatcher.get(numberToForeColormatcher.get(foreColor))+"'>"+value+"</font>";
            }
            else if(styleValue.equals("03")){
                check_string = "<i><font color='"+normalColormatcher.get(numberToForeColormatcher.get(foreColor))+"'>"+value+"</font></i>";
            }
            else if(styleValue.equals("04")){
                check_string = "<u><font color='"+normalColormatcher.get(numberToForeColormatcher.get(foreColor))+"'>"+value+"</font></u>";
            }
            else{
                // For any other first pair, the first number is read as a foreground code and the
                // second as a background code, but only the foreground colour is written:
                // "31;42mOK" gives "<font color='#aa0000'>OK</font>".
                String foreColorName = numberToForeColormatcher.get(styleValue);
                String bgColorName = numberToBgColormatcher.get(foreColor);
                foreColor =  normalColormatcher.get(foreColorName);
                String bgColor = normalColormatcher.get(bgColorName);
                check_string = "<font color='"+foreColor+"'>"+value+"</font>";
            }

        }else{
            check_string = "<font color='#FFFFFF'>"+check_string+"</font>";
        }
        return check_string;
    }
}

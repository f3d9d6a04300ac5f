/*
 * Formats a template with String.format, then parses the result as HTML into styled text.
 */
package com.quanodex.xinghuo.manager.utils;

import android.text.Html;
import android.text.Spanned;

public class XHStringUitl {
    public static Spanned getHtmlStr(String strHost,Object... strs){
        String format = String.format(strHost,strs);
        return Html.fromHtml(format);
    }
}

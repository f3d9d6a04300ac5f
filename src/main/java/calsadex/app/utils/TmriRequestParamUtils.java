/*
 * Overrides the parent's date-to-string hook so that dates are formatted by
 * DateUtils.convertYYMMDD.
 */
package calsadex.app.utils;

import java.util.Date;

import calsadex.app.utils.http.RequestParamsUtils;
import calsadex.app.utils.jsonclient.DateUtils;

public class TmriRequestParamUtils extends RequestParamsUtils {
    @Override
    protected String convertDateToString(Date date) {

        return DateUtils.convertYYMMDD(date);
    }
}

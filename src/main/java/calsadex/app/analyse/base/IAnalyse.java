/*
 * Declares three logEvent overloads: one takes a description alone, one a key with a description,
 * and one a key with a string map.
 */
package calsadex.app.analyse.base;

import android.content.Context;

import java.util.Map;

public interface IAnalyse {
    public void logEvent(Context context,String eventDes);
    public void logEvent(Context context,String  eventKey,String  eventDes);
    public void logEvent(Context context, String  eventKey, Map<String ,String > datas);
}

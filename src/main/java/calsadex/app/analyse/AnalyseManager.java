/*
 * Sends analytics events to every registered backend. A lazily created singleton keeps a map from
 * each backend's SDK name to the backend. addSDk initializes a backend and stores it only when its
 * name is new. Each logEvent overload forwards the same arguments to all stored backends, and
 * onDestory drops the map so that later calls do nothing.
 */
package calsadex.app.analyse;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import calsadex.app.analyse.base.AnalyseImpl;
import calsadex.app.analyse.base.IAnalyse;

public class AnalyseManager implements IAnalyse {
    public static AnalyseManager getIns() {
        if(ins == null) {
            ins = new AnalyseManager();
        }
        return ins;
    }
    private static AnalyseManager ins ;
    private AnalyseManager(){}
    private HashMap<String, AnalyseImpl> analyseWorkers = new HashMap<>();
    /**
     * The context is used only to initialize a newly added backend. A null backend is ignored.
     */
    public void addSDk(Context con, AnalyseImpl analyseImpl){
        if(analyseWorkers == null){
            return;
        }
        if(analyseImpl == null){
            return;
        }
        // Duplicate names are ignored. A second backend with a name already in the map is neither
        // initialized nor stored, so the first one stays.
        if(analyseWorkers.get(analyseImpl.getImplSdkName())==null){
            analyseImpl.initAnalyseSdk(con);
            analyseWorkers.put(analyseImpl.getImplSdkName(),analyseImpl);
        }
    }

    @Override
    public void logEvent(Context context, String eventDes) {
        if(analyseWorkers == null){
            return;
        }
        for (Map.Entry<String, AnalyseImpl> entry:analyseWorkers.entrySet()){
            entry.getValue().logEvent(context,eventDes);
        }
    }

    @Override
    public void logEvent(Context context, String eventKey, String eventDes) {
        if(analyseWorkers == null){
            return;
        }
        for (Map.Entry<String, AnalyseImpl> entry:analyseWorkers.entrySet()){
            entry.getValue().logEvent(context,eventKey,eventDes);
        }
    }

    @Override
    public void logEvent(Context context, String eventKey, Map<String, String> datas) {
        if(analyseWorkers == null){
            return;
        }
        for (Map.Entry<String, AnalyseImpl> entry:analyseWorkers.entrySet()){
            entry.getValue().logEvent(context,eventKey,datas);
        }
    }
    /**
     * After this the map is null, so addSDk and every logEvent return at once. The singleton is
     * never recreated, so registration cannot start again.
     */
    public void onDestory(){
        if(analyseWorkers != null){
            analyseWorkers.clear();
            analyseWorkers = null;
        }
    }
}

/*
 * Base class for one analytics backend. Subclasses implement initAnalyseSdk and the IAnalyse
 * calls, and the name and enabled state come from the config passed to the constructor.
 */
package calsadex.app.analyse.base;

import android.content.Context;

public abstract class AnalyseImpl implements IAnalyse {
    protected AnalyseProxyConfig config;
    public AnalyseImpl(AnalyseProxyConfig config){
        this.config = config;
    }
    public abstract void initAnalyseSdk(Context con);
    public boolean isEnable(){
        return !(config == null) && config.isEnable();
    }

    /**
     * A null config gives an empty name, and AnalyseManager still uses that name as its map key.
     */
    public String getImplSdkName(){
        return config == null ? "" : config.getSdkName();
    }
}

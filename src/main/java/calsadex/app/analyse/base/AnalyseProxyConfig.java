/*
 * Holds a name and an enabled flag. The flag starts as true and the name starts as null, and both
 * setters return the same instance so calls can be chained.
 */
package calsadex.app.analyse.base;

public class AnalyseProxyConfig {
    private boolean isEnable = true;

    private String sdkName;
    public AnalyseProxyConfig setSdkName(String sdkName){
        this.sdkName = sdkName;
        return this;
    }
    public AnalyseProxyConfig setIsEnable(boolean isEnable){
        this.isEnable = isEnable;
        return this;
    }
    public boolean isEnable(){
        return isEnable;
    }
    public String getSdkName(){return sdkName;}
}

/*
 * Lazily created singleton that holds the current business environment as a string, with three
 * named constants for its values.
 */
package calsadex.app.base.bussinessenvirment;

public class APPBusiness {
    public static final String APP_BUSINESS_PRD = "prd";
    public static final String APP_BUSINESS_UAT = "uat";
    public static final String APP_BUSINESS_PRE = "pre";
    /**
     * Starts as APP_BUSINESS_UAT. The setter accepts any string without checking it against the
     * three constants.
     */
    private String appBusinessEnvir = APP_BUSINESS_UAT;
    public String getAppBusinessEnvir() {
        return appBusinessEnvir;
    }

    public void setAppBusinessEnvir(String appBusinessEnvir) {
        this.appBusinessEnvir = appBusinessEnvir;
    }

    private static APPBusiness ins;
    private APPBusiness(){}
    public static APPBusiness getIns(){
        if(ins == null){
            ins = new APPBusiness();
        }
        return ins;
    }
}

/*
 * Defines the three meal-period codes 1 to 3 and turns a code into its Chinese meal label.
 */
package calsadex.app.server.bean.response.canteen;

public class CanteenConstant {
    /**
     * 早餐
     */
    public static final int PERIOD_TYPE_BREAKFAST = 1;
    /**
     * 午餐
     */
    public static final int PERIOD_TYPE_LUNCH = 2;
    /**
     * 晚餐
     */
    public static final int PERIOD_TYPE_DINNER = 3;
    /**
     * 返回中文用餐时间描述
     */
    public static String getPeriodStr(int period) {
        // Starts empty so that an unmatched period such as 0 or 4 falls through the switch and
        // returns an empty string, never null; getPeriodStr(2) returns the lunch label.
        String type = "";
        switch (period) {
            case CanteenConstant.PERIOD_TYPE_BREAKFAST:
                type = "早餐";
                break;
            case CanteenConstant.PERIOD_TYPE_LUNCH:
                type = "午餐";
                break;
            case CanteenConstant.PERIOD_TYPE_DINNER:
                type = "晚餐";
                break;
        }
        return type;
    }
}

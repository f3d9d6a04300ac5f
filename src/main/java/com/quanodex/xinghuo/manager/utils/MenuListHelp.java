package com.quanodex.xinghuo.manager.utils;

/**
 * String keys that identify menu entries, grouped by menu tree.
 */
public class MenuListHelp {

    /**
     * Each plain key has variants prefixed "pyboss" and "ssboss" for the other branches.
     */
    public static class TopTreeList {
        public static final String FRG_GROUPTOPTENAPPSS = "ssbossgroupTopTenApp";//组
        public static final String FRG_BRENCHTOPTENAPPSS = "ssbossbrenchTopTenApp";//分校

        public static final String FRG_GROUPTOPTENAPPPEIYOU = "pybossgroupTopTenApp";
        public static final String FRG_BRENCHTOPTENAPPPEIYOU = "pybossbrenchTopTenApp";
        public static final String FRG_GROUPTOPTENAPP = "groupTopTenApp";//组
        public static final String FRG_BRENCHTOPTENAPP = "brenchTopTenApp";//分校

        /**
         * These four keys are not final, so any code can reassign them at runtime.
         */
        public static String GROUPTOPTENAPPCONSUME = "groupTopTenAppConsume";//组结构消耗
        public static String GROUPTOPTENAPPYE = "groupTopTenAppYe";//组结构耗余
        public static String brenchTopTenAppConsume = "brenchTopTenAppConsume";//分校消耗
        public static String brenchTopTenAppYe = "brenchTopTenAppYe";//分校耗余
    }


    /**
     * Course menu keys; only the person-consume key has prefixed variants.
     */
    public static class CourseManagetTreeList {
        public static final String FRG_COURSEMANAGER = "courseManagerApp";
        public static final String FRG_PERSONCONSUMEAPP = "personConsumeApp";
        public static final String FRG_PERSONCONSUMEAPPPEIYOU = "pybosspersonConsumeApp";
        public static final String FRG_PERSONCONSUMEAPPSS = "ssbosspersonConsumeApp";
        public static final String FRG_COURSELISTAPP = "courseListApp";
    }

    /**
     * Customer menu keys in three sets of four: plain, "pyboss" and "ssboss", with matching
     * suffixes except FRG_CUSTOMERMANAGERAPPPY.
     */
    public static class CustomerManagerTreeList {
        public static final String FRG_CUSTOMLIST = "cusList";
        public static final String FRG_CUSTOMERMANAGERAPP = "customerManagerApp";
        public static final String FRG_INTROSIGN = "introSign";
        public static final String FRG_APPOININFO = "appoinInfo";
        //培优
        public static final String FRG_CUSTOMLISTPEIYOU = "pybosscusList";
        public static final String FRG_CUSTOMERMANAGERAPPPY = "pybosscustomerManagerApp";
        public static final String FRG_INTROSIGNPEIYOU = "pybossintroSign";
        public static final String FRG_APPOININFOPEIYOU = "pybossappoinInfo";
        //实实
        public static final String FRG_CUSTOMLISTSS = "ssbosscusList";
        public static final String FRG_CUSTOMERMANAGERAPPSS = "ssbosscustomerManagerApp";
        public static final String FRG_INTROSIGNSS = "ssbossintroSign";
        public static final String FRG_APPOININFOSS = "ssbossappoinInfo";
    }
}

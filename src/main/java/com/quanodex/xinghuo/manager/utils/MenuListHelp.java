/*
 * Holds the menu id strings, grouped into top-ten, course and customer families. Each customer
 * family has an unprefixed, a "pyboss" and an "ssboss" variant. A static map ties some menu ids to
 * the fragment class that opens them. The helpers map a MenuItemEntity list to screen classes,
 * pick out top-level menus by a blank parent id, and supply one shared icon.
 */
package com.quanodex.xinghuo.manager.utils;

import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.agenda.AgendaFragment;
import com.quanodex.xinghuo.manager.frg.appraise.MyAppraiseFragment;
import com.quanodex.xinghuo.manager.frg.course.ConsumeFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.course.PersonConsumeAllFragment;
import com.quanodex.xinghuo.manager.frg.customer.FollowingTodayThingsFragment;
import com.quanodex.xinghuo.manager.frg.customer.SaveOrUpdateCustomerFragment;
import com.quanodex.xinghuo.manager.frg.report.ReportManagerIncomeFragement;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentManagerFragment;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuListHelp {

    /**
     * Ids of the top-ten menus at group and branch level, each in three prefix variants, plus the
     * consumption and balance ids.
     */
    public static class TopTreeList {
        public static final String FRG_GROUPTOPTENAPPSS = "ssbossgroupTopTenApp";//组
        public static final String FRG_BRENCHTOPTENAPPSS = "ssbossbrenchTopTenApp";//分校

        public static final String FRG_GROUPTOPTENAPPPEIYOU = "pybossgroupTopTenApp";
        public static final String FRG_BRENCHTOPTENAPPPEIYOU = "pybossbrenchTopTenApp";
        public static final String FRG_GROUPTOPTENAPP = "groupTopTenApp";//组
        public static final String FRG_BRENCHTOPTENAPP = "brenchTopTenApp";//分校

        public static String GROUPTOPTENAPPCONSUME = "groupTopTenAppConsume";//组结构消耗
        public static String GROUPTOPTENAPPYE = "groupTopTenAppYe";//组结构耗余
        public static String brenchTopTenAppConsume = "brenchTopTenAppConsume";//分校消耗
        public static String brenchTopTenAppYe = "brenchTopTenAppYe";//分校耗余
    }


    public static class CourseManagetTreeList {
        public static final String FRG_COURSEMANAGER = "courseManagerApp";
        public static final String FRG_PERSONCONSUMEAPP = "personConsumeApp";
        public static final String FRG_PERSONCONSUMEAPPPEIYOU = "pybosspersonConsumeApp";
        public static final String FRG_PERSONCONSUMEAPPSS = "ssbosspersonConsumeApp";
        public static final String FRG_COURSELISTAPP = "courseListApp";
    }

    /**
     * Customer menu ids. Each of the four base ids also appears with a "pyboss" and an "ssboss"
     * prefix.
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

    /** The screen that each menu id opens, as the menus of frg/home/menu open them. */
    private static final Map<String, Class<?>> MENU_CLASSES = new HashMap<>();

    static {
        // The keys are written as literals. Five of them match constants above, but none of the
        // prefixed constants is a key, so prefixed ids map to null. Changing a constant does not
        // change this map.
        MENU_CLASSES.put("appoinInfo", FollowingTodayThingsFragment.class);
        MENU_CLASSES.put("courseListApp", CourseFragment.class);
        // Five different ids share CourseFragment.
        MENU_CLASSES.put("courseManagerApp", CourseFragment.class);
        MENU_CLASSES.put("studyMCourseApp", CourseFragment.class);
        MENU_CLASSES.put("teacherCourseApp", CourseFragment.class);
        MENU_CLASSES.put("techThCourseApp", CourseFragment.class);
        MENU_CLASSES.put("introSign", SaveOrUpdateCustomerFragment.class);
        MENU_CLASSES.put("oneOnOneConsumeApp", ConsumeFragment.class);
        MENU_CLASSES.put("personConsumeApp", PersonConsumeAllFragment.class);
        MENU_CLASSES.put("reportManagerIncomeApp", ReportManagerIncomeFragement.class);
        MENU_CLASSES.put("studentListApp", StudentManagerFragment.class);
        MENU_CLASSES.put("traningTest", MyAppraiseFragment.class);
        MENU_CLASSES.put("workCalandar", AgendaFragment.class);
    }

    /** The screen class of each menu, in the list's order; null where a menu opens no screen. */
    public static List<Class<?>> getMenuListClass(List<MenuItemEntity> menus) {
        // The result has the same size and order as menus, so index i describes menus.get(i). For
        // example, ids ["workCalandar", "pybosscusList"] give [AgendaFragment.class, null]. A null
        // menus list throws in the loop.
        List<Class<?>> classes = new ArrayList<>();
        for (MenuItemEntity menu : menus) {
            classes.add(MENU_CLASSES.get(menu.getId()));
        }
        return classes;
    }

    /** A menu of the top level, one with no parent; the others are second-level menus. */
    public static boolean isTreeParent(MenuItemEntity menu) {
        // StringUtils.isBlank treats null, "" and whitespace-only parent ids alike, so each of
        // these counts as top level.
        return StringUtils.isBlank(menu.getParentId());
    }

    /** The top-level menus of the list, in its order. */
    public static ArrayList<MenuItemEntity> getAllParentMenu(ArrayList<MenuItemEntity> menus) {
        // Builds a new list and leaves the input unchanged. For example, parent ids [null, "a", "
        // "] keep the first and third menus. An empty input gives an empty list.
        ArrayList<MenuItemEntity> parents = new ArrayList<>();
        for (MenuItemEntity menu : menus) {
            if (isTreeParent(menu)) {
                parents.add(menu);
            }
        }
        return parents;
    }

    /** The tree names no icon per menu: every menu shows the plain placeholder. */
    public static int getMenuItemIconRes(MenuItemEntity menu) {
        // The argument is ignored, so each menu gets the same drawable.
        return R.drawable.placeholder;
    }
}

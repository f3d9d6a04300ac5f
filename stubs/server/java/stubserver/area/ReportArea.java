/*
 * Part of the stand-in server (see stubserver.StubServer): the eduboss report and ranking
 * endpoints (root <url><tenant>/eduboss/MobileInterface/), answered from seed/report.json.
 * Records: "orgs" (group, branches and their campuses), "days" (per campus and day, the figures of
 * every report: paid amounts, income, new customers by channel, recruitment, students in class;
 * "dayOffset" counts days back from today) and "sales" (per user, day, role and product type, the
 * amounts that the performance rankings sum; the class-consumption rankings sum the hours of the
 * courses of seed/teaching.json). A report sums the days in the asked range: at group level
 * (basicOperationQueryLevelType GROUNP) one row per branch, at branch level (BRENCH) one row per
 * campus of blCampusId's branch (all campuses when none is given), at campus level the campus
 * itself; rows are ranked by their main figure.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

/**
 * register keeps the Store in a field that every handler reads, so it must run before any request.
 * Each handler first needs Sessions.account and then takes its dates from range; days keeps the
 * day records in that range whose campus lies under the asked org, walking parentId upwards
 * through under. report folds those records into one row per branch or campus, add sums every
 * numeric field as BigDecimal, and the rows are sorted by the main figure and numbered. line sums
 * one figure per date in a TreeMap, so points come oldest first. rank sums sales or
 * class-consumption entries per user; consumption builds the latter from TeachingArea records on
 * each call, negating their dayOffset so that day reads them correctly.
 */
public final class ReportArea implements Area {
    public static final String AREA = "report";
    private static final String EDUBOSS = "/{tenant}/eduboss/MobileInterface/";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get(EDUBOSS + "getAllTotalForMobile.do", req -> report(req, "paidTotalAmount"))
                .get(EDUBOSS + "getIncomingAnalyze.do", req -> hoursTarget(report(req, "realTotalAmount")))
                .get(EDUBOSS + "getFinanceAnalyze.do", req -> report(req, "countPaidTotalAmount", true))
                .get(EDUBOSS + "getCustomerTotalByCusType.do", req -> report(req, "customers"))
                .get(EDUBOSS + "getDistributionStatisticsInfo.do", req -> report(req, "amountRate"))
                .get(EDUBOSS + "getClassingStatisticsInfo.do", req -> report(req, "totalCount"))
                .get(EDUBOSS + "getFinanceAnalyzeForMobileLine.do", req -> line(req, "countPaidTotalAmount", "transactionTime"))
                .get(EDUBOSS + "getDistributionLineStatisticsInfo.do", req -> line(req, "amountRate", "signDate"))
                .get(EDUBOSS + "getDistributionAvgStatisticsInfo.do", this::recruitAverage)
                .get(EDUBOSS + "getUserOrganizationList.do", this::organizations)
                .get(EDUBOSS + "getUserRankList.do", req -> rank(req, null, store.filter(AREA, "sales", s -> true)))
                .get(EDUBOSS + "getUserRankListOfByType.do", req -> rank(req, req.param("productType"), consumption()));
    }

    private static Reply expired() {
        return Reply.ok(Reply.result(Sessions.TOKEN_INVALID, "登录已过期，请重新登录"));
    }

    static LocalDate day(JsonObject o) {
        return LocalDate.now().minusDays(o.get("dayOffset").getAsLong());
    }

    /** The inclusive range of startDate..endDate (yyyy-MM-dd, longer texts cut), else this month. */
    static LocalDate[] range(Req req) {
        LocalDate now = LocalDate.now();
        String s = req.param("startDate", req.param("date", ""));
        String e = req.param("endDate", s);
        LocalDate start = s.length() >= 10 ? LocalDate.parse(s.substring(0, 10)) : now.withDayOfMonth(1);
        LocalDate end = e.length() >= 10 ? LocalDate.parse(e.substring(0, 10)) : now.withDayOfMonth(now.lengthOfMonth());
        return new LocalDate[]{start, end};
    }

    private JsonObject org(String id) {
        return store.find(AREA, "orgs", "id", id);
    }

    /** Whether a campus lies under the org (the campus itself, its branch or the group). */
    private boolean under(JsonObject campus, String orgId) {
        if (orgId == null || orgId.isEmpty()) {
            return true;
        }
        for (JsonObject o = campus; o != null; o = org(Store.text(o, "parentId"))) {
            if (orgId.equals(Store.text(o, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a campus lies under one of the comma-separated orgs ("全部" sends them all). */
    private boolean underAny(JsonObject campus, String orgIds) {
        for (String id : orgIds.split(",")) {
            if (!id.trim().isEmpty() && under(campus, id.trim())) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> days(Req req, String orgId) {
        LocalDate[] r = range(req);
        return store.filter(AREA, "days", d -> {
            LocalDate day = day(d);
            JsonObject campus = org(Store.text(d, "campusId"));
            return !day.isBefore(r[0]) && !day.isAfter(r[1]) && campus != null && under(campus, orgId);
        });
    }

    private static void add(JsonObject sum, JsonObject day) {
        for (Map.Entry<String, JsonElement> e : day.entrySet()) {
            if (e.getKey().equals("dayOffset") || !e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isNumber()) {
                continue;
            }
            BigDecimal v = e.getValue().getAsBigDecimal();
            BigDecimal old = sum.has(e.getKey()) ? sum.get(e.getKey()).getAsBigDecimal() : BigDecimal.ZERO;
            sum.addProperty(e.getKey(), old.add(v));
        }
    }

    private Object report(Req req, String mainFigure) {
        return report(req, mainFigure, false);
    }

    /** joinedIds: the cash flow rows carry groupId, brenchId and campusId as "id_name". */
    private Object report(Req req, String mainFigure, boolean joinedIds) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        String level = req.param("basicOperationQueryLevelType", "GROUNP");
        String orgId = req.param("blCampusId", req.param("orgId", ""));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject d : days(req, "GROUNP".equals(level) ? "" : orgId)) {
            JsonObject campus = org(Store.text(d, "campusId"));
            JsonObject branch = org(Store.text(campus, "parentId"));
            JsonObject group = branch == null ? null : org(Store.text(branch, "parentId"));
            JsonObject unit = "GROUNP".equals(level) ? branch : campus;
            JsonObject row = rows.computeIfAbsent(Store.text(unit, "id"), k -> new JsonObject());
            String gid = group == null ? "" : Store.text(group, "id");
            String gname = group == null ? "" : Store.text(group, "name");
            row.addProperty("GROUNP", gid + "_" + gname);
            row.addProperty("groupId", joinedIds ? gid + "_" + gname : gid);
            row.addProperty("groupName", gname);
            row.addProperty("BRENCH", Store.text(branch, "id") + "_" + Store.text(branch, "name"));
            row.addProperty("brenchId", Store.text(branch, "id") + (joinedIds ? "_" + Store.text(branch, "name") : ""));
            row.addProperty("brenchName", Store.text(branch, "name"));
            if (!"GROUNP".equals(level)) {
                row.addProperty("CAMPUS", Store.text(campus, "id") + "_" + Store.text(campus, "name"));
                row.addProperty("campusId", Store.text(campus, "id") + (joinedIds ? "_" + Store.text(campus, "name") : ""));
                row.addProperty("campusName", Store.text(campus, "name"));
            }
            row.addProperty("id", Store.text(unit, "id"));
            row.addProperty("name", Store.text(unit, "name"));
            add(row, d);
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparing((JsonObject o) -> o.has(mainFigure) ? o.get(mainFigure).getAsBigDecimal() : BigDecimal.ZERO).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i);
            String rank = String.valueOf(i + 1);
            o.addProperty("ranking", i + 1);
            o.addProperty("sort", rank);
            o.addProperty("BRANCH_SORT", rank);
            o.addProperty("CAMPUS_SORT", rank);
            out.add(o);
        }
        JsonObject body = Reply.result(0, "成功");
        body.add("rows", out);
        return body;
    }

    /** The turnover rows: their target is the 1-to-1 hours target, against which the tab sets the hours. */
    private static Object hoursTarget(Object answer) {
        if (answer instanceof JsonObject && ((JsonObject) answer).has("rows")) {
            for (JsonElement row : ((JsonObject) answer).getAsJsonArray("rows")) {
                row.getAsJsonObject().add("target_value", row.getAsJsonObject().get("oneOnOneTarget"));
            }
        }
        return answer;
    }

    /** One point per day of the range that has figures, for the org in blCampusId (all when empty). */
    private Object line(Req req, String figure, String dateField) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        Map<LocalDate, BigDecimal> perDay = new TreeMap<>();
        for (JsonObject d : days(req, req.param("blCampusId", ""))) {
            BigDecimal v = d.has(figure) ? d.get(figure).getAsBigDecimal() : BigDecimal.ZERO;
            perDay.merge(day(d), v, BigDecimal::add);
        }
        String valueField = "signDate".equals(dateField) ? "sumAmountRate" : figure;
        JsonArray data = new JsonArray();
        for (Map.Entry<LocalDate, BigDecimal> e : perDay.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty(dateField, e.getKey().toString());
            p.addProperty(valueField, e.getValue());
            data.add(p);
        }
        JsonObject body = Reply.result(0, "成功");
        body.add("data", data);
        if ("transactionTime".equals(dateField)) {
            // the cash flow line also carries the range's total, that of the same span just
            // before it, and their difference
            LocalDate[] r = range(req);
            long span = r[1].toEpochDay() - r[0].toEpochDay() + 1;
            BigDecimal now = BigDecimal.ZERO;
            for (BigDecimal v : perDay.values()) {
                now = now.add(v);
            }
            BigDecimal before = BigDecimal.ZERO;
            for (JsonObject d : store.filter(AREA, "days", d -> d.has(figure))) {
                JsonObject campus = org(Store.text(d, "campusId"));
                LocalDate day = day(d);
                if (campus != null && under(campus, req.param("blCampusId", ""))
                        && !day.isBefore(r[0].minusDays(span)) && day.isBefore(r[0])) {
                    before = before.add(d.get(figure).getAsBigDecimal());
                }
            }
            body.addProperty("nexAmount", now);
            body.addProperty("preAmount", before);
            body.addProperty("compareNum", now.subtract(before));
        }
        return body;
    }

    /** The recruitment total of the range, the same span just before it, the growth and averages. */
    private Object recruitAverage(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        LocalDate[] r = range(req);
        long span = r[1].toEpochDay() - r[0].toEpochDay() + 1;
        String orgId = req.param("blCampusId", "");
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal last = BigDecimal.ZERO;
        for (JsonObject d : store.filter(AREA, "days", d -> d.has("amountRate"))) {
            JsonObject campus = org(Store.text(d, "campusId"));
            if (campus == null || !under(campus, orgId)) {
                continue;
            }
            LocalDate day = day(d);
            BigDecimal v = d.get("amountRate").getAsBigDecimal();
            if (!day.isBefore(r[0]) && !day.isAfter(r[1])) {
                sum = sum.add(v);
            } else if (!day.isBefore(r[0].minusDays(span)) && day.isBefore(r[0])) {
                last = last.add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sumAmountRate", sum);
        data.addProperty("lastSumAmountRate", last);
        data.addProperty("growthRate", last.signum() == 0 ? BigDecimal.ZERO
                : sum.subtract(last).multiply(BigDecimal.valueOf(100)).divide(last, 2, BigDecimal.ROUND_HALF_UP));
        data.addProperty("sumAmountRateDayAvg", sum.divide(BigDecimal.valueOf(span), 2, BigDecimal.ROUND_HALF_UP));
        data.addProperty("sumAmountRateWeekAvg", sum.multiply(BigDecimal.valueOf(7)).divide(BigDecimal.valueOf(span), 2, BigDecimal.ROUND_HALF_UP));
        JsonObject body = Reply.result(0, "成功");
        body.add("data", data);
        return body;
    }

    private Object organizations(Req req) {
        if (Sessions.account(store, req) == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : store.filter(AREA, "orgs", o -> "BRENCH".equals(Store.text(o, "type")))) {
            JsonObject e = new JsonObject();
            e.addProperty("orgId", Store.text(o, "id"));
            e.addProperty("name", Store.text(o, "name"));
            e.addProperty("orgT", Store.text(o, "type"));
            out.add(e);
        }
        return out;
    }

    /**
     * The class consumption (课消) that the rankings by product type sum, from the courses of
     * seed/teaching.json that have had their attendance taken: one entry per course with its hours
     * as the amount (TeachingArea.hours), dated by its day, of the product type of its kind (1-to-1,
     * mini-class, others: one-to-many and double-teacher), for its teacher (role "2", the user of
     * the teacher's account in the sales records, under its campus there) and for its study manager
     * (role "1", by name, under the campus (orgId) of its staff record).
     */
    private List<JsonObject> consumption() {
        List<JsonObject> out = new ArrayList<>();
        String[][] kinds = {{"otoCourses", "ONE_ON_ONE_COURSE"}, {"miniCourses", "SMALL_CLASS"}, {"otmCourses", "OTHERS"}, {"doubleCourses", "OTHERS"}};
        for (String[] kind : kinds) {
            for (JsonObject c : store.filter(TeachingArea.AREA, kind[0], c -> c.has("dayOffset") && TeachingArea.consumed(c))) {
                String account = Store.text(c, "teacherAccount");
                JsonObject teacher = account == null ? null : store.find(AREA, "sales", "account", account);
                out.add(entry(c, kind[1], "2", teacher == null ? account : Store.text(teacher, "userId"),
                        teacher == null ? Store.text(c, "teacherName") : Store.text(teacher, "userName"), account, teacher == null ? "" : Store.text(teacher, "orgId")));
                String manager = c.has("studyManagerName") ? Store.text(c, "studyManagerName") : Store.text(c, "studyManegerName");
                if (manager != null) {
                    JsonObject staff = store.find(TeachingArea.AREA, "staff", "name", manager);
                    out.add(entry(c, kind[1], "1", staff == null ? manager : Store.text(staff, "userId"), manager, null,
                            staff == null ? "" : Store.text(staff, "orgId")));
                }
            }
        }
        return out;
    }

    private static JsonObject entry(JsonObject course, String productType, String role, String userId, String userName, String account, String orgId) {
        JsonObject e = new JsonObject();
        e.addProperty("dayOffset", -course.get("dayOffset").getAsLong());
        e.addProperty("role", role);
        e.addProperty("productType", productType);
        e.addProperty("userId", userId);
        e.addProperty("userName", userName);
        e.addProperty("account", account);
        e.addProperty("orgId", orgId);
        e.addProperty("amount", TeachingArea.hours(course));
        return e;
    }

    /**
     * Top ten of the role in the range: the users' entries (sales, or class consumption) summed
     * (within orgIds when given, and of the product type when given), highest first, each with its
     * gap to the rank above; the request's own user is marked isMe "1" and listed after the ten
     * when lower.
     */
    private Object rank(Req req, String productType, List<JsonObject> entries) {
        String account = Sessions.account(store, req);
        if (account == null) {
            return expired();
        }
        LocalDate[] r = range(req);
        String role = req.param("role", "");
        String orgIds = req.param("orgIds", "");
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject s : entries) {
            LocalDate day = day(s);
            JsonObject campus = org(Store.text(s, "orgId"));
            if (day.isBefore(r[0]) || day.isAfter(r[1])
                    || !role.isEmpty() && !role.equals(Store.text(s, "role"))
                    || productType != null && !productType.isEmpty() && !"TOTAL".equals(productType) && !productType.equals(Store.text(s, "productType"))
                    || !orgIds.isEmpty() && (campus == null || !underAny(campus, orgIds))) {
                continue;
            }
            JsonObject u = users.computeIfAbsent(Store.text(s, "userId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Store.text(s, "userId"));
                o.addProperty("userName", Store.text(s, "userName"));
                o.addProperty("account", Store.text(s, "account"));
                o.addProperty("orgId", Store.text(s, "orgId"));
                o.addProperty("orgName", campus == null ? "" : Store.text(campus, "name"));
                return o;
            });
            for (String f : new String[]{"amount", "onlineAmount", "lineAmount"}) {
                BigDecimal v = s.has(f) ? s.get(f).getAsBigDecimal() : BigDecimal.ZERO;
                BigDecimal old = u.has(f) ? new BigDecimal(u.get(f).getAsString()) : BigDecimal.ZERO;
                u.addProperty(f, old.add(v).toPlainString());
            }
        }
        List<JsonObject> list = new ArrayList<>(users.values());
        list.sort(Comparator.comparing((JsonObject o) -> new BigDecimal(o.get("amount").getAsString())).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i);
            // the rows' figure (natureAmount) is the amount; the gap is to the rank above
            BigDecimal amount = new BigDecimal(o.get("amount").getAsString());
            String gap = (i == 0 ? BigDecimal.ZERO : new BigDecimal(list.get(i - 1).get("amount").getAsString()).subtract(amount)).toPlainString();
            o.addProperty("natureAmount", amount.toPlainString());
            o.addProperty("balance", gap);
            o.addProperty("natureBalance", gap);
            boolean me = account.equals(Store.text(o, "account"));
            if (i >= 10 && !me) {
                continue;
            }
            o.addProperty("randId", String.valueOf(i + 1));
            o.addProperty("isMe", me ? "1" : "0");
            o.addProperty("upDown", "0");
            o.remove("account");
            out.add(o);
        }
        return out;
    }
}

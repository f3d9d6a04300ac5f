/*
 * Part of the stand-in server (see stubserver.StubServer): the canteen (old client at
 * <url>canteen/app/..., and the newer canteen/app/order/waitingPay, unpaid and pay/cancel calls).
 * Records: seed/canteen.json: the settings, the delivery addresses, the daily menu served for every
 * date, and the orders (kept per employee number). Ordering checks the closing time, the supply
 * and unpaid orders, prices come from the menu; new orders wait for payment (status 7) under one
 * exchange number. Feedback (on accepted orders) and appeals (on billed ones) are kept in
 * feedbacks and appeals, one per order, with the canteen's reply; an order's detail and its
 * feedback or appeal carry the orderer's attendance of the day (HR records). Errors answer non-200 with
 * {"errorCode", "msg"}.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class CanteenArea implements Area {
    public static final String AREA = "canteen";
    private static final String BASE = "/canteen/app/";
    /** Order states as the app shows them. */
    static final int ACCEPTED = 2, HANDLING = 3, DONE = 4, CANCELLED = 5, BILLED = 6, UNPAID = 7;

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get(BASE + "addr/list", req -> user(req) == null ? expired() : addresses())
                .get(BASE + "system/config", req -> config().deepCopy())
                .get(BASE + "take/order/phone", req -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("phone", Store.text(config(), "phone"));
                    return out;
                })
                .get(BASE + "dishes/menu/date", this::menu)
                .get(BASE + "order/dateCount", this::dateCount)
                .post(BASE + "order/orders", this::order)
                .get(BASE + "order/list", req -> list(req, o -> true))
                .get(BASE + "order/appeal/list", req -> list(req, o -> num(o, "appeal_status") > 0))
                .get(BASE + "order/detail", this::detail)
                .post(BASE + "order/cancel", this::cancel)
                .post(BASE + "order/feedback", this::feedback)
                .post(BASE + "order/appeal", this::appeal)
                .get(BASE + "order/feedback/info", req -> info(req, "feedbacks"))
                .get(BASE + "order/appeal/info", req -> info(req, "appeals"))
                .get(BASE + "order/unpaid/count", this::unpaidCount)
                .get(BASE + "order/waitingPay/list", this::waitingPay)
                .get(BASE + "order/waitingPay/day/list", this::waitingPayDays)
                .post(BASE + "order/pay/cancel", this::payCancel)
                .get(BASE + "take/order/extra", this::toTake)
                .get(BASE + "bill/month", this::billMonth)
                .get(BASE + "bill/orders", this::billOrders)
                .get(BASE + "bill/status", req -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("exist", user(req) != null && !"true".equals(Store.text(config(), "billRead")));
                    return out;
                })
                .get(BASE + "bill/read", req -> {
                    config().addProperty("billRead", true);
                    return Reply.result(0, "成功");
                });
    }

    private JsonObject config() {
        JsonObject a = store.area(AREA);
        return a.getAsJsonObject("config");
    }

    private String user(Req req) {
        return Sessions.employeeNo(store, req);
    }

    private static Reply expired() {
        return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
    }

    private static Reply refuse(String msg) {
        return Reply.status(400, Reply.error(400, msg));
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private Object addresses() {
        JsonArray addrArray = new JsonArray();
        for (JsonElement e : store.rows(AREA, "addresses")) {
            JsonObject a = new JsonObject();
            a.addProperty("addr", e.getAsString());
            addrArray.add(a);
        }
        JsonObject group = new JsonObject();
        group.add("addrArray", addrArray);
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject out = new JsonObject();
        out.add("addr_list", list);
        return out;
    }

    /** The moment ordering for date (yyyyMMdd) and period closes, from due_time_config. */
    private Date deadline(String date, int period) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
        for (JsonElement e : config().getAsJsonArray("due_time_config")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "period") == period) {
                c.add(Calendar.DAY_OF_MONTH, -num(d, "day"));
                c.set(Calendar.HOUR_OF_DAY, num(d, "hour"));
                c.set(Calendar.MINUTE, num(d, "minute"));
                return c.getTime();
            }
        }
        return c.getTime();
    }

    private List<JsonObject> orders(String user, java.util.function.Predicate<JsonObject> test) {
        return store.filter(AREA, "orders", o -> (user == null || user.equals(Store.text(o, "user"))) && test.test(o));
    }

    /** How many of a dish are ordered (not cancelled) on a menu, by everyone or by one user. */
    private int ordered(String menuId, int dishesId, String user) {
        int n = 0;
        for (JsonObject o : orders(user, o -> menuId.equals(Store.text(o, "menu_id")) && num(o, "status") != CANCELLED)) {
            for (JsonElement d : o.getAsJsonArray("dishes")) {
                if (num(d.getAsJsonObject(), "dishes_id") == dishesId) {
                    n += num(d.getAsJsonObject(), "count");
                }
            }
        }
        return n;
    }

    private JsonObject menuOf(String date, int period) {
        for (JsonElement e : store.rows(AREA, "dailyMenu")) {
            if (num(e.getAsJsonObject(), "period") == period) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object menu(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String date = req.param("date", "");
        String keywords = req.param("keywords", "");
        JsonArray menus = new JsonArray();
        try {
            for (JsonElement e : store.rows(AREA, "dailyMenu")) {
                JsonObject m = e.getAsJsonObject();
                int period = num(m, "period");
                String menuId = date + period;
                Date closes = deadline(date, period);
                JsonArray dishes = new JsonArray();
                for (JsonElement de : m.getAsJsonArray("dishes")) {
                    JsonObject d = de.getAsJsonObject().deepCopy();
                    if (!keywords.isEmpty() && !Store.text(d, "name").contains(keywords)) {
                        continue;
                    }
                    d.addProperty("order_count", ordered(menuId, num(d, "dishes_id"), null));
                    d.addProperty("my_count", ordered(menuId, num(d, "dishes_id"), user));
                    dishes.add(d);
                }
                JsonObject out = new JsonObject();
                out.addProperty("menu_id", menuId);
                out.addProperty("period", period);
                out.addProperty("addr", "");
                out.addProperty("deadlineTip", new SimpleDateFormat("yyyy-MM-dd HH").format(closes));
                if (new Date().after(closes)) {
                    out.addProperty("err_msg", "已过订餐截止时间");
                }
                out.add("dishes", dishes);
                menus.add(out);
            }
        } catch (Exception ex) {
            return refuse("日期格式错误");
        }
        JsonObject out = new JsonObject();
        out.add("menu", menus);
        return out;
    }

    /** What the user has ordered for the date, in fen (the daily limit counts against it). */
    private Object dateCount(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String date = req.param("date", "");
        int count = 0;
        for (JsonObject o : orders(user, o -> date.equals(Store.text(o, "date")) && num(o, "status") != CANCELLED)) {
            count += num(o, "amount");
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        return out;
    }

    /**
     * Places the orders of CommitMenusBean.params: each menu must still be open and each dish in
     * supply; the day's total stays within date_order_count_limit. All or nothing: any failure
     * answers per date what failed and stores nothing.
     */
    private Object order(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        JsonObject out = new JsonObject();
        if (!orders(user, o -> num(o, "status") == UNPAID).isEmpty()) {
            out.addProperty("all_suc", false);
            out.addProperty("has_unpaid", true);
            out.addProperty("message", "您有未支付的订单，请先支付");
            return out;
        }
        JsonElement body = req.json();
        JsonArray params = body != null && body.isJsonObject() && body.getAsJsonObject().has("params")
                ? body.getAsJsonObject().getAsJsonArray("params") : new JsonArray();
        if (params.size() == 0) {
            return refuse("请选择菜品");
        }
        Map<String, List<JsonObject>> failures = new LinkedHashMap<>();
        Map<String, Integer> dayTotals = new LinkedHashMap<>();
        List<JsonObject> made = new ArrayList<>();
        int limit = num(config(), "date_order_count_limit");
        for (JsonElement pe : params) {
            JsonObject p = pe.getAsJsonObject();
            String menuId = Store.text(p, "menu_id");
            int period = num(p, "period");
            String date = menuId != null && menuId.length() == 9 ? menuId.substring(0, 8) : "";
            JsonObject menu = menuOf(date, period);
            String problem = null;
            JsonArray dishes = new JsonArray();
            int amount = 0;
            try {
                if (menu == null || date.isEmpty()) {
                    problem = "菜单不存在";
                } else if (new Date().after(deadline(date, period))) {
                    problem = "已过订餐截止时间";
                }
            } catch (Exception ex) {
                problem = "菜单不存在";
            }
            if (problem == null) {
                for (JsonElement de : p.getAsJsonArray("dishes")) {
                    JsonObject d = de.getAsJsonObject();
                    int id = num(d, "dishes_id");
                    int count = num(d, "count");
                    JsonObject dish = null;
                    for (JsonElement me : menu.getAsJsonArray("dishes")) {
                        if (num(me.getAsJsonObject(), "dishes_id") == id) {
                            dish = me.getAsJsonObject();
                        }
                    }
                    if (dish == null || count <= 0) {
                        problem = "菜品不存在";
                        break;
                    }
                    if (num(dish, "supply_count") - ordered(menuId, id, null) < count) {
                        problem = Store.text(dish, "name") + "已售罄";
                        break;
                    }
                    JsonObject line = new JsonObject();
                    line.addProperty("dishes_id", id);
                    line.addProperty("dishes_name", Store.text(dish, "name"));
                    line.addProperty("price", num(dish, "price"));
                    line.addProperty("count", count);
                    line.addProperty("menu_id", menuId);
                    dishes.add(line);
                    amount += num(dish, "price") * count;
                }
            }
            if (problem == null) {
                int day = dayTotals.getOrDefault(date, dateTotal(user, date)) + amount;
                dayTotals.put(date, day);
                if (limit > 0 && day > limit) {
                    problem = "超出每日消费限额";
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("period", period);
            result.addProperty("menu_id", menuId);
            result.addProperty("is_suc", problem == null);
            result.addProperty("message", problem == null ? "成功" : problem);
            failures.computeIfAbsent(date, k -> new ArrayList<>()).add(result);
            if (problem == null) {
                JsonObject o = new JsonObject();
                o.addProperty("user", user);
                o.addProperty("date", date);
                o.addProperty("menu_id", menuId);
                o.addProperty("period", period);
                o.addProperty("addr_ship", Store.text(p, "addr"));
                o.add("dishes", dishes);
                o.addProperty("amount", amount);
                o.addProperty("amount_actual", amount);
                made.add(o);
            } else {
                out.addProperty("all_suc", false);
            }
        }
        boolean allOk = !out.has("all_suc");
        if (!allOk) {
            JsonArray list = new JsonArray();
            boolean anyOk = false;
            for (Map.Entry<String, List<JsonObject>> e : failures.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", e.getKey());
                day.addProperty("week_day", weekDay(e.getKey()));
                JsonArray results = new JsonArray();
                for (JsonObject r : e.getValue()) {
                    results.add(r);
                    anyOk |= r.get("is_suc").getAsBoolean();
                }
                day.add("list", results);
                list.add(day);
            }
            out.add("list", list);
            out.addProperty("all_failed", !anyOk);
            out.addProperty("has_unpaid", false);
            out.addProperty("message", "部分订单未能提交");
            return out;
        }
        String exchangeNo = "X" + System.currentTimeMillis();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int total = 0;
        for (JsonObject o : made) {
            o.addProperty("status", UNPAID);
            o.addProperty("take_order_status", 1);
            o.addProperty("appeal_status", 0);
            o.addProperty("feedback_status", 0);
            o.addProperty("create_time", now);
            o.addProperty("exchange_no", exchangeNo);
            JsonObject stored = store.insert(AREA, "orders", o);
            String id = Store.text(stored, "id");
            for (JsonElement d : stored.getAsJsonArray("dishes")) {
                d.getAsJsonObject().addProperty("order_id", id);
            }
            total += num(o, "amount");
        }
        out.addProperty("all_suc", true);
        out.addProperty("has_unpaid", total > 0);
        out.addProperty("actual_pay", total);
        out.addProperty("exchange_no", exchangeNo);
        out.addProperty("pay_url", payUrl(exchangeNo));
        out.addProperty("create_pay_time", System.currentTimeMillis());
        out.addProperty("message", "下单成功");
        return out;
    }

    private int dateTotal(String user, String date) {
        int total = 0;
        for (JsonObject o : orders(user, o -> date.equals(Store.text(o, "date")) && num(o, "status") != CANCELLED)) {
            total += num(o, "amount");
        }
        return total;
    }

    private static String weekDay(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
            return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
        } catch (Exception e) {
            return "";
        }
    }

    /** The payment page of an exchange number (seed payUrl). */
    private String payUrl(String exchangeNo) {
        return Store.text(store.area(AREA), "payUrl") + exchangeNo;
    }

    /** Newest first, paged by page_no (from 0) and page_size: FormInfo.orders and total. */
    private Object list(Req req, java.util.function.Predicate<JsonObject> test) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        List<JsonObject> l = orders(user, test);
        l.sort((a, b) -> Store.text(b, "create_time").compareTo(Store.text(a, "create_time")));
        JsonObject out = new JsonObject();
        out.add("orders", Store.page(l, req.intParam("page_no", 0) + 1, req.intParam("page_size", 10)));
        out.addProperty("total", l.size());
        return out;
    }

    private JsonObject own(Req req, String id) {
        String user = user(req);
        JsonObject o = store.find(AREA, "orders", "id", id);
        return o == null || user == null || !user.equals(Store.text(o, "user")) ? null : o;
    }

    private Object detail(Req req) {
        if (user(req) == null) {
            return expired();
        }
        JsonObject o = own(req, req.param("order_id"));
        return o == null ? Reply.status(404, Reply.error(404, "订单不存在")) : attendance(o.deepCopy(), o);
    }

    /**
     * The orderer's working hours (work_info, from the HR rule) and punches (attendance_info, from
     * the HR punches) on the order's day, in seconds; 0 where there is none.
     */
    private JsonObject attendance(JsonObject out, JsonObject order) {
        String user = Store.text(order, "user");
        String date = Store.text(order, "date");
        String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        JsonObject rule = store.find(HrWorkArea.AREA, "rules", "employeeNo", user);
        JsonObject work = new JsonObject();
        work.addProperty("date", day);
        work.addProperty("type", rule == null ? 0 : 1);
        work.addProperty("start_time", rule == null ? 0 : seconds(day, Store.text(rule, "dayBegin")));
        work.addProperty("end_time", rule == null ? 0 : seconds(day, Store.text(rule, "dayEnd")));
        JsonObject punched = new JsonObject();
        punched.addProperty("date", day);
        for (String type : new String[]{"CLOCKIN", "CLOCKOUT"}) {
            JsonObject p = store.filter(HrWorkArea.AREA, "punches", x -> user.equals(Store.text(x, "employeeNo"))
                    && day.equals(Store.text(x, "day")) && type.equals(Store.text(x, "type"))).stream().findFirst().orElse(null);
            boolean in = "CLOCKIN".equals(type);
            punched.addProperty(in ? "clock_in" : "clock_out", p == null ? 0 : seconds(day, Store.text(p, "time")));
            punched.addProperty(in ? "is_sign_in" : "is_sign_out", p != null);
        }
        out.add("work_info", work);
        out.add("attendance_info", punched);
        return out;
    }

    /** Seconds since the epoch of a day (yyyy-MM-dd) at a time (HH:mm or HH:mm:ss) here. */
    private static long seconds(String day, String time) {
        return java.time.LocalDateTime.parse(day + "T" + (time.length() == 5 ? time + ":00" : time))
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** An order can be cancelled while it waits for payment or for the canteen (status 1, 7). */
    private Object cancel(Req req) {
        if (user(req) == null) {
            return expired();
        }
        JsonObject o = own(req, req.param("order_id"));
        if (o == null) {
            return Reply.status(404, Reply.error(404, "订单不存在"));
        }
        int status = num(o, "status");
        if (status != 1 && status != UNPAID) {
            return refuse("订单已接单，不能取消");
        }
        o.addProperty("status", CANCELLED);
        return Reply.result(0, "取消成功");
    }

    /** Feedback on an accepted order (status 2), once: it waits for the canteen's reply. */
    private Object feedback(Req req) {
        return remark(req, "feedbacks", "feedback_status", ACCEPTED, "请填写反馈说明", "该订单已反馈");
    }

    /** An appeal against a billed order (status 6), once: the order is then being handled (3). */
    private Object appeal(Req req) {
        return remark(req, "appeals", "appeal_status", BILLED, "请填写申诉说明", "该订单已申诉");
    }

    /**
     * Keeps the CanteenFeedBack body (order_id, content, attachment) as a record of collection,
     * waiting (status 1), and marks the order's stateField 1.
     */
    private Object remark(Req req, String collection, String stateField, int orderStatus, String noContent, String twice) {
        if (user(req) == null) {
            return expired();
        }
        JsonObject o = own(req, req.param("order_id"));
        if (o == null) {
            return Reply.status(404, Reply.error(404, "订单不存在"));
        }
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return refuse(noContent);
        }
        if (num(o, stateField) != 0) {
            return refuse(twice);
        }
        if (num(o, "status") != orderStatus) {
            return refuse("该订单当前状态不能提交");
        }
        JsonElement body = req.json();
        JsonElement attachment = body != null && body.isJsonObject() ? body.getAsJsonObject().get("attachment") : null;
        JsonObject r = new JsonObject();
        r.addProperty("order_id", Store.text(o, "id"));
        r.addProperty("user_no", Store.text(o, "user"));
        r.addProperty("content", content);
        r.add("attachment", attachment != null && attachment.isJsonArray() ? attachment : new JsonArray());
        r.addProperty("status", 1);
        r.addProperty("reply", "");
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert(AREA, collection, r);
        o.addProperty(stateField, 1);
        if (orderStatus == BILLED) {
            o.addProperty("status", HANDLING);
        }
        return Reply.result(0, "提交成功");
    }

    /** The feedback or appeal of an order (FeedBackDetailEntity.info), with the order's amounts and the day's attendance. */
    private Object info(Req req, String collection) {
        if (user(req) == null) {
            return expired();
        }
        JsonObject o = own(req, req.param("order_id"));
        JsonObject r = o == null ? null : store.find(AREA, collection, "order_id", Store.text(o, "id"));
        if (r == null) {
            return Reply.status(404, Reply.error(404, "暂无记录"));
        }
        JsonObject info = r.deepCopy();
        for (String f : new String[]{"amount_actual", "amount_tips", "amount_drawback", "amount_return"}) {
            info.addProperty(f, num(o, f));
        }
        info.addProperty("order_create_time", Store.text(o, "create_time"));
        info.add("dishes", o.get("dishes"));
        attendance(info, o);
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    private Object unpaidCount(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        JsonObject out = new JsonObject();
        out.addProperty("unpaid_count", orders(user, o -> num(o, "status") == UNPAID).size());
        return out;
    }

    private Object waitingPay(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String exchangeNo = req.param("exchange_no", "");
        List<JsonObject> l = orders(user, o -> num(o, "status") == UNPAID
                && (exchangeNo.isEmpty() || exchangeNo.equals(Store.text(o, "exchange_no"))));
        JsonArray waiting = new JsonArray();
        int total = 0;
        for (JsonObject o : l) {
            waiting.add(o);
            total += num(o, "amount_actual");
        }
        JsonObject out = new JsonObject();
        out.add("waiting_orders", waiting);
        out.addProperty("actual_pay", total);
        out.addProperty("exchange_no", exchangeNo);
        out.addProperty("pay_url", payUrl(exchangeNo));
        return out;
    }

    /** The unpaid orders grouped by date (WaitingPayList.day_orders). */
    private Object waitingPayDays(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        Map<String, JsonArray> days = new LinkedHashMap<>();
        List<JsonObject> l = orders(user, o -> num(o, "status") == UNPAID);
        l.sort((a, b) -> Store.text(a, "date").compareTo(Store.text(b, "date")));
        for (JsonObject o : l) {
            days.computeIfAbsent(Store.text(o, "date"), k -> new JsonArray()).add(o);
        }
        // The payment of the unpaid orders: one exchange number (ordering waits while one is open).
        String exchangeNo = l.isEmpty() ? "" : Store.text(l.get(0), "exchange_no");
        int total = 0;
        for (JsonObject o : l) {
            total += num(o, "amount_actual");
        }
        JsonArray dayOrders = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey());
            d.addProperty("work_str", weekDay(e.getKey()));
            d.add("waiting_orders", e.getValue());
            dayOrders.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("day_orders", dayOrders);
        out.addProperty("exchange_no", exchangeNo);
        out.addProperty("actual_pay", total);
        out.addProperty("pay_url", payUrl(exchangeNo));
        // Payment closes 15 minutes from now (seconds).
        out.addProperty("pay_end_time", System.currentTimeMillis() / 1000 + 15 * 60);
        return out;
    }

    /** Cancels the unpaid orders of an exchange number, or the one order_id given. */
    private Object payCancel(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String exchangeNo = req.param("exchange_no", "");
        String orderId = req.param("order_id", "");
        List<JsonObject> l = orders(user, o -> num(o, "status") == UNPAID
                && ((!exchangeNo.isEmpty() && exchangeNo.equals(Store.text(o, "exchange_no")))
                || (!orderId.isEmpty() && orderId.equals(Store.text(o, "id")))));
        if (l.isEmpty()) {
            return refuse("没有待支付的订单");
        }
        for (JsonObject o : l) {
            o.addProperty("status", CANCELLED);
        }
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", 0);
        out.addProperty("msg", "取消成功");
        return out;
    }

    /** Today's accepted orders to pick up (CanteenSystemConfig.order_list with period). */
    private Object toTake(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int period = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 14 ? 2 : 3;
        JsonArray list = new JsonArray();
        for (JsonObject o : orders(user, o -> today.equals(Store.text(o, "date")) && num(o, "status") == ACCEPTED
                && num(o, "period") == period)) {
            JsonObject id = new JsonObject();
            id.addProperty("id", Store.text(o, "id"));
            list.add(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("period", period);
        out.add("order_list", list);
        return out;
    }

    private List<JsonObject> billed(String user, String month) {
        return orders(user, o -> Store.text(o, "date").startsWith(month)
                && num(o, "status") != CANCELLED && num(o, "status") != UNPAID);
    }

    /** The month's bill (month yyyyMM) summed from its paid orders. */
    private Object billMonth(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        String month = req.param("month", "");
        int total = 0, tips = 0, back = 0, drawback = 0;
        for (JsonObject o : billed(user, month)) {
            total += num(o, "amount");
            tips += num(o, "amount_tips");
            back += num(o, "amount_back");
            drawback += num(o, "amount_appeal_drawback");
        }
        JsonObject out = new JsonObject();
        out.addProperty("user_no", user);
        out.addProperty("month", month);
        out.addProperty("amount_total", total);
        out.addProperty("amount_tips", tips);
        out.addProperty("amount_back", back);
        out.addProperty("amount_appeal_drawback", drawback);
        out.addProperty("amount_pay", total - tips - back - drawback);
        out.addProperty("status", 1);
        return out;
    }

    private Object billOrders(Req req) {
        String user = user(req);
        if (user == null) {
            return expired();
        }
        JsonArray list = new JsonArray();
        billed(user, req.param("month", "")).forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("order_list", list);
        return out;
    }
}

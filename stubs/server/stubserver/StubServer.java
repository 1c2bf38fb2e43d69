/*
 * Stand-in for the app's HTTP server, for the tests and the start program: every URL of
 * HttpConstants.ServerInterfaceEnum (/app/...) and the /apps/pages/*.html pages, on the JDK's
 * HttpServer at 127.0.0.1. State is kept in memory, seeded from stubs/server/stubserver/seed.json
 * (read relative to the working directory, the project root). It stands in for the SMS gateway
 * too: each login code it "sends" is printed on stdout.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A registered worker; the JSON names are those of LoginEntity.LoginInformation. */
    static class Worker {
        String id, cellphone, name, idCard, emergencyContactPerson, emergencyContactPhone;
        String score, punctual, attitude, quality;
        String avatarFile = "";
        Map<String, String> authPicPaths = new HashMap<String, String>();
        List<Integer> skillIds = new ArrayList<Integer>();
        int totalOrders;
        double totalIncome;
    }

    /** An order; status is new, booked, inService, hung, finished, cancelled or ignored. */
    static class Order {
        String id, worker, status, customerName, customerPhone, address, serviceId, bookDate, cancelReason;
        JsonObject quote; // QuotePriceEntity.QuotePrice as JSON
    }

    static class Seed {
        List<Worker> workers;
        List<Order> orders;
        JsonArray reasons, skills, catalog;
    }

    private static final Map<String, String> BRIDGES = new HashMap<String, String>();
    private static final Map<String, String> TITLES = new HashMap<String, String>();
    private static final Map<String, String> MOVES = new HashMap<String, String>();
    private static final Map<String, String> STATES = new HashMap<String, String>();
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    static {
        String[] pages = { "s_new_orders:newOrder:新订单", "s_order_list:orderList:全部订单",
                "s_book_orders:bookOrder:预约订单", "s_order_details:detail:", "no_order_details:detail:",
                "over_order_details:detail:", "personal_bills:personalBills:我的账户", "quotedPrice:quotedPrice:" };
        for (String s : pages) {
            String[] a = s.split(":", -1);
            BRIDGES.put("/apps/pages/" + a[0] + ".html", a[1]);
            TITLES.put(a[0] + ".html", a[2]);
        }
        // path -> allowed states > new state
        MOVES.put("/app/serOrder/serStatus/confirm.do", "new>booked");
        MOVES.put("/app/serOrder/serStatus/ignore.do", "new>ignored");
        MOVES.put("/app/serOrder/orderStatus/confirm.do", "booked>inService");
        MOVES.put("/app/serOrder/orderStatus/delay.do", "inService>hung");
        MOVES.put("/app/serOrder/orderStatus/activate.do", "hung>inService");
        MOVES.put("/app/serOrder/orderStatus/finish.do", "inService>finished");
        MOVES.put("/app/serOrder/cancelOrder.do", "booked,inService,hung>cancelled");
        String[] states = { "new:新订单", "booked:已预约", "inService:服务中", "hung:已挂起", "finished:已完成",
                "cancelled:已取消", "ignored:已放弃" };
        for (String s : states) {
            STATES.put(s.split(":")[0], s.split(":")[1]);
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Worker> tokens = new HashMap<String, Worker>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private Seed data;
    private HttpServer server;

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        Reader in = Files.newBufferedReader(Paths.get("stubs/server/stubserver/seed.json"), StandardCharsets.UTF_8);
        s.data = s.gson.fromJson(in, Seed.class);
        in.close();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Order o : s.data.orders) {
            if ("today".equals(o.bookDate)) {
                o.bookDate = today;
            }
            if (o.quote != null) {
                totals(o.quote, o.id);
            }
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", ex -> s.serve(ex));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String orderStatus(String orderId) {
        Order o = order(orderId);
        return o == null ? null : o.status;
    }

    /** The order's quote as the server holds it, or null. */
    public synchronized JsonObject quote(String orderId) {
        Order o = order(orderId);
        return o == null || o.quote == null ? null : o.quote.deepCopy();
    }

    /** Logs the worker in as verfyValidateCode.do does and returns the new token. */
    public synchronized String token(String phone) {
        return newToken(worker(phone));
    }

    /** The worker's data as userInfo.do answers it (without a token). */
    public synchronized JsonObject workerInfo(String phone) {
        return info(worker(phone), null);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object r;
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> p = new HashMap<String, String>();
            form(rawQuery, p);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(text, ct, p);
            } else {
                form(text, p);
            }
            synchronized (this) {
                r = route(ex.getRequestURI().getPath(), ex.getRequestMethod(), rawQuery, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = 500;
        }
        byte[] out = new byte[0];
        String type = "application/json; charset=UTF-8";
        int status = 200;
        if (r instanceof Integer) {
            status = (Integer) r;
        } else if (r instanceof byte[]) {
            out = (byte[]) r;
            type = "image/jpeg";
        } else {
            out = r.toString().getBytes(StandardCharsets.UTF_8);
            if (r instanceof String) {
                type = "text/html; charset=UTF-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String path, String method, String rawQuery, Map<String, String> p) {
        if (path.equals("/app/login/sendValidateCode.do")) {
            Worker w = worker(p.get("cellphone"));
            if (w == null) {
                return fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(w.cellphone, code);
            System.out.println("SMS to " + w.cellphone + ": " + code);
            return ok(w.cellphone);
        }
        if (path.equals("/app/login/verfyValidateCode.do")) {
            Worker w = worker(p.get("cellphone"));
            if (w == null || p.get("validCode") == null || !p.get("validCode").equals(codes.get(w.cellphone))) {
                return fail("验证码错误");
            }
            codes.remove(w.cellphone);
            return ok(info(w, newToken(w)));
        }
        if (path.startsWith("/files/")) {
            return files.containsKey(path) ? files.get(path) : 404;
        }
        String token = p.get("appLoginToken");
        Worker w = token == null ? null : tokens.get(token);
        String bridge = BRIDGES.get(path);
        if (bridge != null) {
            return w == null ? page(bridge, "登录已过期", new ArrayList<String>(), "expired(\"\")") : page(path, bridge, w, rawQuery, method, p);
        }
        if (w == null) {
            return 901;
        }
        String move = MOVES.get(path);
        if (move != null) {
            Order o = own(w, p.get("orderId"));
            String[] ft = move.split(">");
            if (o == null || !Arrays.asList(ft[0].split(",")).contains(o.status)) {
                return fail(o == null ? "订单不存在" : "订单状态为" + STATES.get(o.status) + "，不能进行此操作");
            }
            o.status = ft[1];
            if (path.endsWith("/cancelOrder.do")) {
                // the typed text is the reason only with the last reason ("other")
                JsonObject last = data.reasons.get(data.reasons.size() - 1).getAsJsonObject();
                boolean other = last.get("code").getAsString().equals(p.get("code")) && !empty(p.get("name"));
                o.cancelReason = other ? p.get("name") : reason(p.get("code"));
            }
            if (path.endsWith("/finish.do")) {
                w.totalOrders++;
                w.totalIncome += cost(o);
                return ok(info(w, token));
            }
            JsonObject d = new JsonObject();
            d.addProperty("orderId", o.id);
            d.addProperty("status", o.status);
            return ok(d);
        }
        switch (path) {
        case "/app/worker/userInfo.do":
            return ok(info(w, token));
        case "/app/worker/updateUserInfo.do":
            w.name = empty(p.get("name")) ? w.name : p.get("name");
            w.cellphone = empty(p.get("cellphone")) ? w.cellphone : p.get("cellphone");
            w.idCard = empty(p.get("idCard")) ? w.idCard : p.get("idCard");
            w.emergencyContactPerson = empty(p.get("emergencyContactPerson")) ? w.emergencyContactPerson : p.get("emergencyContactPerson");
            w.emergencyContactPhone = empty(p.get("emergencyContactPhone")) ? w.emergencyContactPhone : p.get("emergencyContactPhone");
            if (p.get("beforeSkillIds") != null) {
                w.skillIds.clear();
                for (String id : p.get("beforeSkillIds").split(",")) {
                    if (!id.trim().isEmpty()) {
                        w.skillIds.add(Integer.valueOf(id.trim()));
                    }
                }
            }
            return ok(info(w, token));
        case "/app/worker/uploadPic.do": {
            if (p.get("file") == null) {
                return fail("没有收到图片");
            }
            String file = "/files/" + (files.size() + 1) + ".jpg";
            files.put(file, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
            String url = "http://127.0.0.1:" + port() + file;
            if ("1".equals(p.get("useType"))) {
                w.avatarFile = url;
            } else {
                w.authPicPaths.put(p.get("picIndex"), url);
            }
            return ok(url);
        }
        case "/app/order/newOrderList.do": {
            List<Order> list = new ArrayList<Order>();
            for (Order o : data.orders) {
                if (o.worker.equals(w.id) && o.status.equals("new")) {
                    list.add(o);
                }
            }
            return ok(list);
        }
        case "/app/serOrder/cancelReason.do":
            return ok(data.reasons);
        case "/app/serOrder/serSkill.do":
            return signOk(rawQuery) ? ok(data.catalog) : fail("签名错误");
        case "/app/serOrder/queryRepair.do": {
            if (!signOk(rawQuery)) {
                return fail("签名错误");
            }
            Order o = own(w, p.get("orderId"));
            if (o == null) {
                return fail("订单不存在");
            }
            boolean add = p.get("serId") != null && !"0".equals(p.get("serId"));
            if (!add && o.quote != null) {
                return ok(o.quote);
            }
            JsonObject s = service(add ? p.get("serId") : o.serviceId);
            return s == null ? fail("没有此服务") : ok(quote(add ? o.quote : null, o, s, price(s, "labourPrice"), price(s, "materielPrice")));
        }
        case "/app/serOrder/change.do": {
            JsonObject q = JsonParser.parseString(p.get("quotationData")).getAsJsonObject();
            Order o = own(w, q.has("orderId") ? q.get("orderId").getAsString() : null);
            if (o == null || !Arrays.asList("booked", "inService", "hung").contains(o.status)) {
                return fail("订单不存在或不能报价");
            }
            o.quote = q;
            return ok(q);
        }
        default:
            return 404;
        }
    }

    /** One of the /apps/pages/*.html pages, for a logged-in worker. */
    private Object page(String path, String bridge, Worker w, String rawQuery, String method, Map<String, String> p) {
        List<String> rows = new ArrayList<String>();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("personal_bills.html")) {
            rows.add(esc("接单 " + w.totalOrders + " 次，总收益 " + String.format("%.2f", w.totalIncome) + " 元"));
        }
        if (name.equals("s_book_orders.html")) {
            rows.add(esc(p.get("bookDate") + " 的预约") + " " + button(bridge, "选择时间", "selectTimeOrder()"));
        }
        if ((name.startsWith("s_") && !name.equals("s_order_details.html")) || name.equals("personal_bills.html")) {
            for (Order o : data.orders) {
                if (!o.worker.equals(w.id)) {
                    continue;
                }
                boolean done = o.status.equals("finished") || o.status.equals("cancelled");
                if (name.equals("s_new_orders.html") && o.status.equals("new")) {
                    rows.add(line(o) + button(bridge, "详情", "gotoOrderDetailPage('" + o.id + "')")
                            + button(bridge, "放弃", "cancelOrder('" + o.id + "')"));
                } else if ((name.equals("s_order_list.html") && !o.status.equals("new") && !o.status.equals("ignored"))
                        || (name.equals("s_book_orders.html") && o.bookDate.equals(p.get("bookDate"))
                                && Arrays.asList("booked", "inService", "hung", "finished").contains(o.status))) {
                    rows.add(line(o) + button(bridge, "详情", (done ? "gotoOrderDetailFinish('" : "gotoOrderDetailBooked('") + o.id + "')"));
                } else if (name.equals("personal_bills.html") && o.status.equals("finished")) {
                    rows.add(line(o) + esc(" 收入 " + String.format("%.2f", cost(o))) + button(bridge, "查看", "gotoConfirmOrderPage('" + o.id + "')"));
                }
            }
            return page(bridge, TITLES.get(name), rows, "dataLoadedComplete()");
        }
        // pages of one order
        Order o = own(w, p.get("orderId"));
        List<String> allowed = Arrays.asList(name.equals("s_order_details.html") ? new String[] { "new" }
                : name.equals("over_order_details.html") ? new String[] { "finished", "cancelled" }
                        : new String[] { "booked", "inService", "hung", "finished", "cancelled" });
        if (o == null || !allowed.contains(o.status)) {
            return fail(bridge, o == null ? "订单不存在" : "订单状态为" + STATES.get(o.status));
        }
        JsonObject s = service(o.serviceId);
        if (name.equals("quotedPrice.html")) {
            if (!signOk(rawQuery)) {
                return method.equals("POST") ? fail("签名错误") : fail(bridge, "签名错误");
            }
            boolean own = "0".equals(p.get("serverId")); // the order's own service, not one from the catalog
            s = own ? s : service(p.get("serverId"));
            if (s == null) {
                return method.equals("POST") ? fail("没有此服务") : fail(bridge, "没有此服务");
            }
            if (method.equals("POST")) {
                try {
                    float price = Float.parseFloat(p.get("price"));
                    if (price > 0) {
                        o.quote = quote(own ? null : o.quote, o, s, price, 0);
                        return ok(o.quote);
                    }
                } catch (Exception e) {
                    // 价格格式有误
                }
                return fail("价格有误");
            }
            rows.add(line(o) + esc(" 装修项目：" + s.get("name").getAsString()));
            rows.add("报价（元）：<input id=\"p\" value=\"" + (o.quote == null || !own ? "" : cost(o)) + "\">");
            rows.add("<button onclick=\"save()\">保存</button>" + button(bridge, "取消", "cancel()"));
            rows.add("<script>function save(){var v=document.getElementById('p').value;"
                    + "if(!(v>0)){quotedPrice.refurbishOfPromptMessage('价格有误');return;}"
                    + "var x=new XMLHttpRequest();x.open('POST',location.href,false);"
                    + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.send('price='+encodeURIComponent(v));"
                    + "var r=JSON.parse(x.responseText);if(r.code==0){quotedPrice.saveSuccess();}else{quotedPrice.fail(r.desc);}}</script>");
            return page(bridge, "装修报价", rows, "dataLoadedComplete()");
        }
        rows.add(line(o));
        if (o.quote != null) {
            for (JsonElement e : o.quote.getAsJsonArray("repairList")) {
                JsonObject r = e.getAsJsonObject();
                rows.add(esc(r.get("name").getAsString() + " 工费 " + r.get("labourPrice") + " x " + r.get("labourNumber")
                        + " 料费 " + r.get("materielPrice") + " x " + r.get("materielNumber")));
            }
            rows.add(esc("合计 " + String.format("%.2f", cost(o)) + " 元"));
        }
        if (o.cancelReason != null) {
            rows.add(esc("取消原因：" + o.cancelReason));
        }
        if (name.equals("s_order_details.html")) {
            rows.add(button(bridge, "放弃", "cancelOrder()") + button(bridge, "接单", "confirmOrder()"));
        } else if (name.equals("no_order_details.html")) {
            String b = button(bridge, "联系客户", "callPhone('" + o.customerPhone + "')");
            if (o.status.equals("booked")) {
                b += button(bridge, "签到", "signIn('" + o.id + "')") + button(bridge, "取消订单", "cancelOrder('" + o.id + "')");
            } else if (o.status.equals("inService")) {
                b += s != null && s.get("matchType").getAsInt() == 1 ? button(bridge, "修改装修报价", "modifiRenovatePrice('" + o.id + "')")
                        : o.quote == null ? button(bridge, "报价", "tellPrice('" + o.id + "')") : button(bridge, "修改报价", "reviseTellPrice('" + o.id + "')");
                b += button(bridge, "其他维修项", "gotoshangpinPage('" + o.id + "')") + button(bridge, "挂起", "hang('" + o.id + "')")
                        + button(bridge, "完成", "finish('" + o.id + "')") + button(bridge, "取消订单", "cancelOrder('" + o.id + "')");
            } else if (o.status.equals("hung")) {
                b += button(bridge, "激活", "activating('" + o.id + "')") + button(bridge, "重新预约", "comeBackOrder('" + o.id + "')");
            }
            rows.add(b);
        }
        return page(bridge, "订单 " + o.id, rows, "dataLoadedComplete()");
    }

    /** The one page builder: a title, a paragraph per row, then the given bridge calls. */
    private static String page(String bridge, String title, List<String> rows, String... calls) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        sb.append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>\n");
        for (String r : rows) {
            sb.append("<p>").append(r).append("</p>\n");
        }
        sb.append("<script>");
        for (String c : calls) {
            sb.append(bridge).append('.').append(c).append(';');
        }
        return sb.append("</script></body></html>\n").toString();
    }

    private static String fail(String bridge, String msg) {
        List<String> rows = new ArrayList<String>();
        rows.add(esc(msg));
        return page(bridge, "出错了", rows, "fail('" + msg.replace("'", "") + "')", "dataLoadedComplete()");
    }

    private static String button(String bridge, String label, String call) {
        return "<button onclick=\"" + bridge + "." + call + "\">" + label + "</button> ";
    }

    private String line(Order o) {
        JsonObject s = service(o.serviceId);
        return esc(o.id + " " + STATES.get(o.status) + " " + (s == null ? "" : s.get("name").getAsString()) + " " + o.bookDate
                + " " + o.customerName + " " + o.customerPhone + " " + o.address) + " ";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** LoginEntity.LoginInformation of the worker: profile, totals, scores, pictures, skills (status 1). */
    private JsonObject info(Worker w, String token) {
        if (w == null) {
            return null;
        }
        JsonObject d = gson.toJsonTree(w).getAsJsonObject();
        d.remove("id");
        d.remove("skillIds");
        d.addProperty("appLoginToken", token);
        d.addProperty("totalOrders", String.valueOf(w.totalOrders));
        d.addProperty("totalIncome", String.format("%.2f", w.totalIncome));
        JsonArray skills = new JsonArray();
        for (JsonElement e : data.skills) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement sub : g.getAsJsonArray("subSkills")) {
                JsonObject sk = sub.getAsJsonObject().getAsJsonObject("skill");
                if (w.skillIds.contains(sk.get("id").getAsInt())) {
                    sk.addProperty("status", 1);
                    subs.add(sub);
                }
            }
            if (subs.size() > 0) {
                g.add("subSkills", subs);
                skills.add(g);
            }
        }
        d.add("skills", skills);
        return d;
    }

    private String newToken(Worker w) {
        if (w == null) {
            return null;
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, w);
        return token;
    }

    private Worker worker(String phone) {
        for (Worker w : data.workers) {
            if (w.cellphone.equals(phone)) {
                return w;
            }
        }
        return null;
    }

    private Order order(String id) {
        for (Order o : data.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order own(Worker w, String id) {
        Order o = order(id);
        return o != null && o.worker.equals(w.id) ? o : null;
    }

    /** A third-level service of the catalog. */
    private JsonObject service(String id) {
        for (JsonElement f : data.catalog) {
            for (JsonElement s : f.getAsJsonObject().getAsJsonArray("child")) {
                for (JsonElement t : s.getAsJsonObject().getAsJsonArray("child")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return t.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private String reason(String code) {
        for (JsonElement e : data.reasons) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static float price(JsonObject s, String key) {
        return s.has(key) ? s.get(key).getAsFloat() : 0;
    }

    private static float cost(Order o) {
        return o.quote == null ? 0 : o.quote.get("costTotal").getAsFloat();
    }

    /** The base quote (null: a new one) with a row for a service of the order added. */
    private static JsonObject quote(JsonObject base, Order o, JsonObject s, float labour, float materiel) {
        JsonObject r = new JsonObject();
        r.addProperty("name", s.get("name").getAsString());
        r.addProperty("produceName", s.get("name").getAsString());
        r.addProperty("labourPrice", labour);
        r.addProperty("labourNumber", 1);
        r.addProperty("materielPrice", materiel);
        r.addProperty("materielNumber", materiel > 0 ? 1 : 0);
        JsonObject q = base == null ? new JsonObject() : base.deepCopy();
        if (base == null) {
            q.add("repairList", new JsonArray());
            q.addProperty("labourCost", 0);
            q.addProperty("materielCost", 0);
        }
        q.getAsJsonArray("repairList").add(r);
        return totals(q, o.id);
    }

    /** Fills the orderId and the totals: base cost plus each row's price x count. */
    private static JsonObject totals(JsonObject q, String orderId) {
        float labour = q.get("labourCost").getAsFloat();
        float materiel = q.get("materielCost").getAsFloat();
        for (JsonElement e : q.getAsJsonArray("repairList")) {
            JsonObject r = e.getAsJsonObject();
            labour += r.get("labourPrice").getAsFloat() * r.get("labourNumber").getAsFloat();
            materiel += r.get("materielPrice").getAsFloat() * r.get("materielNumber").getAsFloat();
        }
        q.addProperty("orderId", orderId);
        q.addProperty("labourCostTotal", labour);
        q.addProperty("materielCostTotal", materiel);
        q.addProperty("costTotal", labour + materiel);
        return q;
    }

    private JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("desc", "成功");
        r.add("data", gson.toJsonTree(data));
        return r;
    }

    private static JsonObject fail(String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("desc", desc);
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** sign must be the lower-case MD5 hex of the other query params, sorted, as "k=v&k=v". */
    private static boolean signOk(String rawQuery) {
        TreeMap<String, String> m = new TreeMap<String, String>();
        form(rawQuery, m);
        String sign = m.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(sign);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Minimal multipart/form-data: text fields decoded as UTF-8, a file part kept as raw bytes (ISO-8859-1). */
    private static void multipart(String body, String ct, Map<String, String> p) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find() && part.endsWith("\r\n")) {
                String v = part.substring(h + 4, part.length() - 2);
                p.put(m.group(1), part.substring(0, h).contains("filename=") ? v
                        : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}

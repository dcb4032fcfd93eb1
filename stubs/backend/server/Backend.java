package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which is not available: a small in-memory backend on the JDK's
 * HTTP server, answering every call of the app's Api in the {code, msg, data} envelope, and the
 * captcha, device images and web pages the app opens. SMS codes are printed, and tests read them
 * with {@link #sms(String)}; captcha codes with {@link #captcha(String)}.
 * Run: {@code Backend.main(new String[]{"8080"})}.
 */
public class Backend {
    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();
    private static final BigDecimal CREDIT_LIMIT = new BigDecimal("3000");

    public final String url;
    /** What the version call answers; a test may change these. */
    public int latestVersionCode = 1;
    public String isView = "0", updateMessage = "", downloadUrl = "";
    /** The service contact; type "1" is a phone number, others a QQ number. */
    public String serviceType = "1", serviceValue = "4008001234";

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>(), smsCodes = new HashMap<>(), sent = new HashMap<>();
    private final Set<String> smsChecked = new HashSet<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Pay> pays = new ArrayList<>();
    private final List<Map<String, Object>> combos = new ArrayList<>();
    private final Map<Integer, String> companies = new LinkedHashMap<>();

    static class User {
        String phone, password, payPassword, name, idNo;
        int contacts, operator, sesame;
        Map<String, String> card;
        List<Map<String, String>> contactList = new ArrayList<>();
        List<Map<String, String>> messages = new ArrayList<>();
        List<String> feedback = new ArrayList<>();
    }

    static class Order {
        int id, status;// 0 待寄出设备, 1 已寄出, 2 已还款, 3 已取消
        User user;
        String deviceName, company, number;
        BigDecimal amount;
        LocalDate dueDate;
    }

    static class Pay {
        int id, type;// 1 延期, 2 取消订单, 3 还款
        Order order;
        BigDecimal amount;
        String sms;
        boolean paid;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(500, msg);
        }
    }

    class Request {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String name) throws Fail {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Fail("缺少参数 " + name);
            return value;
        }

        int getInt(String name) throws Fail {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + name);
            }
        }

        User user() throws Fail {
            User user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }

        Order order() throws Fail {
            int id = getInt("orderId");
            User user = user();
            for (Order order : orders) if (order.id == id && order.user == user) return order;
            throw new Fail("订单不存在");
        }
    }

    interface Call {
        Object answer(Request request) throws Exception;
    }

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        combos.add(map("id", 1, "name", "手机A 64G", "price", "1500"));
        combos.add(map("id", 2, "name", "手机B 128G", "price", "2500"));
        combos.add(map("id", 3, "name", "手机C 256G", "price", "4000"));
        companies.put(1, "顺丰速运");
        companies.put(2, "圆通速递");
        companies.put(3, "中通快递");
        routes();
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + backend.url);
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code sent last to phone. */
    public synchronized String sms(String phone) {
        return sent.get(phone);
    }

    /** The code drawn last in phone's captcha. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** The contacts the user of phone uploaded last. */
    public synchronized List<Map<String, String>> contacts(String phone) {
        return users.get(phone).contactList;
    }

    /** What the user of phone sent as feedback. */
    public synchronized List<String> feedback(String phone) {
        return users.get(phone).feedback;
    }

    private void api(String path, Call call) {
        server.createContext("/" + path, exchange -> {
            Map<String, Object> envelope;
            try {
                Object data;
                synchronized (this) {
                    data = call.answer(new Request(exchange));
                }
                envelope = map("code", 200, "msg", "ok", "data", data);
            } catch (Fail fail) {
                envelope = map("code", fail.code, "msg", fail.getMessage());
            } catch (Exception e) {
                envelope = map("code", 500, "msg", String.valueOf(e));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        });
    }

    private void page(String path, Call call) {
        server.createContext("/" + path, exchange -> {
            String html;
            try {
                synchronized (this) {
                    html = (String) call.answer(new Request(exchange));
                }
            } catch (Exception e) {
                html = e.getMessage();
            }
            if (html.startsWith("redirect:")) {
                exchange.getResponseHeaders().set("Location", html.substring(9));
                send(exchange, 302, "text/html", new byte[0]);
            } else {
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private void image(String path, Call call) {
        server.createContext("/" + path, exchange -> {
            try {
                BufferedImage image;
                synchronized (this) {
                    image = (BufferedImage) call.answer(new Request(exchange));
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } catch (Exception e) {
                send(exchange, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void routes() {
        api("version", r -> map("isView", isView, "isUpdate", latestVersionCode > r.getInt("versionCode") ? 1 : 0,
                "msg", updateMessage, "downloadUrl", downloadUrl));
        api("service", r -> map("xz_type", serviceType, "xz_value", serviceValue));
        api("user/checkPhone", r -> map("code", users.containsKey(r.get("phone")) ? "1" : "0"));
        image("captcha", r -> {
            String code = Integer.toString(36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36), 36).toUpperCase();
            captchas.put(r.get("phone"), code);
            return draw(code, new Color(0x455A64));
        });
        api("sms/send", r -> {
            String phone = r.get("phone");
            if (!r.get("captcha").equalsIgnoreCase(captchas.get(phone))) throw new Fail("图形验证码错误");
            return sendSms(phone, true);
        });
        api("sms/check", r -> {
            String phone = r.get("phone");
            if (!r.get("code").equals(smsCodes.get(phone))) throw new Fail("验证码错误");
            smsChecked.add(phone);
            return "ok";
        });
        api("user/register", r -> {
            String phone = r.get("phone");
            if (users.containsKey(phone)) throw new Fail("该手机号已注册");
            if (!r.get("code").equals(smsCodes.get(phone))) throw new Fail("验证码错误");
            smsCodes.remove(phone);
            User user = new User();
            user.phone = phone;
            user.password = r.get("password");
            users.put(phone, user);
            message(user, "注册成功", "欢迎使用，完善资料后即可申请回购。");
            return login(user);
        });
        api("user/login", r -> {
            User user = users.get(r.get("phone"));
            if (user == null) throw new Fail("该手机号未注册");
            if (!user.password.equals(r.get("password"))) throw new Fail("密码错误");
            return login(user);
        });
        api("user/resetPassword", r -> {
            String phone = r.get("phone");
            if (!smsChecked.remove(phone)) throw new Fail("请先验证短信验证码");
            User user = users.get(phone);
            if (user == null) throw new Fail("该手机号未注册");
            user.password = r.get("password");
            return "ok";
        });
        api("user/updatePassword", r -> {
            User user = r.user();
            String old = r.get("oldPassword"), password = r.get("newPassword");
            if ("1".equals(r.get("type"))) {
                if (!user.password.equals(old)) throw new Fail("原密码错误");
                user.password = password;
            } else {
                if (!old.equals(user.payPassword)) throw new Fail("原交易密码错误");
                user.payPassword = payPassword(password);
            }
            return "ok";
        });
        api("payPwd/status", r -> r.user().payPassword == null ? "0" : "1");
        api("payPwd/set", r -> {
            User user = r.user();
            if (!r.get("password").equals(r.get("confirmPassword"))) throw new Fail("两次输入的密码不一致");
            user.payPassword = payPassword(r.get("password"));
            return "ok";
        });
        api("payPwd/check", r -> {
            if (!r.get("password").equals(r.user().payPassword)) throw new Fail("交易密码错误");
            return "ok";
        });
        api("info/status", r -> {
            User user = r.user();
            return map("isVerified", user.idNo == null ? 0 : 1, "isContacts", user.contacts, "isOperator", user.operator,
                    "isSesame", user.sesame, "isCard", user.card == null ? 0 : 1);
        });
        api("info/realName", r -> {
            User user = r.user();
            String idNo = r.get("idNo");
            if (!idNo.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
            user.name = r.get("name");
            user.idNo = idNo;
            return "ok";
        });
        api("info/contacts", r -> {
            User user = r.user();
            user.contactList = gson.fromJson(r.get("contacts"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            user.contacts = 1;
            return map("count", user.contactList.size());
        });
        api("info/operator", r -> {
            User user = r.user();
            r.get("servicePassword");
            user.operator = 1;
            return "ok";
        });
        api("info/sesame", r -> map("url", url + "sesame/auth"));
        page("sesame/auth", r -> {
            // Opened in the app's WebView, which sends the token header.
            r.user().sesame = 1;
            return "<h3>芝麻信用授权成功</h3>";
        });
        api("info/bankCard", r -> {
            User user = r.user();
            if (user.card == null) throw new Fail("尚未绑定银行卡");
            return user.card;
        });
        api("info/bindBankCard", r -> {
            User user = r.user();
            if (user.idNo == null) throw new Fail("请先完成实名认证");
            user.card = new HashMap<>();
            user.card.put("bank", r.get("bank"));
            user.card.put("cardNo", r.get("cardNo"));
            user.card.put("phone", r.get("phone"));
            return "ok";
        });
        api("feedback", r -> {
            r.user().feedback.add(r.get("content"));
            return "ok";
        });
        api("messages", r -> r.user().messages);
        api("order/combos", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> combo : combos) {
                Map<String, Object> device = new LinkedHashMap<>(combo);
                device.put("priceUrl", url + "device/image?id=" + combo.get("id"));
                // The credit allows buying back devices up to the limit.
                device.put("isBelong", new BigDecimal((String) combo.get("price")).compareTo(CREDIT_LIMIT) <= 0);
                list.add(device);
            }
            // Pages of 10, the first one 1.
            int from = Math.min((r.getInt("page") - 1) * 10, list.size());
            return list.subList(from, Math.min(from + 10, list.size()));
        });
        image("device/image", r -> {
            for (Map<String, Object> combo : combos) {
                if (combo.get("id").toString().equals(r.get("id"))) return draw(combo.get("price").toString(), new Color(0x1E88E5));
            }
            throw new Fail("no such device");
        });
        api("order/submit", r -> {
            User user = r.user();
            for (Map<String, Object> combo : combos) {
                if (combo.get("id").equals(r.getInt("comboId"))) {
                    Order order = new Order();
                    order.id = orders.size() + 1;
                    order.user = user;
                    order.deviceName = (String) combo.get("name");
                    order.amount = new BigDecimal((String) combo.get("price"));
                    order.dueDate = LocalDate.now().plusDays(30);
                    orders.add(order);
                    message(user, "订单已提交", "回购订单 " + order.id + "（" + order.deviceName + "）已提交，请寄出设备。");
                    return map("orderId", order.id);
                }
            }
            throw new Fail("设备不存在");
        });
        api("order/list", r -> {
            User user = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).user == user) list.add(order(orders.get(i)));
            return list;
        });
        api("order/detail", r -> order(r.order()));
        api("order/logistics", r -> {
            r.order();
            return map("receiver", "回购中心", "address", "示例市示例区回购路1号", "logisticsCompany", companies);
        });
        api("order/saveLogistics", r -> {
            Order order = r.order();
            String company = companies.get(r.getInt("company"));
            if (company == null) throw new Fail("快递公司不存在");
            order.company = company;
            order.number = r.get("number");
            if (order.status == 0) order.status = 1;
            return "ok";
        });
        api("order/delay", r -> {
            Order order = open(r.order());
            return map("days", 7, "fee", money(delayFee(order)), "dueDate", order.dueDate.plusDays(7).toString());
        });
        api("order/cancelInfo", r -> {
            Order order = open(r.order());
            return map("map", map("perPayMoney", money(order.amount), "penaltyAmount", money(penalty(order)), "lateMoney", money(lateFee(order))));
        });
        api("pay/index", r -> {
            Pay pay = pay(r.order(), r.getInt("type"));
            Map<String, String> card = pay.order.user.card;
            return map("map", map("infoId", pay.id, "amount", money(pay.amount), "cardNo", card == null ? "未绑定" : card.get("cardNo")));
        });
        api("pay/sms", r -> {
            Pay pay = findPay(r.params.get("infoId"));
            if (pay == null || pay.paid) return map("map", map("success", false, "message", "支付信息不存在"));
            pay.sms = sendSms(pay.order.user.phone, false);
            return map("map", map("success", true, "message", "验证码已发送"));
        });
        api("pay/confirm", r -> {
            Pay pay = findPay(r.params.get("infoId"));
            if (pay == null || pay.paid) return map("map", map("success", false, "message", "支付信息不存在"));
            if (pay.sms == null || !pay.sms.equals(r.params.get("code"))) return map("map", map("success", false, "message", "验证码错误"));
            paid(pay);
            return map("map", map("success", true, "message", "支付成功"));
        });
        api("pay/alipay", r -> map("map", map("url", url + "pay/page?infoId=" + pay(r.order(), r.getInt("type")).id)));
        page("pay/page", r -> {
            Pay pay;
            if (r.params.containsKey("orderId")) {
                // The order's repayment page, opened with the app's token header.
                pay = pay(r.order(), 3);
            } else {
                pay = findPay(r.params.get("infoId"));
                if (pay == null) return "支付信息不存在";
            }
            return "<h3>" + pay.order.deviceName + "</h3><p>支付金额：" + money(pay.amount) + " 元</p>"
                    + "<form method=\"post\" action=\"" + url + "pay/submit\"><input type=\"hidden\" name=\"infoId\" value=\"" + pay.id + "\">"
                    + "<button type=\"submit\">确认支付</button></form><p><a href=\"" + url + "fuiou/fail\">取消支付</a></p>";
        });
        page("pay/submit", r -> {
            Pay pay = findPay(r.params.get("infoId"));
            if (pay == null || pay.paid) return "redirect:" + url + "fuiou/fail";
            paid(pay);
            return "redirect:" + url + "fuiou/suc?infoId=" + pay.id;
        });
        page("fuiou/suc", r -> "<h3>支付成功</h3>");
        page("fuiou/fail", r -> "<h3>支付未完成</h3>");
        page("protocol/credit", r -> "<h3>用户服务协议</h3><p>使用本应用即表示您同意按时履约。</p>");
        page("protocol/register", r -> "<h3>注册协议</h3><p>注册即表示您同意本协议。</p>");
        page("discover", r -> "<h3>发现</h3><p>按时履约，信用更高。</p>");
    }

    private Map<String, String> login(User user) {
        String token = UUID.randomUUID().toString();
        tokens.values().remove(user);
        tokens.put(token, user);
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        return data;
    }

    private String sendSms(String phone, boolean forCheck) {
        String code = String.format("%06d", random.nextInt(1000000));
        if (forCheck) smsCodes.put(phone, code);
        sent.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return code;
    }

    private static String payPassword(String password) throws Fail {
        if (!password.matches("\\d{6}")) throw new Fail("交易密码须为6位数字");
        return password;
    }

    private static void message(User user, String title, String content) {
        Map<String, String> message = new HashMap<>();
        message.put("title", title);
        message.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        message.put("content", content);
        user.messages.add(0, message);
    }

    private Map<String, Object> order(Order order) {
        String[] states = {"待寄出设备", "已寄出", "已还款", "已取消"};
        return map("id", order.id, "deviceName", order.deviceName, "amount", money(order.amount), "status", states[order.status],
                "dueDate", order.dueDate.toString(), "payUrl", url + "pay/page?orderId=" + order.id);
    }

    private static Order open(Order order) throws Fail {
        if (order.status >= 2) throw new Fail("订单已结束");
        return order;
    }

    private static BigDecimal delayFee(Order order) {
        return order.amount.multiply(new BigDecimal("0.03"));
    }

    private static BigDecimal penalty(Order order) {
        return order.amount.multiply(new BigDecimal("0.05"));
    }

    /** 0.1% of the amount for each day past the due date. */
    private static BigDecimal lateFee(Order order) {
        long late = Math.max(0, ChronoUnit.DAYS.between(order.dueDate, LocalDate.now()));
        return order.amount.multiply(new BigDecimal("0.001")).multiply(BigDecimal.valueOf(late));
    }

    private Pay pay(Order order, int type) throws Fail {
        open(order);
        Pay pay = new Pay();
        pay.id = pays.size() + 1;
        pay.order = order;
        pay.type = type;
        if (type == 1) pay.amount = delayFee(order);
        else if (type == 2) pay.amount = order.amount.add(penalty(order)).add(lateFee(order));
        else if (type == 3) pay.amount = order.amount.add(lateFee(order));
        else throw new Fail("支付类型错误");
        pays.add(pay);
        return pay;
    }

    private Pay findPay(String infoId) {
        for (Pay pay : pays) if (String.valueOf(pay.id).equals(infoId)) return pay;
        return null;
    }

    private void paid(Pay pay) throws Fail {
        open(pay.order);
        pay.paid = true;
        if (pay.type == 1) pay.order.dueDate = pay.order.dueDate.plusDays(7);
        else pay.order.status = pay.type == 2 ? 3 : 2;
        message(pay.order.user, "支付成功", "订单 " + pay.order.id + " 已支付 " + money(pay.amount) + " 元。");
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BufferedImage draw(String text, Color color) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xECEFF1));
        g.fillRect(0, 0, 120, 48);
        g.setColor(color);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 10, 34);
        g.dispose();
        return image;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}

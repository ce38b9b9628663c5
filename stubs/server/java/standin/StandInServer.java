// Stand-in for the store's back-office report server and the vendor's update and client-report
// endpoints, used by the tests; not the real servers.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class StandInServer {

    private static final String UPDATE_PATH = "/update/update_android_zhushou.xml";
    private static final String CLIENT_INFO_PATH = "/menu/api/ExClientInfo.aspx";

    private static final List<HttpServer> servers = new ArrayList<HttpServer>();
    private static final List<String> reports = new ArrayList<String>();
    private static File dir;
    private static Document data;
    private static byte[] icon;

    private StandInServer() {
    }

    /**
     * Starts the three servers once (later calls only reload the data file, so each test starts
     * from the file's users, passwords and update info, and clear the recorded client reports);
     * returns the local report server's port.
     */
    public static synchronized int start() throws IOException {
        dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        try {
            data = parse(new InputSource(new File(dir, "data.xml").toURI().toString()));
        } catch (Exception e) {
            throw new IOException("cannot read " + new File(dir, "data.xml"), e);
        }
        reports.clear();
        if (servers.isEmpty()) {
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            try {
                for (int port : new int[] {0, 8029, 80}) {
                    HttpServer server = HttpServer.create(
                            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                    server.createContext("/", StandInServer::handle);
                    server.setExecutor(pool);
                    // The dispatcher thread inherits daemon status from the thread that starts it.
                    Thread starter = new Thread(server::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                    servers.add(server);
                }
            } catch (IOException | InterruptedException e) {
                for (HttpServer server : servers) {
                    server.stop(0);
                }
                servers.clear();
                pool.shutdown();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        return servers.get(0).getAddress().getPort();
    }

    /** Query strings received at /menu/api/ExClientInfo.aspx since the last start(), oldest first. */
    public static synchronized List<String> clientReports() {
        return new ArrayList<String>(reports);
    }

    /** Changes the build number the update XML offers (until the next start()). */
    public static synchronized void setUpdateBuild(String build) {
        if (data == null) {
            throw new IllegalStateException("start() first");
        }
        first("update").setAttribute("build", build);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type;
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + command(read(ex.getRequestBody())))
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            } else if (path.matches("/menu[^/]*\\.png")) {
                body = icon();
                type = "image/png";
            } else if (path.equals(UPDATE_PATH)) {
                body = updateXml().getBytes("GB2312");
                type = "text/xml; charset=gb2312";
            } else if (path.equals(CLIENT_INFO_PATH)) {
                record(ex.getRequestURI().getRawQuery());
                body = "OK".getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if ((body = apk(path)) != null) {
                type = "application/vnd.android.package-archive";
            } else {
                status = 404;
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static synchronized String command(byte[] form) {
        Element cmd;
        try {
            String xml = null;
            for (String pair : new String(form, StandardCharsets.ISO_8859_1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "xmlFile".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                    xml = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            cmd = parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            return result("3", "", "请求格式错误", "");
        }
        Element user = find("user", "id", text(cmd, "UserID"));
        if (user == null || !user.getAttribute("pass").equals(text(cmd, "UserPass"))) {
            return result("1", "", "用户名或密码错误", "");
        }
        String store = user.getAttribute("store");
        if ("R".equals(text(cmd, "ServiceType"))) {
            Element dog = find("dog", "no", text(cmd, "DogNo"));
            if (dog == null || !dog.getAttribute("pass").equals(text(cmd, "DogPass"))) {
                return result("1", "", "加密狗号或密码错误", "");
            }
            store = dog.getAttribute("store");
        }
        String name = text(cmd, "Command");
        if ("baLogIn".equals(name)) {
            return result("0", "", "登录成功", "");
        } else if ("baGetMainMenu".equals(name)) {
            StringBuilder rows = new StringBuilder("<Data>");
            for (Element m : all("menu")) {
                List<String> names = new ArrayList<String>();
                for (String no : split(m.getAttribute("stores"))) {
                    names.add(find("store", "no", no).getAttribute("name"));
                }
                rows.append(tag("Row", "MenuID", m.getAttribute("id"), "MenuName", m.getAttribute("name"),
                        "MenuHint", m.getAttribute("hint"), "NeedDate", m.getAttribute("needDate"),
                        "StoreNoList", m.getAttribute("stores"), "StoreNameList", String.join(",", names),
                        "CommandStr", m.getAttribute("command")));
            }
            return result("0", "", "", rows.append("</Data>").toString());
        } else if ("baChUserPass".equals(name)) {
            String pass = text(cmd, "UserNewPass");
            if (pass.isEmpty()) {
                return result("1", "", "新密码不能为空", "");
            }
            user.setAttribute("pass", pass);
            return result("0", "", "密码修改成功", "");
        }
        Element menu = find("menu", "command", name);
        if (menu == null) {
            return result("2", "", "未知命令：" + name, "");
        }
        try {
            return report(menu, cmd, store);
        } catch (ParseException e) {
            return result("3", "", "日期格式错误", "");
        }
    }

    private static String report(Element menu, Element cmd, String userStore) throws ParseException {
        String store = text(cmd, "StoreNo").isEmpty() ? userStore : text(cmd, "StoreNo");
        boolean dated = "Y".equals(menu.getAttribute("needDate"));
        String begin = dated ? day(text(cmd, "BeginDate")) : "";
        String end = dated ? day(text(cmd, "EndDate")) : "";
        List<Element> fields = new ArrayList<Element>();
        StringBuilder list = new StringBuilder("<Schema>");
        for (String name : split(menu.getAttribute("fields"))) {
            Element f = find("field", "name", name);
            fields.add(f);
            list.append(tag("Field", "FieldName", name, "FieldSize", f.getAttribute("size"),
                    "FieldType", f.getAttribute("type"), "keycolumn", String.valueOf(fields.size() == 1),
                    "DisplayLabel", f.getAttribute("label"), "DisplayWidth", f.getAttribute("width"),
                    "Alignment", f.getAttribute("align")));
        }
        list.append("</Schema><Data>");
        Map<String, BigDecimal[]> groups = new TreeMap<String, BigDecimal[]>();
        BigDecimal[] total = zeros(fields.size());
        for (Element s : all("sale")) {
            String date = s.getAttribute("date");
            if (!s.getAttribute("store").equals(store) || (!begin.isEmpty() && date.compareTo(begin) < 0)
                    || (!end.isEmpty() && date.compareTo(end) > 0)) {
                continue;
            }
            BigDecimal[] g = groups.computeIfAbsent(s.getAttribute(fields.get(0).getAttribute("from")),
                    k -> zeros(fields.size()));
            for (int i = 1; i < fields.size(); i++) {
                String from = fields.get(i).getAttribute("from");
                BigDecimal v = from.isEmpty() ? BigDecimal.ONE : new BigDecimal(s.getAttribute(from));
                g[i] = g[i].add(v);
                total[i] = total[i].add(v);
            }
        }
        for (Map.Entry<String, BigDecimal[]> e : groups.entrySet()) {
            list.append(valueRow(fields, e.getKey(), e.getValue()));
        }
        String type = menu.getAttribute("type");
        if (!groups.isEmpty() && !"LT".equals(type) && !"LP".equals(type)) {
            list.append(valueRow(fields, "-", null)).append(valueRow(fields, "|", null));
            list.append(valueRow(fields, "合计", total));
        }
        return result("0", type, "", list.append("</Data>").toString());
    }

    private static String valueRow(List<Element> fields, String label, BigDecimal[] values) {
        String[] kv = new String[fields.size() * 2];
        for (int i = 0; i < fields.size(); i++) {
            kv[2 * i] = fields.get(i).getAttribute("name");
            kv[2 * i + 1] = i == 0 ? label : values == null ? "" : values[i].stripTrailingZeros().toPlainString();
        }
        return tag("Row", kv);
    }

    private static BigDecimal[] zeros(int n) {
        BigDecimal[] a = new BigDecimal[n];
        Arrays.fill(a, BigDecimal.ZERO);
        return a;
    }

    private static String day(String s) throws ParseException {
        if (s.trim().isEmpty()) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        f.setLenient(false);
        return f.format(f.parse(s.trim()));
    }

    private static String result(String code, String value, String msg, String list) {
        return "<ServerResult><ReturnCode>" + code + "</ReturnCode><ReturnValue>" + esc(value)
                + "</ReturnValue><ReturnMsg>" + esc(msg) + "</ReturnMsg><ReturnList>" + list
                + "</ReturnList></ServerResult>";
    }

    private static synchronized String updateXml() {
        Element u = first("update");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?><update>");
        for (String name : new String[] {"version", "build", "name", "msg", "url"}) {
            sb.append('<').append(name).append('>').append(esc(u.getAttribute(name)))
                    .append("</").append(name).append('>');
        }
        return sb.append("</update>").toString();
    }

    private static synchronized byte[] apk(String path) throws IOException {
        String url = URI.create(first("update").getAttribute("url")).getPath();
        if (!path.equals(url)) {
            return null;
        }
        return Files.readAllBytes(new File(dir, url.substring(url.lastIndexOf('/') + 1)).toPath());
    }

    private static synchronized void record(String query) {
        reports.add(query == null ? "" : query);
    }

    private static synchronized byte[] icon() throws IOException {
        if (icon == null) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xF0, 0x80, 0x30));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            icon = out.toByteArray();
        }
        return icon;
    }

    private static Document parse(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(source);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static List<Element> all(String name) {
        NodeList nodes = data.getElementsByTagName(name);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static Element first(String name) {
        return all(name).get(0);
    }

    private static Element find(String name, String attr, String value) {
        for (Element e : all(name)) {
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private static List<String> split(String s) {
        return s.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(s.split(","));
    }

    private static String tag(String name, String... kv) {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
        }
        return sb.append("/>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}

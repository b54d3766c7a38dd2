package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which can't be had here: it answers the news, music-channel,
 * prize and pay-option lists, the user accounts with their 光明米 balance and prize draws, and the
 * placeholder images and audio files, on http://127.0.0.1:18360 (the port of strings.xml's URLs).
 * Every answer is computed from the store and the request, in the JSON the app's models read:
 * {@code code} 0 for success, otherwise a non-zero code and a Chinese {@code message}.
 * <p>
 * The store is the classpath file stubserver/store.json (stubs/server/data), made up for this stand-in:
 * {@code sorts} (the entertainment sections: type 1 娱闻, 2 音乐, 3 视频, 4 图片, and their names);
 * {@code articles} (id, category entertainment/sport/run, headline for the banner, sort for the
 * entertainment section, article type "0" text, "1" photos with captioned images, "10" web page at
 * its url, title, publishDate, from, titleImage, HTML content); {@code songs} (ids of the music-SDK
 * stand-in's catalogue); {@code channels} (id, title, imageUrl, banner, its song ids); {@code prizes}
 * (title, content, imageUrl, guangmingmi price); {@code pay} (bout and monthly options); {@code images}
 * (name and colour of each placeholder PNG). Paths in it that start with "/" are answered as URLs on
 * this server. Users, codes and draws are kept in memory for the run.
 */
public class StubServer {

    public static final int PORT = 18360;
    /** Articles per list page, articles per section of the entertainment page, songs per channel page. */
    private static final int PAGE = 3;
    /**
     * SECTION limits each section list on the entertainment page, which is not paged; the
     * entertainment_type pages show that section PAGE at a time instead.
     */
    private static final int SECTION = 2;
    private static final int SONG_PAGE = 3;

    /**
     * For ENT_TYPE, NEWS and CHANNEL, the optional _more suffix only means page 1 (route maps its
     * absence to page 0), so each list has two pages at most; for example, /news/sport_more.json
     * gives the fourth to sixth non-headline sport articles.
     */
    private static final Pattern ENT_TYPE = Pattern.compile("/news/entertainment_type_(\\d+)(_more)?\\.json");
    private static final Pattern NEWS = Pattern.compile("/news/(sport|run)(_more)?\\.json");
    private static final Pattern PAGE_HTML = Pattern.compile("/news/page/(\\w+)\\.html");
    /**
     * The lazy \w+? keeps _more out of the id: with a greedy \w+, channel_a_more.json would match
     * id "a_more" with an empty suffix, because \w includes the underscore.
     */
    private static final Pattern CHANNEL = Pattern.compile("/music/channel_(\\w+?)(_more)?\\.json");
    /**
     * handle serves listen as 2 silent frames and download as 4, only for ids found in the store's
     * songs.
     */
    private static final Pattern AUDIO = Pattern.compile("/music/(listen|download)/(\\w+)\\.mp3");
    /**
     * An image name must be a key of the store's images; any other name falls through to route and
     * gets a 404.
     */
    private static final Pattern IMAGE = Pattern.compile("/img/(\\w+)\\.png");

    private final HttpServer http;
    private final String base;
    private final JsonObject store;
    /**
     * Both maps hold the same JsonObject for a user, so a balance or password change made through
     * one is seen through the other.
     */
    private final Map<String, JsonObject> usersByMobile = new HashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    /**
     * Holds the latest code per number; a new get_temp overwrites it, and a successful register or
     * reset_pswd removes it, so each code works once.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    /**
     * Compared with nextDouble, which lies in [0, 1): 0 makes every draw lose and 1 makes every
     * draw win.
     */
    private double winChance = 0.5;

    private StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        try (InputStream in = StubServer.class.getResourceAsStream("store.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Binding to the loopback address keeps the server local; the single context "/" sends
        // every path to handle.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at the given port (the app's is {@link #PORT}). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        // HttpServer.start runs the dispatcher on its own thread and returns, so callers must stop
        // the server to free the port.
        server.http.start();
        return server;
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for exchanges in progress.
        http.stop(0);
    }

    /** The server setting: the chance (0..1) that a prize draw wins. */
    public synchronized void setWinChance(double winChance) {
        this.winChance = winChance;
    }

    /** The last verification code issued for the number, or null. */
    public synchronized String getVerCode(String mobile) {
        // Lets a test read the code that get_temp issued, then pass it to register or reset_pswd
        // as the app's user would.
        return codes.get(mobile);
    }

    /** The 光明米 balance of the user with this number, or null when there is none. */
    public synchronized Integer getBalance(String mobile) {
        JsonObject user = usersByMobile.get(mobile);
        return user == null ? null : user.get("balance").getAsInt();
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        // the server's own thread keeps the process running
        System.out.println("stub server on http://127.0.0.1:" + PORT);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        // Query first, then body: a field present in both takes the body's value, because the
        // later put replaces the earlier one. An empty body adds nothing.
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Object answer;
        String type = "application/json; charset=UTF-8";
        Matcher m;
        if ((m = IMAGE.matcher(path)).matches() && store.getAsJsonObject("images").has(m.group(1))) {
            answer = png(store.getAsJsonObject("images").get(m.group(1)).getAsString());
            type = "image/png";
        } else if ((m = AUDIO.matcher(path)).matches() && song(m.group(2)) != null) {
            // 2 frames of 417 bytes give an 834-byte listen file; download gets 1668 bytes.
            answer = mp3(m.group(1).equals("listen") ? 2 : 4);
            type = "audio/mpeg";
        } else if ((m = PAGE_HTML.matcher(path)).matches() && article(m.group(1)) != null) {
            JsonObject a = article(m.group(1));
            // content is stored as HTML and goes into the body as it is; the title appears both in
            // head and as the heading.
            answer = ("<html><head><meta charset=\"UTF-8\"><title>" + a.get("title").getAsString() + "</title></head><body><h1>"
                    + a.get("title").getAsString() + "</h1>" + a.get("content").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else {
            answer = route(path, params);
        }
        // The answer is either raw bytes for binary paths, null when nothing matched, or a
        // JsonElement from route, serialized with a default Gson.
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : type);
        // The body is fully built first, so its exact length is sent in the headers.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer of a path, or null when there is no such path. */
    private synchronized JsonObject route(String path, Map<String, String> p) {
        Matcher m;
        if ((m = ENT_TYPE.matcher(path)).matches()) {
            // With a sort given, news leaves titleNewsItems empty and pages only that section's
            // non-headline articles.
            return news("entertainment", m.group(1), m.group(2) == null ? 0 : 1);
        } else if ((m = NEWS.matcher(path)).matches()) {
            return news(m.group(1), null, m.group(2) == null ? 0 : 1);
        } else if ((m = CHANNEL.matcher(path)).matches()) {
            return channel(m.group(1), m.group(2) == null ? 0 : 1);
        }
        switch (path) {
            // The whole-category first page: every entertainment headline, then each sort with its
            // first SECTION articles.
            case "/news/entertainment.json": {
                JsonObject answer = news("entertainment", null, 0);
                JsonArray sections = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("sorts")) {
                    JsonObject sort = e.getAsJsonObject();
                    JsonObject section = new JsonObject();
                    section.add("sortName", sort.get("sortName"));
                    section.add("type", sort.get("type"));
                    section.add("sortOtherList", articles("entertainment", sort.get("type").getAsString(), false, 0, SECTION));
                    sections.add(section);
                }
                // JsonObject.add replaces the member that news() already put there, so
                // otherNewsItems here holds the sections, not a flat page of articles.
                answer.add("otherNewsItems", sections);
                return answer;
            }
            // Channels with banner true go to titleSongs and the rest to otherSongs, each with a
            // URL that CHANNEL matches as page 0.
            case "/music/online.json": {
                JsonObject answer = ok();
                answer.add("titleSongs", new JsonArray());
                answer.add("otherSongs", new JsonArray());
                for (JsonElement e : store.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject entry = new JsonObject();
                    entry.add("id", c.get("id"));
                    entry.add("title", c.get("title"));
                    entry.addProperty("imageUrl", url(c.get("imageUrl").getAsString()));
                    entry.addProperty("url", base + "/music/channel_" + c.get("id").getAsString() + ".json");
                    answer.getAsJsonArray(c.get("banner").getAsBoolean() ? "titleSongs" : "otherSongs").add(entry);
                }
                return answer;
            }
            case "/vip/prizes.json": {
                JsonObject answer = ok();
                JsonArray list = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("prizes")) {
                    // Each record is deep-copied before its imageUrl is rewritten, so the stored
                    // record stays as loaded for later requests and for buy's title lookup.
                    JsonObject prize = e.getAsJsonObject().deepCopy();
                    prize.addProperty("imageUrl", url(prize.get("imageUrl").getAsString()));
                    list.add(prize);
                }
                answer.add("list", list);
                return answer;
            }
            case "/pay/options.json": {
                JsonObject answer = ok();
                for (String kind : new String[]{"bout", "monthly"}) {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : store.getAsJsonObject("pay").getAsJsonArray(kind)) {
                        JsonObject option = e.getAsJsonObject().deepCopy();
                        // Only options that carry a url get it rewritten; the rest are copied as
                        // they are.
                        if (option.has("url")) {
                            option.addProperty("url", url(option.get("url").getAsString()));
                        }
                        list.add(option);
                    }
                    answer.add(kind, list);
                }
                return answer;
            }
            case "/users/get_temp": {
                // Six digits padded with zeros: a draw of 4217 gives "004217". The code is
                // returned in the answer and printed, as well as stored.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("mobile"), code);
                System.out.println("stub server: 验证码 " + p.get("mobile") + " -> " + code);
                JsonObject answer = ok();
                answer.addProperty("verCode", code);
                return answer;
            }
            case "/users/register": {
                // The duplicate check comes before the code check, so an already registered number
                // gets 1004 even with a wrong code.
                if (usersByMobile.containsKey(p.get("mobile"))) {
                    return fail(1004, "该手机号已注册");
                }
                // A missing code, or a number that was never sent one (codes.get gives null),
                // fails as 1003.
                if (p.get("code") == null || !p.get("code").equals(codes.get(p.get("mobile")))) {
                    return fail(1003, "验证码错误");
                }
                codes.remove(p.get("mobile"));
                JsonObject user = new JsonObject();
                // Ids count up from the number of users: the first user gets 10001 and the second
                // 10002. No user is ever removed, so no id repeats.
                user.addProperty("userId", String.valueOf(10001 + usersById.size()));
                user.addProperty("mobile", p.get("mobile"));
                user.addProperty("username", p.get("username"));
                user.addProperty("password", p.get("password"));
                user.addProperty("balance", 0);
                user.add("draws", new JsonArray());
                usersByMobile.put(p.get("mobile"), user);
                usersById.put(user.get("userId").getAsString(), user);
                return userAnswer(user);
            }
            case "/users/login": {
                JsonObject user = usersByMobile.get(p.get("mobile"));
                if (user == null) {
                    return fail(1001, "用户不存在");
                }
                // A missing password parameter is null, which never equals the stored one, so it
                // fails as 1002.
                if (!user.get("password").getAsString().equals(p.get("password"))) {
                    return fail(1002, "密码错误");
                }
                return userAnswer(user);
            }
            case "/users/reset_pswd": {
                JsonObject user = usersByMobile.get(p.get("mobile"));
                if (user == null) {
                    return fail(1001, "用户不存在");
                }
                if (p.get("code") == null || !p.get("code").equals(codes.get(p.get("mobile")))) {
                    return fail(1003, "验证码错误");
                }
                codes.remove(p.get("mobile"));
                // Resetting needs the same single-use code as registering; it replaces the
                // password and keeps the balance and draws.
                user.addProperty("password", p.get("password"));
                return userAnswer(user);
            }
        }
        // The remaining routes all take a userId. Checking the user before the path switch means
        // an unknown user gets 1001 even on an unknown /garbage/users/ path.
        if (!path.startsWith("/garbage/users/")) {
            return null;
        }
        JsonObject user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail(1001, "用户不存在");
        }
        switch (path) {
            case "/garbage/users/balance":
                return userAnswer(user);
            case "/garbage/users/recharge":
                user.addProperty("balance", user.get("balance").getAsInt() + Integer.parseInt(p.get("money")));
                return userAnswer(user);
            case "/garbage/users/buy": {
                // detail is a JSON object, and only its title is read; the prize is matched by
                // title, and the last match in the store wins.
                String title = JsonParser.parseString(p.get("detail")).getAsJsonObject().get("title").getAsString();
                JsonObject prize = null;
                for (JsonElement e : store.getAsJsonArray("prizes")) {
                    if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                        prize = e.getAsJsonObject();
                    }
                }
                if (prize == null) {
                    return fail(1006, "奖品不存在");
                }
                int price = prize.get("guangmingmi").getAsInt();
                // The balance must cover the price: a balance of 50 and a price of 30 leave 20,
                // while a balance of 20 is refused with 1005 and left unchanged.
                if (user.get("balance").getAsInt() < price) {
                    return fail(1005, "光明米不足");
                }
                user.addProperty("balance", user.get("balance").getAsInt() - price);
                JsonObject draw = new JsonObject();
                draw.addProperty("title", title);
                draw.addProperty("rewardFlag", random.nextDouble() < winChance);
                if (draw.get("rewardFlag").getAsBoolean()) {
                    // Only a winning draw gets an eight-digit code, padded with zeros.
                    draw.addProperty("rewardCode", String.format("%08d", random.nextInt(100000000)));
                }
                draw.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                user.getAsJsonArray("draws").add(draw);
                JsonObject answer = userAnswer(user);
                answer.add("rewardFlag", draw.get("rewardFlag"));
                // On a loss, draw has no rewardCode, so get returns null and add stores a JSON
                // null.
                answer.add("rewardCode", draw.get("rewardCode"));
                return answer;
            }
            case "/garbage/users/rewardList": {
                JsonObject answer = ok();
                // A deep copy, so the answer does not share the user's draw list.
                answer.add("list", user.getAsJsonArray("draws").deepCopy());
                return answer;
            }
        }
        return null;
    }

    /** A news page: the category's headlines on its first page, and one page of its (or its section's) other articles. */
    private JsonObject news(String category, String sort, int page) {
        JsonObject answer = ok();
        // Headlines come only with the first page of a whole category, all of them (no count
        // limit); section pages and _more pages get an empty list.
        answer.add("titleNewsItems", sort == null && page == 0 ? articles(category, null, true, 0, Integer.MAX_VALUE) : new JsonArray());
        // page 1 starts at article 3 and takes 3, that is, the fourth to sixth matching articles.
        answer.add("otherNewsItems", articles(category, sort, false, page * PAGE, PAGE));
        return answer;
    }

    /** Up to count articles of the category (and sort, when given) from the given one on, as the app's ItemBaseModel. */
    private JsonArray articles(String category, String sort, boolean headline, int from, int count) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : store.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            // Because of short-circuiting, index counts only articles that pass the category,
            // headline and sort tests. With from 3 and count 3, matches 0 to 2 are skipped, 3 to 5
            // are added and the rest are skipped once the list is full.
            if (!a.get("category").getAsString().equals(category) || a.get("headline").getAsBoolean() != headline
                    || sort != null && !sort.equals(a.get("sort").getAsString()) || index++ < from || list.size() >= count) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"type", "title", "publishDate", "from", "content"}) {
                item.add(key, a.get(key));
            }
            // Image and page paths that start with "/" become URLs on this server, so the app
            // fetches them from here.
            item.addProperty("titleImage", url(a.get("titleImage").getAsString()));
            if (a.has("url")) {
                item.addProperty("url", url(a.get("url").getAsString()));
            }
            if (a.has("images")) {
                JsonArray images = new JsonArray();
                for (JsonElement i : a.getAsJsonArray("images")) {
                    JsonObject image = i.getAsJsonObject().deepCopy();
                    image.addProperty("url", url(image.get("url").getAsString()));
                    images.add(image);
                }
                item.add("images", images);
            }
            list.add(item);
        }
        return list;
    }

    /** One page of a channel's songs (titleList), or null when there is no such channel. */
    private JsonObject channel(String id, int page) {
        JsonObject c = find("channels", id);
        if (c == null) {
            return null;
        }
        JsonArray songs = new JsonArray();
        JsonArray ids = c.getAsJsonArray("songs");
        // page 0 takes ids 0 to 2 and page 1 ids 3 to 5. Every id listed in a channel must be in
        // the store's songs, since song() is used without a null check.
        for (int i = page * SONG_PAGE; i < ids.size() && i < (page + 1) * SONG_PAGE; i++) {
            JsonObject song = song(ids.get(i).getAsString()).deepCopy();
            // Each song is shown with its channel's image.
            song.addProperty("imageUrl", url(c.get("imageUrl").getAsString()));
            songs.add(song);
        }
        JsonObject answer = ok();
        answer.add("titleList", songs);
        return answer;
    }

    private JsonObject song(String id) {
        return find("songs", id);
    }

    private JsonObject article(String id) {
        return find("articles", id);
    }

    /**
     * A linear search by id over one store list; the first match is returned, and null when none
     * matches.
     */
    private JsonObject find(String list, String id) {
        for (JsonElement e : store.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userAnswer(JsonObject user) {
        JsonObject answer = ok();
        JsonObject u = new JsonObject();
        u.add("userId", user.get("userId"));
        answer.add("user", u);
        // Only userId goes in the user object; the balance is sent as a string, so 0 becomes "0",
        // and the password is not returned.
        answer.addProperty("balance", user.get("balance").getAsString());
        return answer;
    }

    /**
     * Success is the same shape as a failure, with code 0.
     */
    private static JsonObject ok() {
        return fail(0, "成功");
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" gets the value "", so "a=1&b" gives a:"1" and b:"". URLDecoder
            // also turns "+" into a space, and a repeated key keeps its last value.
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A 60x40 PNG of one colour ("#rrggbb"). */
    private static byte[] png(String colour) throws IOException {
        int[] pixels = new int[60 * 40];
        // The "#" is skipped and the rest is read as a hex RGB value, so "#336699" fills every
        // pixel with 0x336699; TYPE_INT_RGB ignores the high byte.
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 60, 40, pixels, 0, 60);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Silent MPEG-1 layer III audio: the given number of 417-byte frames (128 kbit/s, 44.1 kHz). */
    private static byte[] mp3(int frames) {
        // The frame length follows from the rates in the Javadoc: 144 × 128000 / 44100 = 417.96,
        // taken as 417 for an unpadded frame.
        byte[] data = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            // Only the first four bytes of each frame are written; the rest of the frame stays
            // zero.
            data[f * 417] = (byte) 0xFF;
            data[f * 417 + 1] = (byte) 0xFB;
            data[f * 417 + 2] = (byte) 0x90;
            data[f * 417 + 3] = (byte) 0x64;
        }
        return data;
    }
}

// Stand-in for the game's server (http://api.games.example/), which can't be had here. It serves
// the remote config, the leaderboard (getScore), the nick change (setNick) and the featured-apps
// page, each reply computed from the request and the data folder. The app reaches it through the
// JDK's proxy setting: http.proxyHost=127.0.0.1 and http.proxyPort=<its port>.
// Run on its own: GameServer <port> <data folder>
package gameserver;

import com.NorraRel.slash1.EditProfile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final HttpServer server;
    private final File data;
    /** game id → user id → {best score, day}, in the order the users came */
    private final Map<String, Map<String, String[]>> boards = new HashMap<>();
    private final Map<String, String> nicks = new HashMap<>();

    public GameServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("game server on 127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String reply = "";
        try {
            if (uri.getPath().equals("/studio-game-api-v2-dyn.php"))
                reply = config(params.get("gameid"));
            else if (uri.getPath().equals("/featured-app-list.php"))
                reply = featured(params.get("gameid"), params.get("model"));
            else if (params.get("a").equals("getScore"))
                reply = signed(query) ? score(params.get("i"), params.get("gi"), params.get("s"), params.get("tz")) : "";
            else if (params.get("a").equals("setNick"))
                reply = signed(query) && setNick(params.get("i"), EditProfile.unescape(params.get("n"))) ? "1" : "0";
        } catch (RuntimeException e) {
            reply = "";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The signature after "&e=" must be the MD5 of the text up to it. */
    private static boolean signed(String query) {
        int at = query.indexOf("&e=") + 3;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(query.substring(0, at).getBytes(StandardCharsets.UTF_8));
            return at > 2 && String.format("%032x", new BigInteger(1, digest)).equals(query.substring(at));
        } catch (Exception e) {
            return false;
        }
    }

    private String config(String gameId) throws IOException {
        File file = new File(data, gameId + ".cfg");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private String nick(String userId) {
        return nicks.getOrDefault(userId, userId.substring(0, Math.min(8, userId.length())));
    }

    private String score(String userId, String gameId, String score, String timeZone) {
        double value = Double.parseDouble(score);
        String day = LocalDate.now(ZoneOffset.ofHours(Integer.parseInt(timeZone))).toString();
        Map<String, String[]> board = boards.computeIfAbsent(gameId, k -> new LinkedHashMap<>());
        String[] mine = board.get(userId);
        if (mine == null || value > Double.parseDouble(mine[0]))
            board.put(userId, mine = new String[] {String.valueOf(value), day});
        List<Map.Entry<String, String[]>> rows = new ArrayList<>(board.entrySet());
        rows.sort((a, b) -> Double.compare(Double.parseDouble(b.getValue()[0]), Double.parseDouble(a.getValue()[0])));
        StringBuilder reply = new StringBuilder(EditProfile.escape(nick(userId))).append('\n')
                .append(mine[0]).append('\n')
                .append(rows.get(0).getKey().equals(userId) ? 1 : 0).append('\n')
                .append(rows.size() < 10 ? "0" : rows.get(9).getValue()[0]).append("\nstart\n");
        for (int i = 0; i < rows.size() && i < 10; i++) {
            String[] row = rows.get(i).getValue();
            reply.append(EditProfile.escape((i + 1) + "\t" + nick(rows.get(i).getKey()) + "\t" + row[0] + "\t" + row[1])).append('\n');
        }
        return reply.toString();
    }

    private boolean setNick(String userId, String nick) {
        if (nick.isEmpty() || (nicks.containsValue(nick) && !nick.equals(nicks.get(userId))))
            return false;
        nicks.put(userId, nick);
        return true;
    }

    private String featured(String gameId, String model) throws IOException {
        StringBuilder page = new StringBuilder("<html><head><title>Free games like " + gameId + "</title></head><body>\n")
                .append("<h3>Free games for your " + model + "</h3>\n");
        StringBuilder marks = new StringBuilder();
        for (String line : Files.readAllLines(new File(data, "apps.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] app = line.split("\t");
            if (app.length < 2)
                continue;
            page.append("<p><a href=\"javascript:android.gotoMarket('" + app[0] + "')\">" + app[1] + "</a> <b id=\"" + app[0] + "\"></b></p>\n");
            marks.append("if (android.isAppInstalled('" + app[0] + "')) document.getElementById('" + app[0] + "').innerHTML = 'installed';\n");
        }
        return page.append("<script>\n").append(marks).append("</script>\n</body></html>\n").toString();
    }
}

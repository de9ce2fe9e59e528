/*
 * Stand-in for the World Cup match feed that the app reads (worldcup-feed.example,
 * matches-api.example, matchfeed.example, worldcup.example), which can't be had here.
 * One HTTP server answers every feed path whatever the host, computed from a plain data file
 * (worldcup.txt beside this file): match lists by state, counts, details, a country's matches,
 * scorer and clean-sheet tallies, group standings, and the venue and goal pages.
 * The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so requests arrive with absolute URIs and are answered by path.
 * On its own: java stubs/feed/FeedServer.java [port] [data file]
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class FeedServer {

    public static final String DATA = "stubs/feed/worldcup.txt";

    static class Match {
        int id;
        String group, date, time, country1, country2, state, stadium, city;
    }

    static class Goal {
        int match, minute;
        String scorer, country;
    }

    final List<Match> matches = new ArrayList<>();
    final List<Goal> goals = new ArrayList<>();
    final Map<String, String> keepers = new HashMap<>();
    HttpServer server;

    public FeedServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("match")) {
                Match m = new Match();
                m.id = matches.size() + 1;
                m.group = f[1]; m.date = f[2]; m.time = f[3]; m.country1 = f[4]; m.country2 = f[5];
                m.state = f[6]; m.stadium = f[7]; m.city = f[8];
                matches.add(m);
            } else if (f[0].equals("goal")) {
                Goal g = new Goal();
                g.match = Integer.parseInt(f[1]); g.minute = Integer.parseInt(f[2]);
                g.scorer = f[3]; g.country = f[4];
                goals.add(g);
            } else if (f[0].equals("keeper")) {
                keepers.put(f[1], f[2]);
            }
        }
    }

    /** Starts answering on the loopback port given (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer feed = new FeedServer(Paths.get(args.length > 1 ? args[1] : DATA));
        int port = feed.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("feed stand-in on 127.0.0.1:" + port);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = answer(exchange.getRequestURI().getPath(), query);
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body != null && body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to a feed path, or null for a path the feed does not have. */
    String answer(String path, Map<String, String> query) {
        switch (path) {
            case "/worldcup/matches/get_cur_matches.php": {
                List<Match> live = inState("live");
                if (!live.isEmpty()) return obj("success", 1, "matches", rows(live));
                List<Match> next = inState("upcoming");
                if (next.isEmpty()) return obj("success", 0);
                return obj("success", 0, "time_success", 1, "date", next.get(0).date, "time", next.get(0).time);
            }
            case "/worldcup/matches/get_next_matches_new.php":
                return obj("matches", rows(inState("upcoming")));
            case "/worldcup/matches/get_next_matches.php":
                return obj("matches", rows(inState("upcoming").stream().limit(2).collect(Collectors.toList())));
            case "/worldcup/matches/get_past_matches.php":
                return obj("matches", rows(inState("played")));
            case "/worldcup/matches/matches.php":
                return obj("matches", rows(matches));
            case "/worldcup/matches/get_count.php":
                return obj("count", matches.size() - inState("upcoming").size());
            case "/worldcup/matches/match_details.php": {
                Match m = byId(query.get("matchId"));
                return m == null ? "{}" : row(m);
            }
            case "/worldcup/matches/match_team.php": {
                String country = query.get("country");
                return obj("matches", rows(matches.stream()
                        .filter(m -> m.country1.equals(country) || m.country2.equals(country))
                        .collect(Collectors.toList())));
            }
            case "/worldcup/matches/goal_details.php":
                return obj("goals", tally(scorers()), "saves", tally(cleanSheets()));
            case "/worldcup/matches/groups.php":
                return obj("groups", standings());
            case "/worldcup/venues/index.php": {
                Match m = byId(query.get("match_id"));
                return page(m == null ? "" : m.stadium + ", " + m.city);
            }
            case "/worldcup/update/show_update_app.php": {
                Match m = byId(query.get("match_id"));
                return page(m == null ? "" : goalsOf(m).stream()
                        .map(g -> g.minute + "' " + g.scorer + " (" + g.country + ")")
                        .collect(Collectors.joining("<br>")));
            }
            default:
                return null;
        }
    }

    List<Match> inState(String state) {
        return matches.stream().filter(m -> m.state.equals(state)).collect(Collectors.toList());
    }

    Match byId(String id) {
        for (Match m : matches) {
            if (String.valueOf(m.id).equals(id)) return m;
        }
        return null;
    }

    List<Goal> goalsOf(Match m) {
        return goals.stream().filter(g -> g.match == m.id)
                .sorted(Comparator.comparingInt(g -> g.minute)).collect(Collectors.toList());
    }

    /** A side's goals in a match, or null before kick-off. */
    Integer score(Match m, String country) {
        if (m.state.equals("upcoming")) return null;
        return (int) goalsOf(m).stream().filter(g -> g.country.equals(country)).count();
    }

    /** Goals per scorer, keyed by name and country. */
    Map<List<String>, Integer> scorers() {
        Map<List<String>, Integer> count = new TreeMap<>(Comparator.comparing(Object::toString));
        for (Goal g : goals) count.merge(List.of(g.scorer, g.country), 1, Integer::sum);
        return count;
    }

    /** Played matches in which a goalkeeper's side let in no goal. */
    Map<List<String>, Integer> cleanSheets() {
        Map<List<String>, Integer> count = new TreeMap<>(Comparator.comparing(Object::toString));
        for (Match m : inState("played")) {
            if (score(m, m.country2) == 0) count.merge(List.of(keepers.get(m.country1), m.country1), 1, Integer::sum);
            if (score(m, m.country1) == 0) count.merge(List.of(keepers.get(m.country2), m.country2), 1, Integer::sum);
        }
        return count;
    }

    /** Name, country and score rows, fewest first: the screen prepends each, so the top shows first. */
    static List<String> tally(Map<List<String>, Integer> count) {
        return count.entrySet().stream().sorted(Map.Entry.comparingByValue())
                .map(e -> obj("name", e.getKey().get(0), "country", e.getKey().get(1), "score", e.getValue()))
                .collect(Collectors.toList());
    }

    /** Each group's teams with their points from played matches: 3 a win, 1 a draw. */
    List<String> standings() {
        Map<String, Map<String, Integer>> points = new TreeMap<>();
        for (Match m : matches) {
            Map<String, Integer> group = points.computeIfAbsent(m.group, k -> new LinkedHashMap<>());
            group.putIfAbsent(m.country1, 0);
            group.putIfAbsent(m.country2, 0);
            if (!m.state.equals("played")) continue;
            int diff = score(m, m.country1) - score(m, m.country2);
            group.merge(m.country1, diff > 0 ? 3 : diff == 0 ? 1 : 0, Integer::sum);
            group.merge(m.country2, diff < 0 ? 3 : diff == 0 ? 1 : 0, Integer::sum);
        }
        List<String> groups = new ArrayList<>();
        points.forEach((group, teams) -> groups.add(obj("group", group, "teams",
                teams.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .map(e -> obj("country", e.getKey(), "points", e.getValue()))
                        .collect(Collectors.toList()))));
        return groups;
    }

    List<String> rows(List<Match> list) {
        return list.stream().map(this::row).collect(Collectors.toList());
    }

    String row(Match m) {
        return obj("id", m.id, "group", m.group, "date", m.date, "time", m.time,
                "country1", m.country1, "country2", m.country2,
                "country1_score", score(m, m.country1), "country2_score", score(m, m.country2));
    }

    static String page(String commentary) {
        return "<html><body><div id=\"commentary\">" + commentary + "</div></body></html>";
    }

    /** A JSON object from key, value pairs; a list value is an array of JSON texts. */
    static String obj(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) json.append(',');
            json.append(value(pairs[i])).append(':').append(value(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    static String value(Object v) {
        if (v == null || v instanceof Number) return String.valueOf(v);
        if (v instanceof List) return "[" + ((List<?>) v).stream().map(String::valueOf).collect(Collectors.joining(",")) + "]";
        return "\"" + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The check-my-numbers dialog: lotto/issues (a lottery's draw dates), lotto/check, and translate. */
final class CheckEndpoints {
    static void register(LottoServer s) {
        Data d = s.data;
        // lottoid -> {"results":[{drawdate, drawtime, localdrawdatetime, lottoid}]}, newest first; both times are
        // the draw's UTC time, which the app shows in its own time zone.
        s.add("lotto/issues", p -> {
            JSONObject lottery = lottery(d, p);
            JSONArray list = new JSONArray();
            for (Object o : Lotteries.draws(lottery)) {
                JSONObject draw = (JSONObject) o;
                JSONObject e = new JSONObject(true);
                e.put("drawdate", draw.getString("drawdate"));
                e.put("drawtime", draw.getString("drawtime"));
                e.put("localdrawdatetime", draw.getString("drawtime"));
                e.put("lottoid", lottery.getString("lottoid"));
                list.add(e);
            }
            return SetupEndpoints.results(list);
        });
        // lottoid, drawdate, whites and reds (numbers joined by ","; as many as the lottery's settings ask) ->
        // {is_win "1"/"0", award (whole dollars, "0" for no win), result_line: the draw's whiteball and redball}.
        s.add("lotto/check", p -> {
            JSONObject lottery = lottery(d, p);
            JSONObject draw = null;
            for (Object o : Lotteries.draws(lottery)) {
                if (((JSONObject) o).getString("drawdate").equals(Params.str(p, "drawdate"))) draw = (JSONObject) o;
            }
            if (draw == null) throw new ServerError(1003, "no draw on " + Params.str(p, "drawdate"));
            JSONArray settings = lottery.getJSONArray("settings");
            int white = matches(Params.str(p, "whites"), count(settings, 0), draw.getJSONArray("whiteball"));
            int red = matches(Params.str(p, "reds"), count(settings, 1), draw.getJSONArray("redball"));
            String prize = Lotteries.prize(lottery, white, red, draw.getString("jackpot"));
            JSONObject line = new JSONObject(true);
            JSONObject r = new JSONObject(true);
            line.put("whiteball", draw.getJSONArray("whiteball"));
            line.put("redball", draw.getJSONArray("redball"));
            r.put("is_win", prize == null ? "0" : "1");
            r.put("award", prize == null ? "0" : prize);
            r.put("result_line", line);
            return r;
        });
        // lang, key, text -> {language, key, text}: the text stored under lang and key, which the first text
        // sent under them becomes.
        Map<String, String> texts = new ConcurrentHashMap<String, String>();
        s.add("translate", p -> {
            String lang = Params.str(p, "lang");
            String key = Params.str(p, "key");
            if (key.isEmpty()) throw new ServerError(400, "key missing");
            JSONObject r = new JSONObject(true);
            r.put("language", lang);
            r.put("key", key);
            r.put("text", texts.computeIfAbsent(lang + "\n" + key, k -> p.get("text")));
            return r;
        });
    }

    private static JSONObject lottery(Data d, Map<String, String> p) throws ServerError {
        JSONObject lottery = Lotteries.byId(d, Params.str(p, "lottoid"));
        if (lottery == null) throw new ServerError(1002, "unknown lottery");
        return lottery;
    }

    /** How many balls of the setting at index (0 white, 1 red) a ticket holds; 0 where there is no such setting. */
    private static int count(JSONArray settings, int index) {
        return index < settings.size() ? settings.getJSONObject(index).getIntValue("max_num") : 0;
    }

    /** How many of the numbers the draw's balls hold; the ticket must have exactly count distinct numbers. */
    private static int matches(String numbers, int count, JSONArray balls) throws ServerError {
        Set<Integer> drawn = new HashSet<Integer>();
        Set<Integer> picked = new HashSet<Integer>();
        for (Object b : balls) drawn.add(Integer.valueOf(b.toString()));
        for (String n : numbers.isEmpty() ? new String[0] : numbers.split(",")) {
            try {
                picked.add(Integer.valueOf(n.trim()));
            } catch (NumberFormatException e) {
                throw new ServerError(400, "not a number: " + n);
            }
        }
        if (picked.size() != count) throw new ServerError(400, "expected " + count + " distinct numbers");
        picked.retainAll(drawn);
        return picked.size();
    }
}

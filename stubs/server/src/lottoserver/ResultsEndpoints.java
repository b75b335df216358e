// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * The results screens: lotto/list (the area's lotteries), lotto/results (a lottery's draws by page, newest first)
 * and lotto/detail (one draw with its payout tiers and the draws before and after it), from lotteries.json.
 */
final class ResultsEndpoints {
    static final int PAGE_SIZE = 10;

    static void register(LottoServer s) {
        Data d = s.data;
        // {"availableLotto":[{lottoid, slug, name, settings}]}: the lotteries sold in the request's area.
        s.add("lotto/list", p -> available(d, Areas.current(d, Params.str(p, "jid")).getString("jid")));
        // Page p (from 1) of the draws; a page without draws answers {}: no lottery and no results.
        s.add("lotto/results", p -> {
            JSONObject l = lottery(d, p);
            String page = Params.str(p, "page");
            if (!page.matches("\\d{1,6}") || Integer.parseInt(page) < 1) throw new ServerError(400, "bad page: " + page);
            JSONArray draws = Lotteries.draws(l);
            JSONArray results = new JSONArray();
            for (int i = (Integer.parseInt(page) - 1) * PAGE_SIZE; i < draws.size() && results.size() < PAGE_SIZE; i++) {
                JSONObject draw = draws.getJSONObject(i);
                JSONObject e = new JSONObject(true);
                e.put("drawid", draw.getString("drawid"));
                e.put("drawtime", draw.getString("drawtime"));
                e.put("drawdate", draw.getString("drawdate"));
                e.put("daytitle", LocalDate.parse(draw.getString("drawdate")).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                e.put("jackpot", draw.getString("jackpot"));
                e.put("jackpot_format", money(l, draw.getString("jackpot")));
                e.put("drawnumbers", numbers(draw));
                e.put("payout", payout(l, draw));
                results.add(e);
            }
            JSONObject r = new JSONObject(true);
            if (results.isEmpty()) return r;
            JSONObject latest = draws.getJSONObject(0);
            for (String k : new String[]{"lottoid", "slug", "name"}) r.put(k, l.getString(k));
            r.put("drawtime", latest.getString("drawtime"));
            r.put("drawdate", latest.getString("drawdate"));
            r.put("nextdrawtime", l.getString("nextdrawtime"));
            flags(d, p, l, r);
            r.put("haspayout", l.getJSONArray("payout").isEmpty() ? "0" : "1");
            r.put("jid", Areas.current(d, Params.str(p, "jid")).getString("jid"));
            r.put("results", results);
            return r;
        });
        // One draw; last* is the draw before it, next* the one after (only nextdrawtime, the coming draw, for the newest).
        s.add("lotto/detail", p -> {
            JSONObject l = lottery(d, p);
            JSONObject draw = Lotteries.draw(l, Params.str(p, "drawid"));
            if (draw == null) throw new ServerError(1003, "unknown draw");
            JSONArray draws = Lotteries.draws(l);
            int i = draws.indexOf(draw);
            JSONObject last = i + 1 < draws.size() ? draws.getJSONObject(i + 1) : null;
            JSONObject next = i > 0 ? draws.getJSONObject(i - 1) : null;
            JSONObject r = new JSONObject(true);
            r.put("drawid", draw.getString("drawid"));
            r.put("drawtime", draw.getString("drawtime"));
            r.put("jackpot", draw.getString("jackpot"));
            r.put("symbollocation", "left");
            r.put("jackpot_format", money(l, draw.getString("jackpot")));
            r.put("uplift", last != null && Long.parseLong(draw.getString("jackpot")) > Long.parseLong(last.getString("jackpot")) ? "1" : "0");
            r.put("drawnumbers", numbers(draw));
            r.put("payout", payout(l, draw));
            flags(d, p, l, r);
            r.put("currency", l.getString("currency"));
            if (last != null) {
                r.put("lastdrawid", last.getString("drawid"));
                r.put("lastdrawtime", last.getString("drawtime"));
                r.put("lastjackpot", last.getString("jackpot"));
            }
            r.put("nextdrawid", next == null ? null : next.getString("drawid"));
            r.put("nextdrawtime", next == null ? l.getString("nextdrawtime") : next.getString("drawtime"));
            return r;
        });
    }

    /** {"availableLotto":[...]} of the area; home adds its lists to it. */
    static JSONObject available(Data d, String jid) throws ServerError {
        JSONArray list = new JSONArray();
        for (JSONObject l : Lotteries.inArea(d, jid)) {
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"lottoid", "slug", "name", "settings"}) e.put(k, l.get(k));
            list.add(e);
        }
        JSONObject r = new JSONObject(true);
        r.put("availableLotto", list);
        return r;
    }

    private static JSONObject lottery(Data d, Map<String, String> p) throws ServerError {
        JSONObject l = Lotteries.byId(d, Params.str(p, "lottoid"));
        if (l == null) throw new ServerError(1002, "unknown lottery");
        return l;
    }

    /** ischeckable: it has payout tiers to check against; isplayable: it is sold in the request's area. */
    static void flags(Data d, Map<String, String> p, JSONObject l, JSONObject r) throws ServerError {
        r.put("ischeckable", l.getJSONArray("payout").isEmpty() ? "0" : "1");
        r.put("isplayable", l.getJSONArray("jids").contains(Areas.current(d, Params.str(p, "jid")).getString("jid")) ? "1" : "0");
    }

    static JSONObject numbers(JSONObject draw) {
        JSONObject n = new JSONObject(true);
        n.put("whiteball", draw.getJSONArray("whiteball"));
        n.put("redball", draw.getJSONArray("redball"));
        return n;
    }

    /** The tiers in the data's order: division 1 is the first. */
    private static JSONArray payout(JSONObject l, JSONObject draw) {
        JSONArray tiers = new JSONArray();
        for (Object o : l.getJSONArray("payout")) {
            String match = ((JSONObject) o).getString("match");
            String[] wr = match.split("\\+");
            JSONObject t = new JSONObject(true);
            t.put("id", l.getString("lottoid") + "-" + (tiers.size() + 1));
            t.put("divisions", String.valueOf(tiers.size() + 1));
            t.put("prizemoney", money(l, Lotteries.prize(l, Integer.parseInt(wr[0]), Integer.parseInt(wr[1]), draw.getString("jackpot"))));
            t.put("winningodds", odds(l, Integer.parseInt(wr[0]), Integer.parseInt(wr[1])));
            t.put("symbollocation", "left");
            t.put("match", match);
            t.put("payoutcurrency", l.getString("currency"));
            tiers.add(t);
        }
        return tiers;
    }

    /** "1 in N" (N rounded): the chance that a ticket matches exactly white and red of the drawn balls. */
    private static String odds(JSONObject l, int white, int red) {
        JSONArray settings = l.getJSONArray("settings");
        BigInteger ways = BigInteger.ONE;
        BigInteger all = BigInteger.ONE;
        int[] matched = {white, red};
        for (int k = 0; k < settings.size(); k++) {
            JSONObject s = settings.getJSONObject(k);
            int drawn = s.getIntValue("max_num");
            int pool = s.getJSONArray("nums").getIntValue(1) - s.getJSONArray("nums").getIntValue(0) + 1;
            ways = ways.multiply(choose(drawn, matched[k])).multiply(choose(pool - drawn, drawn - matched[k]));
            all = all.multiply(choose(pool, drawn));
        }
        return "1 in " + NumberFormat.getIntegerInstance(Locale.US).format(all.add(ways.shiftRight(1)).divide(ways));
    }

    private static BigInteger choose(int n, int k) {
        BigInteger r = BigInteger.ONE;
        for (int i = 0; i < k; i++) r = r.multiply(BigInteger.valueOf(n - i)).divide(BigInteger.valueOf(i + 1));
        return r;
    }

    /** Whole units with the currency's symbol before them: "$1,000,000". */
    static String money(JSONObject l, String amount) {
        return Currency.getInstance(l.getString("currency")).getSymbol(Locale.US)
                + NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(amount));
    }
}

// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * home: the home lists of the request's area, {availableLotto (as lotto/list), recommendedLotto, otherLotto}.
 * The area's first two lotteries (in lotteries.json's order) are recommended and carry the area's banner ad
 * (ads.json) as their ads; the others are the other lotteries. Each one has its latest draw (drawdate,
 * drawtime, drawnumbers), the next jackpot, its cash option where the data has one, and the next draw:
 * nextdrawdate (local yyyy-MM-dd) and nextdrawtime, the seconds left until it. Draws repeat weekly: the next
 * draw is the first one after now among the data's next draw and the draws of the week before it, each moved
 * on by whole weeks.
 */
final class HomeEndpoints {
    private static final long WEEK = 7 * 86400;
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(LottoServer s) {
        Data d = s.data;
        s.add("home", p -> {
            String jid = Areas.current(d, Params.str(p, "jid")).getString("jid");
            JSONObject banner = SetupEndpoints.ads(s, jid).getJSONObject("ads").getJSONObject("banner");
            JSONObject r = ResultsEndpoints.available(d, jid);
            JSONArray recommended = new JSONArray();
            JSONArray other = new JSONArray();
            for (JSONObject l : Lotteries.inArea(d, jid)) {
                JSONObject lot = lot(d, p, l, Instant.now());
                if (recommended.size() < 2) {
                    lot.put("ads", banner.clone());
                    recommended.add(lot);
                } else {
                    other.add(lot);
                }
            }
            r.put("recommendedLotto", recommended);
            r.put("otherLotto", other);
            return r;
        });
    }

    private static JSONObject lot(Data d, Map<String, String> p, JSONObject l, Instant now) throws ServerError {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"lottoid", "name", "slug", "currency"}) r.put(k, l.getString(k));
        JSONArray draws = Lotteries.draws(l);
        if (!draws.isEmpty()) {
            JSONObject latest = draws.getJSONObject(0);
            r.put("drawdate", latest.getString("drawdate"));
            r.put("drawtime", latest.getString("drawtime"));
            r.put("drawnumbers", ResultsEndpoints.numbers(latest));
        }
        r.put("jackpot", l.getString("nextjackpot"));
        r.put("jackpot_format", ResultsEndpoints.money(l, l.getString("nextjackpot")));
        if (l.containsKey("nextcashjackpot")) {
            r.put("cash_jackpot", l.getString("nextcashjackpot"));
            r.put("cash_jackpot_format", ResultsEndpoints.money(l, l.getString("nextcashjackpot")));
        }
        r.put("symbollocation", "left");
        // The earliest of the weekly repeats of the data's next draw and of the draws of the week before it.
        Instant next = time(l.getString("nextdrawtime"));
        Instant best = null;
        LocalDate bestDate = null;
        for (int i = -1; i < draws.size(); i++) {
            JSONObject draw = i < 0 ? null : draws.getJSONObject(i);
            Instant t = draw == null ? next : time(draw.getString("drawtime"));
            if (draw != null && t.getEpochSecond() <= next.getEpochSecond() - WEEK) break;
            long weeks = t.isAfter(now) ? 0 : (now.getEpochSecond() - t.getEpochSecond()) / WEEK + 1;
            t = t.plusSeconds(weeks * WEEK);
            if (best == null || t.isBefore(best)) {
                best = t;
                bestDate = LocalDate.parse(draw == null ? l.getString("nextdrawdate") : draw.getString("drawdate")).plusWeeks(weeks);
            }
        }
        r.put("nextdrawdate", bestDate.toString());
        r.put("nextdrawtime", String.valueOf(best.getEpochSecond() - now.getEpochSecond()));
        ResultsEndpoints.flags(d, p, l, r);
        r.put("jid", Areas.current(d, Params.str(p, "jid")).getString("jid"));
        return r;
    }

    private static Instant time(String utc) {
        return LocalDateTime.parse(utc, UTC).toInstant(ZoneOffset.UTC);
    }
}

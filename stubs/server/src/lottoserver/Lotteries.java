// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * lotteries.json: {"lotteries":[{lottoid, name, slug, currency, jids (areas where it is sold), settings,
 * payout, nextjackpot (estimate for the next draw), nextcashjackpot (its cash option, where the lottery has one),
 * nextdrawdate, nextdrawtime, draws}]}.
 * settings: per ball kind, white first, then red if any: {"max_num":"5","nums":["1","69"]} = 5 balls of 1-69.
 * payout: [{"match":"W+R","prize":P}]: W white and R red balls matched ("6+0" where there is no red ball);
 * P is whole dollars as text, or "jackpot" for the draw's jackpot. A match not listed wins nothing.
 * draws: newest first, {drawid, drawdate (local yyyy-MM-dd), drawtime (UTC yyyy-MM-dd HH:mm:ss),
 * jackpot (whole dollars), whiteball, redball (number texts; [] where there is no red ball)}.
 */
public final class Lotteries {
    public static List<JSONObject> all(Data d) throws ServerError {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Object o : d.json("lotteries.json").getJSONArray("lotteries")) l.add((JSONObject) o);
        return l;
    }

    public static JSONObject byId(Data d, String lottoid) throws ServerError {
        for (JSONObject l : all(d)) if (l.getString("lottoid").equals(lottoid)) return l;
        return null;
    }

    public static List<JSONObject> inArea(Data d, String jid) throws ServerError {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (JSONObject l : all(d)) if (l.getJSONArray("jids").contains(jid)) r.add(l);
        return r;
    }

    /** Newest first; empty for a lottery with no draws yet. */
    public static JSONArray draws(JSONObject lottery) {
        JSONArray a = lottery.getJSONArray("draws");
        return a == null ? new JSONArray() : a;
    }

    public static JSONObject draw(JSONObject lottery, String drawid) {
        for (Object o : draws(lottery)) if (((JSONObject) o).getString("drawid").equals(drawid)) return (JSONObject) o;
        return null;
    }

    /** The prize in whole dollars (as text) for the matched white and red balls, or null for no win. */
    public static String prize(JSONObject lottery, int white, int red, String jackpot) {
        for (Object o : lottery.getJSONArray("payout")) {
            JSONObject tier = (JSONObject) o;
            if (tier.getString("match").equals(white + "+" + red)) {
                return "jackpot".equals(tier.getString("prize")) ? jackpot : tier.getString("prize");
            }
        }
        return null;
    }
}

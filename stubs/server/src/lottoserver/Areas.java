// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * areas.json: {"country":"US","countryid":"1","default":"<jid>","areas":[{"jid","name","slug","short_name"}]}.
 * The current area is the one whose jid is the request's jid, else the default one.
 */
public final class Areas {
    public static JSONObject file(Data d) throws ServerError {
        return d.json("areas.json");
    }

    public static JSONArray list(Data d) throws ServerError {
        return file(d).getJSONArray("areas");
    }

    public static JSONObject find(Data d, String jid) throws ServerError {
        for (Object o : list(d)) if (((JSONObject) o).getString("jid").equals(jid)) return (JSONObject) o;
        return null;
    }

    public static JSONObject current(Data d, String jid) throws ServerError {
        JSONObject a = find(d, jid);
        return a != null ? a : find(d, file(d).getString("default"));
    }
}

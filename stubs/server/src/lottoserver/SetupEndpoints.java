// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/** What the app asks at start: config, area, languages, ads, language/pack; and the page/ and img/ files. */
final class SetupEndpoints {
    static void register(LottoServer s) {
        Data d = s.data;
        s.add("config", p -> {
            JSONObject cur = Areas.current(d, Params.str(p, "jid"));
            JSONObject r = head(d, cur);
            JSONArray list = new JSONArray();
            for (Object o : Areas.list(d)) {
                JSONObject a = (JSONObject) o;
                JSONObject e = new JSONObject(true);
                for (String k : new String[]{"name", "slug", "short_name"}) e.put(k, a.getString(k));
                e.put("countryid", Areas.file(d).getString("countryid"));
                e.put("jid", a.getString("jid"));
                e.put("current", a == cur ? "1" : "0");
                list.add(e);
            }
            r.put("jid", cur.getString("jid"));
            r.put("jList", list);
            return r;
        });
        s.add("area", p -> {
            JSONObject cur = Areas.current(d, Params.str(p, "jid"));
            JSONObject r = head(d, cur);
            JSONArray list = new JSONArray();
            for (Object o : Areas.list(d)) {
                JSONObject e = new JSONObject(true);
                e.put("id", ((JSONObject) o).getString("jid"));
                e.put("name", ((JSONObject) o).getString("name"));
                list.add(e);
            }
            r.put("continents", list);
            r.put("continents_id", cur.getString("jid"));
            return r;
        });
        s.add("languages", p -> results(d.json("languages.json").getJSONArray("languages")));
        // ads.json: {"default":{url, open, faq, ads}, "areas":{jid: the keys that area has otherwise}}
        s.add("ads", p -> ads(s, Areas.current(d, Params.str(p, "jid")).getString("jid")));
        // lang/<LOCALE>.json: {"remark":"English","version":"1.0.2","languages":{key:text}}
        s.add("language/pack", p -> {
            String locale = Params.str(p, "lang").toUpperCase(Locale.ROOT);
            JSONObject pack = locale.matches("[A-Z_]{2,8}") ? d.jsonOrNull("lang/" + locale + ".json") : null;
            if (pack == null) throw new ServerError(1001, "unknown language");
            JSONArray list = new JSONArray();
            if (!pack.getString("version").equals(Params.str(p, "lang_version"))) {
                JSONObject e = new JSONObject(true);
                for (String k : new String[]{"languages", "remark", "version"}) e.put(k, pack.get(k));
                list.add(e);
            }
            return results(list);
        });
        // pages.json: {name:{"title","text"}}
        s.addResource("page/", "text/html; charset=utf-8", name -> {
            JSONObject page = d.json("pages.json").getJSONObject(name);
            if (page == null) return null;
            String t = html(page.getString("title"));
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                    + "</h1><p>" + html(page.getString("text")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        s.addResource("img/", "image/png", name -> name.matches("[\\w-]+\\.png") ? d.bytes("img/" + name) : null);
    }

    /** The area's ads: the default ones with the area's own keys over them, links made absolute. */
    static JSONObject ads(LottoServer s, String jid) throws ServerError {
        JSONObject ads = s.data.json("ads.json");
        JSONObject r = new JSONObject(true);
        r.putAll(ads.getJSONObject("default"));
        JSONObject own = ads.getJSONObject("areas").getJSONObject(jid);
        if (own != null) r.putAll(own);
        return (JSONObject) links(s, r);
    }

    private static JSONObject head(Data d, JSONObject cur) throws ServerError {
        JSONObject r = new JSONObject(true);
        r.put("country", Areas.file(d).getString("country"));
        r.put("province", cur.getString("name"));
        return r;
    }

    static JSONObject results(JSONArray list) {
        JSONObject r = new JSONObject(true);
        r.put("results", list);
        return r;
    }

    /** A copy where every url, img and faq text is made an absolute link on this server. */
    static Object links(LottoServer s, Object v) {
        if (v instanceof JSONArray) {
            JSONArray r = new JSONArray();
            for (Object o : (JSONArray) v) r.add(links(s, o));
            return r;
        }
        if (!(v instanceof Map)) return v;
        JSONObject r = new JSONObject(true);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String k = String.valueOf(e.getKey());
            boolean link = e.getValue() instanceof String && k.matches("url|img|faq");
            r.put(k, link ? s.link((String) e.getValue()) : links(s, e.getValue()));
        }
        return r;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

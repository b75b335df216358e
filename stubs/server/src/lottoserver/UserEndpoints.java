// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The accounts of users.json: user/login (phone and password; the answer carries a new token,
 * kept in memory), user/info (the user of the common "token" param) and user/reset (a reset for
 * the account of a phone), user/update (the token's user gets the firstname, lastname, email and
 * birthday sent, all of them filled; the answer holds those four).
 */
final class UserEndpoints {
    static final int LOGIN_FIELDS = 2001;
    static final int LOGIN_WRONG = 2002;
    static final int NOT_LOGGED_IN = 401;
    static final int UNKNOWN_PHONE = 2003;
    static final int UPDATE_FIELDS = 2004;
    static final String[] PROFILE = {"firstname", "lastname", "email", "birthday"};

    static void register(LottoServer s) {
        Data d = s.data;
        s.add("user/login", p -> {
            String phone = Params.str(p, "phone");
            String password = p.getOrDefault("password", "");
            if (phone.isEmpty() || password.isEmpty()) throw new ServerError(LOGIN_FIELDS, "Enter your phone number and password");
            synchronized (users(d)) {
                JSONObject user = find(d, "phone", phone);
                if (user == null || !password.equals(user.getString("password"))) {
                    throw new ServerError(LOGIN_WRONG, "Wrong phone number or password");
                }
                user.put("uc_token", UUID.randomUUID().toString().replace("-", ""));
                user.put("last_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                JSONObject r = new JSONObject(true);
                r.putAll(user);
                r.remove("password");
                return r;
            }
        });
        s.add("user/info", p -> {
            synchronized (users(d)) {
                JSONObject r = new JSONObject(true);
                r.putAll(byToken(d, Params.str(p, "token")));
                r.remove("password");
                r.remove("uc_token");
                return r;
            }
        });
        s.add("user/update", p -> {
            synchronized (users(d)) {
                JSONObject user = byToken(d, Params.str(p, "token"));
                JSONObject r = new JSONObject(true);
                for (String k : PROFILE) {
                    if (Params.str(p, k).isEmpty()) throw new ServerError(UPDATE_FIELDS, "Fill in your names, email and birthday");
                    r.put(k, Params.str(p, k));
                }
                user.putAll(r);
                return r;
            }
        });
        s.add("user/reset", p -> {
            String phone = Params.str(p, "phone");
            synchronized (users(d)) {
                if (phone.isEmpty() || find(d, "phone", phone) == null) {
                    throw new ServerError(UNKNOWN_PHONE, "No account uses the phone number " + phone);
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("message", "A password reset was sent to " + phone);
            return r;
        });
    }

    /** The in-memory users.json object; its lock guards the users. */
    static JSONObject users(Data d) throws ServerError {
        return d.json("users.json");
    }

    /** The logged-in user of a token (the object in memory), or a NOT_LOGGED_IN error. */
    static JSONObject byToken(Data d, String token) throws ServerError {
        JSONObject user = token.isEmpty() ? null : find(d, "uc_token", token);
        if (user == null) throw new ServerError(NOT_LOGGED_IN, "Please log in again");
        return user;
    }

    private static JSONObject find(Data d, String key, String value) throws ServerError {
        for (Object o : users(d).getJSONArray("users")) {
            if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }
}

// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data folder (system property uslotto.server.data, default stubs/server/data). A JSON file is parsed
 * once and kept in memory: endpoints that change data change that object, never the file.
 */
public final class Data {
    public final Path dir;
    private final Map<String, JSONObject> cache = new ConcurrentHashMap<String, JSONObject>();

    public Data(Path dir) {
        this.dir = dir.toAbsolutePath().normalize();
    }

    public static Data configured() {
        return new Data(Paths.get(System.getProperty("uslotto.server.data", "stubs/server/data")));
    }

    /** The file's bytes, or null when it is missing or the name leads out of the folder. */
    public byte[] bytes(String name) {
        Path f = dir.resolve(name).normalize();
        try {
            return f.startsWith(dir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The in-memory object of a JSON file, or null when there is no such file. */
    public JSONObject jsonOrNull(String name) {
        return cache.computeIfAbsent(name, n -> {
            byte[] b = bytes(n);
            return b == null ? null : JSON.parseObject(new String(b, StandardCharsets.UTF_8), Feature.OrderedField);
        });
    }

    public JSONObject json(String name) throws ServerError {
        JSONObject o = jsonOrNull(name);
        if (o == null) throw new ServerError(500, "missing data file " + name);
        return o;
    }
}

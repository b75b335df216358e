// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * ocr: reads a ticket photo, the multipart file part "image" (a JPEG or PNG; the app sends its lotto id
 * "lottoid" too, which reading the text does not need), with Debian's tesseract (package tesseract-ocr).
 * ocr_result: the recognised text's non-empty lines, trimmed.
 */
final class OcrEndpoints {
    static void register(LottoServer s) {
        s.add("ocr", OcrEndpoints::ocr);
    }

    static JSONObject ocr(Map<String, String> p) throws ServerError {
        byte[] image = Params.bytes(p, "image");
        if (image == null || image.length == 0) throw new ServerError(1001, "no image");
        Path file = null;
        Path err = null;
        try {
            file = Files.createTempFile("ocr", ".img");
            err = Files.createTempFile("ocr", ".err");
            Files.write(file, image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.toString(), "stdout").redirectError(err.toFile());
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process proc = pb.start();
            String text = new String(Params.readAll(proc.getInputStream()), StandardCharsets.UTF_8);
            if (proc.waitFor() != 0) {
                List<String> log = Files.readAllLines(err, StandardCharsets.UTF_8);
                throw new ServerError(1002, "unreadable image" + (log.isEmpty() ? "" : ": " + log.get(log.size() - 1)));
            }
            JSONArray lines = new JSONArray();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
            JSONObject r = new JSONObject(true);
            r.put("ocr_result", lines);
            return r;
        } catch (IOException e) {
            throw new ServerError(500, "tesseract: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServerError(500, "interrupted");
        } finally {
            for (Path f : new Path[]{file, err}) {
                try {
                    if (f != null) Files.delete(f);
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server: the data it holds.
 * Tables are lists of JSON rows keyed by the names the app reads; they start from the seed file
 * and keep what the app uploads (written back to the store file when one is configured).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class Db {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Path storeFile;

    Db(Path seedFile, Path storeFile) throws IOException {
        this.storeFile = storeFile;
        Path from = storeFile != null && Files.exists(storeFile) ? storeFile : seedFile;
        JsonObject all = GSON.fromJson(Files.readString(from, StandardCharsets.UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> table : all.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(table.getKey(), rows);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return (int) Math.round(Double.parseDouble(s(o, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) if (filter.test(row)) out.add(row);
        return out;
    }

    synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) if (s(row, key).equals(value)) return row;
        return null;
    }

    /** The next numeric id of a table's key: one more than the largest number there. */
    synchronized String nextId(String table, String key) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, key)));
            } catch (NumberFormatException ignored) {
                // local or text ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Inserts the row, or replaces the one with the same key. */
    synchronized void put(String table, String key, JsonObject row) {
        List<JsonObject> rows = rows(table);
        for (int n = 0; n < rows.size(); n++) {
            if (s(rows.get(n), key).equals(s(row, key))) {
                rows.set(n, row);
                return;
            }
        }
        rows.add(row);
    }

    synchronized void save() {
        if (storeFile == null) return;
        JsonObject all = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            table.getValue().forEach(rows::add);
            all.add(table.getKey(), rows);
        }
        try {
            Path tmp = storeFile.resolveSibling(storeFile.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(all), StandardCharsets.UTF_8);
            Files.move(tmp, storeFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("stand-in: store not written: " + e);
        }
    }
}

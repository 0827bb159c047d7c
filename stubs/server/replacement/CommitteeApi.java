/*
 * Part of the stand-in for the app's own server: the organising committee (commiteelist) and the
 * shared documents (documentlist), as the data file holds them. The documents' files are served
 * under /files/ by the core, for any method and with their length.
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommitteeApi {

    static void register(ReplacementServer server) {
        server.on("commiteelist", request -> list(server, "committee", "No organizing committee available"));
        server.on("documentlist", request -> list(server, "documents", "No Document Sharing data available"));
    }

    private static JSONObject list(ReplacementServer server, String key, String none) throws Exception {
        JSONArray items = server.data.optJSONArray(key);
        if (items == null || items.length() == 0) {
            return answer("0", none).put("data", new JSONArray());
        }
        return answer("1", items.length() + " found").put("data", items);
    }
}

/*
 * Part of the stand-in for the app's server: the event's sponsors, each with its products
 * (Eventsponsers), and the products of one sponsor (sponsersproduct).
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class SponsorApi {

    static void register(ReplacementServer server) {
        server.on("Eventsponsers", request -> {
            JSONArray sponsors = server.data.getJSONArray("sponsors");
            return answer(sponsors.length() > 0 ? "1" : "0",
                    sponsors.length() > 0 ? "Sponsors" : "No sponsors").put("sponsersdata", sponsors);
        });
        server.on("sponsersproduct", request -> {
            JSONObject sponsor = server.find("sponsors", "esp_id", request.param("sponser_id"));
            if (sponsor == null) {
                return answer("0", "No such sponsor").put("sponsersproduct", new JSONArray());
            }
            return answer("1", "Products").put("sponsersproduct", sponsor.getJSONArray("sponsersproduct"));
        });
    }
}

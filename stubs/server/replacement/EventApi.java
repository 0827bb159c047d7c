/*
 * Part of the stand-in for the app's own server: the event's details (EventDetails, read by the
 * details screen and the map) and the attendee's request from the details screen's banner
 * (sendrequest), kept once per attendee.
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventApi {

    static void register(ReplacementServer server) {
        server.on("EventDetails", request -> answer("1", "Event details")
                .put("event", server.data.getJSONObject("event")));
        server.on("sendrequest", request -> {
            JSONObject user = request.user("user_id");
            if (user == null) {
                return answer("0", "No such user");
            }
            JSONArray requests = server.data.getJSONArray("requests");
            for (int i = 0; i < requests.length(); i++) {
                if (requests.getString(i).equals(user.getString("u_id"))) {
                    return answer("0", "You have already submitted request.");
                }
            }
            requests.put(user.getString("u_id"));
            return answer("1", "Request received");
        });
    }
}

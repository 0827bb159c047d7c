/*
 * Part of the stand-in for the app's own server: the meeting tool. The free slots
 * (Eventmeeting_availablenew: the data's meetingslots that no one has asked for), asking for one
 * (sendmeetingrequestnew: recorded in meetingrequests, refused when the slot is taken), and the
 * user's approved meetings (Eventmeeting_Approvednew: the slots of this user's meetingrequests;
 * with no one else here to approve, a request is approved as soon as it is recorded). Both lists
 * come as the app reads them: availablemeetingdata, an object of arrays, one array per date.
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class MeetingApi {

    static void register(ReplacementServer server) {
        server.on("Eventmeeting_availablenew", request -> {
            JSONObject byDate = new JSONObject();
            JSONArray slots = server.data.getJSONArray("meetingslots");
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                if (server.find("meetingrequests", "slot_id", slot.getString("ms_id")) == null) {
                    add(byDate, slot);
                }
            }
            return answer(byDate.length() > 0 ? "1" : "0", byDate.length() > 0 ? "Free slots" : "No free slots")
                    .put("availablemeetingdata", byDate);
        });
        server.on("sendmeetingrequestnew", request -> {
            String slot = request.param("slot_id");
            if (request.user("user_id") == null || server.find("meetingslots", "ms_id", slot) == null) {
                return answer("0", "No such user or slot");
            }
            if (server.find("meetingrequests", "slot_id", slot) != null) {
                return answer("0", "This slot is already taken");
            }
            server.data.getJSONArray("meetingrequests")
                    .put(new JSONObject().put("user_id", request.param("user_id")).put("slot_id", slot));
            return answer("1", "Request recorded");
        });
        server.on("Eventmeeting_Approvednew", request -> {
            JSONObject byDate = new JSONObject();
            JSONArray requests = server.data.getJSONArray("meetingrequests");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject asked = requests.getJSONObject(i);
                if (asked.getString("user_id").equals(request.param("user_id"))) {
                    add(byDate, server.find("meetingslots", "ms_id", asked.getString("slot_id")));
                }
            }
            return answer(byDate.length() > 0 ? "1" : "0", byDate.length() > 0 ? "Approved meetings" : "No approved meetings")
                    .put("availablemeetingdata", byDate);
        });
    }

    /** Adds the slot to the array of its date. */
    private static void add(JSONObject byDate, JSONObject slot) throws Exception {
        if (!byDate.has(slot.getString("ms_date"))) {
            byDate.put(slot.getString("ms_date"), new JSONArray());
        }
        byDate.getJSONArray(slot.getString("ms_date")).put(slot);
    }
}

/*
 * Part of the stand-in for the app's own server: the agenda. The event's days (eventsessions), a
 * day's sessions by time slot (sessiondata), asking for a session (sendmeetingrequest, kept in the
 * data's agenda_requests), a session's agenda items (Eventagenda) and the sessions a user asked for
 * (myagenda).
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class AgendaApi {

    static void register(ReplacementServer server) {
        server.on("eventsessions", request -> {
            JSONArray days = server.data.getJSONArray("agenda_days");
            return answer(days.length() > 0 ? "1" : "0", days.length() > 0 ? "Event sessions" : "No sessions yet")
                    .put("scheduledata", days);
        });
        server.on("sessiondata", request -> {
            JSONArray sessions = server.data.getJSONArray("agenda_sessions");
            JSONObject slots = new JSONObject();
            for (int i = 0; i < sessions.length(); i++) {
                JSONObject session = sessions.getJSONObject(i);
                if (session.getString("session_date").equals(request.param("schedule_date"))) {
                    String slot = session.getString("session_starttime");
                    if (!slots.has(slot)) {
                        slots.put(slot, new JSONArray());
                    }
                    slots.getJSONArray(slot).put(new JSONObject(session.toString())
                            .put("request_send", asked(server, session, request.param("user_id")) ? 1 : 0));
                }
            }
            return slots.length() == 0 ? answer("0", "No sessions on this day")
                    : answer("1", "Sessions").put("sessiondata", slots);
        });
        server.on("sendmeetingrequest", request -> {
            JSONObject session = server.find("agenda_sessions", "session_id", request.param("sess_id"));
            if (session == null || request.user("user_id") == null) {
                return answer("0", "No such session or user");
            }
            if (!asked(server, session, request.param("user_id"))) {
                server.data.getJSONArray("agenda_requests").put(new JSONObject()
                        .put("sess_id", request.param("sess_id")).put("user_id", request.param("user_id")));
            }
            return answer("1", "Your request for " + session.getString("session_name") + " is sent");
        });
        server.on("Eventagenda", request -> {
            JSONObject session = server.find("agenda_sessions", "session_id", request.param("sess_id"));
            if (session == null) {
                return answer("0", "No data found");
            }
            JSONArray all = server.data.getJSONArray("agenda_items");
            JSONArray items = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("sess_id").equals(request.param("sess_id"))) {
                    items.put(all.getJSONObject(i));
                }
            }
            boolean asked = asked(server, session, request.param("user_id"));
            return answer("1", "Session agenda").put("is_requestsend", asked ? "1" : "0")
                    .put("meeting_status", asked ? "Pending" : "").put("agendadata", items);
        });
        server.on("myagenda", request -> {
            JSONArray sessions = server.data.getJSONArray("agenda_sessions");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < sessions.length(); i++) {
                if (asked(server, sessions.getJSONObject(i), request.param("user_id"))) {
                    mine.put(sessions.getJSONObject(i));
                }
            }
            return answer(mine.length() > 0 ? "1" : "0", mine.length() > 0 ? "My agenda" : "No sessions asked for yet")
                    .put("data", mine);
        });
    }

    /** Whether the user asked for the session. */
    private static boolean asked(ReplacementServer server, JSONObject session, String userId) throws Exception {
        JSONArray requests = server.data.getJSONArray("agenda_requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            if (request.getString("sess_id").equals(session.getString("session_id"))
                    && request.getString("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }
}

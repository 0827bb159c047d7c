/*
 * Part of the stand-in for the app's own server: the event's polls as one attendee sees them
 * (Eventpollsnew, with whether that attendee answered and liked each), an attendee's one answer to
 * a poll (submitanswers) and a like (likepoll). Each poll keeps its answers and likes by u_id.
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class PollApi {

    private static final String[] SHOWN = {"ep_id", "ep_question", "ep_answer1", "ep_answer2", "ep_answer3", "ep_answer4"};

    static void register(ReplacementServer server) {
        server.on("Eventpollsnew", request -> {
            String user = request.param("user_id");
            JSONArray polls = server.data.getJSONArray("polls");
            JSONArray shown = new JSONArray();
            for (int i = 0; i < polls.length(); i++) {
                JSONObject poll = polls.getJSONObject(i);
                shown.put(new JSONObject(poll, SHOWN)
                        .put("is_answered", user != null && poll.getJSONObject("answers").has(user) ? "1" : "0")
                        .put("is_like", user != null && poll.getJSONObject("likes").has(user) ? "1" : "0"));
            }
            return answer(shown.length() > 0 ? "1" : "0", shown.length() > 0 ? "Polls" : "No data found")
                    .put("availablepollsdata", shown);
        });
        server.on("submitanswers", request -> {
            JSONObject user = request.user("user_id");
            JSONObject poll = server.find("polls", "ep_id", request.param("poll_id"));
            if (user == null || poll == null || request.param("answer_text") == null) {
                return answer("0", "No such attendee, poll or answer");
            }
            JSONObject answers = poll.getJSONObject("answers");
            if (answers.has(user.getString("u_id"))) {
                return answer("0", "You have already answered this poll");
            }
            answers.put(user.getString("u_id"), request.param("answer_text"));
            return answer("1", "Answer recorded");
        });
        server.on("likepoll", request -> {
            JSONObject user = request.user("user_id");
            JSONObject poll = server.find("polls", "ep_id", request.param("poll_id"));
            if (user == null || poll == null) {
                return answer("0", "No such attendee or poll");
            }
            poll.getJSONObject("likes").put(user.getString("u_id"), true);
            return answer("1", "Poll liked");
        });
    }
}

/*
 * Part of the stand-in for the app's own server: who is here. The attendees (the data's users but
 * the one asking), page by page and searched by name (Allattendees_Page); the speakers, each
 * marked liked or not for the user asking (spekerslist); liking a speaker (likespeakers); and a
 * speaker's comments with their writers (Commentlist).
 */
package replacement;

import static replacement.ReplacementServer.answer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class WhoIsHereApi {

    static final int PAGE_SIZE = 5;

    static void register(ReplacementServer server) {
        server.on("Allattendees_Page", request -> {
            String search = request.param("search") == null ? "" : request.param("search").toLowerCase(Locale.ROOT);
            JSONArray users = server.data.getJSONArray("users");
            JSONArray found = new JSONArray();
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                String fullname = user.getString("u_firstname") + " " + user.getString("u_lastname");
                if (!user.getString("u_id").equals(request.param("user_id"))
                        && fullname.toLowerCase(Locale.ROOT).contains(search)) {
                    found.put(new JSONObject().put("u_id", user.getString("u_id")).put("u_fullname", fullname)
                            .put("u_email", user.getString("u_email")).put("u_phone", user.getString("u_phone"))
                            .put("u_profilepicture", user.getString("u_profilepicture"))
                            .put("u_qbchatid", user.getString("u_qbchatid")));
                }
            }
            int pages = (found.length() + PAGE_SIZE - 1) / PAGE_SIZE;
            int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
            if (page < 1 || page > pages) {
                return answer("0", "No attendees found").put("totalpages", String.valueOf(pages))
                        .put("currentpage", String.valueOf(page)).put("data", new JSONArray());
            }
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.length()); i++) {
                data.put(found.get(i));
            }
            return answer("1", "Attendees").put("totalpages", String.valueOf(pages))
                    .put("currentpage", String.valueOf(page)).put("data", data);
        });
        server.on("spekerslist", request -> {
            JSONArray speakers = server.data.getJSONArray("speakers");
            JSONArray data = new JSONArray();
            for (int i = 0; i < speakers.length(); i++) {
                JSONObject speaker = new JSONObject(speakers.getJSONObject(i).toString());
                JSONArray likes = (JSONArray) speaker.remove("likes");
                speaker.put("is_like", contains(likes, request.param("user_id")) ? "1" : "0");
                data.put(speaker);
            }
            return answer("1", "Speakers").put("speakers", data);
        });
        server.on("likespeakers", request -> {
            JSONObject speaker = server.find("speakers", "es_id", request.param("speakers_id"));
            if (speaker == null || request.user("user_id") == null) {
                return answer("0", "No such speaker or user");
            }
            JSONArray likes = speaker.getJSONArray("likes");
            if (!contains(likes, request.param("user_id"))) {
                likes.put(request.param("user_id"));
            }
            return answer("1", "Liked");
        });
        server.on("Commentlist", request -> {
            JSONArray comments = server.data.getJSONArray("speaker_comments");
            JSONArray data = new JSONArray();
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                JSONObject user = server.find("users", "u_id", comment.getString("user_id"));
                if (comment.getString("speaker_id").equals(request.param("speaker_id")) && user != null) {
                    data.put(new JSONObject().put("c_id", comment.getString("c_id"))
                            .put("u_fullname", user.getString("u_firstname") + " " + user.getString("u_lastname"))
                            .put("u_profilepicture", user.getString("u_profilepicture"))
                            .put("comment", comment.getString("comment"))
                            .put("comment_date", comment.getString("comment_date")));
                }
            }
            return data.length() == 0 ? answer("0", "No comments yet").put("data", data)
                    : answer("1", "Comments").put("data", data);
        });
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}

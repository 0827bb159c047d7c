/*
 * Part of the stand-in for the app's own server: the terms (getterms, HTML from the data's "terms")
 * and the attendee's own details (signup: without u_id it registers a new attendee, who can then
 * log in, with u_id it updates that user; an e-mail that another user has is refused), and the
 * profile picture (updateprofilepicture keeps the uploaded image and serves it under /files/).
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProfileApi {

    /** The details that signup takes, as the profile screen sends them. */
    private static final String[] FIELDS = {"u_firstname", "u_lastname", "u_email", "u_username", "u_qualifcation",
        "u_gender", "u_phone", "u_address", "u_dob", "u_speciality", "u_others", "u_glove_palm_size", "u_sensitive"};

    static void register(ReplacementServer server) {
        server.on("getterms", request -> new JSONObject().put("status", "1").put("data", server.data.getString("terms")));
        server.on("signup", request -> {
            String email = request.param("u_email");
            if (email == null || request.param("u_phone") == null) {
                return answer("0", "An e-mail and a phone are needed");
            }
            JSONObject user = request.user("u_id");
            if (user == null && request.param("u_id") != null) {
                return answer("0", "No such user");
            }
            JSONArray users = server.data.getJSONArray("users");
            int last = 0;
            for (int i = 0; i < users.length(); i++) {
                JSONObject other = users.getJSONObject(i);
                if (other != user && other.getString("email").equalsIgnoreCase(email)) {
                    return answer("0", "This e-mail is already registered");
                }
                last = Math.max(last, Integer.parseInt(other.getString("u_id")));
            }
            boolean registering = user == null;
            if (registering) {
                user = new JSONObject().put("u_id", String.valueOf(last + 1)).put("confirmed", false)
                        .put("u_profilepicture", "");
                users.put(user);
            }
            for (String field : FIELDS) {
                if (registering || request.params.containsKey(field)) {
                    user.put(field, request.params.getOrDefault(field, ""));
                }
            }
            user.put("email", email).put("phone", request.param("u_phone")).put("username", user.getString("u_username"));
            return answer("1", registering ? "You are registered: log in with your e-mail and phone" : "Profile updated");
        });
        server.on("updateprofilepicture", request -> {
            JSONObject user = request.user("user_id");
            byte[] picture = request.files.get("profile_image");
            if (user == null || picture == null) {
                return answer("0", "No picture for a known user").put("u_profilepicture", "");
            }
            String name = "profile" + user.getString("u_id") + "-" + (server.files.size() + 1) + ".png";
            server.files.put(name, picture);
            user.put("u_profilepicture", "http://" + ReplacementServer.HOST + "/files/" + name);
            return answer("1", "Profile picture updated").put("u_profilepicture", user.getString("u_profilepicture"));
        });
    }
}

/*
 * Part of the stand-in for the app's own server: the terms (getterms, HTML from the data's "terms")
 * and the attendee's own details (signup: without u_id it registers a new attendee, who can then
 * log in; an e-mail already registered is refused).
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
            JSONArray users = server.data.getJSONArray("users");
            int last = 0;
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("email").equalsIgnoreCase(email)) {
                    return answer("0", "This e-mail is already registered");
                }
                last = Math.max(last, Integer.parseInt(users.getJSONObject(i).getString("u_id")));
            }
            JSONObject user = new JSONObject().put("u_id", String.valueOf(last + 1))
                    .put("confirmed", false).put("u_profilepicture", "");
            for (String field : FIELDS) {
                user.put(field, request.params.getOrDefault(field, ""));
            }
            users.put(user.put("email", email).put("phone", request.param("u_phone"))
                    .put("username", user.getString("u_username")));
            return answer("1", "You are registered: log in with your e-mail and phone");
        });
    }
}

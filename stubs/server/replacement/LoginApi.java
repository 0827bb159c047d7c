/*
 * Part of the stand-in for the app's own server: logging in (loginuser), mailing a fresh code
 * through the url that the login hands out (the "mail" is printed and kept in the data's mailbox),
 * and confirming that code (authenticateuser).
 */
package replacement;

import static replacement.ReplacementServer.answer;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginApi {

    private static final SecureRandom random = new SecureRandom();

    static void register(ReplacementServer server) {
        server.on("loginuser", request -> {
            JSONArray users = server.data.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("email").equalsIgnoreCase(String.valueOf(request.param("email")))
                        && user.getString("phone").equals(request.param("phone"))) {
                    boolean confirmed = user.optBoolean("confirmed");
                    return answer(confirmed ? "2" : "1", confirmed ? "Welcome back" : "Welcome")
                            .put("url", confirmed ? "" : "http://" + ReplacementServer.HOST + ReplacementServer.API
                                    + "mailcode?user_id=" + user.getString("u_id"))
                            .put("data", user);
                }
            }
            return answer("0", "No attendee is registered with this e-mail and phone")
                    .put("url", "").put("data", new JSONObject());
        });
        server.on("mailcode", request -> {
            JSONObject user = request.user("user_id");
            if (user == null) {
                return answer("0", "No such user");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.data.getJSONObject("mailbox").put(user.getString("email"), code);
            System.out.println("Mail to " + user.getString("email") + ": your code is " + code);
            return answer("1", "Code mailed");
        });
        server.on("authenticateuser", request -> {
            JSONObject user = request.user("user_id");
            JSONObject mailbox = server.data.getJSONObject("mailbox");
            if (user == null || request.param("code") == null
                    || !request.param("code").equals(mailbox.optString(user.getString("email"), null))) {
                return answer("0", "The code does not match");
            }
            mailbox.remove(user.getString("email"));
            user.put("confirmed", true);
            return answer("1", "Code confirmed");
        });
    }
}

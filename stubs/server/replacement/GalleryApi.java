/*
 * Part of the stand-in for the app's own server: the media gallery (eventgallery), the data's
 * "gallery" groups, each a date with its pictures and videos, served whole as the app reads them.
 */
package replacement;

import static replacement.ReplacementServer.answer;

import org.json.JSONObject;

final class GalleryApi {

    static void register(ReplacementServer server) {
        server.on("eventgallery", request -> {
            JSONObject groups = server.data.optJSONObject("gallery");
            if (groups == null || groups.length() == 0) {
                return answer("0", "No media found").put("gallerydata", new JSONObject());
            }
            return answer("1", "Media found").put("gallerydata", groups);
        });
    }
}

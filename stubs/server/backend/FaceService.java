/*
 * Stand-in for the cloud face-recognition service behind the app's util/BaiduCE, which can't be had
 * here; BackendServer serves it under /face. It answers from its input: it fetches the photo at
 * "image", and a photo that decodes holds a face. /face/verify matches the person (a high score)
 * when "name" and "id_card_number" are those the backend holds, else it gives a low score.
 */
package backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

class FaceService {
    private static final int MATCH = 92;
    private static final int NO_MATCH = 20;

    private final BackendServer backend;

    FaceService(BackendServer backend) {
        this.backend = backend;
    }

    JsonObject handle(String path, JsonObject request) {
        if (!path.equals("/face/detect") && !path.equals("/face/verify")) {
            return error(404, "no such call: " + path);
        }
        if (fetch(request.get("image").getAsString()) == null) {
            return error(222202, "图片中没有人脸");
        }
        JsonObject result = new JsonObject();
        if (path.equals("/face/detect")) {
            result.addProperty("face_num", 1);
        } else {
            boolean match = backend.isPerson(request.get("name").getAsString(), request.get("id_card_number").getAsString());
            result.addProperty("score", match ? MATCH : NO_MATCH);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.addProperty("error_msg", "SUCCESS");
        answer.add("result", result);
        return answer;
    }

    private static BufferedImage fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", msg);
        return answer;
    }
}

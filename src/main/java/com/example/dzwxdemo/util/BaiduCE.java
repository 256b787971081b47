/*
 * Wraps the backend's two face endpoints. Each one builds a JSON body whose image is an absolute
 * URL, made by prefixing the current server address to an uploaded path. It posts that body
 * through OkHttpUtil and reads error_code from the reply.
 */
package com.example.dzwxdemo.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸识别云服务：人脸检测与实名核验。服务在后台地址（OkHttpUtil.server()）的 /face 下。
 */
public class BaiduCE {
    // 实名核验通过的分数
    public static final int faceScore = 80;

    /**
     * 照片中是否有人脸
     *
     * @param url 上传后的照片路径，如 /upload/xxx.jpg
     */
    public static Boolean faceDetect(String url) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("image", OkHttpUtil.server() + url);
        JSONObject result = new JSONObject(OkHttpUtil.post(OkHttpUtil.server() + "/face/detect", request.toString()));
        // The && keeps result from being read when error_code is non-zero, so an error reply
        // yields false instead of a JSONException; a reply with face_num 0 is also false.
        return result.getInt("error_code") == 0 && result.getJSONObject("result").getInt("face_num") > 0;
    }

    /**
     * 人脸与姓名、身份证号核验
     *
     * @return error：0 为服务已作答；msg：error 为 0 时为分数（Integer），否则为错误信息（String）
     */
    public static Map<String, Object> personVerify(String name, String idcard, String url) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("image", OkHttpUtil.server() + url);
        request.put("name", name);
        request.put("id_card_number", idcard);
        JSONObject result = new JSONObject(OkHttpUtil.post(OkHttpUtil.server() + "/face/verify", request.toString()));
        Map<String, Object> map = new HashMap<>();
        int error = result.getInt("error_code");
        map.put("error", error);
        // The cast to Object lets the conditional hold either an Integer score or a String
        // message; callers must check error before casting msg.
        map.put("msg", error == 0 ? (Object) result.getJSONObject("result").getInt("score") : result.getString("error_msg"));
        return map;
    }
}

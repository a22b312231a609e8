// Plain stand-in for the face comparison server behind R.string.api_url, which can't be had here.
// It runs on this machine (JDK HttpServer on the loopback address) and has no face engine: it
// answers from the request's own fields. Bodies both ways are encoded as DigestUtils encodes them.
// A known service (SBH) with an image package, and for GTFacePairVerification a VideoStr, answers
// State 1 and Similarity 100, else State 0; TID is the RequestToken, LZZT the one in ModuleStr.
package faceserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.authlibrary.util.DigestUtils;
import com.example.authlibrary.util.StringUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FaceServer {

    /** The last request's PARAMETER, for a look at what was sent. */
    public static volatile JSONObject lastParameter;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String request = DigestUtils.decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = DigestUtils.encrypt(answer(request)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String answer(String request) {
        JSONObject parasInfo = JSON.parseObject(request).getJSONObject("parasInfo");
        String service = parasInfo.getString("SBH");
        JSONObject params = JSON.parseObject(parasInfo.getString("PARAMETER"));
        lastParameter = params;
        boolean known = "OtherFacePairVerification".equals(service)
                || "GTFacePairVerification".equals(service) && !StringUtils.isEmpty(params.getString("VideoStr"));
        boolean matched = known && !StringUtils.isEmpty(params.getString("query_image_package"));
        JSONObject value = new JSONObject();
        value.put("Similarity", matched ? "100" : "0");
        JSONObject content = new JSONObject();
        content.put("TID", params.getString("RequestToken"));
        content.put("LZZT", JSON.parseObject(params.getString("ModuleStr")).getString("LZZT"));
        JSONObject reply = new JSONObject();
        reply.put("State", matched ? 1 : 0);
        reply.put("Message", service + (matched ? " 比对成功" : " 比对失败"));
        reply.put("Value", value);
        reply.put("Content", content);
        return reply.toJSONString();
    }
}

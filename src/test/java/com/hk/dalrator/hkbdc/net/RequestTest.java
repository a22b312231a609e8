/*
 * Checks, under Robolectric, how the request factory builds requests and how the base requests
 * turn reply bytes into beans. Factory-made requests keep the URL and use POST, and addJsonArray
 * stores a list as one JSON array string. Replies are fed wrapped in an XML string element, as a
 * bare JSON array and as plain JSON, then read back through parseObject, parseList or the raw
 * result text.
 */
package com.hk.dalrator.hkbdc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.hk.dalrator.hkbdc.VersionBean;
import com.hk.dalrator.hkbdc.bean.IdenticalBean;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static final String URL = "http://127.0.0.1/Service.asmx/Check";

    /**
     * Each reply goes through a fresh no-uid list request, with empty headers and the text encoded
     * as UTF-8, so only the body decides the parse.
     */
    private static NetBaseBeanWithList parse(String reply) {
        return RequsetFactory.creatNoUidRequestWithList(URL).parseResponse(new Headers(), reply.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void factoryMakesPostRequestsAndAddsListsAsOneJsonArray() {
        NetBaseRequest request = RequsetFactory.creatBaseRequest(null, URL, RequestMethod.POST);
        assertEquals(URL, request.url());
        assertEquals(RequestMethod.POST, request.getRequestMethod());

        NetBaseRequestWithList withList = RequsetFactory.creatBaseRequestWithList(null, URL);
        assertEquals(URL, withList.url());
        assertEquals(RequestMethod.POST, withList.getRequestMethod());
        // The string element keeps its quotes and the number stays unquoted; a null list adds no
        // key at all, not an empty or null entry.
        withList.addJsonArray("ids", Arrays.asList("a", 2));
        withList.addJsonArray("none", null);
        assertEquals("[\"a\",2]", withList.getParams().get("ids"));
        assertFalse(withList.getParams().containsKey("none"));
    }

    @Test
    public void repliesInTheXmlWrapperOrBareAreParsed() {
        String wrapped = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">"
                + "{\"status\":\"0\",\"message\":\"ok\",\"result\":{\"isIdentical\":\"true\",\"confidence\":\"97.5\"}}</string>";
        NetBaseBeanWithList bean = parse(wrapped);
        assertTrue(bean.isSuccess());
        assertEquals("97.5", bean.parseObject(IdenticalBean.class).getConfidence());
        // Null headers here, unlike the helper's empty ones, so the plain request must parse
        // without any header map.
        NetBaseBean plain = new NetBaseRequest(URL, RequestMethod.POST).parseResponse(null, wrapped.getBytes(StandardCharsets.UTF_8));
        assertEquals("ok", plain.getMessage());

        // A bare top-level array has no status field yet counts as success, and its items come
        // back under a rows key inside the result text.
        NetBaseBeanWithList bare = parse("[{\"Id\":\"7\",\"status\":\"1\"}]");
        assertTrue(bare.isSuccess());
        assertEquals("7", JSON.parseObject(bare.getResult()).getJSONArray("rows").getJSONObject(0).getString("Id"));

        List<VersionBean> versions = parse("{\"status\":\"0\",\"result\":[{\"ServerVersions\":\"2.1\",\"IsUpdata\":true}]}").parseList(VersionBean.class);
        assertEquals("2.1", versions.get(0).getServerVersions());
        assertTrue(versions.get(0).isIsUpdata());
    }

    @Test
    public void badResultTextGivesTheFallbacks() {
        // Status "1" is not success, and result text that is not JSON gives an empty bean from
        // parseObject (not null, or the next call would throw) and an empty list from parseList.
        NetBaseBeanWithList failed = parse("{\"status\":\"1\",\"message\":\"无数据\",\"result\":\"not json\"}");
        assertFalse(failed.isSuccess());
        assertNull(failed.parseObject(VersionBean.class).getServerVersions());
        assertTrue(failed.parseList(VersionBean.class).isEmpty());
    }
}

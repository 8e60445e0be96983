/*
 * Covers the result parsers and the JsonUtil helpers. Each parser takes the reply text in
 * Response.data, fills code, message, hash and result from its top level, and replaces data with
 * the parsed value. Car and Maker give the object mapper public fields of each kind it must fill:
 * primitives, boxed types, nested objects, lists and arrays.
 */
package com.tallebex.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tallebex.model.Response;
import com.tallebex.util.JsonUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResultTest {
    /**
     * Public static with public fields and no explicit constructor, so the mapper can create them
     * and set fields by JSON key.
     */
    public static class Maker {
        public String name;
    }

    public static class Car {
        public String name;
        public int seats;
        public double price;
        public Maker maker;
        public List<Maker> makers;
        public List<String> colors;
        public Integer doors;
        public Boolean used;
        public boolean sold;
        public Maker[] dealers;
    }

    private static Response reply(String text) {
        Response bean = new Response();
        // The raw reply goes in data, and a successful parse is expected to replace it with the
        // mapped value.
        bean.data = text;
        return bean;
    }

    @Test
    public void objectResultReadsTheReplyAndMapsItsObject() {
        // price arrives as the string "12.5" and must still fill a double, and "other" has no
        // field and must be skipped without failing; "car" names the key the object sits under.
        Response bean = reply("{\"code\":\"0\",\"message\":\"成功\",\"hash\":\"h1\",\"result\":true,\"car\":{\"name\":\"奥迪\","
                + "\"seats\":5,\"price\":\"12.5\",\"other\":1,\"maker\":{\"name\":\"一汽\"},\"makers\":[{\"name\":\"大众\"}],\"colors\":[\"红\",\"白\"],"
                + "\"doors\":4,\"used\":true,\"dealers\":[{\"name\":\"4S\"}]}}");
        assertTrue(new ObjectResult(Car.class, "car").parse(bean));
        // The string code "0" is expected to become the int 0.
        assertEquals(0, bean.code);
        assertEquals("成功", bean.message);
        assertEquals("h1", bean.hash);
        assertTrue(bean.result);
        Car car = (Car) bean.data;
        assertEquals("奥迪", car.name);
        assertEquals(5, car.seats);
        assertEquals(12.5, car.price, 0);
        assertEquals("一汽", car.maker.name);
        assertEquals("大众", car.makers.get(0).name);
        assertEquals(Arrays.asList("红", "白"), car.colors);
        assertEquals(Integer.valueOf(4), car.doors);
        assertEquals(Boolean.TRUE, car.used);
        assertEquals("4S", car.dealers[0].name);
    }

    @Test
    public void baseResultRules() {
        // data.error_msg replaces message; data.error_code replaces code only above 9999
        Response bean = reply("{\"code\":3,\"message\":\"m\",\"data\":{\"error_msg\":\"余额不足\",\"error_code\":10001}}");
        assertTrue(new BaseResult().parse(bean));
        assertEquals(10001, bean.code);
        assertEquals("余额不足", bean.message);
        // 500 is not above 9999, so the top-level code 3 stays; an absent message and hash become
        // "" and an absent result false.
        bean = reply("{\"code\":3,\"data\":{\"error_code\":500}}");
        assertTrue(new StringResult().parse(bean));
        assertEquals(3, bean.code);
        assertEquals("", bean.message);
        assertEquals("", bean.hash);
        assertFalse(bean.result);
        // StringResult keeps the whole reply text as data.
        assertEquals("{\"code\":3,\"data\":{\"error_code\":500}}", bean.data);
        // Empty or non-JSON text makes parse return false rather than throw.
        assertFalse(new BaseResult().parse(reply("")));
        assertFalse(new BaseResult().parse(reply("不是json")));
    }

    @Test
    public void mapperAndListRules() {
        // "null", "nochange" and "" give null, -1 for numbers or false; the root defaults to the class name
        Response bean = reply("{\"Car\":{\"name\":\"null\",\"seats\":\"nochange\",\"price\":\"\",\"sold\":\"null\"}}");
        assertTrue(new ObjectResult(Car.class, null).parse(bean));
        Car car = (Car) bean.data;
        assertNull(car.name);
        assertEquals(-1, car.seats);
        assertEquals(-1, car.price, 0);
        assertFalse(car.sold);
        bean = reply("{\"Maker\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        // With a null root, ListResult also looks for the class's simple name, here "Maker",
        // holding an array.
        assertTrue(new ListResult(Maker.class, null).parse(bean));
        assertEquals("b", ((Maker) ((List<?>) bean.data).get(1)).name);
        // A missing root key fails the parse even though the reply is valid JSON.
        assertFalse(new ListResult(Maker.class, "missing").parse(reply("{\"code\":0}")));
    }

    @Test
    public void jsonUtilRules() throws Exception {
        String content = "{\"content\":{\"model\":[{\"name\":\"A4\"}],\"none\":null,\"empty\":[]},\"n\":null}";
        // The keys after the class are followed in order: content, then model.
        assertEquals("A4", ((Maker) JsonUtil.parseList(content, Maker.class, "content", "model").get(0)).name);
        // A JSON null at the last key gives an empty list, but at an outer key it throws
        // NullPointerException.
        assertTrue(JsonUtil.parseList(content, Maker.class, "content", "none").isEmpty());
        try {
            JsonUtil.parseList(content, Maker.class, "n", "model");
            throw new AssertionError("a null root must throw");
        } catch (NullPointerException expected) {
        }
        assertEquals("A4", ((Maker) JsonUtil.parseObject("{\"m\":{\"name\":\"A4\"}}", Maker.class, "m")).name);
        // Expected true for a non-empty value, here an object, and false for an empty array or a
        // missing key.
        assertTrue(JsonUtil.hasArrayData(content, "content"));
        assertFalse(JsonUtil.hasArrayData("{\"a\":[]}", "a"));
        assertFalse(JsonUtil.hasArrayData(content, "missing"));
        JSONObject json = new JSONObject(content);
        // The opt helpers are expected to give defaults (0, 0L, 0.0, false, "", null) where a key
        // is missing or holds JSON null.
        assertEquals(0, (int) JsonUtil.optInt(json, "n"));
        assertEquals(0L, (long) JsonUtil.optLong(json, "x"));
        assertEquals(0, JsonUtil.optDouble(json, "n"), 0);
        assertFalse(JsonUtil.optBoolean(json, "x"));
        assertEquals("", JsonUtil.optString(json, "n"));
        assertNull(JsonUtil.optJSONObject(json, "x"));
        assertNull(JsonUtil.optJSONArray(json, "n"));
    }
}

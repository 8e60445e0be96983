/*
 * Maps JSON objects onto instances of a class through reflection on its public fields. parseObject
 * creates an instance, and fillFields assigns scalar, string and date fields directly from
 * matching keys while collecting every other field type in the shared fields list. parseObject
 * then fills those collected fields: lists through parseList, arrays through parseArray and other
 * types through a recursive parseObject. Each nested call uses a new JsonMapper, because
 * parseObject resets fields and would otherwise clear the list the outer call is still iterating.
 */
package com.tallebex.json;

import android.annotation.SuppressLint;

import com.tallebex.util.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    /**
     * Holds the non-scalar fields found by the latest fillFields call; it is rebuilt on every
     * parseObject call.
     */
    private List<Field> fields;

    @SuppressWarnings("rawtypes")
    public ArrayList parseList(Class<?> valueType, JSONObject json, String rootElement) throws Exception {
        ArrayList result = new ArrayList();
        JSONArray arrays = json.getJSONArray(rootElement);
        // String and primitive element types keep the raw array values; any other element type
        // requires every entry to be a JSON object.
        if (valueType == String.class || valueType.isPrimitive()) {
            result = toList(arrays);
        } else {
            int size = arrays.length();
            for (int i = 0; i < size; i++) {
                JSONObject jo = arrays.getJSONObject(i);
                Object val = new JsonMapper().parseObject(valueType, jo);
                if (val != null) {
                    result.add(val);
                }
            }
        }
        return result;
    }

    /**
     * JSONArray转ArrayList
     */
    public ArrayList<?> toList(JSONArray array) {
        // Elements whose get call fails are logged and skipped, so the list can be shorter than
        // the array.
        ArrayList<Object> result = new ArrayList<Object>();
        for (int i = 0, size = array.length(); i < size; i++) {
            try {
                Object obj = array.get(i);
                if (obj != null)
                    result.add(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses the object stored under rootElement.
     */
    public Object parseRoot(Class<?> valueType, JSONObject json, String rootElement)
            throws Exception {
        if (rootElement == null) {
            // A null rootElement is rejected outright, while a null json is only logged and yields
            // null.
            throw new RuntimeException("解析参数错误:rootElement为空");
        }
        Object result = null;
        if (json != null) {
            // getJSONObject throws when the key is absent or is not an object.
            json = json.getJSONObject(rootElement);
            result = parseObject(valueType, json);
        } else {
            Logger.error("解析json对象为空");
        }
        return result;
    }

    public Object parseObject(Class<?> valueType, JSONObject json)
            throws Exception {
        // valueType needs an accessible no-argument constructor for newInstance to succeed.
        Object object = valueType.newInstance();
        fields = new ArrayList<>();
        fillFields(object, valueType, json);
        int count = fields.size();
        for (int i = 0; i < count; i++) {
            Field field = fields.get(i);
            Class<?> type = field.getType();
            Object val = null;
            String pName = field.getName();
            if (List.class.isAssignableFrom(type)) {
                Type fc = field.getGenericType(); // 关键的地方，如果是List类型，得到其Generic的类型
                if (fc == null)
                    continue;
                if (fc instanceof ParameterizedType) { // 如果是泛型参数的类型
                    ParameterizedType pt = (ParameterizedType) fc;
                    // The element type comes from the first type argument and must be a plain
                    // Class. A raw List is not a ParameterizedType, so it leaves the field null.
                    Class<?> genericClazz = (Class<?>) pt
                            .getActualTypeArguments()[0]; // 得到泛型里的class类型对象。
                    val = new JsonMapper().parseList(genericClazz, json, pName);
                }
            } else if (Map.class.isAssignableFrom(type)) {
                // Map fields are left null
            } else if (type.isArray()) {
                val = new JsonMapper().parseArray(type, json, pName);
            } else {
                // Any other collected type is parsed as a nested object stored under the field's
                // own name.
                JSONObject jo = json.getJSONObject(pName);
                val = new JsonMapper().parseObject(type, jo);
            }
            field.set(object, val);
        }
        return object;
    }

    public Object[] parseArray(Class<?> valueType, JSONObject json, String rootElement) throws Exception {
        Object[] values = null;
        // Returns null for a non-array type, a null json or an empty object.
        if (!valueType.isArray() || json == null || json.length() < 1)
            return values;

        String rootName = rootElement;
        if (rootElement == null || "".equals(rootName)) {
            // Without a root name, the component's simple name is used; for example, Item[] reads
            // the key "Item".
            rootName = valueType.getComponentType().getSimpleName();
        }

        JSONArray array = json.getJSONArray(rootName);
        int count = array.length();
        values = (Object[]) Array.newInstance(valueType.getComponentType(), count);
        for (int i = 0; i < count; i++) {
            JSONObject jo = array.getJSONObject(i);
            values[i] = parseObject(valueType.getComponentType(), jo);
        }

        return values;
    }

    @SuppressLint("SimpleDateFormat")
    private Object fillFields(Object object, Class<?> clazz, JSONObject json)
            throws Exception {
        // Only keys present in the JSON are visited, so fields without a matching key keep their
        // constructor values.
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String fname = it.next();
            Field field = findField(clazz, fname);
            if (field == null) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (json.has(fname)) { // 使用has方法做判断，get会在未找到key时抛出异常
                String value = json.getString(fname);
                // The values "", "null" and "nochange" act as empty. Boolean fields get false,
                // other primitives get -1 and reference types get null.
                if (value == null || "".equals(value) || value.equals("null")
                        || value.equals("nochange")) {
                    if (type == boolean.class) {
                        field.setBoolean(object, false);
                    } else if (type.isPrimitive()) {
                        field.set(object, -1);
                    } else {
                        field.set(object, null);
                    }
                } else if (type == String.class) {
                    field.set(object, String.valueOf(json.getString(fname)));
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, json.getInt(fname));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, json.getBoolean(fname));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, json.getDouble(fname));
                } else if (long.class == type || Long.class == type) {
                    field.set(object, json.getLong(fname));
                } else if (float.class == type || Float.class == type) {
                    field.set(object, Float.parseFloat(json.get(fname)
                            .toString()));
                } else if (type == Date.class) {
                    value = json.get(fname).toString();
                    // Dates must match the pattern yyyy-MM-dd HH:mm:ss, otherwise parse throws.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = df.parse(value);
                    field.set(object, date);
                } else {
                    // Lists, maps, arrays and nested objects are deferred to parseObject, which
                    // fills them after this loop.
                    fields.add(field);
                }
            } else {
                field.set(object, null);
            }
        }
        return object;
    }

    public Field findField(Class<?> clazz, String name) {
        Field field = null;
        try {
            // getField finds only public fields, inherited ones included. A missing field returns
            // null, so unknown JSON keys are ignored.
            field = clazz.getField(name);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
        }
        return field;
    }

}

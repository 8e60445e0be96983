/*
 * Parses a response and then replaces its data with a list of objects read from the array under
 * rootName. The base parse runs first; on success the stored string is parsed again and passed to
 * JsonMapper.parseList.
 */
package com.tallebex.json;

import com.tallebex.model.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListResult extends BaseResult {
    private Class<?> type;
    private String rootName;

    @SuppressWarnings("rawtypes")
    @Override
    public boolean parse(Response bean) {
        boolean result = false;
        try {
            if (super.parse(bean)) {
                JsonMapper mapper = new JsonMapper();
                // super.parse has just replaced bean.data with its string form, which is parsed
                // again here.
                JSONObject json = new JSONObject(bean.data.toString());
                ArrayList list = mapper.parseList(type, json, rootName);
                if (list == null) {
                    list = new ArrayList();
                }
                bean.data = this.result = list;
                result = true;
            }
        } catch (Exception e) {
            // Any failure, such as a missing array key, yields false and leaves bean.data as the
            // string set by the base parse.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object getResult() {
        return result;
    }

    public ListResult(Class<?> type, String rootName) {
        super();
        this.type = type;
        // Without a root name, the type's simple name is the array key; for example, a User type
        // reads "User".
        this.rootName = rootName == null ? type.getSimpleName() : rootName;
    }
}

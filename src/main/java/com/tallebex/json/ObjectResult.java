/*
 * Parses a response and then replaces its data with one object mapped from the JSON object under
 * rootName. The base parse must succeed first, and JsonMapper.parseRoot then does the mapping.
 */
package com.tallebex.json;

import com.tallebex.model.Response;

import org.json.JSONObject;

public class ObjectResult extends BaseResult {
    private Class<?> type;
    private String rootName;

    @Override
    public boolean parse(Response bean) {
        boolean result = false;
        try {
            if (super.parse(bean)) {
                JsonMapper mapper = new JsonMapper();
                JSONObject json = new JSONObject(bean.data.toString());
                // parseRoot throws when the root key is absent or is not an object; the catch
                // below then returns false.
                bean.data = this.result = mapper.parseRoot(type, json, rootName);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object getResult() {
        return result;
    }

    public ObjectResult(Class<?> type, String rootName) {
        super();
        this.type = type;
        // A null rootName defaults to the simple name of the target type.
        this.rootName = rootName == null ? type.getSimpleName() : rootName;
    }
}

/*
 * Parses a JSON response body into the code, message, hash, result and data fields of a Response.
 * The subclasses call this parse first and then map the stored string further.
 */
package com.tallebex.json;

import com.tallebex.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {
    protected Object result;

    public boolean parse(Response bean) {
        // bean.data must be non-null on entry, because toString is called before any check; the
        // string form is stored both on the bean and in result.
        bean.data = this.result = trimData(bean.data.toString());
        if (bean.data == null || bean.data.equals("")) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(this.result.toString());
            // Missing or JSON-null keys fall back to defaults: code 0, empty message and hash,
            // result false.
            bean.code = json.isNull("code") ? 0 : json.getInt("code");
            bean.message = json.isNull("message") ? "" : json.getString("message");
            bean.hash = json.isNull("hash") ? "" : json.getString("hash");
            bean.result = json.isNull("result") ? false : json.getBoolean("result");
            if (!json.isNull("data")) {
                JSONObject data = json.getJSONObject("data");

                String errMsg = data.isNull("error_msg") ? "" : data
                        .getString("error_msg");
                int errCode = data.isNull("error_code") ? 0 : data
                        .getInt("error_code");

                // A non-empty error_msg in the nested data object replaces the top-level message.
                if (!errMsg.equals("")) {
                    bean.message = errMsg;
                }
                if (errCode != 0) {
                    // error_code overrides code only above 9999; for example, 10001 replaces code,
                    // while 500 leaves it unchanged.
                    if (errCode > 9999) {
                        bean.code = errCode;
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasValidValue(JSONObject json, String name)
            throws JSONException {
        // getString throws JSONException when the key is absent. Values of "nochange" (in any
        // case) or exactly "null" count as invalid after trimming.
        String value = json.getString(name).trim();
        if (value == null || "nochange".equalsIgnoreCase(value)
                || "null".equals(value)) {
            return false;
        }
        return true;
    }

    public Object getResult() {
        return result;
    }

    private String trimData(String value) {
        value = value.replace("", "");
        return value;
    }

    protected String cleanString(String value) {
        // The second replace strips every backslash from the value.
        return value.replace("", "").replace("\\", "");
    }
}

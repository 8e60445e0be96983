/*
 * Parses a response and then stores the body re-serialized by JSONObject as its data.
 */
package com.tallebex.json;

import com.tallebex.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResult extends BaseResult {
    @Override
    public boolean parse(Response bean) {
        boolean result = false;
        try {
            if (super.parse(bean)) {
                JSONObject json = new JSONObject(bean.data.toString());
                // Re-serializing through JSONObject drops the original whitespace, so the stored
                // text may differ from what was received.
                bean.data = this.result = json.toString();
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object getResult() {
        return result;
    }
}

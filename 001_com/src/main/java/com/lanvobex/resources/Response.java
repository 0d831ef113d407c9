package com.lanvobex.resources;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serialises a tag and its messages as a single JSON object nested under the tag.
 */
public class Response {

    public String tag = "";
    public Map<String, String> respMessages = new LinkedHashMap<>();

    public Response(String tag, Map<String, String> respMessages) {
        this.tag = tag;
        // Entries are copied, so later changes to the passed map are not reflected.
        this.respMessages.putAll(respMessages);
    }

    @Override
    public String toString() {
        String result = "{\"" + tag + "\" :{";
        int count = 0;
        for (String s1 : respMessages.keySet()) {
            if (count > 0) {
                result += ",";
            }
            // Keys and values are inserted without escaping, so a quote or backslash in them
            // yields invalid JSON.
            result += "\"" + s1 + "\":\"" + respMessages.get(s1) + "\"";
            count++;
        }
        result += "}}";
        return result;
    }
}

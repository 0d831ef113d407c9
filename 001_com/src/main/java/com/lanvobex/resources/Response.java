package com.lanvobex.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.io.JsonStringEncoder;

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
        JsonStringEncoder json = JsonStringEncoder.getInstance();
        for (String key : respMessages.keySet()) {
            if (count > 0) {
                result += ",";
            }
            // Keys and values are escaped as JSON strings, so quotes, backslashes and line breaks
            // in them (an exception's text) keep the answer valid JSON.
            result += "\"" + new String(json.quoteAsString(key)) + "\":\""
                + new String(json.quoteAsString(String.valueOf(respMessages.get(key)))) + "\"";
            count++;
        }
        result += "}}";
        return result;
    }
}

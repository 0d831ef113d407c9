/*
 * End marker that both parsers append to packets and strip from them.
 */
package com.renbedor.resources.net;

public class Packets {
    static String endMarker = "|";
}

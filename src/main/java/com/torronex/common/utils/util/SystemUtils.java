/*
 * Returns a MAC address as colon-separated upper-case hex by walking the network interfaces in the
 * order the system lists them; any exception is logged and yields null.
 */
package com.torronex.common.utils.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtils {

    /**
     * MAC of the first interface holding a non-loopback address, "AA:BB:..", or null if none.
     */
    public static String getLocalMacAddressFromIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces with no readable hardware address are skipped, even if they carry
                // addresses.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            // %02X prints a negative byte as unsigned, and a colon goes before
                            // every byte but the first: bytes 0x00, 0x1A, -1 give "00:1A:FF".
                            sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("SystemUtils", "getLocalMacAddressFromIp: " + e.getMessage());
        }
        return null;
    }
}

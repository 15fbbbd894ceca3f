// Stands in for the pad description of the NGDS gamepad SDK (com.ngds.pad), which is not served
// anywhere.
package com.ngds.pad;

/**
 * A connected pad: its MAC address, UUID and firmware version.
 */
public class PadInfo {
    private final String mac;
    private final String uuid;
    private final String version;

    public PadInfo(String mac, String uuid, String version) {
        this.mac = mac;
        this.uuid = uuid;
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }
}

/*
 * Carries a stalker name, a stalker address and a status string as a Serializable bean. Its public
 * String fields have paired accessors, and all of them start null after the no-argument
 * constructor.
 */
package com.selberia.client.onair_client.Model.QRCode;

import java.io.Serializable;

public class StalkerQrcodeResponseFromPanel implements Serializable {
    public String mag_stalker_name;
    public String mag_stalker;
    public String status;


    public StalkerQrcodeResponseFromPanel() {
    }

    public String getMag_stalker_name() { return mag_stalker_name; }

    public String getMag_stalker() { return mag_stalker; }

    public String getStatus() {
        return status;
    }

    public void setMag_stalker(String mag_stalker) {
        this.mag_stalker = mag_stalker;
    }

    public void setMag_stalker_name(String mag_stalker_name) {
        this.mag_stalker_name = mag_stalker_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns all three fields quoted on one line in declaration order, and any field not yet set
     * shows as null.
     */
    @Override
    public String toString() {
        return "StalkerQrcodeResponseFromPanel{" +
                "mag_stalker_name='" + mag_stalker_name + '\'' +
                ", mag_stalker='" + mag_stalker + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

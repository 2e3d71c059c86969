package com.lanlevio.agp.event;

/**
 * Posted on EventBus when an ad has ended: type 1 a reward ad, type 2 the splash ad.
 */
public class AdLoadEvent {
    private final int adTypeValue;

    public AdLoadEvent(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }
}

// Stand-in for the ads SDK's error when an ad fails (ads are not rebuilt here).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Only a message, unlike the SDK's error, which also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

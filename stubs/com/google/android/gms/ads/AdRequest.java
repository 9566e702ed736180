package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (no registry here serves the SDK): a request carries
 * nothing; its error code is the one AdView fails with.
 */
public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

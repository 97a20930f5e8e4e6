package com.pelrevel.video.lifeplayer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class string {
    	private string() {}
        public static int aarname = 2131886089;
        public static int lifeplayer_aar_version = 2131887448;
    }
}

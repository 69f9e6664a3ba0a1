package com.velrilix.controlversion;

public final class R {

    private R() {
        // this is a utility class; no instance is needed
    }

}

package com.ixnelor.android.melnono;

public final class R$xml {
    /**
     * ID 2131820550 is 0x7F110006: package 0x7F, type 0x11, entry 6.
     */
    public static final int ixnelor_file_path = 2131820550;

    private R$xml() {
    }
}

/*
 * Holds integer identifiers for two string resources; the private constructor blocks
 * instantiation.
 */
package com.belnero;

public final class R$string {
    public static final int hello = 2131624036;
    public static final int lib_name = 2131624039;

    private R$string() {
    }
}

/*
 * Logs a three-line banner through Stringduper.LOGGER: the MOD_ID value framed by two separator
 * lines.
 */
package com.example;

public class StringDuperBanner {

    public static void printBanner() {
        Stringduper.LOGGER.info("==============================");
        Stringduper.LOGGER.info("  StringDuper ({})", Stringduper.MOD_ID);
        Stringduper.LOGGER.info("==============================");
    }
}

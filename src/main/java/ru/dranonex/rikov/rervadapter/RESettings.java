/*
 * Process-wide style values kept in static fields: colors are set together through
 * initColorSettings and font sizes through setFontSettings, and both are then read back through
 * the static getters. Nothing is stored per instance, so every reader sees the last values written
 * by any caller.
 */
package ru.dranonex.rikov.rervadapter;

public class RESettings {

    /**
     * Color fields without an initializer stay zero until initColorSettings runs.
     */
    private static int oddBackgroundColor;
    private static int evenBackgroundColor;
    private static int colorAccent;
    private static int colorAccentLight;
    /**
     * The only color with a starting value, so the text color is usable before initColorSettings
     * is called.
     */
    private static int colorText = 0xFF212121;
    private static int colorTextGrey;
    private static int colorDate;
    private static int colorHint;
    private static int colorReadText;
    private static int colorGroupHeaderBackground;
    private static int colorGroupHeaderText;
    private static int colorGroupHeaderHolderBackground;

    /**
     * Font values start at version 0 and sizes 19, 16 and 14 for header, text and date until
     * setFontSettings replaces them.
     */
    private static int fontSizeVersion = 0;
    private static int headerFontSize = 19;
    private static int textFontSize = 16;
    private static int dateFontSize = 14;

    // ==================== ЦВЕТА ===================================================================

    public static void initColorSettings(int oddBackgroundColor, int evenBackgroundColor, int colorAccent,
                                         int colorAccentLight, int colorText, int colorTextGrey,
                                         int colorDate, int colorHint, int colorMaterialRead,
                                         int colorGroupHeaderBackground, int colorGroupHeaderText,
                                         int colorGroupHeaderHolderBackground) {

        // All twelve colors are overwritten in one call, including the text color default; the
        // colorMaterialRead argument is stored as the read-text color returned by
        // getReadTextColor.
        RESettings.oddBackgroundColor = oddBackgroundColor;
        RESettings.evenBackgroundColor = evenBackgroundColor;
        RESettings.colorAccent = colorAccent;
        RESettings.colorAccentLight = colorAccentLight;
        RESettings.colorText = colorText;
        RESettings.colorTextGrey = colorTextGrey;
        RESettings.colorDate = colorDate;
        RESettings.colorHint = colorHint;
        RESettings.colorReadText = colorMaterialRead;
        RESettings.colorGroupHeaderBackground = colorGroupHeaderBackground;
        RESettings.colorGroupHeaderText = colorGroupHeaderText;
        RESettings.colorGroupHeaderHolderBackground = colorGroupHeaderHolderBackground;
    }

    // ==================== ШРИФТЫ ==================================================================

    public static void setFontSettings(int fontSizeVersion, int headerFontSize, int textFontSize, int dateFontSize) {
        // All four values are replaced together, and no check is made, so zero or negative sizes
        // are stored as given.
        RESettings.fontSizeVersion = fontSizeVersion;
        RESettings.headerFontSize = headerFontSize;
        RESettings.textFontSize = textFontSize;
        RESettings.dateFontSize = dateFontSize;
    }


    // ==================== ГЕТТЕРЫ =================================================================

    public static int getEvenBackgroundColor() {
        // Each getter returns the current static value as last written; there is no per-caller
        // copy.
        return evenBackgroundColor;
    }

    public static int getOddBackgroundColor() {
        return oddBackgroundColor;
    }

    public static int getColorAccent() {
        return colorAccent;
    }

    public static int getColorAccentLight() {
        return colorAccentLight;
    }

    public static int getTextColor() {
        return colorText;
    }

    public static int getTextGreyColor() {
        return colorTextGrey;
    }

    public static int getDateColor() {
        return colorDate;
    }

    public static int getHintColor() {
        return colorHint;
    }

    public static int getReadTextColor() {
        return colorReadText;
    }

    /**
     * Returns 19 until setFontSettings has supplied another header size.
     */
    public static int getHeaderFontSize() {
        return headerFontSize;
    }

    public static int getTextFontSize() {
        return textFontSize;
    }

    public static int getDateFontSize() {
        return dateFontSize;
    }

    /**
     * The version is only stored and returned by this class; nothing here uses it to choose the
     * sizes.
     */
    public static int getFontSizeVersion() {
        return fontSizeVersion;
    }

    /**
     * Like the other group header colors, this is zero until initColorSettings sets it.
     */
    public static int getGroupHeaderBackgroundColor() {
        return colorGroupHeaderBackground;
    }

    public static int getGroupHeaderTextColor() {
        return colorGroupHeaderText;
    }

    public static int getGroupHeaderHolderBackgroundColor() {
        return colorGroupHeaderHolderBackground;
    }
}

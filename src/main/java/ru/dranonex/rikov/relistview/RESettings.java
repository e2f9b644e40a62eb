/*
 * Static store of the colors and font sizes the list item views read through getters. An app sets
 * them with initColorSettings and setFontSettings, and the values are shared process-wide. Until
 * initColorSettings runs, every color except colorText reads as 0.
 */
package ru.dranonex.rikov.relistview;

public class RESettings {

    /**
     * colorText is the only color with a nonzero default, and the others stay 0 until
     * initColorSettings.
     */
    private static int
            oddBackgroundColor,
            evenBackgroundColor,
            colorAccent,
            colorAccentLight,
            colorText = 0xFF212121,
            colorTextGrey, colorDate, colorHint,
            colorReadText, colorGroupHeaderBackground,
            colorGroupHeaderText, colorGroupHeaderHolderBackground;

    /**
     * Default sizes are 19 for headers, 16 for text and 14 for dates, with fontSizeVersion 0.
     * setFontSettings overwrites all four together.
     */
    private static int
            fontSizeVersion = 0, headerFontSize = 19,
            textFontSize = 16, dateFontSize = 14;

    /**
     * Sets all twelve colors at once, so any color left out must be passed again. The
     * colorMaterialRead argument is stored as colorReadText and returned by getReadTextColor.
     */
    public static void initColorSettings(
            int oddBackgroundColor,
            int evenBackgroundColor,
            int colorAccent,
            int colorAccentLight,
            int colorText,
            int colorTextGrey,
            int colorDate,
            int colorHint,
            int colorMaterialRead,
            int colorGroupHeaderBackground,
            int colorGroupHeaderText,
            int colorGroupHeaderHolderBackground) {
        RESettings.oddBackgroundColor = oddBackgroundColor;
        RESettings.evenBackgroundColor = evenBackgroundColor;
        RESettings.colorAccent = colorAccent;
        RESettings.colorAccentLight= colorAccentLight;
        RESettings.colorText = colorText;
        RESettings.colorTextGrey = colorTextGrey;
        RESettings.colorDate = colorDate;
        RESettings.colorHint = colorHint;
        RESettings.colorReadText = colorMaterialRead;
        RESettings.colorGroupHeaderBackground = colorGroupHeaderBackground;
        RESettings.colorGroupHeaderText = colorGroupHeaderText;
        RESettings.colorGroupHeaderHolderBackground = colorGroupHeaderHolderBackground;
    }

    /**
     * Replaces every font value at once, with no range check.
     */
    public static void setFontSettings(int fontSizeVersion, int headerFontSize,
                                       int textFontSize, int dateFontSize) {
        RESettings.fontSizeVersion = fontSizeVersion;
        RESettings.headerFontSize = headerFontSize;
        RESettings.textFontSize = textFontSize;
        RESettings.dateFontSize = dateFontSize;
    }

    public static int getEvenBackgroundColor() {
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

    public static int getHeaderFontSize() {
        return headerFontSize;
    }

    public static int getTextFontSize() {
        return textFontSize;
    }

    public static int getDateFontSize() {
        return dateFontSize;
    }

    public static int getFontSizeVersion() {
        return fontSizeVersion;
    }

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

package com.belrivik.maker.objects;

/**
 * What a text bubble shows: its text and its font, a file name of FileUtils.getAllFonts() under
 * the "Fonts/" assets folder.
 */
public class FontItem {
    private String text;
    private String font;

    public FontItem(String text, String font) {
        this.text = text;
        this.font = font;
    }

    public String getText() {
        return text;
    }

    public String getFont() {
        return font;
    }
}

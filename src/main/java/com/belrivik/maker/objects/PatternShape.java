package com.belrivik.maker.objects;

/**
 * One mask shape of the assets folder FileUtils.SHAPE_PATH; src is its bare file name.
 */
public class PatternShape {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}

/*
 * Returns the 76 sticker names sticker0 through sticker75, in order.
 */
package com.solrevel.gardenphotoframe;

import java.util.ArrayList;

public class StickerList {

    public static ArrayList<String> getStickerNames() {
        ArrayList<String> stickerNames = new ArrayList<String>();

        for (int i = 0; i <= 75; i++)
            stickerNames.add("sticker" + i);

        return stickerNames;
    }
}

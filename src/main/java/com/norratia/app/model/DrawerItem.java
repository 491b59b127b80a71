/*
 * Holds a drawer entry's title id and image id, fixed at construction; note the constructor takes
 * the title id first, then the image id.
 */
package com.norratia.app.model;

public class DrawerItem {
    private int itemImageId;
    private int itemTitleId;

    public DrawerItem(int itemTitleId, int itemImageId) {
        this.itemTitleId = itemTitleId;
        this.itemImageId = itemImageId;
    }

    public int getItemImageId() {
        return itemImageId;
    }

    public int getItemTitleId() {
        return itemTitleId;
    }
}

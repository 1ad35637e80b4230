/*
 * A settings row's label and an int image value, both fixed at construction.
 */
package com.selberia.client.onair_client.Model;

public class SettingItem {

    private String text;

    private int image;

    public SettingItem(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return this.text;
    }

    public int getImage() {
        return this.image;
    }
}

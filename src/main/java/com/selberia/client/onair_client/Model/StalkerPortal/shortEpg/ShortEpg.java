/*
 * Wraps a list of ShortEpgDatum entries in its single field js.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.shortEpg;

import java.util.ArrayList;

import q8.b_2;

public class ShortEpg {

    @b_2("js")
    public ArrayList<ShortEpgDatum> js;
}

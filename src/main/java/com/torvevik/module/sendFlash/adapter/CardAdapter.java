/*
 * Contract for pagers whose card views and shared base elevation can be queried by position.
 */
package com.torvevik.module.sendFlash.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);
}

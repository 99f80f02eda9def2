/*
 * Gives a ViewPager of CardViews, supplied by a CardAdapter, a lift effect while the user drags.
 * The constructor registers this object as the pager's page-change listener. On each scroll
 * callback it works out which card is leaving and which is arriving, then interpolates their
 * elevation, and their scale when scaling is on, by the scroll fraction. enableScaling acts only
 * when the flag changes and animates the current card to the new scale. transformPage and the
 * other two listener callbacks do nothing.
 */
package com.torvevik.module.sendFlash;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.torvevik.module.sendFlash.adapter.CardAdapter;

/**
 * 卡片翻页效果：滑动时当前卡片抬高阴影（并可放大），相邻卡片回落
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    /**
     * Holds the positionOffset from the previous scroll callback. A drop against it means the drag
     * runs toward the lower page.
     */
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        if (mScalingEnabled && !enable) {
            // 缩小当前卡片
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            // 放大当前卡片
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float realOffset;
        // Example: going left with position 2 and positionOffset 0.3 gives current card 3, next
        // card 2 and realOffset 0.7. So in both directions realOffset rises from 0 toward 1 as the
        // drag moves on.
        boolean goingLeft = mLastOffset > positionOffset;

        // 向左滑时 position 是下一页，当前页在其右边
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // 超出范围时不做处理
        if (nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        // 卡片可能还没有创建
        if (currentCard != null) {
            if (mScalingEnabled) {
                // Example: realOffset 0.25 scales the leaving card to 1.075 and the arriving one
                // to 1.025. Elevation likewise runs from base × MAX_ELEVATION_FACTOR at realOffset
                // 0 down to base at 1 for the leaving card, and the other way for the arriving
                // one.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset)));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

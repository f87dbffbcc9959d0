// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
// (MagicIndicator 1.x, not served by any registry): an indicator view that follows the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The row of title views, laid out in the indicator's own coordinates (this stand-in's form of
     * the library's title position data).
     */
    void onTitlesProvided(ViewGroup titles);
}

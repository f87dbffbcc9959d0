// Stand-in for q.rorbin.badgeview.Badge (BadgeView, not served by any registry): a count badge bound
// to a target view.
package q.rorbin.badgeview;

public interface Badge {
    /**
     * A positive number shows the count (over 99 as "99+"), 0 hides the badge, a negative number
     * shows a dot.
     */
    Badge setBadgeNumber(int badgeNumber);

    /**
     * A Gravity combination of the corner where the badge sits, e.g. Gravity.END | Gravity.TOP.
     */
    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}

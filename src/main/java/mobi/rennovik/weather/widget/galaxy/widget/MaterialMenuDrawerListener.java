/*
 * Switches the menu view's icon only when the drawer finishes opening or closing. Sliding and
 * state changes are ignored, so the icon does not animate during a drag.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Shows the arrow while the drawer is open and the bars while it is closed.
 */
public class MaterialMenuDrawerListener implements DrawerLayout.DrawerListener {
    protected final MaterialMenuView menuView;
    protected boolean drawerClosed = true;

    public MaterialMenuDrawerListener(MaterialMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        menuView.setState(MaterialMenuDrawable.IconState.ARROW);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        menuView.setState(MaterialMenuDrawable.IconState.BURGER);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}

package dali.blackberry;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item that opens the add screen from the DVR list.
 */
class DvrListAddItem extends MenuItem
{
	final DvrList dvrList;

    DvrListAddItem(DvrList screen, String text, int ordinal, int priority)
    {
        super(text, ordinal, priority);
        dvrList = screen;
    }

    public void run()
    {
    	dvrList.addDvr();
    }
}

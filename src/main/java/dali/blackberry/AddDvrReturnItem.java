package dali.blackberry;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item that returns from the add screen to the DVR list.
 */
class AddDvrReturnItem extends MenuItem
{
	final AddDvr addDvr;

    AddDvrReturnItem(AddDvr screen, String text, int ordinal, int priority)
    {
        super(text, ordinal, priority);
        addDvr = screen;
    }

    /**
     * Leaves through the menu without saving anything.
     */
    public void run()
    {
    	addDvr.returnPreView();
    }
}

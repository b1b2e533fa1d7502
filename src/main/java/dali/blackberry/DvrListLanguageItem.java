package dali.blackberry;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item that switches the language ("en" or "cn") from the DVR list.
 */
class DvrListLanguageItem extends MenuItem
{
	final DvrList dvrList;
	final String lang;

    DvrListLanguageItem(DvrList screen, String text, int ordinal, int priority, String lang)
    {
        super(text, ordinal, priority);
        dvrList = screen;
        this.lang = lang;
    }

    public void run()
    {
    	dvrList.setLanguage(lang);
    }
}

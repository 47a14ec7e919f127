/*
 * Stand-in for the de.qualalor ViewPager library's PageContainerWrapper: the pages (VPage, each a panel with
 * a title) that a ViewPagerWrapper shows; DataChanged tells the pager that pages or titles changed.
 * Written from the app's callers.
 */
package de.qualalor.objects;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PageContainerWrapper extends AbsObjectWrapper<ArrayList<PageContainerWrapper.VPage>> {
    /** The pager showing these pages (set by ViewPagerWrapper.Initialize2). */
    ViewPagerWrapper.Pager pager;

    public void Initialize(BA ba) {
        setObject(new ArrayList<VPage>());
    }

    public void AddPage(BA ba, String title) {
        VPage p = new VPage();
        p.panel.Initialize(ba, "");
        p.title = title;
        getObject().add(p);
    }

    public void DeletePage(int index) {
        getObject().remove(index);
    }

    public void DataChanged() {
        if (pager != null)
            pager.dataChanged();
    }

    /** A List over the pages themselves. */
    public List getPages() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), getObject());
    }

    public VPage GetPageAt(int index) {
        return getObject().get(index);
    }

    public static class VPage {
        final PanelWrapper panel = new PanelWrapper();
        String title = "";
        boolean created;

        /** True once <pager>_PageCreated has been raised for this page. */
        public boolean getAlreadyCreated() {
            return created;
        }

        public PanelWrapper getPanel() {
            return panel;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

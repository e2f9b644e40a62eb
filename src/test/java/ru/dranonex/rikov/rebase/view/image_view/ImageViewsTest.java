/*
 * Checks, under Robolectric, that both network image view types start with no URL and give back
 * the URL last set, reaching each through the REObjectWithURL interface they share.
 */
package ru.dranonex.rikov.rebase.view.image_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dranonex.rikov.rebase.REObjectWithURL;

@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {

    @Test
    public void imageViewsRememberTheirUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One loop over the shared interface runs the same three checks on each view type, each
        // built with a null attribute set.
        for (REObjectWithURL view : new REObjectWithURL[]{
                new RENetworkImageView(activity, null), new REPhotoView(activity, null)}) {
            assertNull(view.getUrl());
            view.setUrl("http://host/image.png");
            assertEquals("http://host/image.png", view.getUrl());
        }
    }
}

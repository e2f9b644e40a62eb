package ru.dranonex.rikov.rebase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void smoke() {
        REBaseSettings.init(RuntimeEnvironment.getApplication());
        REBaseSettings.setString("a", "1");
        REBaseSettings.commit();
        assertEquals("1", REBaseSettings.getString("a"));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        android.view.View v = android.view.LayoutInflater.from(a).inflate(ru.dranonex.rikov.relistview.R.layout.item_group_header_clickable, null);
        assertEquals(true, ((android.widget.ImageView) v.findViewById(ru.dranonex.rikov.relistview.R.id.chevronImageView)).getDrawable() != null);
    }
}

package com.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The lock screen backgrounds in a ViewPager. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenBackgroundTest {

    @Test
    public void thePagerShowsOnePagePerDrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(R.drawable.ic_lock_photo, R.drawable.ic_lock_audio, R.drawable.ic_lock_video_main));
        ViewPager pager = new ViewPager(activity);
        pager.setOffscreenPageLimit(ids.size());
        pager.setAdapter(new LockScreenBackground(activity, ids));
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);

        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.image);
            shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertEquals(3, pager.getChildCount());
        assertEquals(new HashSet<>(ids), shown);
    }
}

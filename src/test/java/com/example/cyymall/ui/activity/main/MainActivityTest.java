package com.example.cyymall.ui.activity.main;

import static org.junit.Assert.assertEquals;

import com.cyy.cyymall.ui.custom_view.CyyBottomNavigationView;
import com.example.cyymall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import androidx.viewpager2.widget.ViewPager2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsOnHomeTabAndSwitchesTabsThroughBottomBar() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        CyyBottomNavigationView nav = activity.findViewById(R.id.bottomNavigator);
        ViewPager2 pager = activity.findViewById(R.id.viewPage);

        String[] titles = {"首页", "商品", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], nav.getItemView(i).getTitleView().getText().toString());
        }
        assertEquals(0, nav.getSelectedItemPosition());
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        nav.getItemView(3).performClick();
        assertEquals(3, nav.getSelectedItemPosition());
        assertEquals(3, pager.getCurrentItem());
        nav.getItemView(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Shows a swipeable intro from IntroAdapter with one indicator dot per slide. The page listener
 * highlights the dot of the selected page, renames the next button on the last slide and keeps
 * currentSlide. currentSlide decides whether next scrolls on or finishes. Finishing, by next on
 * the last slide or by skip, stores the first-time flag as false and opens MainActivity.
 */
package com.pellerio.adult.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.wheel.IntroAdapter;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.R;

public class InstructionsActivity extends BaseActivity {

    private ViewPager pager;
    private LinearLayout dotsContainer;
    private IntroAdapter adapter;
    private ImageView dots[];
    private TextView nextButton, skipButton;
    /**
     * Set in setupDots, which onCreate calls after adding the page listener; the listener indexes
     * dots up to this count.
     */
    private int slideCount;
    private int currentSlide = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        pager = findViewById(R.id.pager_introduction);
        dotsContainer = findViewById(R.id.viewPagerCountDots);
        adapter = new IntroAdapter(this);
        nextButton = findViewById(R.id.btn_next);
        skipButton = findViewById(R.id.btn_skip);

        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            
            @Override
            public void onPageSelected(int position) {

                currentSlide = position;
                // Every dot is reset before the selected one is highlighted, so exactly one dot
                // shows as selected.
                for (int i = 0; i < slideCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(InstructionsActivity.this, R.drawable.non_selected_item_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(InstructionsActivity.this, R.drawable.selected_item_dot));

                // On the last slide the next button reads get started and skip is hidden. Any
                // other slide restores both.
                if(position == slideCount -1){
                    nextButton.setText(getResources().getString(R.string.ob_get_started));
                    skipButton.setVisibility(View.GONE);
                }
                else{
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setText(getResources().getString(R.string.next));
                }
            }

            
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupDots();
    }

    /**
     * Needs at least one slide, since dots[0] is highlighted at the end and an empty adapter would
     * leave no element there.
     */
    private void setupDots(){
        slideCount = adapter.getCount();
        dots = new ImageView[slideCount];

        // query the intro adapter to see how many slides are being used and dynamically add the indicator dots to the layout
        for (int i = 0; i < slideCount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: six on the left and six on the right of each dot.
            params.setMargins(6, 0, 6, 0);

            dotsContainer.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }

    public void nextSlide(View v){
        // skip ignores its View argument, so null is passed.
        if(currentSlide == slideCount - 1) skip(null);
        // move on to the next page
        else pager.arrowScroll(View.FOCUS_RIGHT);
    }

    public void skip(View v) {
        // Stores false under the first-time key before leaving, so the stored flag records that
        // the intro was seen.
        ThemeHelper.putValue(getApplicationContext(), getResources().getString(R.string.KEY_IS_FIRST_TIME), false);
        SpinWheel.startActivityFull(this, MainActivity.class, true, true, null, 4);
    }
}

/*
 * Supplies a ViewPager with one inflated slide per intro title, pairing each title with the text
 * at the same index in the two string arrays read once in the constructor. The pager calls
 * instantiateItem to add a slide to its container and destroyItem to take it out again, and it
 * matches pages to views by identity.
 */
package app.wheel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellerio.adult.R;

/**
 * The intro slides: one page per entry of R.array.intro_titles and R.array.intro_texts.
 */
public class IntroAdapter extends PagerAdapter {
    private final Context context;
    private final String[] titles, texts;

    public IntroAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.intro_titles);
        // texts needs at least as many entries as titles, because getCount counts only titles
        // while instantiateItem indexes both arrays by the same position.
        texts = context.getResources().getStringArray(R.array.intro_texts);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the slide view itself as the page key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached so that addView below adds it exactly once and the slide, not the
        // container, is what gets returned.
        View slide = LayoutInflater.from(context).inflate(R.layout.intro_slide, container, false);
        ((TextView) slide.findViewById(R.id.intro_title)).setText(titles[position]);
        ((TextView) slide.findViewById(R.id.intro_text)).setText(texts[position]);
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the slide that instantiateItem returned, so the cast to View holds.
        container.removeView((View) object);
    }
}

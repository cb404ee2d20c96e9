/*
 * Models a named topic with an optional index and score, and caches the list loaded from
 * Repository in static state until invalidate forces a reload on the next getAll.
 */
package app.model;

import android.content.Context;

import mirario.prompts.Repository;

import java.util.ArrayList;
import java.util.List;

public class Topic {
	
    public String label;
    /**
     * number stays null unless the two-argument constructor sets it, while score starts at 0.
     */
    public Integer number, score = 0;
    public Topic(int index, String name) {
    	this (name);
    	number = index;
    }
    public Topic(String name) {
    	label = name;
    }
    public String toString() {
    	return label;
    }
    private static List<Topic> cache = new ArrayList<>();
    private static boolean firstLoad = true;

    public static List<Topic> getAll(Context ctx) {
    	if(cache == null || firstLoad)
    	{
    		cache = Repository.loadTopics(ctx);
    		firstLoad = false;
    	}
    	return cache;
    }
    public static void invalidate() {
    	firstLoad = true;
    }

    public static Topic current;
}

package app.model;

import android.content.Context;

import mirario.prompts.Repository;

import java.util.ArrayList;
import java.util.List;

public class Topic {
	
    public String label;
    public Integer number, count = 0;
    public Topic(int index, String key) {
    	this (key);
    	number = index;
    }
    public Topic(String key) {
    	label = key;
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

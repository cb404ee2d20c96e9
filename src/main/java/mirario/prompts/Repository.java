/*
 * Keeps the players and the saved truths and dares in two SQLite tables, players and prompts. Each
 * static method opens a short-lived helper, runs one query, insert or delete, and closes it in a
 * finally block, so no connection stays open between calls. Prompts are filed under the key that
 * GameMode.toString gives and read back by the same key; row ids serve as player numbers and
 * prompt ids for removal.
 */
package mirario.prompts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.audience.GameMode;
import app.model.Prompt;
import app.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite store of the players and of the saved truths and dares.
 */
public class Repository extends SQLiteOpenHelper {
    private static final String DB_NAME = "mirario.db";

    private Repository(Context context) {
        // The application context keeps the helper from holding an activity. onUpgrade runs only
        // when this version is raised above the stored one, and as written it changes nothing.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused, so ORDER BY id in the loaders gives the order of
        // adding.
        db.execSQL("CREATE TABLE players (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE prompts (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT NOT NULL, mode TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The players in the order they were added, each with its row id as number.
     */
    public static List<Topic> loadTopics(Context context) {
        List<Topic> topics = new ArrayList<>();
        Repository repository = new Repository(context);
        // try-with-resources closes the cursor first, then the finally block closes the helper.
        try (Cursor cursor = repository.getReadableDatabase().rawQuery("SELECT id, name FROM players ORDER BY id", null)) {
            while (cursor.moveToNext()) topics.add(new Topic(cursor.getInt(0), cursor.getString(1)));
        } finally {
            repository.close();
        }
        return topics;
    }

    /**
     * The saved prompts of one mode, oldest first.
     */
    public static List<Prompt> loadPrompts(Context context, GameMode mode) {
        List<Prompt> prompts = new ArrayList<>();
        Repository repository = new Repository(context);
        try (Cursor cursor = repository.getReadableDatabase().rawQuery(
                "SELECT id, text FROM prompts WHERE mode = ? ORDER BY id", new String[]{mode.toString()})) {
            while (cursor.moveToNext()) prompts.add(new Prompt(cursor.getString(1), mode, cursor.getInt(0), null));
        } finally {
            repository.close();
        }
        return prompts;
    }

    public static void addTopic(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        insert(context, "players", values);
    }

    public static void addPrompt(Context context, String text, GameMode mode) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("mode", mode.toString());
        insert(context, "prompts", values);
    }

    public static void removeTopic(Context context, int id) {
        delete(context, "players", id);
    }

    public static void removePrompt(Context context, int id) {
        delete(context, "prompts", id);
    }

    private static void insert(Context context, String table, ContentValues values) {
        Repository repository = new Repository(context);
        try {
            // The new row id that insert returns is not used; callers get ids by loading the list
            // again.
            repository.getWritableDatabase().insert(table, null, values);
        } finally {
            repository.close();
        }
    }

    private static void delete(Context context, String table, int id) {
        Repository repository = new Repository(context);
        try {
            // An id with no row deletes nothing and raises no error.
            repository.getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            repository.close();
        }
    }
}

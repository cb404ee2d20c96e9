/*
 * Drives the add-prompt screen from the main menu. It checks that typed truths and dares are
 * listed, stored per game mode, removable, refused when blank, and read back by the question
 * screen.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.audience.GameMode;
import app.model.Prompt;
import app.model.Topic;

import com.pellerio.adult.activities.AddMiraRioActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.QuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Custom truths and dares. */
public class CustomPromptsTest extends AppTestBase {

    /** The add-truths or add-dares button of the main menu. */
    private static AddMiraRioActivity open(boolean truths) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (truths) main.addTruth(null);
        else main.addDare(null);
        // Either menu call records a start of the same add screen, and follow builds it from that
        // intent; the title checks in the tests show which list it edits.
        return follow(AddMiraRioActivity.class);
    }

    private static void type(AddMiraRioActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        screen.findViewById(R.id.btn_add).performClick();
    }

    private static int listed(AddMiraRioActivity screen) {
        return ((ListView) screen.findViewById(R.id.lv_prompts)).getAdapter().getCount();
    }

    @Test
    public void aSavedTruthIsPlayedOnTheQuestionScreen() {
        AddMiraRioActivity screen = open(true);
        assertEquals(string(R.string.title_add_truths), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        type(screen, "Sing your favourite song");
        assertEquals(1, listed(screen));

        GameLoopTest.addPlayers("Ann", "Bob");
        // The question screen is built here without an intent, so the current player and the
        // selected mode it reads are set as statics first.
        Topic.current = Topic.getAll(RuntimeEnvironment.getApplication()).get(0);
        GameMode.setSelected(GameMode.TRUTH);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // The exact match shows that, with the mode set to truth, the screen displays the saved
        // truth and not some other prompt.
        assertEquals("Sing your favourite song", ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
    }

    @Test
    public void aDareIsKeptApartFromTheTruthsAndCanBeRemoved() {
        AddMiraRioActivity screen = open(false);
        assertEquals(string(R.string.title_add_dares), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        type(screen, "Dance for a minute");
        type(screen, "Tell a joke");
        // Adding two dares leaves the stored truths empty, so each mode keeps its own list.
        assertTrue(Prompt.loadAll(RuntimeEnvironment.getApplication(), GameMode.TRUTH).isEmpty());
        assertEquals(2, Prompt.loadAll(RuntimeEnvironment.getApplication(), GameMode.DARE).size());

        ListView list = (ListView) screen.findViewById(R.id.lv_prompts);
        // getView with no recycled view builds the row for position 0, the first dare, so its
        // remove button can be clicked without laying out the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove).performClick();
        assertEquals(1, listed(screen));
        // Storage, not just the adapter, loses the removed dare, and the remaining one keeps its
        // text.
        assertEquals("Tell a joke", Prompt.loadAll(RuntimeEnvironment.getApplication(), GameMode.DARE).get(0).label);
    }

    @Test
    public void aBlankPromptIsRefusedWithAMessage() {
        AddMiraRioActivity screen = open(true);
        // Input of only spaces counts as blank: a toast names the problem and nothing is listed.
        type(screen, "  ");
        assertEquals(string(R.string.msg_empty_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(0, listed(screen));
    }
}

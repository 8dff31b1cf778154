/*
 * Robolectric tests of the feedback form opened from Home after login. They cover the app's own
 * field checks, a send that reaches the server, and a send the server refuses. Server answers
 * arrive on the main looper, so Backend.until waits for the toast that follows.
 */
package com.syvarix.foex;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The form is built from the intent that Home's feedback button starts.
     */
    private TellUsWhatYouThinkActivity open() {
        Backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.feedback).performClick();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TellUsWhatYouThinkActivity.class, started).setup().get();
    }

    private static String text(TellUsWhatYouThinkActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets all three fields before every click, overwriting the previous attempt.
     */
    private static void send(TellUsWhatYouThinkActivity a, String name, String email, String message) {
        ((EditText) a.findViewById(R.id.e_name)).setText(name);
        ((EditText) a.findViewById(R.id.e_email)).setText(email);
        ((EditText) a.findViewById(R.id.e_message)).setText(message);
        a.findViewById(R.id.sendbutt).performClick();
    }

    @Test
    public void checksInOrderThenSendsAndClears() {
        TellUsWhatYouThinkActivity a = open();
        // Each step fills one more field, so each toast names the first check that still fails:
        // name, email present, email format, message.
        String[][] steps = {{"", "", "", "Please enter name"}, {"Ann", "", "", "Please enter email"},
                {"Ann", "ann@", "", "Invalid email"}, {"Ann", "ann@x.com", "", "Please enter message"}};
        for (String[] s : steps) {
            send(a, s[0], s[1], s[2]);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // Every test in the process shares one server, so only the growth of its feedback record
        // is checked.
        int before = Backend.server().recorded("feedback").size();
        send(a, "Ann", "ann@x.com", "Lovely soup");
        Backend.until(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> got = Backend.server().recorded("feedback");
        assertEquals(before + 1, got.size());
        JsonObject last = got.get(got.size() - 1);
        assertEquals("Ann|ann@x.com|Lovely soup",
                last.get("name").getAsString() + "|" + last.get("email").getAsString() + "|" + last.get("message").getAsString());
        // A successful send empties all three fields.
        assertEquals("", text(a, R.id.e_name) + text(a, R.id.e_email) + text(a, R.id.e_message));
    }

    @Test
    public void refusedFeedbackKeepsTheFields() {
        TellUsWhatYouThinkActivity a = open();
        // Blanks pass the app's check, but the server requires a name.
        send(a, "   ", "ann@x.com", "Lovely soup");
        Backend.until(() -> "name is required".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal every field still holds what was typed, spaces included.
        assertEquals("   |ann@x.com|Lovely soup",
                text(a, R.id.e_name) + "|" + text(a, R.id.e_email) + "|" + text(a, R.id.e_message));
    }
}

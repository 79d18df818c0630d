/*
 * Drives advancedoptionsactivity under Robolectric the way a user reaches it: from First's search
 * box, through its Advanced options button, and back to First on leaving. Saved options live in
 * the AdvancedOptions preferences that Phone.options returns, so each test seeds or reads those
 * keys around its clicks, spinner picks and field edits. Every First that the helpers start gets
 * Phone.runConnectionChecker, which runs the service First asked for and waits until the
 * connection label is filled. Leaving is checked end to end through the web-search address that
 * First builds afterwards.
 */
package com.dalbero.lofti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvancedOptionsTest {

    /** Types the text on First, presses Advanced options and opens the screen that First asked for. */
    private static advancedoptionsactivity open(String typed) {
        // setup() carries First through create, start and resume, so it has already asked for the
        // connectionchecker service when Phone.runConnectionChecker looks for it.
        ActivityController<First> controller = Robolectric.buildActivity(First.class).setup();
        First first = controller.get();
        Phone.runConnectionChecker(first);
        ((EditText) first.findViewById(R.id.searchbox)).setText(typed);
        ((ViewGroup) first.findViewById(R.id.searchbox).getParent()).getChildAt(2).performClick();
        // Pausing First mirrors what happens when the options screen comes up, so anything First
        // does on pause is finished before the intent is read.
        controller.pause();
        // First is expected to have started the options screen for a result; reusing that exact
        // intent passes on whatever extras First put in it.
        Intent intent = shadowOf(first).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(advancedoptionsactivity.class, intent).setup().get();
    }

    /**
     * clearFocus only acts on a focused view, so focus is taken first; the tests rely on this loss
     * of focus to set off the field's check.
     */
    private static void loseFocus(EditText field) {
        field.requestFocus();
        field.clearFocus();
    }

    /** Starts the First that leaving asked for, as the launcher would, with its connection status. */
    private static First firstAfterLeaving(advancedoptionsactivity screen) {
        // Reading the next started activity also takes it off the queue, so each call sees a newer
        // start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(First.class.getName(), intent.getComponent().getClassName());
        First first = Robolectric.buildActivity(First.class, intent).setup().get();
        Phone.runConnectionChecker(first);
        return first;
    }

    private static View view(advancedoptionsactivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void opensFromFirstAndRestoresTheSavedOptions() {
        // Seeds one value for every option; parts is 3 to match the three filterwords keys, and
        // the empty website checks how an empty saved site is shown.
        Phone.options().edit().putInt("searchbyexactword", 1).putInt("languageselected", 9).putInt("filetypeselected", 1)
                .putInt("parts", 3).putString("filterwords", "apple").putString("filterwords1", "juice")
                .putString("filterwords2", "fresh").putString("websiteselected", "").apply();
        advancedoptionsactivity screen = open("cats");

        assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = screen.getSupportActionBar();
        assertEquals("Select your options:", bar.getTitle().toString());
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(((CheckBox) view(screen, R.id.byexactwordandphrase)).isChecked());
        assertTrue(((CheckBox) view(screen, R.id.bylanguage)).isChecked());
        assertEquals(9, ((Spinner) view(screen, R.id.languages)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, view(screen, R.id.languages).getVisibility());
        assertTrue(((CheckBox) view(screen, R.id.byfiletype)).isChecked());
        assertEquals("pdf", ((Spinner) view(screen, R.id.filetypes)).getSelectedItem().toString());
        assertTrue(((CheckBox) view(screen, R.id.filterwords)).isChecked());
        assertEquals("apple juice fresh", ((EditText) view(screen, R.id.edittextfilter)).getText().toString());
        EditText site = (EditText) view(screen, R.id.edittextbywebsite);
        assertTrue(((CheckBox) view(screen, R.id.bywebsite)).isChecked());
        assertEquals("", site.getText().toString());
        assertEquals("Example:*.tumblr.com or facebook.com", site.getHint().toString());

        // In the second round, a real saved site must come back as text, and language 0 must leave
        // its box unchecked with the spinner gone.
        Phone.options().edit().putString("websiteselected", "facebook.com").putInt("languageselected", 0).apply();
        screen = open("cats");
        assertEquals("facebook.com", ((EditText) view(screen, R.id.edittextbywebsite)).getText().toString());
        assertFalse(((CheckBox) view(screen, R.id.bylanguage)).isChecked());
        assertEquals(View.GONE, view(screen, R.id.languages).getVisibility());
    }

    @Test
    public void exactWordsBoxSavesAtOnce() {
        advancedoptionsactivity screen = open("");
        view(screen, R.id.byexactwordandphrase).performClick();
        // The -1 default tells a missing key apart from a stored 0.
        assertEquals(1, Phone.options().getInt("searchbyexactword", -1));
        view(screen, R.id.byexactwordandphrase).performClick();
        assertEquals(0, Phone.options().getInt("searchbyexactword", -1));
    }

    /** Checks the box, picks the position from its spinner, then unchecks the box. */
    private static void pickThenUncheck(int box, int spinnerId, String key, int position, String toast) {
        advancedoptionsactivity screen = open("");
        Spinner spinner = (Spinner) view(screen, spinnerId);
        view(screen, box).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());

        spinner.setSelection(position);
        // The save is awaited rather than assumed: waitFor idles the main looper for up to 2000 ms
        // until the stored value equals position, and a timeout shows up as the mismatch on the
        // next line.
        Phone.waitFor(() -> Phone.options().getInt(key, 0) == position, 2000);
        assertEquals(position, Phone.options().getInt(key, 0));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());

        view(screen, box).performClick();
        assertEquals(View.GONE, spinner.getVisibility());
        // Unchecking stores 0 instead of removing the key, which the -1 default proves.
        assertEquals(0, Phone.options().getInt(key, -1));
    }

    @Test
    public void pickingALanguageSavesItAndUncheckingClearsIt() {
        pickThenUncheck(R.id.bylanguage, R.id.languages, "languageselected", 9, "French has been selected.");
    }

    @Test
    public void pickingAFileTypeSavesItAndUncheckingClearsIt() {
        pickThenUncheck(R.id.byfiletype, R.id.filetypes, "filetypeselected", 1, "pdf has been selected.");
    }

    /** Checks the box, types the rejected text into its field and leaves the field, which clears it. */
    private static advancedoptionsactivity checkAndReject(int box, int fieldId, String rejected, String toast) {
        advancedoptionsactivity screen = open("");
        EditText field = (EditText) view(screen, fieldId);
        view(screen, box).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());

        field.setText(rejected);
        // The text is set first, and the check is expected only once focus leaves the field.
        loseFocus(field);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        return screen;
    }

    @Test
    public void excludedWordsAreLimitedToFiveAndSavedInParts() {
        // Six words against a limit of five: the toast names both counts, and the field is
        // cleared.
        advancedoptionsactivity screen = checkAndReject(R.id.filterwords, R.id.edittextfilter, "a b c d e f",
                "Error: The maximum number of filter words is 5, you have entered 6");
        ((EditText) view(screen, R.id.edittextfilter)).setText("apple juice fresh");
        // Back is where the words are expected to be saved. Three words give parts 3 and one key
        // each, filterwords, filterwords1 and filterwords2, in typed order.
        screen.onBackPressed();
        SharedPreferences options = Phone.options();
        assertEquals(3, options.getInt("parts", 0));
        assertEquals("apple", options.getString("filterwords", null));
        assertEquals("juice", options.getString("filterwords1", null));
        assertEquals("fresh", options.getString("filterwords2", null));

        // Unchecking and leaving again resets parts to 0 and stores the string "0" as the first
        // word.
        view(screen, R.id.filterwords).performClick();
        screen.onBackPressed();
        assertEquals(0, Phone.options().getInt("parts", -1));
        assertEquals("0", Phone.options().getString("filterwords", null));
    }

    @Test
    public void websiteNeedsADot() {
        // A name with no dot is refused, and the toast offers the same name with .com added.
        advancedoptionsactivity screen = checkAndReject(R.id.bywebsite, R.id.edittextbywebsite, "facebook",
                "Error: there must be at least one full-stop/dot (.)\n\nTry: facebook.com");
        ((EditText) view(screen, R.id.edittextbywebsite)).setText("facebook.com");
        screen.onBackPressed();
        assertEquals("facebook.com", Phone.options().getString("websiteselected", null));

        view(screen, R.id.bywebsite).performClick();
        screen.onBackPressed();
        // An unchecked website box is saved as the string "0", not removed.
        assertEquals("0", Phone.options().getString("websiteselected", null));
    }

    @Test
    public void leavingByUpArrowOrBackReturnsToFirstAndSearchesWithTheOptions() {
        advancedoptionsactivity screen = open("cats");
        view(screen, R.id.byexactwordandphrase).performClick();
        view(screen, R.id.bylanguage).performClick();
        ((Spinner) view(screen, R.id.languages)).setSelection(9);
        view(screen, R.id.byfiletype).performClick();
        ((Spinner) view(screen, R.id.filetypes)).setSelection(1);
        // Only the file-type save is awaited here; the language pick is checked through lang_fr in
        // the address further down.
        Phone.waitFor(() -> Phone.options().getInt("filetypeselected", 0) == 1, 2000);
        view(screen, R.id.filterwords).performClick();
        ((EditText) view(screen, R.id.edittextfilter)).setText("dogs");
        view(screen, R.id.bywebsite).performClick();
        ((EditText) view(screen, R.id.edittextbywebsite)).setText("facebook.com");

        // True means the screen handled the up arrow itself. The field texts typed above never
        // went through onBackPressed, so this path must save them too.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        First first = firstAfterLeaving(screen);
        EditText box = (EditText) first.findViewById(R.id.searchbox);
        assertEquals("cats", box.getText().toString());
        ((ViewGroup) box.getParent()).getChildAt(1).performClick();
        // Worked address for "cats": the exact-word box quotes the text, "dogs" becomes +-dogs,
        // then come +site:facebook.com and +filetype:pdf, and &lr=lang_fr goes last.
        assertEquals("https://www.google.co.uk/search?as_q=\"cats\"+-dogs+site:facebook.com+filetype:pdf&lr=lang_fr",
                shadowOf(first).getNextStartedActivity().getStringExtra(SearchManager.QUERY));

        // The Back path uses different text so that "birds" cannot be left over from the first
        // round.
        screen = open("birds");
        screen.onBackPressed();
        assertEquals("birds", ((EditText) firstAfterLeaving(screen).findViewById(R.id.searchbox)).getText().toString());
    }

    @Test
    public void longPressShowsHelpWithoutToggling() {
        advancedoptionsactivity screen = open("");
        // boxes and help are matched by index: each long press must show the toast that starts
        // with the text at the same position.
        int[] boxes = {R.id.byexactwordandphrase, R.id.filterwords, R.id.bylanguage, R.id.bywebsite, R.id.byfiletype};
        String[] help = {"Get exactly", "Refine your search", "Only see results from the language",
                "Only display results from a website", "Only display results for any desired specific filetype"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = (CheckBox) view(screen, boxes[i]);
            assertTrue(box.performLongClick());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(help[i]));
            // A fresh test starts with every box unchecked, so an unchecked box shows that the
            // long press did not toggle it.
            assertFalse(box.isChecked());
        }
    }
}

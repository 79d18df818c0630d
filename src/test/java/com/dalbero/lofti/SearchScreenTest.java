/*
 * Checks First's search screen under Robolectric. It covers the connection label, fed either by
 * the connectionchecker service or by First's own polling thread, the Search button and the Enter
 * key, and the web-search address built from the typed text and the options saved in the
 * AdvancedOptions preferences. Each search is observed as an ACTION_WEB_SEARCH intent whose QUERY
 * extra holds the address, as read by startedSearch. Each test starts from fresh preferences,
 * seeds only the keys it needs, then drives First through openFirst, type and either clickSearch
 * or pressEnter. openFirst runs the checker before returning, so the connection is known before
 * any search.
 */
package com.dalbero.lofti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private static First openFirst() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        Phone.runConnectionChecker(first);
        return first;
    }

    private static void type(First first, String text) {
        ((EditText) first.findViewById(R.id.searchbox)).setText(text);
    }

    /**
     * These tests press the view at index 1 under the search box's parent as Search; that depends
     * on the layout's child order.
     */
    private static void clickSearch(First first) {
        ViewGroup root = (ViewGroup) first.findViewById(R.id.searchbox).getParent();
        root.getChildAt(1).performClick();
    }

    private static void pressEnter(First first) {
        // Only the key-down event is sent, and that alone is expected to trigger the Enter
        // handling.
        first.findViewById(R.id.searchbox).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The address of the web search that was started, or null when none was. */
    private static String startedSearch(First first) {
        // Each call removes the intent it returns, so null means no search has started since the
        // last check.
        Intent started = shadowOf(first).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(Intent.ACTION_WEB_SEARCH, started.getAction());
        return started.getStringExtra(SearchManager.QUERY);
    }

    private static String search(String text) {
        First first = openFirst();
        type(first, text);
        clickSearch(first);
        return startedSearch(first);
    }

    /**
     * Counts the First.Connection receivers still registered with the application, to catch
     * leftovers across pause, resume and destroy.
     */
    private static long connectionReceivers() {
        return shadowOf(Phone.app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() instanceof First.Connection).count();
    }

    @Test
    public void serviceReportsTheConnectionOnTheLabel() {
        ActivityController<First> controller = Robolectric.buildActivity(First.class).setup();
        Phone.runConnectionChecker(controller.get());
        TextView label = (TextView) controller.get().findViewById(R.id.connectiontext);
        assertEquals("CONNECTION: You are connected to the internet.", label.getText().toString());
        // 0xff00ff00 is opaque green in ARGB; the offline case below expects opaque red,
        // 0xffff0000.
        assertEquals(0xff00ff00, label.getCurrentTextColor());
        // Pausing and resuming twice must still leave a single registered receiver.
        controller.pause().resume().pause().resume();
        assertEquals(1, connectionReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, connectionReceivers());

        Phone.goOffline();
        First offline = openFirst();
        label = (TextView) offline.findViewById(R.id.connectiontext);
        assertEquals("CONNECTION: You are not connected to the internet.", label.getText().toString());
        assertEquals(0xffff0000, label.getCurrentTextColor());
        assertEquals(Integer.valueOf(0), offline.connection);
    }

    @Test
    public void pollingThreadReportsALostConnectionAndEndsWithTheScreen() throws InterruptedException {
        Phone.goOffline();
        // Threads alive before the screen starts are recorded so the poller can be told apart from
        // them below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<First> controller = Robolectric.buildActivity(First.class).setup();
        final TextView label = (TextView) controller.get().findViewById(R.id.connectiontext);
        // No checker is run here, so only First's polling thread can fill the label, hence the
        // longer 15000 ms wait.
        Phone.waitFor(() -> label.getText().length() > 0, 15000);

        assertEquals(controller.get().getString(R.string.youarenotconnected), label.getText().toString());
        assertEquals(0xffff0000, label.getCurrentTextColor());
        assertEquals(Integer.valueOf(0), controller.get().connection);

        // The poller is the new thread with a First$NetworkChecker frame on its stack.
        Thread poller = Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> !before.contains(e.getKey()) && Arrays.stream(e.getValue())
                        .anyMatch(frame -> frame.getClassName().endsWith("First$NetworkChecker")))
                .findFirst().get().getKey();
        controller.pause().stop().destroy();
        // After destroy, the poller gets up to 8000 ms to finish, and it must have finished.
        poller.join(8000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void buttonAndEnterKeySearchWithTheSavedOptions() {
        Phone.options().edit().putInt("searchbyexactword", 1).putInt("parts", 1).putString("filterwords", "dogs")
                .putInt("filetypeselected", 1).putInt("languageselected", 9).apply();
        ActivityController<First> controller = Robolectric.buildActivity(First.class).setup();
        First first = controller.get();
        // A key press, Enter and a click all come before the connection is known, and none of them
        // may start a search.
        first.findViewById(R.id.searchbox).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        pressEnter(first);
        clickSearch(first);
        assertNull("no search before the connection is known", startedSearch(first));
        Phone.runConnectionChecker(first);

        type(first, "cats");
        clickSearch(first);
        assertEquals("https://www.google.co.uk/search?as_q=\"cats\"+-dogs+filetype:pdf&lr=lang_fr", startedSearch(first));
        // The searched text is also saved under the search key.
        assertEquals("cats", Phone.options().getString("search", null));

        type(first, "birds");
        pressEnter(first);
        assertEquals("https://www.google.co.uk/search?as_q=\"birds\"+-dogs+filetype:pdf&lr=lang_fr", startedSearch(first));

        // After pause and resume, the box shows the text searched last, birds, not the first one.
        controller.pause().resume();
        assertEquals("birds", ((EditText) first.findViewById(R.id.searchbox)).getText().toString());
    }

    @Test
    public void savedSearchOfZeroLeavesTheBoxEmpty() {
        // A saved search of "0" is treated as no saved search.
        Phone.options().edit().putString("search", "0").apply();
        First first = Robolectric.buildActivity(First.class).setup().get();
        assertEquals("", ((EditText) first.findViewById(R.id.searchbox)).getText().toString());
    }

    /** Both the Search button and the Enter key only show the toast and start no search. */
    private static void buttonAndEnterOnlyShow(First first, String toast) {
        clickSearch(first);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(startedSearch(first));

        // The toast is reset so the Enter check cannot pass on the button's toast.
        ShadowToast.reset();
        pressEnter(first);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(startedSearch(first));
    }

    @Test
    public void emptyBoxOnlyShowsAToast() {
        buttonAndEnterOnlyShow(openFirst(), "The search box is empty...");
    }

    @Test
    public void offlineSearchOnlyShowsAToast() {
        Phone.goOffline();
        First first = openFirst();
        type(first, "cats");
        buttonAndEnterOnlyShow(first, "You are not currently connected to the internet...");
    }

    @Test
    public void addressRules() {
        String base = "https://www.google.co.uk/search?as_q=";
        assertEquals(base + "cats", search("cats"));
        // The space and the ampersand are percent-encoded as %20 and %26, not joined with +.
        assertEquals(base + "cats%20%26%20dogs", search("cats & dogs"));

        Phone.options().edit().putInt("searchbyexactword", 0).putString("websiteselected", "facebook.com").apply();
        // Without exact words the text stays unquoted, and the site is appended as +site:.
        assertEquals(base + "cats+site:facebook.com", search("cats"));

        // A website of "0" means none, and exact words wrap the encoded text in quotes, as in
        // "big%20cats".
        Phone.options().edit().putInt("searchbyexactword", 1).putString("websiteselected", "0").apply();
        assertEquals(base + "\"big%20cats\"", search("big cats"));
    }

    @Test
    public void excludedWordsAreReadUpToTheSavedCount() {
        String base = "https://www.google.co.uk/search?as_q=cats";
        Phone.options().edit().putString("filterwords", "a").putString("filterwords1", "b").putString("filterwords2", "c")
                .putString("filterwords3", "d").putString("filterwords4", "e").apply();
        // All five words are stored each time, but only the first parts of them appear, each as
        // +-word.
        String[] expected = {"+-a", "+-a+-b", "+-a+-b+-c", "+-a+-b+-c+-d", "+-a+-b+-c+-d+-e"};
        for (int parts = 1; parts <= 5; parts++) {
            Phone.options().edit().putInt("parts", parts).apply();
            assertEquals(base + expected[parts - 1], search("cats"));
        }
    }

    @Test
    public void fileTypeFollowsTheSiteAndLanguageComesLast() {
        // Site comes before file type, and the language goes at the end as &lr=; the expected
        // string pairs positions 11 and 27 with swf and vi.
        Phone.options().edit().putString("websiteselected", "*.tumblr.com").putInt("filetypeselected", 11)
                .putInt("languageselected", 27).apply();
        assertEquals("https://www.google.co.uk/search?as_q=cats+site:*.tumblr.com+filetype:swf&lr=lang_vi", search("cats"));
        // With no site and file type 0, nothing is added to as_q, yet language 1 still adds
        // &lr=lang_ar.
        Phone.options().edit().putString("websiteselected", "0").putInt("filetypeselected", 0)
                .putInt("languageselected", 1).apply();
        assertEquals("https://www.google.co.uk/search?as_q=cats&lr=lang_ar", search("cats"));
    }
}

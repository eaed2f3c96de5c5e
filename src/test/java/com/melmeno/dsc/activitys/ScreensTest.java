/*
 * Robolectric tests that drive the app's screens in sequence: each test launches the start screen
 * through App, takes each screen it opens in turn, and checks intents, list rows, toasts, dialogs
 * and web views. Rows are read and tapped by building each adapter view afresh. Before any
 * assertion that needs loaded data, App.waitFor holds the test until the condition is true.
 */
package com.melmeno.dsc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.melmeno.dsc.App;
import com.melmeno.dsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Launches the start screen and returns the screen App.next() yields; the cast throws if that
     * screen is not a MainActivity.
     */
    static MainActivity main() throws Exception {
        App.launch();
        return (MainActivity) App.next();
    }

    /**
     * Builds every row with a null convertView and reads its R.id.name text, giving names in
     * adapter order; a list without an adapter yields an empty list.
     */
    static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<>();
        // The adapter check sits in the loop condition, so a null adapter stops the loop before
        // getCount is called.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks a freshly built row view rather than an on-screen child, so the row view's own click
     * listener must open the next screen; a null adapter throws.
     */
    static void tap(AbsListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * Opens category position 0, "General Awareness", and waits until its item list has an
     * adapter.
     */
    static SubCategory generalAwareness(MainActivity main) throws Exception {
        tap((ListView) main.findViewById(R.id.Catagory), 0);
        SubCategory sub = (SubCategory) App.next();
        // Until the items arrive the list has no adapter (the offline test shows it stays null),
        // so reading names earlier would give an empty list.
        App.waitFor(() -> sub.newsList.getAdapter() != null);
        return sub;
    }

    @Test
    public void startKeepsTheFiveNamedCategoriesAndOpensTheMainScreen() throws Exception {
        Activity launch = App.launch();
        Intent intent = App.nextIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("General Awareness", "General Ability", "DSC", "Andhra Pradesh Public Service Commission",
                "Telangana State Public Service Commission"), intent.getSerializableExtra("CatName"));
        // Ids run parallel to the names, so index 0 pairs "General Awareness" with "201", which
        // SubCategory receives as its "id" extra.
        assertEquals(Arrays.asList("201", "202", "203", "204", "205"), intent.getSerializableExtra("CatId"));
        assertEquals("http://content-server.example/app/admin/images/categories/icons/icon.png",
                ((List<?>) intent.getSerializableExtra("CatImage")).get(0));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void mainScreenListsEachCategoryWithItsIcon() throws Exception {
        MainActivity main = main();
        ListView list = main.findViewById(R.id.Catagory);
        assertEquals(5, names(list).size());
        assertEquals("Andhra Pradesh Public Service Commission", names(list).get(3));
        // Rows must exist as children before an icon can be found, and the icon then loads
        // separately, hence two waits.
        App.waitFor(() -> list.getChildCount() > 0);
        NetworkImageView icon = list.getChildAt(0).findViewById(R.id.image);
        App.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void withoutNetworkEachScreenToastsAndStays() throws Exception {
        MainActivity main = main();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screens opened from here on take their offline path,
        // including the relaunched main screen and the start screen below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String restart = "No internet ConnectivityPlease connect to internet and restart the application";

        tap((ListView) main.findViewById(R.id.Catagory), 0);
        SubCategory sub = (SubCategory) App.next();
        assertEquals(restart, ShadowToast.getTextOfLatestToast());
        // Offline, the category screen stays open but never gets an adapter.
        assertNull(sub.newsList.getAdapter());

        // Cleared so the next check cannot pass on the toast left by the category screen.
        ShadowToast.reset();
        // Restarts the main screen with its original intent, extras included, to check its own
        // offline path.
        MainActivity again = (MainActivity) App.start(main.getIntent());
        assertEquals(restart, ShadowToast.getTextOfLatestToast());
        assertNull(again.programsList.getAdapter());

        Activity launch = App.launch();
        assertEquals("No internet Connectivity", ShadowToast.getTextOfLatestToast());
        // No next intent means the start screen opened nothing, and the following check shows it
        // stays open.
        assertNull(App.nextIntent());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void moreOpensThePrivacyPolicy() throws Exception {
        main().findViewById(R.id.more).performClick();
        Intent intent = App.nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://content-server.example/privacy%20policy", intent.getDataString());
    }

    @Test
    public void categoryListsItsItemsByNameUntilTheBackArrow() throws Exception {
        MainActivity main = main();
        tap((ListView) main.findViewById(R.id.Catagory), 0);
        SubCategory sub = (SubCategory) App.next();
        assertEquals("201", sub.getIntent().getStringExtra("id"));
        // The progress dialog must already carry "Loading..." before the items finish loading.
        assertEquals("Loading...", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());
        App.waitFor(() -> sub.newsList.getAdapter() != null);
        assertEquals(Arrays.asList("Geography", "History", "Science"), names(sub.newsList));
        assertEquals("http://content-server.example/app/admin/images/restaurant/item.png", sub.newsImage.get(0));
        assertFalse(sub.progressDialog.isShowing());
        sub.findViewById(R.id.back).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void itemPageOpensLinksInsideAndStepsBackThroughHistory() throws Exception {
        SubCategory sub = generalAwareness(main());
        tap(sub.newsList, 2);
        NewsView page = (NewsView) App.next();
        WebView web = page.findViewById(R.id.News_web);
        assertEquals("http://content-server.example/notes/science", shadowOf(web).getLastLoadedUrl());
        // History entries are pushed by hand so the page has somewhere to step back to.
        shadowOf(web).pushEntryToHistory("http://content-server.example/notes/science");
        // Returning true while the same view loads the URL shows that links open inside the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://content-server.example/next"));
        assertEquals("http://content-server.example/next", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://content-server.example/next");
        page.findViewById(R.id.back).performClick();
        // With history present, the back button calls goBack once and keeps the page open; only
        // the system back then finishes it.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pdfItemOpensThroughTheDocumentViewer() throws Exception {
        SubCategory sub = generalAwareness(main());
        tap(sub.newsList, 1);
        // Position 1 is "History", whose link ends in .pdf; the page wraps it in the document
        // viewer URL instead of loading it directly.
        WebView web = App.next().findViewById(R.id.News_web);
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://content-server.example/notes/history.pdf",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backOnMainShowsTheOtherAppsWithoutDscThenLeaves() throws Exception {
        MainActivity main = main();
        // Waits until the main screen has filled newsName before pressing back.
        App.waitFor(() -> !main.newsName.isEmpty());
        main.onBackPressed();
        ApplicationLinks apps = (ApplicationLinks) App.next();
        GridView grid = apps.findViewById(R.id.Appliation);
        assertEquals(Arrays.asList("Group Exams", "Police Exams"), names(grid));
        assertEquals(3, grid.getNumColumns());
        tap(grid, 1);
        // Position 1 is "Police Exams"; its site is passed as "NewsWebsite" with no scheme prefix.
        assertEquals("content-server.example/apps/police", App.nextIntent().getStringExtra("NewsWebsite"));
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
    }
}

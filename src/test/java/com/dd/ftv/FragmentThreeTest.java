/*
 * Tests of the news screen, drawer entry 1, which downloads the news in an AsyncTask behind a
 * progress dialog. startApp makes background work run inline, so the download and its result are
 * done before openNews returns. The tests check the list rows, the article intent, that the
 * "Avviso" notice appears only once across visits, and what happens to the progress dialog when
 * the site is unreachable or the screen is left early. openDrawerEntry is also used by other test
 * classes.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FragmentThreeTest {

    private MainActivity main;

    @Before
    public void startApp() {
        // Runnable::run executes each task on the calling thread instead of a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the drawer row with its position as the id, then idles the main looper so the queued
     * fragment transactions commit.
     */
    static void openDrawerEntry(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentThree openNews() {
        openDrawerEntry(main, 1);
        return (FragmentThree) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Counts every shown dialog titled "Avviso". Each dialog is cast to the platform AlertDialog
     * to read its title.
     */
    private static int noticesShown() {
        int avvisi = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shadowOf((android.app.AlertDialog) dialog).getTitle().toString().equals("Avviso")) {
                avvisi++;
            }
        }
        return avvisi;
    }

    @Test
    public void newsListShowsEachItemOpensItsArticleAndNoticeOnlyOnce() {
        FragmentThree news = openNews();
        assertEquals(1, noticesShown());
        assertFalse(news.mProgressDialog.isShowing());

        // Three items are expected. The row's title and description views come from the adapter's
        // view for position 0, and the title has a typeface set.
        assertEquals(3, news.lista.getCount());
        View row = news.lista.getAdapter().getView(0, null, news.lista);
        TextView titolo = (TextView) row.findViewById(R.id.riga_listview_titolo);
        assertEquals("Sciopero del trasporto pubblico", titolo.getText().toString());
        assertEquals("Venerdi' le corse potranno subire variazioni",
                ((TextView) row.findViewById(R.id.riga_listview_descrizione)).getText().toString());
        assertNotNull(titolo.getTypeface());

        // Tapping a row starts an ACTION_VIEW intent whose data is that item's article URL.
        news.lista.performItemClick(row, 0, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("http://www.ftv.vi.it/it/news/sciopero-trasporto", article.getDataString());

        // Going to the search screen and back to the news still leaves a single notice in total.
        openDrawerEntry(main, 0);
        openNews();
        assertEquals(1, noticesShown());
    }

    @Test
    public void unreachableSiteLeavesListEmptyAndClosesProgress() {
        // Sending connections through port 1 makes the download fail. The previous port is
        // restored in finally, so later tests are not affected.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            FragmentThree news = openNews();
            assertEquals(0, news.lista.getCount());
            assertFalse(news.mProgressDialog.isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void leavingNewsBeforeTheDownloadEndsClosesProgressAndDropsTheResult() {
        // This executor only collects tasks, so the download stays pending and the progress dialog
        // is still showing.
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        FragmentThree news = openNews();
        assertTrue(news.mProgressDialog.isShowing());
        // Switching to entry 0 dismisses the progress dialog while the task has not run.
        openDrawerEntry(main, 0);
        assertFalse(news.mProgressDialog.isShowing());
        // Running the pending task after the screen has gone, then idling, must complete without
        // throwing. The test has no assertion after this point.
        pending.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

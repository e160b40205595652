/*
 * Drives a contextual action bar whose menu comes from R.menu.cab and whose share item gets a
 * ShareActionProvider. The provider carries SoluzioniActivity.selectedItem as plain text.
 * Preparing the mode and clicking its items change nothing.
 */
package com.dd.ftv;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

public class ActionBarContextual implements ActionMode.Callback {

    private ShareActionProvider mshare;


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        mode.getMenuInflater().inflate(R.menu.cab, menu);
        MenuItem item = menu.findItem(R.id.share);
        sharedProvider(item);
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    //Condivide come testo l'elemento selezionato in SoluzioniActivity
    private void sharedProvider(MenuItem item) {

        // The cast needs the share item to declare a ShareActionProvider. The text is read once,
        // when the mode is created, so a later change to selectedItem reaches the intent only when
        // a new action mode starts.
        mshare = (ShareActionProvider) item.getActionProvider();
        Intent sharedIntent = new Intent();
        sharedIntent.setAction("android.intent.action.SEND");
        sharedIntent.setType("text/plain");
        sharedIntent.putExtra(Intent.EXTRA_TEXT, SoluzioniActivity.selectedItem);
        mshare.setShareIntent(sharedIntent);

    }
}

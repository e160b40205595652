/*
 * Starts the app with a navigation drawer whose labels come from the voci_menu array, and swaps
 * the content frame as entries are picked. Entries 0 to 4 place support-library fragments in the
 * frame, entry 5 places the platform UserProfile fragment, and entries 6 and 7 start the settings
 * and list activities. Both fragment managers write into the same content_frame, so each path
 * first removes what the other manager put there. A fresh start shows entry 0; on re-creation the
 * fragment manager restores whatever screen was showing.
 */
package com.dd.ftv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: a drawer of the app's screens over a content frame that shows the search first.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * FragmentOne, preferitiFragment and SoluzioniActivity open their databases on this in field
	 * initialisers, and super.onCreate may re-create fragments, so onCreate sets it first.
	 */
	public static MainActivity instance = null;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Drawer labels in menu order. selectItem uses the clicked position both to choose the screen
	 * and to index this array for the title, so the array order must match the switch cases.
	 */
	private String[] mVoci;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mVoci = getResources().getStringArray(R.array.voci_menu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// simple_list_item_1 shows each label as a single line of text.
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mVoci));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		// Only on the first creation. After a re-creation the restored fragment is already in the
		// frame, and calling selectItem again would replace it with the search screen.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Closes the drawer before acting, so it also closes when an activity is started. A position
	 * outside 0 to 7 only closes the drawer. Only the fragment cases change the title; cases 6 and
	 * 7 leave it as it was.
	 */
	private void selectItem(int position) {
		mDrawerLayout.closeDrawer(mDrawerList);
		switch (position) {
		case 0:
			showFragment(new FragmentOne(), position);
			break;
		case 1:
			showFragment(new FragmentThree(), position);
			break;
		case 2:
			showFragment(new preferitiFragment(), position);
			break;
		case 3:
			showFragment(new RealTimeInfoWebView(), position);
			break;
		case 4:
			showFragment(new InfoFTV(), position);
			break;
		case 5:
			// UserProfile is a platform fragment: the support one leaves the frame first.
			Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (current != null) {
				getSupportFragmentManager().beginTransaction().remove(current).commit();
			}
			// replace here only replaces platform fragments, which is why the support fragment was
			// removed on the line before.
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new UserProfile()).commit();
			// Indexing mVoci by position needs at least six labels for this case.
			setTitle(mVoci[position]);
			break;
		case 6:
			startActivity(new Intent(this, settings.class));
			break;
		case 7:
			startActivity(new Intent(this, list.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The mirror of case 5: it removes a platform fragment left by the profile, then replaces the
	 * support fragment. For example, going from entry 5 to entry 0 removes UserProfile and then
	 * adds FragmentOne; without the removal the profile's view would remain in the frame.
	 */
	private void showFragment(Fragment fragment, int position) {
		android.app.Fragment profilo = getFragmentManager().findFragmentById(R.id.content_frame);
		if (profilo != null) {
			getFragmentManager().beginTransaction().remove(profilo).commit();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		setTitle(mVoci[position]);
	}
}
